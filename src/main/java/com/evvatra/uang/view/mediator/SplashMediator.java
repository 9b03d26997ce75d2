/*
 * Registers on demand a PureMVC mediator for the splash screen that reacts to nothing: its
 * interest list is empty and its handler body is empty.
 */
package com.evvatra.uang.view.mediator;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.log.LogFactory;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class SplashMediator extends Mediator {
    private static SplashMediator splashMediator;
    public static final String NAME                             = "SplashMediator";

    /** Return instance **/
    public static SplashMediator getInstance() {
        try{
            // Registers lazily with a null view component and returns the registered instance; a
            // failure is logged and the last cached value is returned.
            if(!ApplicationFacade.getInstance().hasMediator(NAME)) { ApplicationFacade.getInstance().registerMediator(new SplashMediator(NAME, null)); }
            splashMediator = (SplashMediator) ApplicationFacade.getInstance().retrieveMediator(NAME);
        } catch (Exception exception) { ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance", exception)); }
        return splashMediator;
    }

    public SplashMediator(String mediatorName, Object viewComponent) { super(mediatorName, viewComponent); }

    @Override
    public void handleNotification(INotification notification) {}

    /** Mediator Interests **/
    @Override
    public String[] listNotificationInterests() {
        // Empty, so the facade routes no notifications to this mediator.
        String[] listNotificationInterests =
        {

        };

        return listNotificationInterests;
    }
}
