/*
 * Shows the expense categories, fetched with the criteria "Pengeluaran", in the screen's list and
 * turns a tapped row into an edit request. A tap reads the category id from the tag on the row's
 * name view. It then sends UPDATE_EXPENSE_CATEGORY carrying a CategoryCriteria for that id.
 * Handling that notification forwards the criteria to UpdateExpenseCategoryMediator and asks
 * ActivityFactory to open the update screen. The view component must be the
 * ExpenseCategoryActivity whose public list and adapter fields are written here.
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
import com.evvatra.uang.view.component.ExpenseCategoryActivity;
import com.evvatra.uang.view.component.adapter.CategoryAdapter;

import java.util.ArrayList;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class ExpenseCategoryMediator extends Mediator {
    /**
     * Facade key for this mediator and the prefix of both its notification names.
     */
    public static final String NAME = "ExpenseCategoryMediator";
    private static ExpenseCategoryMediator expenseCategoryMediator;

    public static final String SHOW_EXPENSE_CATEGORY = NAME + ".ShowExpenseCategory";
    public static final String UPDATE_EXPENSE_CATEGORY = NAME + ".UpdateExpenseCategory";

    public ExpenseCategoryMediator(String name, Object viewComponent) {
        super(name, viewComponent);
    }

    /**
     * Registers a mediator with a null view component on the first call and returns the registered
     * one. The row click listener uses it to send through the facade.
     */
    public static ExpenseCategoryMediator getInstance() {
        try {
            if (!ApplicationFacade.getInstance().hasMediator(ExpenseCategoryMediator.NAME)) {
                ApplicationFacade.getInstance().registerMediator(new ExpenseCategoryMediator(ExpenseCategoryMediator.NAME, null));
            }
            expenseCategoryMediator = (ExpenseCategoryMediator) ApplicationFacade.getInstance().retrieveMediator(ExpenseCategoryMediator.NAME);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance", e));
        }
        return expenseCategoryMediator;
    }

    @Override
    public void handleNotification(INotification notification) {
        if (notification.getName().equals(SHOW_EXPENSE_CATEGORY)) {
            try {
                CategoryProxy categoryProxy = CategoryProxy.getInstance();
                CategoryCriteria conCategory = new CategoryCriteria("Pengeluaran");
                // Unlike the add-income spinner, no placeholder entry is added, so the list rows
                // match the fetched categories one to one.
                ArrayList<IData> listCategory = categoryProxy.getData(conCategory);

                ((ExpenseCategoryActivity) getViewComponent()).categoryAdapter = new CategoryAdapter(listCategory);
                ((ExpenseCategoryActivity) getViewComponent()).lstCategory.setAdapter(((ExpenseCategoryActivity) getViewComponent()).categoryAdapter);
                ((ExpenseCategoryActivity) getViewComponent()).lstCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            // The row's txtName view must carry the category id as its tag. A tag
                            // of "12" gives a CategoryCriteria for id 12. A missing or non-numeric
                            // tag throws, which is logged and opens nothing.
                            Integer idCategory = Integer.parseInt(((TextView) view.findViewById(R.id.txtName)).getTag().toString());
                            CategoryCriteria categoryCriteria = new CategoryCriteria(idCategory);
                            // Sent as a notification rather than handled here, so the edit flow
                            // runs in the UPDATE_EXPENSE_CATEGORY branch below.
                            ExpenseCategoryMediator.getInstance().sendNotification(ExpenseCategoryMediator.UPDATE_EXPENSE_CATEGORY, categoryCriteria);
                        } catch (Exception e) {
                            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't click item at listview", e));
                        }
                    }
                });
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show expense category", e));
            }
        }

        if (notification.getName().equals(UPDATE_EXPENSE_CATEGORY)) {
            try {
                // The body must be a CategoryCriteria; any other type fails the cast and is logged
                // below.
                CategoryCriteria categoryCriteria = (CategoryCriteria) notification.getBody();

                // The criteria is sent before the activity is requested, so it reaches
                // UpdateExpenseCategoryMediator before the update screen is opened.
                UpdateExpenseCategoryMediator.getInstance().sendNotification("UpdateExpenseCategoryMediator.SetCriteria", categoryCriteria);
                ActivityFactory.NewActivity("ActivityFactory.UpdateExpenseCategoryActivity");
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't update expense category", e));
            }
        }
    }

    /**
     * PureMVC delivers only these two names to handleNotification.
     */
    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                SHOW_EXPENSE_CATEGORY,
                UPDATE_EXPENSE_CATEGORY
        };
    }
}
