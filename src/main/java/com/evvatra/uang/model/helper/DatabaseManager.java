/*
 * Keeps one DatabaseHelper for the whole process behind a singleton that is created on first use.
 * init builds the instance, and the helper with it, only once. getInstance and getHelper return
 * what init stored, and each call posts a debug LogCommand notification through ApplicationFacade.
 * If init has not run yet, both getters return null.
 */
package com.evvatra.uang.model.helper;

import android.content.Context;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.log.LogFactory;

public class DatabaseManager {

    public static final String NAME = "DatabaseManager";

    private static DatabaseManager instance;
    private static DatabaseHelper helper;

    /**
     * The helper goes into a static field, so getHelper returns it without going through the
     * instance.
     */
    private DatabaseManager(Context context) {

        helper = new DatabaseHelper(context);

    }

    public static void init(Context context) {

        // A later init call does nothing, even with a different Context, so the helper is only
        // ever built from the first Context passed.
        if (instance == null) {

            instance = new DatabaseManager(context);

            ApplicationFacade.getInstance()
                    .sendNotification("LogCommand", LogFactory.newLogDebug(NAME, "Initialize"));

        }

    }

    public static DatabaseManager getInstance() {

        ApplicationFacade.getInstance()
                .sendNotification("LogCommand", LogFactory.newLogDebug(NAME, "Get Instance"));

        return instance;

    }

    public static DatabaseHelper getHelper() {

        ApplicationFacade.getInstance()
                .sendNotification("LogCommand", LogFactory.newLogDebug(NAME, "Get Helper"));

        return helper;

    }

}
