// Stand-in for the Appirater rating prompt: the prompt is not rebuilt here and never shows.
package com.sbstrm.appirater;

import android.content.Context;

public class Appirater {

    public static void appLaunched(Context context, Object listener) {
    }
}
