/*
 * Reports whether the device currently has a connected active network, using the application
 * context's ConnectivityManager. Any failure yields false and is written to the Android log rather
 * than sent as a LogCommand.
 */
package com.evvatra.uang.model.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

public class NetworkHelper {

    public static final String NAME = "NetworkHelper";

    public static boolean hasConnection(Context context) {

        boolean connected = false;

        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo is null when no network is active; the resulting exception is
            // caught, so having no network reads as false.
            connected = connectivityManager.getActiveNetworkInfo().isConnected();

        } catch (Exception e) {

            Log.e(NAME, "Can't check network connection");

        }

        return connected;

    }

}
