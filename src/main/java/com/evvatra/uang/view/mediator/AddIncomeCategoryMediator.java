/*
 * Handles the ADD_INCOME_CATEGORY notification for the add income category screen. It reads the
 * typed name, rejects an empty or already existing one with an error label, and otherwise inserts
 * a Pemasukan category through CategoryProxy. getInstance creates and registers the mediator with
 * no view component the first time it is asked for, and afterward returns the registered one, so
 * the screen has to be attached as view component before the notification is sent.
 */
package com.evvatra.uang.view.mediator;

import android.view.View;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.Category;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.proxy.CategoryProxy;
import com.evvatra.uang.view.component.AddIncomeCategoryActivity;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class AddIncomeCategoryMediator 
extends Mediator {

	public static final String NAME = "AddIncomeCategoryMediator";
	public static final String ADD_INCOME_CATEGORY = NAME + ".AddIncomeCategory";
	private static AddIncomeCategoryMediator addIncomeCategoryMediator;

	public AddIncomeCategoryMediator(String mediatorName, Object viewComponent) {
    	super(mediatorName, viewComponent);
    }
	
    public static AddIncomeCategoryMediator getInstance() {
        try {  	
        	if (!ApplicationFacade.getInstance().hasMediator(NAME)) {
        		ApplicationFacade.getInstance().registerMediator(new AddIncomeCategoryMediator(NAME, null));
        	}		
        	// Retrieving after the possible registration means each call returns the facade's
        	// instance, not necessarily one created here.
        	addIncomeCategoryMediator = (AddIncomeCategoryMediator)ApplicationFacade.getInstance().retrieveMediator(NAME);
        } catch (Exception e) {
        	ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance", e));
        }
        return addIncomeCategoryMediator;
    }
    
	@Override
	public void handleNotification(INotification note) {
		if (note.getName().equals(ADD_INCOME_CATEGORY)) {
			try {
				final AddIncomeCategoryActivity addIncomeCategoryActivity = (AddIncomeCategoryActivity)getViewComponent();
				// The check order matches the expense variant and differs only in the Pemasukan
				// type string; isExists receives the whole Category object.
				Category category = new Category(Integer.valueOf(0), addIncomeCategoryActivity.txtCategory.getText().toString(), "Pemasukan");
				
				Boolean valid = true;
				if (category.getName().toString().equals("")) {
					valid = false;
					addIncomeCategoryActivity.txtCategoryError.setVisibility(View.VISIBLE);
					addIncomeCategoryActivity.txtCategoryError.setText(addIncomeCategoryActivity.getString(R.string.message_required).replace(addIncomeCategoryActivity.getString(R.string.message_data), addIncomeCategoryActivity.getString(R.string.category)));
				} else if(CategoryProxy.getInstance().isExists(category)) {
					valid = false;
					addIncomeCategoryActivity.txtCategoryError.setVisibility(View.VISIBLE);
					addIncomeCategoryActivity.txtCategoryError.setText(addIncomeCategoryActivity.getString(R.string.message_exists).replace(addIncomeCategoryActivity.getString(R.string.message_data), addIncomeCategoryActivity.getString(R.string.category)));
				} else {
					// Clearing both visibility and text removes an error left over from an earlier
					// failed attempt on the same screen.
					addIncomeCategoryActivity.txtCategoryError.setVisibility(View.INVISIBLE);
					addIncomeCategoryActivity.txtCategoryError.setText("");
				}
				
				if (valid) {
					// A false result from insert keeps the screen open, so the name can be changed
					// and sent again.
					if (CategoryProxy.getInstance().insert(category)) {
						sendNotification("ShowToastShortCommand", Integer.valueOf(R.string.message_success_add));
						addIncomeCategoryActivity.finish();
					} else {
						sendNotification("ShowToastShortCommand", Integer.valueOf(R.string.message_cannot_add));
					}
				}
				
			} catch(Exception e) { 
				// Any exception, such as a null or wrong view component, ends here and is only
				// logged; no toast is shown.
				sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't add income category", e));
			}
		}
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] {
				ADD_INCOME_CATEGORY
			   };
	}	
	
}
