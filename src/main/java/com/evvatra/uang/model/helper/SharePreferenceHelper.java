/*
 * Reads and writes single string, integer and boolean values in the app's default
 * SharedPreferences. The overload is picked by the static type of the value or default passed.
 * Setters use commit, so the write finishes before they return. Getters return the stored value or
 * the caller's default. If an exception occurs, a getter logs an error LogCommand and returns a
 * fixed fallback instead: an empty string, 0 or false.
 */
package com.evvatra.uang.model.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.log.LogFactory;

public class SharePreferenceHelper {

    public static final String NAME = "SharePreferenceHelper";

    /**
     * A null String value is stored through putString, which SharedPreferences treats as removing
     * the key.
     */
    public static void setPreference(Context context, String key, String value) {

        try {

            // Going through getApplicationContext reaches the same default preferences file
            // whichever Context the caller passes.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();

            editor.putString(key, value);

            // commit writes synchronously on the calling thread, unlike apply.
            editor.commit();

        } catch (Exception e) {

            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't set string preference", e));

        }

    }

    /**
     * A null Integer fails to unbox at putInt, and the catch logs it with nothing written; the
     * Boolean overload below behaves the same way.
     */
    public static void setPreference(Context context, String key, Integer value) {

        try {

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();

            editor.putInt(key, value);

            editor.commit();

        } catch (Exception e) {

            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't set integer preference", e));

        }

    }

    public static void setPreference(Context context, String key, Boolean value) {

        try {

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();

            editor.putBoolean(key, value);

            editor.commit();

        } catch (Exception e) {

            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't set boolean preference", e));

        }

    }

    /**
     * If the key holds a non-string value, getString throws ClassCastException, and the result is
     * "" rather than defaultValue.
     */
    public static String getPreference(Context context, String key, String defaultValue) {

        String value = "";

        try {

            value = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(key, defaultValue);

        } catch (Exception e) {

            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get string preference", e));

        }

        return value;

    }

    /**
     * A null defaultValue fails to unbox before the lookup, so the result is 0 even when the key
     * is set. A key holding a non-int value also ends in 0.
     */
    public static Integer getPreference(Context context, String key, Integer defaultValue) {

        Integer value = 0;

        try {

            value = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(key, defaultValue);

        } catch (Exception e) {

            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get integer preference", e));

        }

        return value;

    }

    /**
     * A null defaultValue fails to unbox before the lookup, so the result is false even when the
     * key is set.
     */
    public static Boolean getPreference(Context context, String key, Boolean defaultValue) {

        Boolean value = false;

        try {

            value = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(key, defaultValue);

        } catch (Exception e) {

            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get integer preference", e));

        }

        return value;

    }

}
