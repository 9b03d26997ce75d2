// Stand-in for the chart library's PieDataSet (no served package carries this API): the entries,
// their label and slice colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieDataSet {

    private ArrayList<Entry> yVals;
    private String label;
    private float sliceSpace;
    private ArrayList<Integer> colors = new ArrayList<>();

    public PieDataSet(ArrayList<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public ArrayList<Entry> getYVals() {
        return yVals;
    }

    /**
     * Kept but never drawn, unlike the library, which leaves this gap between slices.
     */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setColors(ArrayList<Integer> colors) {
        this.colors = colors;
    }

    public ArrayList<Integer> getColors() {
        return colors;
    }
}
