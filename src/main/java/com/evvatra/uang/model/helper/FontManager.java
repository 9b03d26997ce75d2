/*
 * Loads a Typeface from the app's assets by a path relative to the assets root; the two icon-font
 * paths are constants built on ROOT. If creating the font fails, an error LogCommand is posted
 * through ApplicationFacade and null is returned, so callers must handle a null typeface.
 */
package com.evvatra.uang.model.helper;

import android.content.Context;
import android.graphics.Typeface;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.log.Log;

public class FontManager {

    public static final String NAME = "FontManager";
    public static final String ROOT = "fonts/";
    public static final String MATERIALDESIGN = ROOT + "materialdesignicons-webfont.ttf";
    public static final String FONTAWESOME = ROOT + "fontawesome-webfont.ttf";

    public static Typeface getTypeface(Context context, String font) {

        Typeface typeface = null;

        try {

            // A new Typeface is created on each call, because nothing here caches it.
            typeface = Typeface.createFromAsset(context.getResources().getAssets(), font);

        } catch (Exception e) {

            ApplicationFacade.getInstance().sendNotification("LogCommand", new Log(NAME, "Can't get font type", Log.LogType.ERROR_LOG, e));

        }

        return typeface;

    }

}
