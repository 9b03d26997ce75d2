/*
 * Edits or deletes one expense category shown in UpdateExpenseCategoryActivity. SET_CRITERIA
 * stores the lookup criteria, and SHOW_CATEGORY_DETAIL loads the category from CategoryProxy and
 * puts its name in txtCategory. SAVE_CATEGORY_DETAIL and DELETE_CATEGORY_DETAIL then act on that
 * loaded object. The notifications must come in that order, because the criteria and category
 * fields are shared state set only by the earlier steps. Saving validates the name, updates
 * through CategoryProxy and finishes the activity on success; deleting asks for confirmation
 * first.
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
import com.evvatra.uang.view.component.UpdateExpenseCategoryActivity;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class UpdateExpenseCategoryMediator extends Mediator {
    private static UpdateExpenseCategoryMediator updateExpenseCategoryMediator;
    public static final String NAME                             = "UpdateExpenseCategoryMediator";

    public static final String SET_CRITERIA            = NAME + ".SetCriteria";
    public static final String SHOW_CATEGORY_DETAIL    = NAME + ".ShowCategoryDetail";
    public static final String SAVE_CATEGORY_DETAIL    = NAME + ".SaveCategoryDetail";
    public static final String DELETE_CATEGORY_DETAIL  = NAME + ".DeleteCategoryDetail";

    /**
     * Set by SHOW_CATEGORY_DETAIL, then edited in place by save and read by delete; it stays null
     * until a category has been shown.
     */
    private Category category;
    /**
     * Set only by SET_CRITERIA and passed unchanged to CategoryProxy.getDetail.
     */
    private CategoryCriteria categoryCriteria;

    public static UpdateExpenseCategoryMediator getInstance() {
        try{
            // Registered lazily with a null view component, so the activity has to be attached
            // before the handlers cast getViewComponent.
            if(!ApplicationFacade.getInstance().hasMediator(NAME)) { ApplicationFacade.getInstance().registerMediator(new UpdateExpenseCategoryMediator(NAME, null)); }
            updateExpenseCategoryMediator = (UpdateExpenseCategoryMediator) ApplicationFacade.getInstance().retrieveMediator(NAME);
        } catch (Exception exception) { ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance", exception)); }
        return updateExpenseCategoryMediator;
    }

    public UpdateExpenseCategoryMediator(String mediatorName, Object viewComponent) { super(mediatorName, viewComponent); }

    @Override
    public void handleNotification(INotification notification) {
        if(notification.getName().equals(SET_CRITERIA)) {
            try {
                // A body of another type throws ClassCastException, which is logged and leaves the
                // previous criteria in place.
                categoryCriteria = (CategoryCriteria) notification.getBody();
            } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't set criteria", exception)); }
        }

        if(notification.getName().equals(SHOW_CATEGORY_DETAIL)) {
            try {
                UpdateExpenseCategoryActivity updateExpenseCategoryActivity = (UpdateExpenseCategoryActivity) getViewComponent();

                // If getDetail returns null, the getName call below throws and the error is
                // logged, leaving txtCategory unchanged.
                category = (Category) CategoryProxy.getInstance().getDetail(categoryCriteria);

                updateExpenseCategoryActivity.txtCategory.setText(category.getName());
            } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show category detail", exception)); }
        }

        if(notification.getName().equals(SAVE_CATEGORY_DETAIL)) {
            try {
                UpdateExpenseCategoryActivity updateExpenseCategoryActivity = (UpdateExpenseCategoryActivity) getViewComponent();

                // The typed name is written into the loaded category before validation, so
                // isExists checks the new name, and the object keeps that name even when
                // validation fails.
                category.setName(updateExpenseCategoryActivity.txtCategory.getText().toString());

                Boolean isDataOkay = true;

                // Only an exactly empty string fails here; text made only of spaces counts as a
                // name.
                if(category.getName().toString().equals("")) {
                    isDataOkay = false;
                    updateExpenseCategoryActivity.txtCategoryError.setVisibility(View.VISIBLE);
                    // The error text is message_required with the message_data placeholder text
                    // replaced by the category label; the exists branch builds message_exists the
                    // same way.
                    updateExpenseCategoryActivity.txtCategoryError.setText(updateExpenseCategoryActivity.getString(R.string.message_required).replace(updateExpenseCategoryActivity.getString(R.string.message_data), updateExpenseCategoryActivity.getString(R.string.category)));
                } else {
                    if(CategoryProxy.getInstance().isExists(category)) {
                        isDataOkay = false;
                        updateExpenseCategoryActivity.txtCategoryError.setVisibility(View.VISIBLE);
                        updateExpenseCategoryActivity.txtCategoryError.setText(updateExpenseCategoryActivity.getString(R.string.message_exists).replace(updateExpenseCategoryActivity.getString(R.string.message_data), updateExpenseCategoryActivity.getString(R.string.category)));
                    } else {
                        // INVISIBLE hides the old error while keeping its layout space.
                        updateExpenseCategoryActivity.txtCategoryError.setVisibility(View.INVISIBLE);
                        updateExpenseCategoryActivity.txtCategoryError.setText("");
                    }
                }

                if(isDataOkay) {
                    // When the update fails, a toast is shown and the activity stays open with the
                    // entered text.
                    if(CategoryProxy.getInstance().update(category)){
                        sendNotification("ShowToastShortCommand", R.string.message_success_save);

                        updateExpenseCategoryActivity.finish();
                    }
                    else { sendNotification("ShowToastShortCommand", R.string.message_cannot_save);  }
                }
            } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't save category detail", exception)); }
        }

        if(notification.getName().equals(DELETE_CATEGORY_DETAIL)) {
            try {
                final UpdateExpenseCategoryActivity updateExpenseCategoryActivity = (UpdateExpenseCategoryActivity) getViewComponent();

                // Only Yes has a callback, so No deletes nothing.
                new MaterialDialog.Builder(updateExpenseCategoryActivity)
                        .title(updateExpenseCategoryActivity.getString(R.string.expense_category))
                        .content(updateExpenseCategoryActivity.getString(R.string.question_delete))
                        .positiveText(updateExpenseCategoryActivity.getString(R.string.button_yes))
                        .negativeText(updateExpenseCategoryActivity.getString(R.string.button_no))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // This runs after handleNotification has returned, so the
                                // surrounding try does not cover it; the category deleted is the
                                // one loaded by SHOW_CATEGORY_DETAIL.
                                if(CategoryProxy.getInstance().delete(category)){
                                    sendNotification("ShowToastShortCommand", R.string.message_success_delete);

                                    updateExpenseCategoryActivity.finish();
                                }
                                else { sendNotification("ShowToastShortCommand", R.string.message_cannot_delete); }
                            }
                        })
                        .show();
            } catch (Exception exception) { sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't delete category detail", exception)); }
        }
    }

    /** Mediator Interests **/
    @Override
    public String[] listNotificationInterests() {
        // Only these four names reach handleNotification.
        String[] listNotificationInterests =
        {
                SET_CRITERIA,
                SHOW_CATEGORY_DETAIL,
                SAVE_CATEGORY_DETAIL,
                DELETE_CATEGORY_DETAIL,

        };

        return listNotificationInterests;
    }
}
