package com.evvatra.uang.controller.command;

import android.widget.Toast;

import com.evvatra.uang.ApplicationFacade;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.command.SimpleCommand;

/**
 * Shows the string resource id in the notification's body as a short toast.
 */
public class ShowToastShortCommand extends SimpleCommand {

    @Override
    public void execute(INotification notification) {
        // The body must be an Integer string resource id. The facade's activity must already be
        // set by startUp or setActivity.
        Toast.makeText(ApplicationFacade.getInstance().getActivity(), (Integer) notification.getBody(), Toast.LENGTH_SHORT).show();
    }
}
