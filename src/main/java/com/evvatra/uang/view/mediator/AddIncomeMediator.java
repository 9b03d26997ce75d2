/*
 * Drives the add-income screen through PureMVC notifications. It fills the category spinner and
 * opens date and time pickers that write zero-padded text into the screen's fields. On save it
 * checks five inputs, then builds a Movement of type "Pemasukan" and inserts it through
 * MovementProxy. Every branch reads and writes public fields of the AddIncomeActivity held as the
 * view component, so that activity must be attached before these notifications are sent. The save
 * branch joins and parses the "yyyy-MM-dd" and "HH:mm" text written by the pickers, so the three
 * branches must keep matching formats.
 */
package com.evvatra.uang.view.mediator;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.Category;
import com.evvatra.uang.model.domain.CategoryCriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.Movement;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.proxy.CategoryProxy;
import com.evvatra.uang.model.proxy.MovementProxy;
import com.evvatra.uang.view.component.AddIncomeActivity;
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

public class AddIncomeMediator extends Mediator {
    /**
     * Key under which the facade registers this mediator, and the prefix of its notification
     * names, so SAVE_INCOME is "AddIncomeMediator.SaveIncome".
     */
    public static final String NAME = "AddIncomeMediator";
    /**
     * Holds the last mediator fetched from the facade by getInstance; if a later lookup throws,
     * the earlier value is returned instead, which is null if no lookup has succeeded yet.
     */
    private static AddIncomeMediator addIncomeMediator;

    public static final String SHOW_INCOME_CATEGORY = NAME + ".ShowIncomeCategory";
    public static final String SAVE_INCOME = NAME + ".SaveIncome";
    public static final String SET_DATE = NAME + ".SetDate";
    public static final String SET_TIME = NAME + ".SetTime";

    /**
     * getInstance passes a null view component. handleNotification casts the component to
     * AddIncomeActivity, so while it is null each branch throws on first use and only logs the
     * error.
     */
    public AddIncomeMediator(String name, Object viewComponent) {
        super(name, viewComponent);
    }

    /**
     * Registers a new mediator under NAME the first time, then returns the one the facade holds,
     * so repeated calls share the registered instance.
     */
    public static AddIncomeMediator getInstance() {
        try {
            if (!ApplicationFacade.getInstance().hasMediator(AddIncomeMediator.NAME)) {
                ApplicationFacade.getInstance().registerMediator(new AddIncomeMediator(AddIncomeMediator.NAME, null));
            }
            addIncomeMediator = (AddIncomeMediator) ApplicationFacade.getInstance().retrieveMediator(AddIncomeMediator.NAME);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance", e));
        }
        return addIncomeMediator;
    }

