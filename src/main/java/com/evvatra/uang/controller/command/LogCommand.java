/*
 * Turns a LogCommand notification into an android.util.Log call: ERROR_LOG entries go to Log.e
 * with their exception, and every other type goes to Log.d.
 */
package com.evvatra.uang.controller.command;

import com.evvatra.uang.model.domain.log.Log;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.command.SimpleCommand;

/**
 * Writes the notification's Log body to android.util.Log at its level.
 */
public class LogCommand extends SimpleCommand {

    @Override
    public void execute(INotification notification) {
        // A body that is not a Log throws ClassCastException here, and a null body fails on the
        // next line.
        Log log = (Log) notification.getBody();
        if (log.getType() == Log.LogType.ERROR_LOG) {
            android.util.Log.e(log.getName(), log.getMessage(), log.getException());
        } else {
            android.util.Log.d(log.getName(), log.getMessage());
        }
    }
}
