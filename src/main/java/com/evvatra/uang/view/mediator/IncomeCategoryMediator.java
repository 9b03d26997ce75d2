/*
 * Shows the income categories, fetched with the criteria "Pemasukan", in the screen's list and
 * turns a tapped row into an edit request. A tap takes the category id from the tag on the row's
 * name view. It then sends UPDATE_INCOME_CATEGORY with a CategoryCriteria for that id. Handling
 * that notification passes the criteria on to UpdateIncomeCategoryMediator and then asks
 * ActivityFactory for the update screen. The view component must be the IncomeCategoryActivity
 * whose public list and adapter fields are set here.
 */
package com.evvatra.uang.view.mediator;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.CategoryCriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.proxy.CategoryProxy;
import com.evvatra.uang.view.component.ActivityFactory;
import com.evvatra.uang.view.component.IncomeCategoryActivity;
import com.evvatra.uang.view.component.adapter.CategoryAdapter;

import java.util.ArrayList;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class IncomeCategoryMediator extends Mediator {
    /**
     * Facade key for this mediator and the prefix of its two notification names.
     */
    public static final String NAME = "IncomeCategoryMediator";
    private static IncomeCategoryMediator incomeCategoryMediator;

    public static final String SHOW_INCOME_CATEGORY = NAME + ".ShowIncomeCategory";
    public static final String UPDATE_INCOME_CATEGORY = NAME + ".UpdateIncomeCategory";

    public IncomeCategoryMediator(String name, Object viewComponent) {
        super(name, viewComponent);
    }

    /**
     * On the first call registers a mediator with a null view component, then returns the
     * registered one. The row click listener sends through it.
     */
    public static IncomeCategoryMediator getInstance() {
        try {
            if (!ApplicationFacade.getInstance().hasMediator(IncomeCategoryMediator.NAME)) {
                ApplicationFacade.getInstance().registerMediator(new IncomeCategoryMediator(IncomeCategoryMediator.NAME, null));
            }
            incomeCategoryMediator = (IncomeCategoryMediator) ApplicationFacade.getInstance().retrieveMediator(IncomeCategoryMediator.NAME);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance", e));
        }
        return incomeCategoryMediator;
    }

    @Override
    public void handleNotification(INotification notification) {
        if (notification.getName().equals(SHOW_INCOME_CATEGORY)) {
            try {
                CategoryProxy categoryProxy = CategoryProxy.getInstance();
                CategoryCriteria conCategory = new CategoryCriteria("Pemasukan");
                // No placeholder is prepended here, unlike the add-income spinner, so each list
                // row is one fetched category.
                ArrayList<IData> listCategory = categoryProxy.getData(conCategory);

                ((IncomeCategoryActivity) getViewComponent()).categoryAdapter = new CategoryAdapter(listCategory);
                ((IncomeCategoryActivity) getViewComponent()).lstCategory.setAdapter(((IncomeCategoryActivity) getViewComponent()).categoryAdapter);
                ((IncomeCategoryActivity) getViewComponent()).lstCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            // The category id is read from the tag of the row's txtName view: a
                            // tag of "4" gives a CategoryCriteria for id 4. A missing or
                            // non-numeric tag throws, which is logged, and no screen opens.
                            Integer idCategory = Integer.parseInt(((TextView) view.findViewById(R.id.txtName)).getTag().toString());
                            CategoryCriteria categoryCriteria = new CategoryCriteria(idCategory);
                            // Routed through the facade, so the edit flow runs in the
                            // UPDATE_INCOME_CATEGORY branch below.
                            IncomeCategoryMediator.getInstance().sendNotification(IncomeCategoryMediator.UPDATE_INCOME_CATEGORY, categoryCriteria);
                        } catch (Exception e) {
                            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't click item at listview", e));
                        }
                    }
                });
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show income category", e));
            }
        }

        if (notification.getName().equals(UPDATE_INCOME_CATEGORY)) {
            try {
                // The notification body must be a CategoryCriteria; any other type fails the cast
                // and is logged.
                CategoryCriteria categoryCriteria = (CategoryCriteria) notification.getBody();

                // Forwarding the criteria first means it reaches UpdateIncomeCategoryMediator
                // before the update screen is requested.
                UpdateIncomeCategoryMediator.getInstance().sendNotification("UpdateIncomeCategoryMediator.SetCriteria", categoryCriteria);
                ActivityFactory.NewActivity("ActivityFactory.UpdateIncomeCategoryActivity");
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't update income category", e));
            }
        }
    }

    /**
     * PureMVC delivers only these two names to handleNotification.
     */
    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                SHOW_INCOME_CATEGORY,
                UPDATE_INCOME_CATEGORY
        };
    }
}
