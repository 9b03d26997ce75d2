/*
 * Drives the add expense screen through four notifications. SHOW_EXPENSE_CATEGORY fills the
 * category spinner, and SET_DATE and SET_TIME open picker dialogs whose callbacks write yyyy-MM-dd
 * and HH:mm text back into the screen. SAVE_EXPENSE validates the five inputs, parses that text
 * into a Date and inserts a Pengeluaran Movement through MovementProxy. The spinner must be filled
 * before saving, because validation relies on its blank first entry, and getInstance registers
 * with a null view component, so the screen must be set on it first; each branch catches and logs
 * its own failures.
 */
package com.evvatra.uang.view.mediator;

import android.view.View;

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
import com.evvatra.uang.view.component.AddExpenseActivity;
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

public class AddExpenseMediator 
	extends Mediator {
	
	public static final String NAME = "AddExpenseMediator";
	public static final String SHOW_EXPENSE_CATEGORY = NAME + ".ShowExpenseCategory";
	public static final String SAVE_EXPENSE = NAME + ".SaveExpense";
	public static final String SET_DATE = NAME + ".SetDate";
	public static final String SET_TIME = NAME + ".SetTime";
	private static AddExpenseMediator addExpenseMediator;
    
    public AddExpenseMediator(String mediatorName, Object viewComponent) {
    	super(mediatorName, viewComponent);
    }
    
    public static AddExpenseMediator getInstance() {
        try {  	
        	if (!ApplicationFacade.getInstance().hasMediator(NAME)) {
        		ApplicationFacade.getInstance().registerMediator(new AddExpenseMediator(NAME, null));
        	}		
        	// Each call overwrites the cached field with whatever the facade holds, and falls back
        	// to the previous value if the facade throws.
        	addExpenseMediator = (AddExpenseMediator)ApplicationFacade.getInstance().retrieveMediator(NAME);
        } catch (Exception e) {
        	ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance", e));
        }
        return addExpenseMediator;
    }
   
    /**
     * These are separate ifs rather than else-if; a notification has one name, so at most one
     * branch runs per call.
     */
    public void handleNotification(INotification notification) {
    	if (notification.getName().equals(SHOW_EXPENSE_CATEGORY)) {
			try {
				ArrayList<IData> expenseCategories = CategoryProxy.getInstance().getData(new CategoryCriteria("Pengeluaran"));
				ArrayList<IData> categories = new ArrayList<IData>();
				// Blank first entry so that no category is preselected
				Category category = new Category(Integer.valueOf(-1), "", "Pengeluaran");
				// The placeholder sits at index 0 with id -1; its empty name is what the
				// SAVE_EXPENSE check treats as no category chosen.
				categories.add(category);
				// Proxy order is kept after the placeholder, so three stored categories give four
				// spinner entries.
				for (int i = 0; i < expenseCategories.size(); i++) {
					categories.add(expenseCategories.get(i));
				}
				
				final AddExpenseActivity addExpenseActivity = (AddExpenseActivity)getViewComponent();	
				addExpenseActivity.categoryAdapter = new CategoryAdapter(categories);
				addExpenseActivity.spnrCategory.setAdapter(addExpenseActivity.categoryAdapter);
			} catch(Exception e) { 
				sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show expense category", e));
			}
		}
		if (notification.getName().equals(SAVE_EXPENSE)) {
			try {				
				final AddExpenseActivity addExpenseActivity = (AddExpenseActivity)getViewComponent();				
				// The cast relies on the adapter from SHOW_EXPENSE_CATEGORY holding Category
				// items; with no selection, the name check below throws and the save is only
				// logged.
				Category category = (Category)addExpenseActivity.spnrCategory.getSelectedItem();
				// Every field is checked even after one fails, so all error labels update in one
				// pass; valid only records whether any check failed.
				Boolean valid = true;
								
				// Only emptiness is checked; the amount text is later handed to setValue
				// unchanged.
				if (addExpenseActivity.txtAmount.getText().toString().equals("")) {
					valid = false;
					addExpenseActivity.txtAmountError.setVisibility(View.VISIBLE);
					addExpenseActivity.txtAmountError.setText(addExpenseActivity.getString(R.string.message_required).replace(addExpenseActivity.getString(R.string.message_data), addExpenseActivity.getString(R.string.amount)));
				} else {
					addExpenseActivity.txtAmountError.setVisibility(View.INVISIBLE);
					addExpenseActivity.txtAmountError.setText("");
				}
				
				if (category.getName().toString().equals("")) {
					valid = false;
					addExpenseActivity.txtCategoryError.setVisibility(View.VISIBLE);
					addExpenseActivity.txtCategoryError.setText(addExpenseActivity.getString(R.string.message_required).replace(addExpenseActivity.getString(R.string.message_data), addExpenseActivity.getString(R.string.category)));
				} else {
					addExpenseActivity.txtCategoryError.setVisibility(View.INVISIBLE);
					addExpenseActivity.txtCategoryError.setText("");
				}
				
				if (addExpenseActivity.txtDescription.getText().toString().equals("")) {
					valid = false;
					addExpenseActivity.txtDescriptionError.setVisibility(View.VISIBLE);
					addExpenseActivity.txtDescriptionError.setText(addExpenseActivity.getString(R.string.message_required).replace(addExpenseActivity.getString(R.string.message_data), addExpenseActivity.getString(R.string.description)));
				} else {
					addExpenseActivity.txtDescriptionError.setVisibility(View.INVISIBLE);
					addExpenseActivity.txtDescriptionError.setText("");
				}
				
				if (addExpenseActivity.txtDate.getText().toString().equals("")) {
					valid = false;
					addExpenseActivity.txtDateError.setVisibility(View.VISIBLE);
					addExpenseActivity.txtDateError.setText(addExpenseActivity.getString(R.string.message_required).replace(addExpenseActivity.getString(R.string.message_data), addExpenseActivity.getString(R.string.date)));
				} else {
					addExpenseActivity.txtDateError.setVisibility(View.INVISIBLE);
					addExpenseActivity.txtDateError.setText("");
				}
				
				if (addExpenseActivity.txtTime.getText().toString().equals("")) {
					valid = false;
					addExpenseActivity.txtTimeError.setVisibility(View.VISIBLE);
					addExpenseActivity.txtTimeError.setText(addExpenseActivity.getString(R.string.message_required).replace(addExpenseActivity.getString(R.string.message_data), addExpenseActivity.getString(R.string.time)));
				} else {
					addExpenseActivity.txtTimeError.setVisibility(View.INVISIBLE);
					addExpenseActivity.txtTimeError.setText("");
				}
				
				if (valid) {
					SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// The picker callbacks write the date text as yyyy-MM-dd and the time text as
					// HH:mm, so appending :00 fits the pattern; for example, a time of 09:05
					// becomes 09:05:00. Text that does not match throws ParseException after
					// validation has passed, which is logged and shows no toast.
					Date expenseDate = simpleDate.parse(addExpenseActivity.txtDate.getText().toString() + " " + addExpenseActivity.txtTime.getText().toString() + ":00");
					Movement movement = new Movement();
					movement.setId(0);
					// The movement stores the category name, not its id.
					movement.setName(category.getName());
					movement.setValue(addExpenseActivity.txtAmount.getText().toString());
					movement.setDescription(addExpenseActivity.txtDescription.getText().toString());
					movement.setDate(expenseDate);
					movement.setType("Pengeluaran");
	    		
					Boolean successAdd = false;
	    		
					successAdd = MovementProxy.getInstance().insert(movement);
					// Finish runs only on success; on failure the entered values stay on screen.
					if (successAdd) {
						sendNotification("ShowToastShortCommand", Integer.valueOf(R.string.message_success_add));
						addExpenseActivity.finish();
					} else {
						sendNotification("ShowToastShortCommand", Integer.valueOf(R.string.message_cannot_add));
					}
				}				
			} catch(Exception e) { 
				sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show expense category", e));
			}
		}
		if (notification.getName().equals(SET_DATE)) {
			try {				
				final AddExpenseActivity addExpenseActivity = (AddExpenseActivity)getViewComponent();
				// show() below commits this transaction, so it must not also be committed here.
				final FragmentTransaction fragmentTransaction = addExpenseActivity.getSupportFragmentManager().beginTransaction();
				// newInstance stores the listener and calendarDate's fields in
				// DateDialogFragment's static fields, so the most recently opened picker decides
				// both.
				addExpenseActivity.dateDialogFragment = DateDialogFragment.newInstance(addExpenseActivity, new DateDialogFragmentListener() {
			        public void updateChangedDate(int year, int monthOfYear, int dayOfMonth) {
			        	// A recreated screen replaces the one that opened the picker: fill the current one.
			        	final AddExpenseActivity addExpenseActivity = (AddExpenseActivity) getViewComponent();
			        	// Writing back to calendarDate makes the next SET_DATE open the picker on
			        	// the date just chosen, since newInstance reads from it.
			        	addExpenseActivity.calendarDate.set(year, monthOfYear, dayOfMonth);
			        	// The picker's month is zero-based, hence the +1: month 2 and day 7 become
			        	// -03-07 after padding, matching the yyyy-MM-dd parse at save.
			        	addExpenseActivity.txtDate.setText(new StringBuilder()
						.append(pad(year)).append("-")
						.append(pad(monthOfYear + 1)).append("-")
						.append(pad(dayOfMonth)));
			        }
			        
			        // Adds one leading zero below 10, so 7 gives 07; values of 10 or more, such as
			        // the year, are unchanged.
			        private String pad(int c) {
			            if (c >= 10)
			               return String.valueOf(c);
			            else
			               return "0" + String.valueOf(c);
			        }
			    }, 
			    addExpenseActivity.calendarDate,
			    addExpenseActivity.getString(R.string.date));
				addExpenseActivity.dateDialogFragment.show(fragmentTransaction, DateDialogFragment.TAG);
			} catch(Exception e) { 
				sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't set date", e));
			}
		}
		if (notification.getName().equals(SET_TIME)) {
			try {				
				final AddExpenseActivity addExpenseActivity = (AddExpenseActivity)getViewComponent();
				final FragmentTransaction fragmentTransaction = addExpenseActivity.getSupportFragmentManager().beginTransaction();
				addExpenseActivity.timeDialogFragment = TimeDialogFragment.newInstance(addExpenseActivity, new TimeDialogFragmentListener() {
			        public void updateChangedTime(int hourOfDay, int minute, int second) {
			        	// A recreated screen replaces the one that opened the picker: fill the current one.
			        	final AddExpenseActivity addExpenseActivity = (AddExpenseActivity) getViewComponent();
			        	// newInstance reads hour, minute and second from calendarTime, so the
			        	// chosen time becomes the picker's starting point next time.
			        	addExpenseActivity.calendarTime.set(1,2,5,hourOfDay,minute,second);
			        	// Seconds are dropped from the text. hourOfDay runs 0 to 23 even though
			        	// the dialog is in 12-hour mode, so 2 PM and 5 minutes give 14:05.
			        	addExpenseActivity.txtTime.setText(new StringBuilder()
				        .append(pad(hourOfDay)).append(":")
				        .append(pad(minute)));
			        }
			        
			        private String pad(int c) {
			            if (c >= 10)
			               return String.valueOf(c);
			            else
			               return "0" + String.valueOf(c);
			        }
			    }, 
			    addExpenseActivity.calendarTime,
			    addExpenseActivity.getString(R.string.time));
				addExpenseActivity.timeDialogFragment.show(fragmentTransaction, TimeDialogFragment.TAG);
			} catch(Exception e) { 
				sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't set time", e));
			}
		}
	}
    
    /**
     * PureMVC routes to this mediator only the names listed here, so a new branch in
     * handleNotification also needs its name added.
     */
    public String[] listNotificationInterests() {
    	return new String []{
    			SHOW_EXPENSE_CATEGORY,
    			SAVE_EXPENSE,
    			SET_DATE,
    			SET_TIME
    	};
    }
}
