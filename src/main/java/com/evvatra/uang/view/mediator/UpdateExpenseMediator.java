/*
 * Drives the edit-expense screen. It loads one stored movement and the expense categories into the
 * activity's fields, checks the edits and writes them back, deletes the movement after a
 * confirmation dialog, and opens date and time pickers whose results fill the text fields. A
 * single instance is kept in the application facade and receives only the names it lists, each
 * handled by its own branch of handleNotification. The branches share state: SET_CRITERIA stores
 * the criteria that SHOW_DETAIL uses to fetch the movement, SHOW_EXPENSE_CATEGORY builds the list
 * SHOW_DETAIL searches, and save and delete act on the movement SHOW_DETAIL loaded, so these
 * notifications must arrive in that order.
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
import com.evvatra.uang.view.component.UpdateExpenseActivity;
import com.evvatra.uang.view.component.adapter.CategoryAdapter;
import com.evvatra.uang.view.component.pickers.DateDialogFragment;
import com.evvatra.uang.view.component.pickers.DateDialogFragmentListener;
import com.evvatra.uang.view.component.pickers.TimeDialogFragment;
import com.evvatra.uang.view.component.pickers.TimeDialogFragmentListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

/** This mediator handle event from UpdateExpenseActivity*/
public class UpdateExpenseMediator extends Mediator
{
    /**
     * Instance cached by getInstance; when registration or lookup throws, it keeps its previous
     * value, which is null if no lookup ever succeeded.
     */
    private static UpdateExpenseMediator updateExpenseMediator;
    public static final String NAME = "UpdateExpenseMediator";
    /**
     * Each name is prefixed with NAME so it cannot collide with another mediator's names; every
     * one of them is listed in listNotificationInterests and has one branch in handleNotification.
     */
    public static final String SET_CRITERIA = NAME + ".SetCriteria";
    public static final String SHOW_EXPENSE_CATEGORY = NAME + ".ShowExpenseCategory";
    public static final String SAVE_EXPENSE = NAME + ".SaveExpense";
    public static final String SHOW_DETAIL = NAME + ".SetDetail";
    public static final String DELETE_EXPENSE = NAME + ".DeleteExpense";
    public static final String SET_DATE = NAME + ".SetDate";
    public static final String SET_TIME = NAME + ".SetTime";

    /**
     * Categories in spinner order, with the blank placeholder at index 0 so list indexes equal
     * spinner positions; set by SHOW_EXPENSE_CATEGORY and searched by SHOW_DETAIL.
     */
    ArrayList<IData> categoryList;
    /**
     * The expense being edited, loaded by SHOW_DETAIL; SAVE_EXPENSE changes it in place before the
     * update, and the delete dialog reads it when the user confirms.
     */
    private Movement movement;
    /**
     * Criteria received through SET_CRITERIA and handed to the proxy to fetch the movement.
     */
    private MovementCriteria movementCriteria;

    /**
     * Get instance for this mediator
     * @return updateExpenseMediator
     */
    public static UpdateExpenseMediator getInstance()
    {
        try
        {
            // Registers only when absent, so repeated calls return the same mediator and its
            // state. The new instance has no view component, so the activity has to be attached
            // before any branch that casts getViewComponent; otherwise the cast yields null and
            // the next field access throws and is logged.
            if (!ApplicationFacade.getInstance().hasMediator(NAME)) {
                ApplicationFacade.getInstance().registerMediator(new UpdateExpenseMediator(NAME, null));
            }

            updateExpenseMediator = (UpdateExpenseMediator) ApplicationFacade.getInstance().retrieveMediator(NAME);
        }
        catch (Exception ex)
        {
            // The failure is logged through the facade instead of thrown, and the method then
            // returns the last cached instance.
            ApplicationFacade.getInstance().sendNotification(
                    "LogCommand",
                    LogFactory.newLogError(NAME, "Can't get instance", ex)
            );
        }

        return updateExpenseMediator;
    }

    /**
     * Constructor
     * @param mediatorName
     * @param viewComponent
     */
    public UpdateExpenseMediator(String mediatorName, Object viewComponent) {
        super(mediatorName, viewComponent);
    }

