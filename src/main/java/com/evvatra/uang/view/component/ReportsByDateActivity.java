/*
 * Screen that lists reports in a ListView under a toolbar with a back arrow and a banner ad. The
 * report list is fetched from ReportProxy with a null argument once in onCreate and wrapped in a
 * ReportAdapter, and it is not reloaded when the activity resumes. Unlike the other screens it
 * registers with neither ApplicationFacade nor a mediator, and uses the facade only to send
 * LogCommand notifications when something fails.
 */
package com.evvatra.uang.view.component;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.Admob;
import com.evvatra.uang.model.proxy.ReportProxy;
import com.evvatra.uang.view.component.adapter.ReportAdapter;

import java.util.ArrayList;

public class ReportsByDateActivity extends AppCompatActivity {
    public static String NAME = "ReportsByDateActivity";

    public Toolbar toolbar;
    public ListView lstReport;
    public Admob admobBanner;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_reports_by_date);
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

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

            // Fetched once per creation, so records added on other screens appear only after this
            // activity is created again.
            ArrayList<IData> reportList = ReportProxy.getInstance().getData(null);
            ReportAdapter adapter = new ReportAdapter(reportList);

            lstReport = (ListView) findViewById(R.id.lstReport);
            lstReport.setAdapter(adapter);

            // show banner
            admobBanner = new Admob();
            admobBanner.showAdmob(this);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create", e));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_reports_by_date, menu);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create options menu", e));
        }
        return true;
    }
}
