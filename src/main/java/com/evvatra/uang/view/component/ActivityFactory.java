/*
 * Starts app screens by key. Each public constant is a string key, and NewActivity matches the
 * given key against them, builds an Intent for the matching activity class, and starts it from the
 * activity the facade currently holds. Matching uses exact, case-sensitive string equality, so
 * callers should pass the constants rather than typed strings. Any exception, including one from a
 * null key or from having no current activity, is logged through a "LogCommand" notification and
 * not thrown to the caller.
 */
package com.evvatra.uang.view.component;

import android.app.Activity;
import android.content.Intent;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.log.LogFactory;

public class ActivityFactory {

	public final static String NAME = "ActivityFactory";
	
	/**
	 * Each key is NAME followed by a dot and a screen name, so SPLASH is "ActivityFactory.Splash".
	 */
	public final static String SPLASH = NAME + ".Splash";
	public final static String MAIN_ACTIVITY = NAME + ".MainActivity";
	public final static String ADD_INCOME_ACTIVITY = NAME + ".AddIncomeActivity";
	public final static String ADD_EXPENSE_ACTIVITY = NAME + ".AddExpenseActivity";
	public final static String MOVEMENT_LIST_ACTIVITY = NAME + ".MovementListActivity";
	public static final String SETTINGS_ACTIVITY = NAME + ".SettingsActivity";
	public final static String REPORTS_BY_DATE_ACTIVITY = NAME + ".ReportsByDateActivity";
	public final static String FREQUENT_RECORDS_ACTIVITY = NAME + ".FrequentRecordsActivity";
	public final static String INCOME_CATEGORY_ACTIVITY = NAME + ".IncomeCategoryActivity";
	public final static String EXPENSE_CATEGORY_ACTIVITY = NAME + ".ExpenseCategoryActivity";
	public final static String ADD_INCOME_CATEGORY_ACTIVITY = NAME + ".AddIncomeCategoryActivity";
	public final static String ADD_EXPENSE_CATEGORY_ACTIVITY = NAME + ".AddExpenseCategoryActivity";
	public final static String UPDATE_INCOME_CATEGORY_ACTIVITY = NAME +".UpdateIncomeCategoryActivity";
	public final static String UPDATE_EXPENSE_CATEGORY_ACTIVITY = NAME +".UpdateExpenseCategoryActivity";
	public final static String UPDATE_INCOME_ACTIVITY = NAME +".UpdateIncomeActivity";
    public final static String UPDATE_EXPENSE_ACTIVITY = NAME +".updateExpenseActivity";
    
	
	/**
	 * Each if is checked on its own with no else, so every key is compared even after a match;
	 * because the keys all differ, at most one branch sets intent.
	 */
	public static void NewActivity(String activity){
		
		try {
			
			Activity a = ApplicationFacade.getInstance().getActivity();
			// Stays null when the key matches no constant, and is then passed to startActivity as
			// it is.
			Intent intent = null;
			
			
			// Intents are built from the application context but started through the current
			// activity a.
			if(activity.equals(SPLASH))
				intent = new Intent(a.getApplicationContext(), SplashActivity.class); 
				
			if(activity.equals(MAIN_ACTIVITY))
				intent = new Intent(a.getApplicationContext(), MainActivity.class);
			
			if(activity.equals(SETTINGS_ACTIVITY))
				intent = new Intent(a.getApplicationContext(),SettingsActivity.class);
			
			if(activity.equals(ADD_INCOME_ACTIVITY))
				intent = new Intent(a.getApplicationContext(),AddIncomeActivity.class);
			
			if(activity.equals(ADD_EXPENSE_ACTIVITY))
				intent = new Intent(a.getApplicationContext(),AddExpenseActivity.class);
			
			if(activity.equals(MOVEMENT_LIST_ACTIVITY)) 
				intent = new Intent(a.getApplicationContext(),MovementListActivity.class);
			
			if(activity.equals(REPORTS_BY_DATE_ACTIVITY)) 
				intent = new Intent(a.getApplicationContext(),ReportsByDateActivity.class);
			
			if(activity.equals(FREQUENT_RECORDS_ACTIVITY)) 
				intent = new Intent(a.getApplicationContext(),FrequentRecordsActivity.class);
			
			if(activity.equals(INCOME_CATEGORY_ACTIVITY))
				intent = new Intent(a.getApplicationContext(),IncomeCategoryActivity.class);
			
			if(activity.equals(EXPENSE_CATEGORY_ACTIVITY))
				intent = new Intent(a.getApplicationContext(),ExpenseCategoryActivity.class);
			
			if(activity.equals(ADD_INCOME_CATEGORY_ACTIVITY))
				intent = new Intent(a.getApplicationContext(),AddIncomeCategoryActivity.class);
			
			if(activity.equals(ADD_EXPENSE_CATEGORY_ACTIVITY))
				intent = new Intent(a.getApplicationContext(),AddExpenseCategoryActivity.class);
			
			if(activity.equals(UPDATE_INCOME_CATEGORY_ACTIVITY))
				intent = new Intent(a.getApplicationContext(),UpdateIncomeCategoryActivity.class);
			
			if(activity.equals(UPDATE_EXPENSE_CATEGORY_ACTIVITY))
				intent = new Intent(a.getApplicationContext(),UpdateExpenseCategoryActivity.class);
			
			if(activity.equals(UPDATE_INCOME_ACTIVITY))
				intent = new Intent(a.getApplicationContext(),UpdateIncomeActivity.class);
			
			if(activity.equals(UPDATE_EXPENSE_ACTIVITY))
				intent = new Intent(a.getApplicationContext(),UpdateExpenseActivity.class);
			
			// Starting through an Activity rather than the application context means the intent
			// needs no FLAG_ACTIVITY_NEW_TASK.
			a.startActivity(intent);
			
		} catch (Exception e) {
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(ActivityFactory.NAME, "Can't create new activity", e));
		}
	}
}
