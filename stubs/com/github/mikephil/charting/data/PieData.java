// Stand-in for the chart library's PieData (no served package carries this API): slice labels and
// one data set.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieData {

    private ArrayList<String> xVals;
    private PieDataSet dataSet;

    public PieData(ArrayList<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
