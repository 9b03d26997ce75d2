/*
 * Shows a plain screen with a toolbar and a banner ad, where the back arrow finishes the activity.
 * Unlike the other screens in this package, it registers with neither ApplicationFacade nor a
 * mediator. Its menu is inflated as is, with no styling or click handlers added in this class.
 */
package com.evvatra.uang.view.component;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.Admob;

public class FrequentRecordsActivity extends AppCompatActivity {
    /**
     * Tag passed to LogFactory.newLogError, so errors logged from here name this screen.
     */
    public static String NAME = "FrequentRecordsActivity";
    private FirebaseAnalytics firebaseAnalytics;
    public Toolbar toolbar;
    public Admob admobBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_frequent_records);

            this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            this.toolbar = (Toolbar) findViewById(R.id.toolbarMain);
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The back arrow only finishes the activity.
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            this.admobBanner = new Admob();
            this.admobBanner.showAdmob(this);
        } catch (Exception E) {
            // A failure above skips the rest of the setup and is sent as a LogCommand notification
            // instead of crashing.
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create", E));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The menu is only inflated here; any item actions must be defined elsewhere.
            getMenuInflater().inflate(R.menu.menu_frequent_records, menu);
        } catch (Exception E) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create options menu", E));
        }

        // Returns true even if inflating failed, so the menu is still shown.
        return true;
    }
}
