/*
 * Edits one expense category name. onCreate registers the activity with the facade and with
 * UpdateExpenseCategoryMediator, installs the toolbar, and looks up the name field and its error
 * label. Each resume sends ShowCategoryDetail. The two buttons built in onCreateOptionsMenu send
 * SaveCategoryDetail and DeleteCategoryDetail through the same mediator.
 */
package com.evvatra.uang.view.component;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.Admob;
import com.evvatra.uang.model.helper.FontManager;
import com.evvatra.uang.view.mediator.UpdateExpenseCategoryMediator;

public class UpdateExpenseCategoryActivity extends AppCompatActivity 
{
	/**
	 * Tag used for this activity's log entries.
	 */
	public static String NAME = "UpdateExpenseCategoryActivity";
	
	public Toolbar toolbar;
	public TextView txtCategoryError;
	public EditText txtCategory;
	
	public Admob admobBanner;

	private FirebaseAnalytics firebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_update_expense_category);

			firebaseAnalytics = FirebaseAnalytics.getInstance(this);

			// Repeated in onPostResume so the facade points at this screen again each time it
			// comes back to the front.
			ApplicationFacade.getInstance().setActivity(this);
			
			UpdateExpenseCategoryMediator.getInstance().setViewComponent(this);

			toolbar =(Toolbar) findViewById(R.id.toolbarMain);
			setSupportActionBar(toolbar);
			
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			// Up finishes the activity instead of navigating to a parent screen.
			toolbar.setNavigationOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					UpdateExpenseCategoryActivity.this.finish();
				}
			});
			
			// These fields are named for the category, but they are bound to the layout's txtName
			// and txtNameError views.
			txtCategory = 		 (EditText)findViewById(R.id.txtName);
			txtCategoryError =	 (TextView)findViewById(R.id.txtNameError);
			
			admobBanner = new Admob();
			admobBanner.showAdmob(this);
		}
		catch (Exception e)
		{
			// Failures are only logged, and the views after the failing step stay null.
			ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create", e));
		}
	}
	
	@Override
	protected void onPostResume()
	{
		try
		{
			super.onPostResume();
			ApplicationFacade.getInstance().setActivity(this);
			// Sent on every resume, not only the first, so the detail is shown again each time the
			// screen returns.
			UpdateExpenseCategoryMediator.getInstance().sendNotification("UpdateExpenseCategoryMediator.ShowCategoryDetail");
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
			this.getMenuInflater().inflate(R.menu.menu_update_expense_category, menu);
			
			// Every item in menu_update_expense_category must carry a Button action view;
			// otherwise the cast throws and, after logging, the remaining items are skipped.
			for(int i = 0; i < menu.size(); i++)
			{
				MenuItem item = menu.getItem(i);
				Button btnMenuItem = (Button)item.getActionView();
				btnMenuItem.setTypeface(FontManager.getTypeface(this, "fonts/materialdesignicons-webfont.ttf"));
				btnMenuItem.setTextSize(24f);
				btnMenuItem.setTextColor(Color.WHITE);
				btnMenuItem.setBackgroundColor(Color.TRANSPARENT);
				
				// Position 0 saves and position 1 deletes; a third item would get the icon styling
				// only, with no text or click handler.
				switch (i) 
				{
					case 0 :
						btnMenuItem.setText(getString(R.string.md_content_save));
						// Clicks are handled on the button itself, since clicks on a custom action
						// view do not reach onOptionsItemSelected.
						btnMenuItem.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View v) 
							{
								UpdateExpenseCategoryMediator.getInstance().sendNotification("UpdateExpenseCategoryMediator.SaveCategoryDetail");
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
								UpdateExpenseCategoryMediator.getInstance().sendNotification("UpdateExpenseCategoryMediator.DeleteCategoryDetail");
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
		// true keeps the menu visible even after a logged failure.
		return true;
	}
}
