/*
 * Drives the edit screen for one income category. It loads the category chosen by criteria into a
 * text field, renames it after checking that the name is non-empty and not already taken, and
 * deletes it after a confirmation dialog. One instance is kept in the application facade and
 * handles only the four names it lists. SET_CRITERIA stores the criteria, SHOW_CATEGORY_DETAIL
 * uses it to load the category, and the save and delete branches act on that loaded object, so the
 * notifications must come in that order.
 */
package com.evvatra.uang.view.mediator;

import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.Category;
import com.evvatra.uang.model.domain.CategoryCriteria;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.proxy.CategoryProxy;
import com.evvatra.uang.view.component.UpdateIncomeCategoryActivity;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

/** This mediator handle event from UpdateIncomeCategoryActivity */
public class UpdateIncomeCategoryMediator extends Mediator
{
    /**
     * Instance cached by getInstance; it stays unchanged, and null at first, if registration or
     * lookup throws.
     */
    private static UpdateIncomeCategoryMediator updateIncomeCategoryMediator;
    public static final String NAME = "UpdateIncomeCategoryMediator";
    public static final String SET_CRITERIA = NAME + ".SetCriteria";
    public static final String SHOW_CATEGORY_DETAIL = NAME + ".ShowCategoryDetail";
    public static final String SAVE_CATEGORY_DETAIL = NAME + ".SaveCategoryDetail";
    public static final String DELETE_CATEGORY_DETAIL = NAME + ".DeleteCategoryDetail";

    /**
     * Category loaded by SHOW_CATEGORY_DETAIL; save renames it in place, and delete passes it to
     * the proxy.
     */
    private Category category;
    private CategoryCriteria categoryCriteria;

    /**
     * Get instance for this mediator
     * @return updateIncomeCategoryMediator
     */
    public static UpdateIncomeCategoryMediator getInstance()
    {
        try
        {
            // Registering only when absent keeps a single mediator and its state. It starts
            // without a view component, so the activity has to be attached before any branch that
            // casts getViewComponent.
            if (!ApplicationFacade.getInstance().hasMediator(NAME)) {
                ApplicationFacade.getInstance().registerMediator(new UpdateIncomeCategoryMediator(NAME, null));
            }

            updateIncomeCategoryMediator = (UpdateIncomeCategoryMediator) ApplicationFacade.getInstance().retrieveMediator(NAME);
        }
        catch (Exception ex)
        {
            // Errors are logged, not thrown, and the caller then gets the cached value, which may
            // be null.
            ApplicationFacade.getInstance().sendNotification(
                    "LogCommand",
                    LogFactory.newLogError(NAME, "Can't get instance", ex)
            );
        }

        return updateIncomeCategoryMediator;
    }

    /**
     * Constructor
     * @param mediatorName
     * @param viewComponent
     */
    public UpdateIncomeCategoryMediator(String mediatorName, Object viewComponent) {
        super(mediatorName, viewComponent);
    }

