/*
 * Mediates the income edit screen: it answers named notifications by loading one movement and the
 * income categories into the activity's fields, validating and saving edits, confirming deletion,
 * and opening date and time pickers. Three fields carry state between notifications: the criteria
 * from SET_CRITERIA, the movement loaded by SHOW_DETAIL, and the category list built by
 * SHOW_INCOME_CATEGORY. SET_CRITERIA and SHOW_INCOME_CATEGORY must arrive before SHOW_DETAIL, and
 * SHOW_DETAIL before SAVE_INCOME or DELETE_INCOME, because each later step reads what an earlier
 * one stored. Exceptions inside the handler's try blocks are caught and sent on as a LogCommand
 * notification instead of propagating.
 */
package com.evvatra.uang.view.mediator;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.Category;
import com.evvatra.uang.model.domain.CategoryCriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.Movement;
import com.evvatra.uang.model.domain.MovementCriteria;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.proxy.CategoryProxy;
import com.evvatra.uang.model.proxy.MovementProxy;
import com.evvatra.uang.view.component.UpdateIncomeActivity;
import com.evvatra.uang.view.component.adapter.CategoryAdapter;
import com.evvatra.uang.view.component.pickers.DateDialogFragment;
import com.evvatra.uang.view.component.pickers.DateDialogFragmentListener;
import com.evvatra.uang.view.component.pickers.TimeDialogFragment;
import com.evvatra.uang.view.component.pickers.TimeDialogFragmentListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

/**
 * UpdateIncome component mediator
 */
public class UpdateIncomeMediator extends Mediator {
    /**
     * The notification names use NAME as a prefix, so each is distinct and selects exactly one
     * branch of handleNotification.
     */
    public static final String NAME = "UpdateIncomeMediator";
    public static final String SHOW_DETAIL = NAME + ".SetDetail";
    public static final String SHOW_INCOME_CATEGORY = NAME + ".ShowIncomeCategory";
    public static final String SAVE_INCOME = NAME + ".SaveIncome";
    public static final String DELETE_INCOME = NAME + ".DeleteIncome";
    public static final String SET_DATE = NAME + ".SetDate";
    public static final String SET_TIME = NAME + ".SetTime";
    public static final String SET_CRITERIA = NAME + ".SetCriteria";

    /**
     * Cache of the instance last read from the facade; getInstance returns it, so after a failed
     * lookup it still holds whatever an earlier call stored, or null.
     */
    private static UpdateIncomeMediator updateIncomeMediator;
    /**
     * Set only by SET_CRITERIA; SHOW_DETAIL passes it to the movement proxy to choose the record
     * to edit.
     */
    private MovementCriteria movementCriteria;
    /**
     * The record being edited, loaded by SHOW_DETAIL and then changed in place by SAVE_INCOME or
     * handed to delete; until SHOW_DETAIL succeeds it is null, and the save path then ends in a
     * logged exception.
     */
    private Movement movement;
    /**
     * Income categories with a blank placeholder at index 0, in the same order as the spinner's
     * adapter, so a list index is also a spinner position.
     */
    ArrayList<IData> categoryList;

    /**
     * Constructor method
     * @param name Mediator name
     * @param viewComponent View component
     */
    public UpdateIncomeMediator(String name, Object viewComponent) {
        super(name, viewComponent);
    }

    /**
     * Get instance
     * @return UpdateIncomeMediator
     */
    public static UpdateIncomeMediator getInstance() {
        // Registers the mediator with the facade on first use, with a null view component, then
        // reads it back, so callers share the one registered instance; the activity must be set as
        // its view component before any handler that reads the activity's fields runs.
        try {
            if (!ApplicationFacade.getInstance().hasMediator(UpdateIncomeMediator.NAME)) {
                ApplicationFacade.getInstance().registerMediator(new UpdateIncomeMediator(UpdateIncomeMediator.NAME, null));
            }

            updateIncomeMediator = (UpdateIncomeMediator) ApplicationFacade.getInstance().retrieveMediator(UpdateIncomeMediator.NAME);
        } catch (Exception e) {
            // A failure here is logged, not thrown, and the cached field is returned as it stands.
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(UpdateIncomeMediator.NAME, "Can't get instance", e));
        }

