/*
 * Validates the name typed on the add expense category screen and stores it through CategoryProxy
 * as a category of type Pengeluaran. getInstance registers the mediator on first use with a null
 * view component, so the screen must be set as view component before ADD_EXPENSE_CATEGORY is sent;
 * otherwise the cast yields null and the failure is only logged. Success shows a toast and closes
 * the screen, while a failed insert shows a different toast and leaves the screen open.
 */
package com.evvatra.uang.view.mediator;

import android.view.View;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.Category;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.proxy.CategoryProxy;
import com.evvatra.uang.view.component.AddExpenseCategoryActivity;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class AddExpenseCategoryMediator 
extends Mediator {

	public static final String NAME = "AddExpenseCategoryMediator";
	public static final String ADD_EXPENSE_CATEGORY = NAME + ".AddExpenseCategory";
	private static AddExpenseCategoryMediator addExpenseCategoryMediator;

	public AddExpenseCategoryMediator(String mediatorName, Object viewComponent) {
    	super(mediatorName, viewComponent);
    }
	
    public static AddExpenseCategoryMediator getInstance() {
        try {  	
        	if (!ApplicationFacade.getInstance().hasMediator(NAME)) {
        		ApplicationFacade.getInstance().registerMediator(new AddExpenseCategoryMediator(NAME, null));
        	}		
        	// The static field is refreshed on each call; if the facade throws, the last cached
        	// value, possibly null, is returned.
        	addExpenseCategoryMediator = (AddExpenseCategoryMediator)ApplicationFacade.getInstance().retrieveMediator(NAME);
        } catch (Exception e) {
        	ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance", e));
        }
        return addExpenseCategoryMediator;
    }
    
	@Override
	public void handleNotification(INotification note) {
		if (note.getName().equals(ADD_EXPENSE_CATEGORY)) {
			try {
				final AddExpenseCategoryActivity addExpenseCategoryActivity = (AddExpenseCategoryActivity)getViewComponent();
				// Id 0 and the type Pengeluaran are fixed here; Pengeluaran is also the type
				// AddExpenseMediator filters its category list by.
				Category category = new Category(Integer.valueOf(0), addExpenseCategoryActivity.txtCategory.getText().toString(), "Pengeluaran");
				
				Boolean valid = true;
				// The text is not trimmed, so a name of only spaces passes this check. The
				// duplicate lookup runs only for a non-empty name.
				if (category.getName().toString().equals("")) {
					valid = false;
					addExpenseCategoryActivity.txtCategoryError.setVisibility(View.VISIBLE);
					// The message is built by replacing the message_data text inside
					// message_required with the category label.
					addExpenseCategoryActivity.txtCategoryError.setText(addExpenseCategoryActivity.getString(R.string.message_required).replace(addExpenseCategoryActivity.getString(R.string.message_data), addExpenseCategoryActivity.getString(R.string.category)));
				} else if(CategoryProxy.getInstance().isExists(category)) {
					valid = false;
					addExpenseCategoryActivity.txtCategoryError.setVisibility(View.VISIBLE);
					addExpenseCategoryActivity.txtCategoryError.setText(addExpenseCategoryActivity.getString(R.string.message_exists).replace(addExpenseCategoryActivity.getString(R.string.message_data), addExpenseCategoryActivity.getString(R.string.category)));
				} else {
					addExpenseCategoryActivity.txtCategoryError.setVisibility(View.INVISIBLE);
					addExpenseCategoryActivity.txtCategoryError.setText("");
				}
				
				if (valid) {
					if (CategoryProxy.getInstance().insert(category)) {
						sendNotification("ShowToastShortCommand", Integer.valueOf(R.string.message_success_add));
						addExpenseCategoryActivity.finish();
					} else {
						sendNotification("ShowToastShortCommand", Integer.valueOf(R.string.message_cannot_add));
					}
				}
				
			} catch(Exception e) { 
				sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't add expense category", e));
			}
		}
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] {
				ADD_EXPENSE_CATEGORY
			   };
	}	
	
}