    @Override
    public void handleNotification(INotification notification) {
        // Each notification name is tested in its own if, and the names differ, so at most one
        // branch runs per notification.
        if (notification.getName().equals(SHOW_INCOME_CATEGORY)) {
            try {
                CategoryProxy categoryProxy = CategoryProxy.getInstance();
                CategoryCriteria conCategory = new CategoryCriteria("Pemasukan");
                ArrayList<IData> listCategory = categoryProxy.getData(conCategory);

                // Empty first entry so that no category is selected initially
                ArrayList<IData> categoryData = new ArrayList<>();
                // The placeholder's empty name is what SAVE_INCOME treats as no category chosen.
                // With two stored income categories the spinner holds three items, with the
                // placeholder at position 0.
                categoryData.add(new Category(-1, "", "Pemasukan"));
                for (int i = 0; i < listCategory.size(); i++) {
                    categoryData.add(listCategory.get(i));
                }
                ((AddIncomeActivity) getViewComponent()).categoryAdapter = new CategoryAdapter(categoryData);
                ((AddIncomeActivity) getViewComponent()).spnrCategory.setAdapter(((AddIncomeActivity) getViewComponent()).categoryAdapter);
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show income category", e));
            }
        }

        if (notification.getName().equals(SAVE_INCOME)) {
            try {
                // The cast needs every spinner item to be a Category, which the list built in
                // SHOW_INCOME_CATEGORY provides.
                Category category = (Category) ((AddIncomeActivity) getViewComponent()).spnrCategory.getSelectedItem();

                // All five fields are checked even after one fails, so every missing input shows
                // its error at once; a field that has been filled in again has its error hidden
                // and cleared.
                Boolean validated = true;
                // The error text is message_required with its message_data placeholder replaced by
                // the field's label. Only an exactly empty string fails, so text of spaces passes.
                if (((AddIncomeActivity) getViewComponent()).txtAmount.getText().toString().equals("")) {
                    ((AddIncomeActivity) getViewComponent()).txtAmountError.setVisibility(View.VISIBLE);
                    ((AddIncomeActivity) getViewComponent()).txtAmountError.setText(((AddIncomeActivity) getViewComponent()).getString(R.string.message_required).replace(((AddIncomeActivity) getViewComponent()).getString(R.string.message_data), ((AddIncomeActivity) getViewComponent()).getString(R.string.amount)));
                    validated = false;
                } else {
                    ((AddIncomeActivity) getViewComponent()).txtAmountError.setVisibility(View.INVISIBLE);
                    ((AddIncomeActivity) getViewComponent()).txtAmountError.setText("");
                }

                // Fails for the placeholder entry from SHOW_INCOME_CATEGORY, or for any category
                // whose name is empty.
                if (category.getName().toString().equals("")) {
                    ((AddIncomeActivity) getViewComponent()).txtCategoryError.setVisibility(View.VISIBLE);
                    ((AddIncomeActivity) getViewComponent()).txtCategoryError.setText(((AddIncomeActivity) getViewComponent()).getString(R.string.message_required).replace(((AddIncomeActivity) getViewComponent()).getString(R.string.message_data), ((AddIncomeActivity) getViewComponent()).getString(R.string.category)));
                    validated = false;
                } else {
                    ((AddIncomeActivity) getViewComponent()).txtCategoryError.setVisibility(View.INVISIBLE);
                    ((AddIncomeActivity) getViewComponent()).txtCategoryError.setText("");
                }

                if (((AddIncomeActivity) getViewComponent()).txtDescription.getText().toString().equals("")) {
                    ((AddIncomeActivity) getViewComponent()).txtDescriptionError.setVisibility(View.VISIBLE);
                    ((AddIncomeActivity) getViewComponent()).txtDescriptionError.setText(((AddIncomeActivity) getViewComponent()).getString(R.string.message_required).replace(((AddIncomeActivity) getViewComponent()).getString(R.string.message_data), ((AddIncomeActivity) getViewComponent()).getString(R.string.description)));
                    validated = false;
                } else {
                    ((AddIncomeActivity) getViewComponent()).txtDescriptionError.setVisibility(View.INVISIBLE);
                    ((AddIncomeActivity) getViewComponent()).txtDescriptionError.setText("");
                }

                if (((AddIncomeActivity) getViewComponent()).txtDate.getText().toString().equals("")) {
                    ((AddIncomeActivity) getViewComponent()).txtDateError.setVisibility(View.VISIBLE);
                    ((AddIncomeActivity) getViewComponent()).txtDateError.setText(((AddIncomeActivity) getViewComponent()).getString(R.string.message_required).replace(((AddIncomeActivity) getViewComponent()).getString(R.string.message_data), ((AddIncomeActivity) getViewComponent()).getString(R.string.date)));
                    validated = false;
                } else {
                    ((AddIncomeActivity) getViewComponent()).txtDateError.setVisibility(View.INVISIBLE);
                    ((AddIncomeActivity) getViewComponent()).txtDateError.setText("");
                }

                if (((AddIncomeActivity) getViewComponent()).txtTime.getText().toString().equals("")) {
                    ((AddIncomeActivity) getViewComponent()).txtTimeError.setVisibility(View.VISIBLE);
                    ((AddIncomeActivity) getViewComponent()).txtTimeError.setText(((AddIncomeActivity) getViewComponent()).getString(R.string.message_required).replace(((AddIncomeActivity) getViewComponent()).getString(R.string.message_data), ((AddIncomeActivity) getViewComponent()).getString(R.string.time)));
                    validated = false;
                } else {
                    ((AddIncomeActivity) getViewComponent()).txtTimeError.setVisibility(View.INVISIBLE);
                    ((AddIncomeActivity) getViewComponent()).txtTimeError.setText("");
                }

                if (validated) {
                    // The date text is year-month-day and the time text is hour:minute, each part
                    // padded to two digits by the pickers. Appending ":00" for the seconds makes,
                    // for example, time "07:05" into "07:05:00", which matches this pattern. Text
                    // in any other shape makes parse throw, and the catch below logs it without
                    // saving.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = dateFormat.parse(((AddIncomeActivity) getViewComponent()).txtDate.getText().toString() + " " + ((AddIncomeActivity) getViewComponent()).txtTime.getText().toString() + ":00");
                    Movement movement = new Movement();
                    movement.setId(0);
                    // The movement takes the chosen category's name, and its value is the amount
                    // text exactly as typed.
                    movement.setName(category.getName());
                    movement.setValue(((AddIncomeActivity) getViewComponent()).txtAmount.getText().toString());
                    movement.setDescription(((AddIncomeActivity) getViewComponent()).txtDescription.getText().toString());
                    movement.setDate(date);
                    movement.setType("Pemasukan");

                    Boolean success = false;
                    MovementProxy movementProxy = MovementProxy.getInstance();
                    success = movementProxy.insert(movement);

                    // On success the screen is closed with finish. On failure it stays open with
                    // the entered values so the user can try again.
                    if (success) {
                        sendNotification("ShowToastShortCommand", R.string.message_success_add);
                        ((AddIncomeActivity) getViewComponent()).finish();
                    } else {
                        sendNotification("ShowToastShortCommand", R.string.message_cannot_add);
                    }
                }

            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show income category", e));
            }
        }

        if (notification.getName().equals(SET_DATE)) {
            try {
                // Passes the screen's calendarDate and the date label to the picker. It then shows
                // the picker in a new transaction from the screen's support fragment manager.
                final AddIncomeActivity addIncomeActivity = (AddIncomeActivity) getViewComponent();
                FragmentManager fm = addIncomeActivity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                addIncomeActivity.dateDialogFragment = DateDialogFragment.newInstance(addIncomeActivity, new DateDialogFragmentListener() {
                    @Override
                    public void updateChangedDate(int year, int month, int date) {
                        // A recreated screen replaces the one that opened the picker: fill the current one.
                        final AddIncomeActivity addIncomeActivity = (AddIncomeActivity) getViewComponent();
                        addIncomeActivity.calendarDate.set(year, month, date);
                        // The month arrives zero-based, so one is added before display: month 0
                        // shows as "01" and month 11 as "12". Padding each part to two digits
                        // keeps the text in the "yyyy-MM-dd" shape that the save branch parses.
                        addIncomeActivity.txtDate.setText(pad(year) + "-" + pad(month + 1) + "-" + pad(date));
                    }
                    // Left-pads a single digit with one zero: 7 gives "07" and 10 stays "10".
                    private String pad(int num) {
                        if (num >= 10) {
                            return String.valueOf(num);
                        } else {
                            return "0" + String.valueOf(num);
                        }
                    }
                }, addIncomeActivity.calendarDate, addIncomeActivity.getString(R.string.date));
                addIncomeActivity.dateDialogFragment.show(ft, "DateDialogFragment");
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't set date", e));
            }
        }

        if (notification.getName().equals(SET_TIME)) {
            try {
                final AddIncomeActivity addIncomeActivity = (AddIncomeActivity) getViewComponent();
                FragmentManager fm = addIncomeActivity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                addIncomeActivity.timeDialogFragment = TimeDialogFragment.newInstance(addIncomeActivity, new TimeDialogFragmentListener() {
                    @Override
                    public void updateChangedTime(int hour, int minute, int second) {
                        // A recreated screen replaces the one that opened the picker: fill the current one.
                        final AddIncomeActivity addIncomeActivity = (AddIncomeActivity) getViewComponent();
                        addIncomeActivity.calendarTime.set(addIncomeActivity.calendarTime.YEAR, addIncomeActivity.calendarTime.MONTH, addIncomeActivity.calendarTime.DATE, hour, minute, second);
                        // Only hour and minute are shown, so the picked second is left out of the
                        // text and the save branch always adds ":00". Hour 9 and minute 5 display
                        // as "09:05".
                        addIncomeActivity.txtTime.setText(pad(hour) + ":" + pad(minute) );
                    }
                    // Same padding as the date listener's helper: values below 10 get one leading
                    // zero.
                    private String pad(int num) {
                        if (num >= 10) {
                            return String.valueOf(num);
                        } else {
                            return "0" + String.valueOf(num);
                        }
                    }
                }, addIncomeActivity.calendarTime, addIncomeActivity.getString(R.string.time));
                // Shown under the fixed tag "TimeDialogFragment", in the same way as the date
                // picker.
                addIncomeActivity.timeDialogFragment.show(ft, "TimeDialogFragment");
            } catch (Exception e) {
                sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't set time", e));
            }
        }

    }

    /**
     * PureMVC delivers only these four names to handleNotification, and each one matches one
     * branch above.
     */
    @Override
    public String[] listNotificationInterests() {
        return new String[] {
                SHOW_INCOME_CATEGORY,
                SAVE_INCOME,
                SET_DATE,
                SET_TIME
        };
    }
}
