package com.evvatra.uang;

import android.app.Activity;

import com.evvatra.uang.controller.command.LogCommand;
import com.evvatra.uang.controller.command.ShowToastShortCommand;
import com.evvatra.uang.model.helper.DatabaseManager;

import org.puremvc.java.multicore.patterns.facade.Facade;

/**
 * The application's PureMVC facade. It also holds the activity on screen, which ActivityFactory,
 * the data classes and the toast command use.
 */
public class ApplicationFacade extends Facade {

    public static final String NAME = "ApplicationFacade";

    /**
     * The single facade instance, created on first request. getInstance is synchronized so two
     * threads cannot each build one.
     */
    private static ApplicationFacade applicationFacade;
    private Activity activity;

    protected ApplicationFacade(String key) {
        super(key);
    }

    public static synchronized ApplicationFacade getInstance() {
        if (applicationFacade == null) {
            applicationFacade = new ApplicationFacade(NAME);
        }
        return applicationFacade;
    }

    /**
     * Registers the commands and opens the database; the splash screen calls it at launch.
     */
    public void startUp(Activity activity) {
        // The activity is stored before the commands are registered, because ShowToastShortCommand
        // reads it through getActivity.
        setActivity(activity);
        registerCommand("LogCommand", new LogCommand());
        registerCommand("ShowToastShortCommand", new ShowToastShortCommand());
        // The database is opened with the application context, which outlives this activity.
        DatabaseManager.init(activity.getApplicationContext());
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