    @Override
    public void handleNotification(INotification notification) {
        // The branches are separate if statements, but all names are distinct, so a notification
        // runs at most one branch; every branch catches and logs its own exceptions through
        // LogCommand, so nothing propagates to the sender.
        if (notification.getName().equals(SET_CRITERIA))
        {
            try
            {
                // A body of another type makes the cast throw; the error is logged and the earlier
                // criteria stay in place.
                movementCriteria = (MovementCriteria) notification.getBody();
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
        if (notification.getName().equals(SHOW_DETAIL))
        {
            try
            {
                // Needs SET_CRITERIA first. If the proxy returns null, the format calls below
                // throw and the error is logged, leaving the form unfilled.
                movement = (Movement) MovementProxy.getInstance().getDetail(movementCriteria);
                // Both text fields and both calendars take the same stored moment: txtDate gets
                // yyyy-MM-dd, txtTime gets HH:mm with the seconds dropped, and the pickers open on
                // that moment.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
                String date = formatter.format(movement.getDate());
                String time = timeFormatter.format(movement.getDate());
                UpdateExpenseActivity updateExpenseActivity = (UpdateExpenseActivity) getViewComponent();
                updateExpenseActivity.txtAmount.setText(movement.getValue());
                updateExpenseActivity.txtDescription.setText(movement.getDescription());
                updateExpenseActivity.txtDate.setText(date);
                updateExpenseActivity.txtTime.setText(time);
                updateExpenseActivity.calendarDate.setTime(movement.getDate());
                updateExpenseActivity.calendarTime.setTime(movement.getDate());

                // Selects the spinner row whose category name equals the movement's name. The loop
                // doesn't stop at a match, so with duplicate names the last one wins, and with no
                // match the selection is left as it was. categoryList must already be built by
                // SHOW_EXPENSE_CATEGORY, or size() throws and is logged.
                for (int i=0; i<categoryList.size(); i++)
                {
                    Category category = (Category) categoryList.get(i);
                    if (movement.getName().equals(category.getName()))
                    {
                        updateExpenseActivity.spnrCategory.setSelection(i);
                    }
                }
            }
            catch (Exception ex)
            {
                sendNotification(
                        "LogCommand",
                        LogFactory.newLogError(NAME, "Can't show detail", ex)
                );
            }
        }

        // show expense category
        if (notification.getName().equals(SHOW_EXPENSE_CATEGORY))
        {
            try
            {
                // Loads categories of the type "Pengeluaran" and puts a placeholder with id -1 and
                // an empty name in front. The spinner therefore starts blank, and SAVE_EXPENSE
                // treats an empty name as no category picked. For example, 3 stored categories
                // give a list of 4, with stored category k at spinner position k+1.
                CategoryCriteria categoryCriteria = new CategoryCriteria("Pengeluaran");
                categoryList = CategoryProxy.getInstance().getData(categoryCriteria);
                ArrayList<IData> categories = new ArrayList<>();
                Category categoryEmpty = new Category(-1, "", "Pengeluaran");
                categories.add(categoryEmpty);
                for (int i=0; i<categoryList.size(); i++) {
                    categories.add(categoryList.get(i));
                }
                // The field is replaced by the list with the placeholder, so the indexes
                // SHOW_DETAIL uses match the adapter's positions.
                categoryList = categories;
                UpdateExpenseActivity updateExpenseActivity = (UpdateExpenseActivity) getViewComponent();
                CategoryAdapter categoryAdapter = new CategoryAdapter(categoryList);
                updateExpenseActivity.spnrCategory.setAdapter(categoryAdapter);
            }
            catch (Exception ex)
            {
                sendNotification(
                        "LogCommand",
                        LogFactory.newLogError(NAME, "Can't show expense category", ex)
                );
            }
        }

        if (notification.getName().equals(SAVE_EXPENSE))
        {
            try
            {
                UpdateExpenseActivity updateExpenseActivity = (UpdateExpenseActivity) getViewComponent();
                // read value on the activity
                Category category = (Category) updateExpenseActivity.spnrCategory.getSelectedItem();
                // Every field is checked even after one fails, so all error labels are refreshed
                // in one pass. Each error text is message_required with its message_data part
                // replaced by that field's label.
                Boolean isValid = true;

                // check empty value
                if (updateExpenseActivity.txtAmount.getText().toString().equals(""))
                {
                    isValid = false;
                    updateExpenseActivity.txtAmountError.setVisibility(View.VISIBLE);
                    updateExpenseActivity.txtAmountError.setText(updateExpenseActivity.getString(R.string.message_required).replace(updateExpenseActivity.getString(R.string.message_data), updateExpenseActivity.getString(R.string.amount)));
                }
                else
                {
                    updateExpenseActivity.txtAmountError.setVisibility(View.INVISIBLE);
                    updateExpenseActivity.txtAmountError.setText("");
                }

                // The placeholder at index 0 has an empty name, so leaving it selected fails this
                // check.
                if (category.getName().toString().equals(""))
                {
                    isValid = false;
                    updateExpenseActivity.txtCategoryError.setVisibility(View.VISIBLE);
                    updateExpenseActivity.txtCategoryError.setText(updateExpenseActivity.getString(R.string.message_required).replace(updateExpenseActivity.getString(R.string.message_data), updateExpenseActivity.getString(R.string.category)));
                }
                else
                {
                    updateExpenseActivity.txtCategoryError.setVisibility(View.INVISIBLE);
                    updateExpenseActivity.txtCategoryError.setText("");
                }

                if (updateExpenseActivity.txtDescription.getText().toString().equals(""))
                {
                    isValid = false;
                    updateExpenseActivity.txtDescriptionError.setVisibility(View.VISIBLE);
                    updateExpenseActivity.txtDescriptionError.setText(updateExpenseActivity.getString(R.string.message_required).replace(updateExpenseActivity.getString(R.string.message_data), updateExpenseActivity.getString(R.string.description)));
                }
                else
                {
                    updateExpenseActivity.txtDescriptionError.setVisibility(View.INVISIBLE);
                    updateExpenseActivity.txtDescriptionError.setText("");
                }

                if (updateExpenseActivity.txtDate.getText().toString().equals(""))
                {
                    isValid = false;
                    updateExpenseActivity.txtDateError.setVisibility(View.VISIBLE);
                    updateExpenseActivity.txtDateError.setText(updateExpenseActivity.getString(R.string.message_required).replace(updateExpenseActivity.getString(R.string.message_data), updateExpenseActivity.getString(R.string.date)));
                }
                else
                {
                    updateExpenseActivity.txtDateError.setVisibility(View.INVISIBLE);
                    updateExpenseActivity.txtDateError.setText("");
                }

                if (updateExpenseActivity.txtTime.getText().toString().equals(""))
                {
                    isValid = false;
                    updateExpenseActivity.txtTimeError.setVisibility(View.VISIBLE);
                    updateExpenseActivity.txtTimeError.setText(updateExpenseActivity.getString(R.string.message_required).replace(updateExpenseActivity.getString(R.string.message_data), updateExpenseActivity.getString(R.string.time)));
                }
                else
                {
                    updateExpenseActivity.txtTimeError.setVisibility(View.INVISIBLE);
                    updateExpenseActivity.txtTimeError.setText("");
                }

                // Date and time text are joined and parsed as one value, so a time text of 09:05
                // is read as 09:05:00 and seconds are always saved as zero. Text that doesn't fit
                // the pattern makes parse throw; the error is logged and nothing is saved.
                if (isValid) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date datetime = sdf.parse(updateExpenseActivity.txtDate.getText().toString() + " " + updateExpenseActivity.txtTime.getText().toString() + ":00");

                    // and then pass it to the proxy
                    movement.setName(category.getName());
                    movement.setValue(updateExpenseActivity.txtAmount.getText().toString());
                    movement.setDescription(updateExpenseActivity.txtDescription.getText().toString());
                    movement.setDate(datetime);

                    // success or not ?
                    Boolean status = false;
                    // The movement was changed before this call, so if the update fails the
                    // in-memory movement keeps the edited values while the screen stays open.
                    status = MovementProxy.getInstance().update(movement);

                    // On success the activity closes; on failure only a toast is shown and the
                    // form remains for another try.
                    if (status)
                    {
                        sendNotification(
                                "ShowToastShortCommand",
                                R.string.message_success_add
                        );
                        updateExpenseActivity.finish();
                    }
                    else
                    {
                        sendNotification(
                                "ShowToastShortCommand",
                                R.string.message_cannot_add
                        );
                    }
                }
            }
            catch (Exception ex)
            {
                sendNotification(
                        "LogCommand",
                        LogFactory.newLogError(NAME, "Can't save expense", ex)
                );
            }
        }

        if (notification.getName().equals(DELETE_EXPENSE))
        {
            try {
                final UpdateExpenseActivity updateExpenseActivity = (UpdateExpenseActivity) getViewComponent();
                // The delete runs only in the positive-button callback. The negative button has no
                // callback here, so choosing it deletes nothing.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(updateExpenseActivity)
                        .title(updateExpenseActivity.getString(R.string.expense))
                        .content(updateExpenseActivity.getString(R.string.question_delete))
                        .positiveText(updateExpenseActivity.getString(R.string.button_yes))
                        .negativeText(updateExpenseActivity.getString(R.string.button_no))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Reads the movement field at click time, which is the one last
                                // loaded by SHOW_DETAIL.
                                Boolean status = MovementProxy.getInstance().delete(movement);
                                if (status)
                                {
                                    sendNotification(
                                            "ShowToastShortCommand",
                                            R.string.message_success_delete
                                    );
                                    // Closes the activity captured when the dialog was built.
                                    updateExpenseActivity.finish();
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
                        LogFactory.newLogError(NAME, "Can't delete expense", ex)
                );
            }
        }

        if (notification.getName().equals(SET_DATE)) {
            try
            {
                final UpdateExpenseActivity updateExpenseActivity = (UpdateExpenseActivity) getViewComponent();
                FragmentTransaction fragmentTransaction = updateExpenseActivity.getSupportFragmentManager().beginTransaction();
                // The picker opens on calendarDate, and its listener writes the chosen date back
                // into both the calendar and txtDate.
                updateExpenseActivity.dateDialogFragment = DateDialogFragment.newInstance(updateExpenseActivity, new DateDialogFragmentListener() {
                    @Override
                    public void updateChangedDate(int year, int month, int day) {
                        // A recreated screen replaces the one that opened the picker: fill the current one.
                        final UpdateExpenseActivity updateExpenseActivity = (UpdateExpenseActivity) getViewComponent();
                        // The month goes straight into Calendar.set, so it is zero-based, and the
                        // text adds one. For example, month 2 and day 7 give text ending in
                        // -03-07, the yyyy-MM-dd form that SAVE_EXPENSE parses.
                        updateExpenseActivity.calendarDate.set(year, month, day);
                        updateExpenseActivity.txtDate.setText(new StringBuilder().append(pad(year)).append("-").append(pad(month + 1)).append("-").append(pad(day)));
                    }

                    /** adjust with 0 prefix */
                    private String pad(int c) {
                        // Left-pads values below 10 with a single zero: 7 gives 07 and 12 stays
                        // 12.
                        if (c >= 10)
                            return String.valueOf(c);
                        else
                            return "0" + String.valueOf(c);
                    }
                }, updateExpenseActivity.calendarDate, updateExpenseActivity.getString(R.string.date));

                updateExpenseActivity.dateDialogFragment.show(fragmentTransaction, "DateDialogFragment");
            }
            catch (Exception ex)
            {
                sendNotification(
                        "LogCommand",
                        LogFactory.newLogError(NAME, "Can't set date", ex)
                );
            }
        }

        if (notification.getName().equals(SET_TIME)) {
            try
            {
                final UpdateExpenseActivity updateExpenseActivity = (UpdateExpenseActivity) getViewComponent();
                FragmentTransaction fragmentTransaction = updateExpenseActivity.getSupportFragmentManager().beginTransaction();
                // The picker opens on calendarTime, which SHOW_DETAIL set from the stored date.
                updateExpenseActivity.timeDialogFragment = TimeDialogFragment.newInstance(updateExpenseActivity, new TimeDialogFragmentListener() {
                    @Override
                    public void updateChangedTime(int hour, int minute, int second) {
                        // A recreated screen replaces the one that opened the picker: fill the current one.
                        final UpdateExpenseActivity updateExpenseActivity = (UpdateExpenseActivity) getViewComponent();
                        // The date fields of calendarTime are set to fixed values, and only hour,
                        // minute and second come from the picker. SAVE_EXPENSE reads txtTime's
                        // text rather than this calendar, so only hour and minute reach the
                        // movement.
                        updateExpenseActivity.calendarTime.set(Calendar.YEAR, 1);
                        updateExpenseActivity.calendarTime.set(Calendar.MONTH, 2);
                        updateExpenseActivity.calendarTime.set(Calendar.DATE, 5);
                        updateExpenseActivity.calendarTime.set(Calendar.HOUR_OF_DAY, hour);
                        updateExpenseActivity.calendarTime.set(Calendar.MINUTE, minute);
                        updateExpenseActivity.calendarTime.set(Calendar.SECOND, second);
                        // The text drops the seconds: hour 9 and minute 5 give 09:05.
                        updateExpenseActivity.txtTime.setText(new StringBuilder().append(pad(hour)).append(":").append(pad(minute)));
                    }

                    /** adjust with 0 prefix */
                    private String pad(int c) {
                        if (c >= 10)
                            return String.valueOf(c);
                        else
                            return "0" + String.valueOf(c);
                    }
                }, updateExpenseActivity.calendarTime, updateExpenseActivity.getString(R.string.time));

                updateExpenseActivity.timeDialogFragment.show(fragmentTransaction, "TimeDialogFragment");
            }
            catch (Exception ex)
            {
                sendNotification(
                        "LogCommand",
                        LogFactory.newLogError(NAME, "Can't set time", ex)
                );
            }
        }
    }

    /** List all notifications */
    @Override
    public String[] listNotificationInterests() {
        // PureMVC delivers to handleNotification only the names returned here, so a new
        // notification needs both an entry here and a branch there.
        String[] notifList = {
            SET_CRITERIA,
            SHOW_EXPENSE_CATEGORY,
            SAVE_EXPENSE,
            SHOW_DETAIL,
            DELETE_EXPENSE,
            SET_DATE,
            SET_TIME
        };
        return notifList;
    }
}
