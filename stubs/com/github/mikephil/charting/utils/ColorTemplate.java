// Stand-in for the chart library's ColorTemplate (no served package carries this API): colour lists
// for slices.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(46, 125, 50), Color.rgb(198, 40, 40), Color.rgb(21, 101, 192),
            Color.rgb(239, 108, 0), Color.rgb(106, 27, 154)
    };

    public static final int[] PASTEL_COLORS = {
            Color.rgb(165, 214, 167), Color.rgb(239, 154, 154), Color.rgb(144, 202, 249),
            Color.rgb(255, 204, 128), Color.rgb(206, 147, 216)
    };

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
