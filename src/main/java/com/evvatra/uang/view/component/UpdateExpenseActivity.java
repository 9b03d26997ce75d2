/*
 * Edits one expense entry. onCreate registers the activity with the facade and with
 * UpdateExpenseMediator, then looks up the category spinner, the date, time, amount and
 * description fields with their error labels, and the date and time buttons. Each user action
 * becomes a named notification sent through UpdateExpenseMediator: the date and time buttons send
 * one, and so do the save and delete buttons built in onCreateOptionsMenu. The third menu button
 * opens the expense category screen through ActivityFactory instead. Each resume sends
 * ShowExpenseCategory and then SetDetail, after onCreate has assigned the views.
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
import com.evvatra.uang.view.mediator.UpdateExpenseMediator;

import java.util.Calendar;

public class UpdateExpenseActivity extends AppCompatActivity
{
    /**
     * Tag passed to LogFactory for every log entry this activity sends.
     */
    public static String      NAME             = "UpdateExpenseActivity";

    /**
     * Not assigned anywhere in this class; these stay null unless code outside it sets them
     * through the public fields.
     */
    public DateDialogFragment dateDialogFragment;
    public TimeDialogFragment timeDialogFragment;
    /**
     * Both are set to the moment onCreate runs, through Calendar.getInstance() in the default time
     * zone and locale.
     */
    public Calendar           calendarDate;
    public Calendar           calendarTime;

    public Toolbar            toolbar;
    public Spinner            spnrCategory;
    public EditText           txtDate;
    public EditText           txtTime;
    public EditText           txtAmount;
    public EditText           txtDescription;
    public TextView           txtCategoryError;
    public TextView           txtDateError;
    public TextView           txtTimeError;
    public TextView           txtAmountError;
    public TextView           txtDescriptionError;

    public Button             btnDate;
    public Button             btnTime;

    public Admob              admobBanner;

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_update_expense);

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            // Repeated in onPostResume so the facade points back at this screen after another
            // activity has called setActivity.
            ApplicationFacade.getInstance().setActivity(this);

            // At this call the view fields are still null; they are assigned further down in this
            // method.
            UpdateExpenseMediator.getInstance().setViewComponent(this);

            toolbar = (Toolbar)findViewById(R.id.toolbarMain);
            setSupportActionBar(toolbar);

            // getSupportActionBar returns the toolbar installed on the line above, so it is not
            // null here.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The Up arrow only finishes this activity, which returns to whatever screen is below
            // it in the back stack.
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    UpdateExpenseActivity.this.finish();
                }
            });

            spnrCategory = (Spinner)findViewById(R.id.spnrCategory);
            txtDate = (EditText)findViewById(R.id.txtDate);
            txtTime = (EditText)findViewById(R.id.txtTime);
            txtAmount = (EditText)findViewById(R.id.txtAmount);
            txtDescription = (EditText)findViewById(R.id.txtDescription);

            txtAmountError = (TextView)findViewById(R.id.txtAmoutError);
            txtCategoryError = (TextView)findViewById(R.id.txtCategoryError);
            txtDescriptionError = (TextView)findViewById(R.id.txtDescriptionError);
            txtDateError = (TextView)findViewById(R.id.txtDateError);
            txtTimeError = (TextView)findViewById(R.id.txtTimeError);

            btnDate = (Button)findViewById(R.id.btnDate);
            btnTime = (Button)findViewById(R.id.btnTime);

            calendarDate = Calendar.getInstance();
            calendarTime = Calendar.getInstance();

            // The click carries no data; only the notification name SetDate is sent.
            btnDate.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    UpdateExpenseMediator.getInstance().sendNotification("UpdateExpenseMediator.SetDate");
                }
            });

            btnTime.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    UpdateExpenseMediator.getInstance().sendNotification("UpdateExpenseMediator.SetTime");
                }
            });

            // A new Admob helper is created on each onCreate and asked to show its banner in this
            // activity.
            admobBanner = new Admob();
            admobBanner.showAdmob(this);
        }
        catch (Exception e)
        {
            // A failure above is only logged, and every field after the failing step stays null.
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create", e));
        }
    }

    @Override
    protected void onPostResume()
    {
        try
        {
            // onPostResume runs after onCreate and again after each return from another screen, so
            // both notifications are sent every time the activity comes back to the front.
            super.onPostResume();
            ApplicationFacade.getInstance().setActivity(this);
            // ShowExpenseCategory always goes out before SetDetail.
            UpdateExpenseMediator.getInstance().sendNotification("UpdateExpenseMediator.ShowExpenseCategory");
            UpdateExpenseMediator.getInstance().sendNotification("UpdateExpenseMediator.SetDetail");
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
            this.getMenuInflater().inflate(R.menu.menu_update_expense, menu);

            // Each item's action view is cast to Button, so every item in menu_update_expense
            // needs a Button action view; a null or different view throws, the catch logs it, and
            // the items after it stay unstyled and without handlers.
            for (int i = 0; i < menu.size(); i++)
            {
                MenuItem item = menu.getItem(i);
                Button btnMenuItem = (Button)item.getActionView();
                // The icon font makes the md_ string resources set below render as icons, at 24
                // sp, in white on a transparent background.
                btnMenuItem.setTypeface(FontManager.getTypeface(this, "fonts/materialdesignicons-webfont.ttf"));
                btnMenuItem.setTextSize(24f);
                btnMenuItem.setTextColor(Color.WHITE);
                btnMenuItem.setBackgroundColor(Color.TRANSPARENT);

                // The position decides the role: 0 saves, 1 deletes and 2 opens the expense
                // category screen; any further item gets the styling but no text or listener.
                switch (i)
                {
                    case 0:
                        btnMenuItem.setText(getString(R.string.md_content_save));
                        // The listener is set on the action view itself because clicks on a custom
                        // action view are not delivered to onOptionsItemSelected.
                        btnMenuItem.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                UpdateExpenseMediator.getInstance().sendNotification("UpdateExpenseMediator.SaveExpense");
                            }
                        });
                        break;
                    case 1:
                        btnMenuItem.setText(getString(R.string.md_delete));
                        btnMenuItem.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                UpdateExpenseMediator.getInstance().sendNotification("UpdateExpenseMediator.DeleteExpense");
                            }
                        });
                        break;
                    case 2:
                        btnMenuItem.setText(getString(R.string.md_more));
                        btnMenuItem.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                ActivityFactory.NewActivity("ActivityFactory.ExpenseCategoryActivity");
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
        // Returns true even when the styling above failed, so the menu is still shown.
        return true;
    }
}
