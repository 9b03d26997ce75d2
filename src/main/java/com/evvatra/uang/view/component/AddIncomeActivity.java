/*
 * Shows the form for recording an income and hands every action to AddIncomeMediator by sending
 * notification names. onCreate registers this instance with ApplicationFacade and the mediator. It
 * then finds the category spinner, date, time, amount and description fields with their error
 * labels, and prefills date and time with the current moment. The date and time buttons only send
 * notifications. onPostResume registers the screen again and asks the mediator to show income
 * categories each time the screen comes back. The menu offers save and a link to the income
 * category list. Public fields let code holding this activity read and fill the views.
 */
package com.evvatra.uang.view.component;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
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
import com.evvatra.uang.view.component.adapter.CategoryAdapter;
import com.evvatra.uang.view.component.pickers.DateDialogFragment;
import com.evvatra.uang.view.component.pickers.TimeDialogFragment;
import com.evvatra.uang.view.mediator.AddIncomeMediator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddIncomeActivity extends AppCompatActivity {
    /**
     * Tag passed to LogFactory.newLogError, so errors logged from here name this screen.
     */
    public static String NAME = "AddIncomeActivity";
    private FirebaseAnalytics firebaseAnalytics;
    public Toolbar toolbar;
    /**
     * Not assigned in this class. It is public, like the views, so code holding this activity can
     * set it and attach it to spnrCategory.
     */
    public CategoryAdapter categoryAdapter;
    public Spinner spnrCategory;
    public TextView txtCategoryError;
    public EditText txtDate;
    public EditText txtTime;
    public EditText txtAmount;
    public EditText txtDescription;
    public TextView txtAmountError;
    public TextView txtDescriptionError;
    public TextView txtDateError;
    public TextView txtTimeError;
    public Button btnDate;
    public Button btnTime;
    /**
     * Both calendars start at the moment onCreate runs, and nothing in this class changes them
     * afterwards.
     */
    public Calendar calendarDate;
    public Calendar calendarTime;
    /**
     * Not created in this class; the date and time buttons only send notifications.
     */
    public DateDialogFragment dateDialogFragment;
    public TimeDialogFragment timeDialogFragment;
    public Admob admobBanner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_add_income);

            this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            // This instance is handed to the facade and to the mediator singleton that the buttons
            // and menu notify.
            ApplicationFacade.getInstance().setActivity(this);
            AddIncomeMediator.getInstance().setViewComponent(this);

            this.toolbar = (Toolbar) findViewById(R.id.toolbarMain);
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The back arrow only finishes the activity, so the form contents are dropped.
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            this.spnrCategory = (Spinner) this.findViewById(R.id.spnrCategory);

            // Both formats use the device's default locale and time zone. HH:mm is zero-padded
            // 24-hour time, so 2:07 pm becomes 14:07.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

            String date = dateFormat.format(new Date());
            String time = timeFormat.format(new Date());

            this.txtDate = (EditText) this.findViewById(R.id.txtDate);
            this.txtTime = (EditText) this.findViewById(R.id.txtTime);
            this.txtAmount = (EditText) this.findViewById(R.id.txtAmount);
            this.txtDescription = (EditText) this.findViewById(R.id.txtDescription);
            // The layout id is spelled txtAmoutError and must match the resource as written.
            this.txtAmountError = (TextView) this.findViewById(R.id.txtAmoutError);
            this.txtCategoryError = (TextView) this.findViewById(R.id.txtCategoryError);
            this.txtDescriptionError = (TextView) this.findViewById(R.id.txtDescriptionError);
            this.txtDateError = (TextView) this.findViewById(R.id.txtDateError);
            this.txtTimeError = (TextView) this.findViewById(R.id.txtTimeError);
            this.btnDate = (Button) this.findViewById(R.id.btnDate);
            this.btnTime = (Button) this.findViewById(R.id.btnTime);
            this.calendarDate = Calendar.getInstance();
            this.calendarTime = Calendar.getInstance();

            // Tapping either button sends a named notification and nothing else. Showing a picker
            // and writing the chosen value back is left to whoever handles it.
            this.btnDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddIncomeMediator.getInstance().sendNotification("AddIncomeMediator.SetDate");
                }
            });

            this.btnTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddIncomeMediator.getInstance().sendNotification("AddIncomeMediator.SetTime");
                }
            });

            // The text is set after every view lookup has succeeded, so the form opens already
            // showing the present date and time.
            this.txtDate.setText(date);
            this.txtTime.setText(time);

            this.admobBanner = new Admob();
            this.admobBanner.showAdmob(this);
        } catch (Exception E) {
            // A failure anywhere above skips the rest of the setup and is sent as a LogCommand
            // notification instead of crashing. Fields assigned after the failing step stay null.
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create", E));
        }
    }

    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();

            // This runs after onCreate and again each time the screen returns to the foreground,
            // for example when the category screen opened from the menu closes. The other screens
            // register themselves in their own onCreate, so re-registering makes this one the
            // facade's current activity again. The category notification is sent on every return,
            // not just once.
            ApplicationFacade.getInstance().setActivity(this);
            AddIncomeMediator.getInstance().sendNotification("AddIncomeMediator.ShowIncomeCategory");
        } catch (Exception E) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't post resume", E));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_add_income, menu);

            for (int i = 0; i < menu.size(); i++) {
                // Every menu item must carry a Button action view. Otherwise the cast or the null
                // call throws, the catch logs it, and the later items are left unstyled.
                Button btn = ((Button) menu.getItem(i).getActionView());

                // The labels are string resources drawn in this icon typeface, so each shows as a
                // glyph rather than words.
                btn.setTypeface(FontManager.getTypeface(this, "fonts/materialdesignicons-webfont.ttf"));
                btn.setTextSize(24);
                btn.setTextColor(Color.WHITE);
                btn.setBackgroundColor(Color.TRANSPARENT);


                // Position decides the role: index 0 saves and index 1 opens the income category
                // list through ActivityFactory using a string key. Items from index 2 on are
                // styled but stay blank.
                if (i == 0) {
                    btn.setText(this.getString(R.string.md_content_save));

                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddIncomeMediator.getInstance().sendNotification("AddIncomeMediator.SaveIncome");
                        }
                    });
                } else if (i == 1) {
                    btn.setText(this.getString(R.string.md_more));

                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityFactory.NewActivity("ActivityFactory.IncomeCategoryActivity");
                        }
                    });
                }
            }
        } catch (Exception E) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create options menu", E));
        }

        // Returns true even after a caught failure, so the menu is still shown.
        return true;
    }
}