    @Override
    public void handleNotification(INotification notification) {
        // Each branch catches and logs its own exceptions, so a failure in one never reaches the
        // sender.
        if (notification.getName().equals(SET_CRITERIA))
        {
            try
            {
                // A body of another type fails the cast and is logged, and the previous criteria
                // are kept.
                categoryCriteria = (CategoryCriteria) notification.getBody();
            }
            catch (Exception ex)
            {
                sendNotification(
                        "LogCommand",
                        LogFactory.newLogError(NAME, "Can't set criteria", ex)
                );
            }
        }

        // show detail
        if (notification.getName().equals(SHOW_CATEGORY_DETAIL))
        {
            try
            {
                UpdateIncomeCategoryActivity updateIncomeCategoryActivity = (UpdateIncomeCategoryActivity) getViewComponent();
                // Requires SET_CRITERIA first; a missing criteria or category makes this throw,
                // which is logged and leaves the field unfilled.
                category = (Category) CategoryProxy.getInstance().getDetail(categoryCriteria);
                updateIncomeCategoryActivity.txtCategory.setText(category.getName());
            }
            catch (Exception ex)
            {
                sendNotification(
                        "LogCommand",
                        LogFactory.newLogError(NAME, "Can't show category detail", ex)
                );
            }
        }

        if (notification.getName().equals(SAVE_CATEGORY_DETAIL))
        {
            try
            {
                UpdateIncomeCategoryActivity updateIncomeCategoryActivity = (UpdateIncomeCategoryActivity) getViewComponent();
                // read value on the activity
                category.setName(updateIncomeCategoryActivity.txtCategory.getText().toString());
                Boolean isValid = true;

                // check empty value
                if (category.getName().toString().equals("")) {
                    isValid = false;
                    updateIncomeCategoryActivity.txtCategoryError.setVisibility(View.VISIBLE);
                    updateIncomeCategoryActivity.txtCategoryError.setText(updateIncomeCategoryActivity.getString(R.string.message_required).replace(updateIncomeCategoryActivity.getString(R.string.message_data), updateIncomeCategoryActivity.getString(R.string.category)));
                }
                else
                {
                    // check exist value
                    Boolean isExist = CategoryProxy.getInstance().isExists(category);
                    // Only a non-empty name is looked up. When the proxy reports it exists, the
                    // error shows message_exists with its message_data part replaced by the
                    // category label.
                    if (isExist)
                    {
                        isValid = false;
                        updateIncomeCategoryActivity.txtCategoryError.setVisibility(View.VISIBLE);
                        updateIncomeCategoryActivity.txtCategoryError.setText(updateIncomeCategoryActivity.getString(R.string.message_exists).replace(updateIncomeCategoryActivity.getString(R.string.message_data), updateIncomeCategoryActivity.getString(R.string.category)));
                    }
                    else
                    {
                        updateIncomeCategoryActivity.txtCategoryError.setVisibility(View.INVISIBLE);
                        updateIncomeCategoryActivity.txtCategoryError.setText("");
                    }
                }

                if (isValid) {
                    // and then pass it to the proxy
                    Boolean status = false;
                    // The update runs only when both checks pass; success closes the screen, while
                    // failure shows a toast and keeps it open.
                    status = CategoryProxy.getInstance().update(category);

                    if (status)
                    {
                        sendNotification(
                                "ShowToastShortCommand",
                                R.string.message_success_save
                        );
                        updateIncomeCategoryActivity.finish();
                    }
                    else
                    {
                        sendNotification(
                                "ShowToastShortCommand",
                                R.string.message_cannot_save
                        );
                    }
                }
            }
            catch (Exception ex)
            {
                sendNotification(
                        "LogCommand",
                        LogFactory.newLogError(NAME, "Can't save category detail", ex)
                );
            }
        }

        if (notification.getName().equals(DELETE_CATEGORY_DETAIL))
        {
            try {
                final UpdateIncomeCategoryActivity updateIncomeCategoryActivity = (UpdateIncomeCategoryActivity) getViewComponent();
                // Deleting waits for the positive button; the negative one has no callback here,
                // so choosing it deletes nothing.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(updateIncomeCategoryActivity)
                        .title(updateIncomeCategoryActivity.getString(R.string.income_category))
                        .content(updateIncomeCategoryActivity.getString(R.string.question_delete))
                        .positiveText(updateIncomeCategoryActivity.getString(R.string.button_yes))
                        .negativeText(updateIncomeCategoryActivity.getString(R.string.button_no))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Uses the category field as it is at click time, which may hold a
                                // name typed in a save that failed.
                                Boolean status = CategoryProxy.getInstance().delete(category);
                                if (status)
                                {
                                    sendNotification(
                                            "ShowToastShortCommand",
                                            R.string.message_success_delete
                                    );
                                    updateIncomeCategoryActivity.finish();
                                }
                                else
                                {
                                    sendNotification(
                                            "ShowToastShortCommand",
                                            R.string.message_cannot_delete
                                    );
                                }
                            }
                        });

                MaterialDialog dialog = builder.build();
                dialog.show();
            } catch (Exception ex) {
                sendNotification(
                        "LogCommand",
                        LogFactory.newLogError(NAME, "Can't delete category detail", ex)
                );
            }
        }
    }

    /** List all notifications */
    @Override
    public String[] listNotificationInterests() {
        // Only these names reach handleNotification, so a new branch there needs an entry here
        // too.
        String[] notifList = {
            SET_CRITERIA,
            SHOW_CATEGORY_DETAIL,
            SAVE_CATEGORY_DETAIL,
            DELETE_CATEGORY_DETAIL
        };
        return notifList;
    }
}
