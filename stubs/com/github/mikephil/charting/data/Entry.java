// Stand-in for the chart library's Entry (no served package carries this API): a value and the
// index of its label.
package com.github.mikephil.charting.data;

public class Entry {

    private float val;
    private int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
