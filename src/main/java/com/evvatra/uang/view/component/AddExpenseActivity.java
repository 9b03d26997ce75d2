/*
 * Screen for entering a new expense: it builds the form, fills the date and time with the current
 * moment, and passes every user action to AddExpenseMediator as a named notification. onCreate
 * registers the activity with the facade and the mediator before it looks up any views.
 * onPostResume registers it again and asks for expense categories, and the options menu adds save
 * and category-list buttons. Widgets are public fields, reachable by anything that holds this
 * activity. Each lifecycle step catches exceptions and logs them through "LogCommand".
 */
package com.evvatra.uang.view.component;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.Admob;
import com.evvatra.uang.model.helper.FontManager;
import com.evvatra.uang.view.component.adapter.CategoryAdapter;
import com.evvatra.uang.view.component.pickers.DateDialogFragment;
import com.evvatra.uang.view.component.pickers.TimeDialogFragment;
import com.evvatra.uang.view.mediator.AddExpenseMediator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddExpenseActivity extends AppCompatActivity {
	
	public static String NAME = "AddExpenseActivity";
	
	public Toolbar toolbar;
	public Spinner spnrCategory;
	public CategoryAdapter categoryAdapter;
	public EditText txtDate;
	public EditText txtTime;
	public EditText txtAmount;
	public EditText txtDescription;
	public TextView txtAmountError;
	public TextView txtCategoryError;
	public TextView txtDescriptionError;
	public TextView txtDateError;
	public TextView txtTimeError;
	public Button btnDate;
	public Button btnTime;
	public Calendar calendarDate;
	public Calendar calendarTime;
	public DateDialogFragment dateDialogFragment;
	public TimeDialogFragment timeDialogFragment;
	
	public Admob admobBanner;
	
	private FirebaseAnalytics firebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_add_expense);

			firebaseAnalytics = FirebaseAnalytics.getInstance(this);
			// ActivityFactory, SettingsData and SortingData all read the facade's current
			// activity, so this is set first.
			ApplicationFacade.getInstance().setActivity(this);
			// Hands this activity to the mediator as its view component while every widget field
			// below is still null.
			AddExpenseMediator.getInstance().setViewComponent(this);
			
			this.toolbar = (Toolbar) this.findViewById(R.id.toolbarMain);
			this.setSupportActionBar(this.toolbar);
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			this.getSupportActionBar().setHomeButtonEnabled(true);
			// The toolbar's up arrow only finishes this screen.
			this.toolbar.setNavigationOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			this.spnrCategory = (Spinner) this.findViewById(R.id.spnrCategory);
			
			// HH is the zero-padded 24-hour hour, so 9:05 in the morning shows as "09:05".
			final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			final SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm");
			final String currentDate = simpleDateFormat.format(new Date());
			final String currentTime = simpleTimeFormat.format(new Date());
			
			this.txtDate = (EditText) this.findViewById(R.id.txtDate);
			this.txtTime = (EditText) this.findViewById(R.id.txtTime);
			this.txtAmount = (EditText) this.findViewById(R.id.txtAmount);
			this.txtDescription = (EditText) this.findViewById(R.id.txtDescription);
			this.txtAmountError = (TextView) this.findViewById(R.id.txtAmoutError);
			this.txtCategoryError = (TextView) this.findViewById(R.id.txtCategoryError);
			this.txtDescriptionError = (TextView) this.findViewById(R.id.txtDescriptionError);
			this.txtDateError = (TextView) this.findViewById(R.id.txtDateError);
			this.txtTimeError = (TextView) this.findViewById(R.id.txtTimeError);
			
			this.btnDate = (Button) this.findViewById(R.id.btnDate);
			this.btnTime = (Button) this.findViewById(R.id.btnTime);
			
			// Both calendars start at the current instant, matching the text placed in txtDate and
			// txtTime.
			this.calendarDate = Calendar.getInstance();
			this.calendarTime = Calendar.getInstance();
			
			// Date and time picking is handled by the mediator; this activity only sends the
			// notification name.
			this.btnDate.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AddExpenseMediator.getInstance().sendNotification("AddExpenseMediator.SetDate");
				}
			});
			
			this.btnTime.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AddExpenseMediator.getInstance().sendNotification("AddExpenseMediator.SetTime");
				}
			});

			this.txtDate.setText(currentDate);
			this.txtTime.setText(currentTime);
		
			this.admobBanner = new Admob();
			this.admobBanner.showAdmob(this);
			
		}catch(Exception e){
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(AddExpenseActivity.NAME, "Can't create", e));
		}
		
	}
	
	@Override
	protected void onPostResume() {
		try{
			super.onPostResume();
			// Runs on every resume, so after returning from another screen that made itself
			// current, this activity becomes current again and the mediator is again asked to show
			// expense categories.
			ApplicationFacade.getInstance().setActivity(this);
			AddExpenseMediator.getInstance().sendNotification("AddExpenseMediator.ShowExpenseCategory");
		}catch(Exception e){
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(AddExpenseActivity.NAME, "Can't post resume", e));
		}
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	try{
    		
    		//Inflate the menu
    		this.getMenuInflater().inflate(R.menu.menu_add_expense, menu);
    		
    		MenuItem item;
    		Button button;
    		
    		//Set each style of each menu item
    		for(int i=0; i<menu.size(); i++){
    			item = menu.getItem(i);
    			button = (Button)item.getActionView();
    			button.setTypeface(FontManager.getTypeface(this,"fonts/materialdesignicons-webfont.ttf"));
    			// With the icon font, the button text is an icon glyph, and 24 is in scaled
    			// pixels.
    			button.setTextSize(24.0F);
    			button.setTextColor(Color.WHITE);
    			button.setBackgroundColor(Color.TRANSPARENT);
    			
    			switch(i){
    				// Item 0 saves the expense through the mediator, and item 1 opens the expense
    				// category list; items past index 1 are styled but get no text or listener.
    				case 0: 
	    					
	    					button.setText(this.getString(R.string.md_content_save));
	    					
	    					button.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									AddExpenseMediator.getInstance().sendNotification("AddExpenseMediator.SaveExpense");
								}
							});
    				
	    					break;
    				
    				case 1: 
	    					
	    					button.setText(this.getString(R.string.md_more));
	    				
	    					button.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									ActivityFactory.NewActivity(ActivityFactory.EXPENSE_CATEGORY_ACTIVITY);
								}
							});
	    					
	    					break;
    			 }
    	    }
    		
    	}catch(Exception e){
    		ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(AddExpenseActivity.NAME, "Can't create options menu", e));
    	}
        // Returning true shows the menu even when setup threw and was logged.
        return true;
    }

	

}
