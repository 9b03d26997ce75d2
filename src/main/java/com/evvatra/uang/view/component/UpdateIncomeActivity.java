/*
 * Edits one income entry in the same way the expense screen edits an expense. onCreate registers
 * the activity with the facade and with UpdateIncomeMediator, then binds the category spinner, the
 * date, time, amount and description fields, their error labels, and the date and time buttons.
 * The date and time buttons, and the save and delete buttons built in onCreateOptionsMenu, each
 * send a notification through UpdateIncomeMediator. The third menu button opens the income
 * category screen through ActivityFactory. Every resume sends ShowIncomeCategory and then
 * SetDetail.
 */
package com.evvatra.uang.view.component;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.evvatra.uang.view.component.pickers.DateDialogFragment;
import com.evvatra.uang.view.component.pickers.TimeDialogFragment;
import com.evvatra.uang.view.mediator.UpdateIncomeMediator;

import java.util.Calendar;

public class UpdateIncomeActivity extends AppCompatActivity 
{
	/**
	 * Tag passed to LogFactory for this activity's log entries.
	 */
	public static String 	  NAME				    = "UpdateIncomeActivity";
	
	/**
	 * Never assigned in this class; these stay null unless they are set from outside through the
	 * public fields.
	 */
	public DateDialogFragment dateDialogFragment;
	public TimeDialogFragment timeDialogFragment;
	/**
	 * Both are set to the current date and time in onCreate.
	 */
	public Calendar 		  calendarDate;
	public Calendar           calendarTime;
	
	public Toolbar 			  toolbar;
	public Spinner			  spnrCategory;
	public EditText 		  txtDate;
	public EditText 		  txtTime;
	public EditText 		  txtAmount;
	public EditText		      txtDescription;
	public TextView 		  txtCategoryError;
	public TextView 		  txtDateError;
	public TextView			  txtTimeError;
	public TextView 		  txtAmountError;
	public TextView 		  txtDescriptionError;
	
	public Button 			  btnDate;
	public Button			  btnTime;
	
	public Admob 			  admobBanner;

	private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_update_income);

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            // Called again in onPostResume so the facade switches back to this activity whenever
            // it returns to the front.
            ApplicationFacade.getInstance().setActivity(this);

            // The activity is handed over before any view is looked up, so at this point every
            // view field is still null.
            UpdateIncomeMediator.getInstance().setViewComponent(this);

            toolbar = (Toolbar)findViewById(R.id.toolbarMain);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The navigation icon only finishes the activity, which pops back to the previous
            // screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    UpdateIncomeActivity.this.finish();
                }
            });

            spnrCategory = (Spinner)findViewById(R.id.spnrCategory);
            txtDate = (EditText)findViewById(R.id.txtDate);
            txtTime = (EditText)findViewById(R.id.txtTime);
            txtAmount = (EditText)findViewById(R.id.txtAmount);
            txtDescription = (EditText)findViewById(R.id.txtDescription);

            // The amount error label is looked up by the layout id txtAmoutError.
            txtAmountError = (TextView)findViewById(R.id.txtAmoutError);
            txtCategoryError = (TextView)findViewById(R.id.txtCategoryError);
            txtDescriptionError = (TextView)findViewById(R.id.txtDescriptionError);
            txtDateError = (TextView)findViewById(R.id.txtDateError);
            txtTimeError = (TextView)findViewById(R.id.txtTimeError);

            btnDate = (Button)findViewById(R.id.btnDate);
            btnTime = (Button)findViewById(R.id.btnTime);

            calendarDate = Calendar.getInstance();
            calendarTime = Calendar.getInstance();

            // The click sends only the notification name; no date value is passed along.
            btnDate.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    UpdateIncomeMediator.getInstance().sendNotification("UpdateIncomeMediator.SetDate");
                }
            });

            btnTime.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    UpdateIncomeMediator.getInstance().sendNotification("UpdateIncomeMediator.SetTime");
                }
            });

            // A new Admob helper is created each time onCreate runs and is asked to show its
            // banner here.
            admobBanner = new Admob();
            admobBanner.showAdmob(this);
        }
        catch (Exception e)
        {
            // On failure only a log entry is sent, and any field after the failing step stays
            // null.
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create", e));
        }
    }

	@Override
	protected void onPostResume()
	{
		try
		{
			// Runs after onCreate and on each later return, so the category list and the entry
			// details are requested again every time.
			super.onPostResume();
			ApplicationFacade.getInstance().setActivity(this);
			// ShowIncomeCategory is always sent before SetDetail.
			UpdateIncomeMediator.getInstance().sendNotification("UpdateIncomeMediator.ShowIncomeCategory");
			UpdateIncomeMediator.getInstance().sendNotification("UpdateIncomeMediator.SetDetail");
		}
		catch (Exception e)
		{
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't post resume", e));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		try
		{
			this.getMenuInflater().inflate(R.menu.menu_update_income, menu);
			
			// Each item's action view is cast to Button; an item without one throws, and after
			// logging, the items that follow it are left unstyled and without handlers.
			for(int i = 0; i < menu.size(); i++)
			{
				MenuItem item = menu.getItem(i);
				Button btnMenuItem = (Button)item.getActionView();
				// The icon font, 24 sp size, white text and transparent background make the md_
				// strings below render as toolbar icons.
				btnMenuItem.setTypeface(FontManager.getTypeface(this, "fonts/materialdesignicons-webfont.ttf"));
				btnMenuItem.setTextSize(24f);
				btnMenuItem.setTextColor(Color.WHITE);
				btnMenuItem.setBackgroundColor(Color.TRANSPARENT);
				
				// Index 0 saves, 1 deletes and 2 opens the income category screen; an item past
				// index 2 keeps only the styling.
				switch (i)
				{
					case 0 :
						btnMenuItem.setText(getString(R.string.md_content_save));
						// The handler is set on the button because a custom action view takes the
						// click that would otherwise reach onOptionsItemSelected.
						btnMenuItem.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View v) 
							{
								UpdateIncomeMediator.getInstance().sendNotification("UpdateIncomeMediator.SaveIncome");
							}
						});
						 break;
					case 1 :
						btnMenuItem.setText(getString(R.string.md_delete));
						btnMenuItem.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View v) 
							{
								UpdateIncomeMediator.getInstance().sendNotification("UpdateIncomeMediator.DeleteIncome");
							}
						});
						break;
					case 2 :
						btnMenuItem.setText(getString(R.string.md_more));
						btnMenuItem.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View v) 
							{
								ActivityFactory.NewActivity("ActivityFactory.IncomeCategoryActivity");
							}
						});
						break;
				}
			}
		}
		catch (Exception e) 
		{
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create options menu", e));
		}
		// Returning true displays the menu, even when the setup above failed partway.
		return true;
	}
}
