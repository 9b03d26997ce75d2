/*
 * Settings screen with a toolbar back arrow, a settings list and a banner ad, whose list is filled
 * by SettingsMediator. onCreate registers the activity with ApplicationFacade and SettingsMediator
 * and prepares calendarTime, and every resume re-registers with the facade and sends
 * ShowAllSettings so the list is rebuilt on each return. Public fields expose the list, adapter,
 * time picker and calendar to code that holds this activity. Failures are logged as LogCommand
 * notifications tagged with NAME.
 */
package com.evvatra.uang.view.component;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.Admob;
import com.evvatra.uang.view.component.adapter.SettingsAdapter;
import com.evvatra.uang.view.component.pickers.TimeDialogFragment;
import com.evvatra.uang.view.mediator.SettingsMediator;

import java.util.Calendar;

public class SettingsActivity extends AppCompatActivity {
    public static String NAME = "SettingsActivity";

    public Toolbar toolbar;
    public ListView lstSettings;
    public SettingsAdapter settingsAdapter;
    public TimeDialogFragment timeDialogFragment;
    public Calendar calendarTime;
    public Admob admobBanner;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_settings);
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            // Registration must precede the ShowAllSettings notification in onPostResume, which
            // goes to the mediator now holding this activity.
            ApplicationFacade.getInstance().setActivity(this);
            SettingsMediator.getInstance().setViewComponent(this);

            toolbar = (Toolbar) findViewById(R.id.toolbarMain);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The back arrow finishes this activity rather than navigating up.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            lstSettings = (ListView) findViewById(R.id.lstSettings);
            // Starts at the current date and time when the screen is created.
            calendarTime = Calendar.getInstance();

            // show banner
            admobBanner = new Admob();
            admobBanner.showAdmob(this);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create", e));
        }
    }

    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();
            // Another activity created meanwhile replaces the facade's current activity, so it is
            // restored on every resume.
            ApplicationFacade.getInstance().setActivity(this);
            // The settings list is requested again on every resume, not just once after creation.
            SettingsMediator.getInstance().sendNotification("SettingsMediator.ShowAllSettings");
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't post resume", e));
        }
    }
}