        return updateIncomeMediator;
    }

    /**
     * List of Mediator notifications
     * @return Names in string array
     */
    @Override
    public String[] listNotificationInterests() {
        // Only these seven names reach handleNotification; a new name constant must also be listed
        // here to be received.
        return new String[] {
                SET_CRITERIA,
                SHOW_INCOME_CATEGORY,
                SAVE_INCOME,
                SHOW_DETAIL,
                DELETE_INCOME,
                SET_DATE,
                SET_TIME
        };
    }

    /**
     * Handle method
     * @param notification Notification
     */
    @Override
    public void handleNotification(INotification notification) {
        // The branches are separate ifs, but since the names differ only one matches a given
        // notification.
        if (notification.getName().equals(SET_CRITERIA)) {
            try {
                // The body is cast without a null check; a body of another type throws
                // ClassCastException, which is logged and leaves the earlier criteria in place.
                movementCriteria = (MovementCriteria) notification.getBody();
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(UpdateIncomeMediator.NAME, "Can't set criteria", e));
            }
        }

        if (notification.getName().equals(SHOW_DETAIL)) {
            try {
                // The loaded record is kept in the field so the later save and delete
                // notifications act on it.
                movement = (Movement) MovementProxy.getInstance().getDetail(movementCriteria);
                // Date and time are split from the one stored Date into two text fields,
                // yyyy-MM-dd and HH:mm; SAVE_INCOME joins them back in this same layout.
                SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
                String amDate = formatDate.format(movement.getDate());
                String amTime = formatTime.format(movement.getDate());
                UpdateIncomeActivity updateIncomeActivity = (UpdateIncomeActivity) getViewComponent();
                updateIncomeActivity.txtAmount.setText(movement.getValue());
                updateIncomeActivity.txtDescription.setText(movement.getDescription());
                updateIncomeActivity.txtDate.setText(amDate);
                updateIncomeActivity.txtTime.setText(amTime);
                // Both calendars start at the stored moment so the pickers opened by SET_DATE and
                // SET_TIME begin there.
                updateIncomeActivity.calendarDate.setTime(movement.getDate());
                updateIncomeActivity.calendarTime.setTime(movement.getDate());

                // The name is matched against the placeholder-prefixed list, so the index found is
                // the spinner position; if categoryList was never built, size() throws after the
                // text fields are already filled and the error is logged. With several equal names
                // the last one is selected, and with none the spinner keeps its current selection.
                for (int index=0; index < categoryList.size(); index++) {
                    Category category = (Category) categoryList.get(index);

                    if (movement.getName().equals(category.getName())) {
                        updateIncomeActivity.spnrCategory.setSelection(index);
                    }
                }
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(UpdateIncomeMediator.NAME, "Can't show detail", e));
            }
        }

        if (notification.getName().equals(SHOW_INCOME_CATEGORY)) {
            try {
                CategoryProxy categoryProxy = CategoryProxy.getInstance();
                // Fetches only categories matching the literal type string; the placeholder below
                // gets the same type.
                CategoryCriteria filter = new CategoryCriteria("Pemasukan");
                categoryList = categoryProxy.getData(filter);

                ArrayList<IData> tempCategoryList = new ArrayList<IData>();
                // A placeholder with id -1 and an empty name goes first so the spinner can show no
                // choice, and SAVE_INCOME rejects it because its name is empty; two fetched
                // categories, for example, become a three-item list at positions 0, 1 and 2.
                tempCategoryList.add(new Category(-1, "","Pemasukan"));

                for (int index=0; index<categoryList.size(); index++) {
                    tempCategoryList.add(categoryList.get(index));
                }

                // The field is replaced rather than appended to, so repeated notifications do not
                // stack placeholders.
                categoryList = tempCategoryList;

                UpdateIncomeActivity updateIncomeActivity = (UpdateIncomeActivity) getViewComponent();
                CategoryAdapter categoryAdapter = new CategoryAdapter(categoryList);
                updateIncomeActivity.spnrCategory.setAdapter(categoryAdapter);
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(UpdateIncomeMediator.NAME, "Can't show income category", e));
            }
        }

        if (notification.getName().equals(SAVE_INCOME)) {
            try {
                UpdateIncomeActivity updateIncomeActivity = (UpdateIncomeActivity) getViewComponent();
                // The selected object is read straight from the spinner; with the placeholder
                // selected, its empty name fails the check below.
                Category itemCategory = (Category) updateIncomeActivity.spnrCategory.getSelectedItem();
                // Every field is checked even after one fails, so all empty fields show their
                // error at once; validated only decides whether the update runs.
                Boolean validated = true;

                if (updateIncomeActivity.txtAmount.getText().toString().equals("")) {
                    validated = false;
                    updateIncomeActivity.txtAmountError.setVisibility(View.VISIBLE);
                    // The message is built by replacing the message_data text inside
                    // message_required with the field's label, and the same pattern repeats for
                    // each field below.
                    updateIncomeActivity.txtAmountError.setText(updateIncomeActivity.getString(R.string.message_required).replace(updateIncomeActivity.getString(R.string.message_data), updateIncomeActivity.getString(R.string.amount)));
                } else {
                    // INVISIBLE keeps the error view's space in the layout, so clearing an error
                    // does not shift the form.
                    updateIncomeActivity.txtAmountError.setVisibility(View.INVISIBLE);
                    updateIncomeActivity.txtAmountError.setText("");
                }

                if (itemCategory.getName().toString().equals("")) {
                    validated = false;
                    updateIncomeActivity.txtCategoryError.setVisibility(View.VISIBLE);
                    updateIncomeActivity.txtCategoryError.setText(updateIncomeActivity.getString(R.string.message_required).replace(updateIncomeActivity.getString(R.string.message_data), updateIncomeActivity.getString(R.string.category)));
                } else {
                    updateIncomeActivity.txtCategoryError.setVisibility(View.INVISIBLE);
                    updateIncomeActivity.txtCategoryError.setText("");
                }

                if (updateIncomeActivity.txtDescription.getText().toString().equals("")) {
                    validated = false;
                    updateIncomeActivity.txtDescriptionError.setVisibility(View.VISIBLE);
                    updateIncomeActivity.txtDescriptionError.setText(updateIncomeActivity.getString(R.string.message_required).replace(updateIncomeActivity.getString(R.string.message_data), updateIncomeActivity.getString(R.string.description)));
                } else {
                    updateIncomeActivity.txtDescriptionError.setVisibility(View.INVISIBLE);
                    updateIncomeActivity.txtDescriptionError.setText("");
                }

                if (updateIncomeActivity.txtDate.getText().toString().equals("")) {
                    validated = false;
                    updateIncomeActivity.txtDateError.setVisibility(View.VISIBLE);
                    updateIncomeActivity.txtDateError.setText(updateIncomeActivity.getString(R.string.message_required).replace(updateIncomeActivity.getString(R.string.message_data), updateIncomeActivity.getString(R.string.date)));
                } else {
                    updateIncomeActivity.txtDateError.setVisibility(View.INVISIBLE);
                    updateIncomeActivity.txtDateError.setText("");
                }

                if (updateIncomeActivity.txtTime.getText().toString().equals("")) {
                    validated = false;
                    updateIncomeActivity.txtTimeError.setVisibility(View.VISIBLE);
                    updateIncomeActivity.txtTimeError.setText(updateIncomeActivity.getString(R.string.message_required).replace(updateIncomeActivity.getString(R.string.message_data), updateIncomeActivity.getString(R.string.time)));
                } else {
                    updateIncomeActivity.txtTimeError.setVisibility(View.INVISIBLE);
                    updateIncomeActivity.txtTimeError.setText("");
                }

                if (validated) {
                    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Rebuilds one timestamp from the two text fields, for example a yyyy-MM-dd
                    // date plus "14:05" becomes "<date> 14:05:00"; text in any other form makes
                    // parse throw ParseException, which skips the update and is logged.
                    Date dateTime = formatDate.parse(updateIncomeActivity.txtDate.getText().toString() + " " + updateIncomeActivity.txtTime.getText().toString() + ":00");
                    // The loaded movement object is changed in place and then passed to update,
                    // rather than a new one being built.
                    movement.setName(itemCategory.getName());
                    movement.setValue(updateIncomeActivity.txtAmount.getText().toString());
                    movement.setDescription(updateIncomeActivity.txtDescription.getText().toString());
                    movement.setDate(dateTime);

                    Boolean success = false;

                    // On success the screen closes; on failure it stays open with the edits still
                    // in the fields, and a short toast is requested either way through
                    // ShowToastShortCommand.
                    success = MovementProxy.getInstance().update(movement);

                    if (success) {
                        sendNotification("ShowToastShortCommand", R.string.message_success_add);
                        updateIncomeActivity.finish();
                    } else {
                        sendNotification("ShowToastShortCommand", R.string.message_cannot_add);
                    }
                }
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(UpdateIncomeMediator.NAME, "Can't show income category", e));
            }
        }

        if (notification.getName().equals(DELETE_INCOME)) {
            try {
                final UpdateIncomeActivity updateIncomeActivity = (UpdateIncomeActivity) getViewComponent();

                // Deletion happens only in the positive button's callback; the negative button has
                // no callback here, so choosing it deletes nothing.
                new MaterialDialog.Builder(updateIncomeActivity)
                        .title(updateIncomeActivity.getString(R.string.income))
                        .content(updateIncomeActivity.getString(R.string.question_delete))
                        .positiveText(updateIncomeActivity.getString(R.string.button_yes))
                        .negativeText(updateIncomeActivity.getString(R.string.button_no))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Boolean success = false;

                                // The movement field is read when the button is clicked, not when
                                // the dialog was built, and this callback runs outside the
                                // surrounding try, so an exception thrown here is not caught by
                                // it.
                                success = MovementProxy.getInstance().delete(movement);

                                if (success) {
                                    sendNotification("ShowToastShortCommand", R.string.message_success_delete);
                                    updateIncomeActivity.finish();
                                } else {
                                    sendNotification("ShowToastShortCommand", R.string.message_cannot_delete);
                                }
                            }
                        })
                        .show();
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(UpdateIncomeMediator.NAME, "Can't delete income", e));
            }
        }

        if (notification.getName().equals(SET_DATE)) {
            try {
                final UpdateIncomeActivity updateIncomeActivity = (UpdateIncomeActivity) getViewComponent();
                FragmentTransaction transaction = updateIncomeActivity.getSupportFragmentManager().beginTransaction();
                DateDialogFragmentListener dateDialogFragmentListener = new DateDialogFragmentListener() {
                    @Override
                    public void updateChangedDate(int iYear, int iMonth, int iDay) {
                        // A recreated screen replaces the one that opened the picker: fill the current one.
                        final UpdateIncomeActivity updateIncomeActivity = (UpdateIncomeActivity) getViewComponent();
                        // The picker month goes to Calendar unchanged, so it is zero-based here
                        // and shifted by one only for the text.
                        updateIncomeActivity.calendarDate.set(iYear, iMonth, iDay);
                        // For example, iMonth 8 and iDay 3 give text ending in "-09-03", the
                        // layout SAVE_INCOME parses.
                        updateIncomeActivity.txtDate.setText(new StringBuilder().append(pad(iYear)).append("-")
                                .append(pad(iMonth + 1)).append("-").append(pad(iDay)));
                    }

                    // Left-pads a single digit to two characters, so 5 becomes "05" and 12 stays
                    // "12".
                    private String pad(int c) {
                        if (c >= 10)
                            return String.valueOf(c);
                        else
                            return "0" + String.valueOf(c);
                    }
                };

                // The current calendar is passed so the picker starts at the last chosen or loaded
                // date, and the fragment is stored on the activity.
                updateIncomeActivity.dateDialogFragment = DateDialogFragment.newInstance(updateIncomeActivity, dateDialogFragmentListener, updateIncomeActivity.calendarDate, updateIncomeActivity.getString(R.string.date));
                updateIncomeActivity.dateDialogFragment.show(transaction, "DateDialogFragment");
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(UpdateIncomeMediator.NAME, "Can't set date", e));
            }
        }

        if (notification.getName().equals(SET_TIME)) {
            try {
                final UpdateIncomeActivity updateIncomeActivity = (UpdateIncomeActivity) getViewComponent();
                FragmentTransaction transaction = updateIncomeActivity.getSupportFragmentManager().beginTransaction();
                TimeDialogFragmentListener timeDialogFragmentListener = new TimeDialogFragmentListener() {
                    @Override
                    public void updateChangedTime(int iHourOfDay, int iMinute, int iSecond) {
                        // A recreated screen replaces the one that opened the picker: fill the current one.
                        final UpdateIncomeActivity updateIncomeActivity = (UpdateIncomeActivity) getViewComponent();
                        // Only hour, minute and second come from the picker; year, month and day
                        // are fixed constants, and here this calendar is passed only to the time
                        // picker.
                        updateIncomeActivity.calendarTime.set(1, 2, 5, iHourOfDay, iMinute, iSecond);
                        // Seconds are dropped from the text and SAVE_INCOME appends ":00", so hour
                        // 9 and minute 7 show as "09:07" and are saved as 09:07:00.
                        updateIncomeActivity.txtTime.setText(new StringBuilder()
                                .append(pad(iHourOfDay)).append(":")
                                .append(pad(iMinute)));
                    }

                    private String pad(int c) {
                        if (c >= 10)
                            return String.valueOf(c);
                        else
                            return "0" + String.valueOf(c);
                    }
                };

                // The time calendar is passed so the picker opens at the loaded or last chosen
                // time, and the fragment is stored on the activity.
                updateIncomeActivity.timeDialogFragment = TimeDialogFragment.newInstance(updateIncomeActivity, timeDialogFragmentListener, updateIncomeActivity.calendarTime, updateIncomeActivity.getString(R.string.time));
                updateIncomeActivity.timeDialogFragment.show(transaction, "TimeDialogFragment");
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(UpdateIncomeMediator.NAME, "Can't set time", e));
            }
        }
    }
}
