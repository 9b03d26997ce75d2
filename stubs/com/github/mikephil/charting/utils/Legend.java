// Stand-in for the chart library's Legend (no served package carries this API): it keeps the style
// it is given; the stand-in chart draws no legend.
package com.github.mikephil.charting.utils;

public class Legend {

    /**
     * Fewer forms than the library, which also has SQUARE and LINE.
     */
    public enum LegendForm {
        CIRCLE
    }

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private LegendForm form;
    private LegendPosition position;
    private float xEntrySpace;
    private float yEntrySpace;
    private float formSize;
    private int textColor;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setXEntrySpace(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }

    public void setYEntrySpace(float yEntrySpace) {
        this.yEntrySpace = yEntrySpace;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
