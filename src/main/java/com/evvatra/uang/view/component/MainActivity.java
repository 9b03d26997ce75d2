/*
 * Main screen activity that shows a menu list, a pie chart, a banner ad and a reusable
 * interstitial ad, and routes toolbar and list choices to other screens or to mediator
 * notifications. onCreate registers the instance with ApplicationFacade and MainMediator before
 * anything else, because later callbacks, including the item click listener and the ad-close
 * listener, fetch the activity back from MainMediator and cast it to MainActivity. Each resume
 * asks the mediator to rebuild the menu and chart, and setupChart is the styling step applied to a
 * chart and its data. Every method catches all exceptions and forwards them as a LogCommand
 * notification tagged with NAME, so failures are logged rather than thrown.
 */
package com.evvatra.uang.view.component;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.utils.Legend;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sbstrm.appirater.Appirater;
import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.controller.constant.AppConstants;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.Admob;
import com.evvatra.uang.model.helper.FontManager;
import com.evvatra.uang.view.mediator.MainMediator;

public class MainActivity extends AppCompatActivity {
    /**
     * Tag attached to every error log entry this activity sends.
     */
    public static final String NAME = "MainActivity";

    public Toolbar toolbar;
    public ListView lstData;
    public PieChart chart;

    public Admob admobBanner;
    public Admob admobInterstitial;
    private boolean isShownInterstitial = false;
    /**
     * Counts list clicks between interstitial shows; it is read and changed through the instance
     * held by MainMediator, with the cycle traced in onItemClick.
     */
    public Integer totalNextShowInterstitial = 0;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            // Registration comes first so that the listeners below, which retrieve the current
            // activity from the mediator, find this instance.
            ApplicationFacade.getInstance().setActivity(this);
            MainMediator.getInstance().setViewComponent(this);

            toolbar = (Toolbar) findViewById(R.id.toolbarMain);
            setSupportActionBar(toolbar);

            lstData = (ListView) findViewById(R.id.lstData);
            chart = (PieChart) findViewById(R.id.chart);

            // show banner
            admobBanner = new Admob();
            admobBanner.showAdmob(this);

            // show interstitial
            admobInterstitial = new Admob();
            admobInterstitial.loadAdmobInterstitial(this);
            // The close listener is attached only when loading produced an ad object; otherwise no
            // reload happens after an interstitial closes.
            if(admobInterstitial.getInterstitialAd()!=null) {
                admobInterstitial.getInterstitialAd().setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        try {
                            super.onAdClosed();
                            MainActivity mainActivity = (MainActivity) MainMediator.getInstance().getViewComponent();
                            // Loading a fresh interstitial after each close leaves an ad ready for
                            // the next show; the activity passed in is taken from the mediator
                            // rather than from the enclosing instance.
                            admobInterstitial.loadAdmobInterstitial(mainActivity);
                        } catch (Exception e) {
                            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create new interstitial", e));
                        }
                    }
                });
            }

            // Passing the activity to Appirater records an app launch toward its rate-the-app
            // prompt.
            Appirater.appLaunched(this,null);

        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create activity", e));
        }
    }

    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();

            // Sent on every resume, not just once, so the menu list and chart are rebuilt each
            // time the user returns from a screen opened here.
            MainMediator.getInstance().sendNotification("MainMediator.ShowAllMenu");
            MainMediator.getInstance().sendNotification("MainMediator.ShowChart");

            final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
            // Posting queues the scroll behind the work already pending on the view, so the view
            // returns to the top after the refreshed content is laid out.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't post resume", e));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_main, menu);
            Button button;
            // Every item in menu_main must have a Button as its action view; a missing or
            // different view throws, the catch logs it, and the remaining items stay unstyled.
            for (int i = 0; i < menu.size(); i++) {
                button = (Button) menu.getItem(i).getActionView();
                // The icon font turns each button's text into a glyph, drawn white at size 24 on a
                // transparent background so it sits on the toolbar.
                button.setTypeface(FontManager.getTypeface(this, "fonts/materialdesignicons-webfont.ttf"));
                button.setTextSize(24);
                button.setTextColor(Color.WHITE);
                button.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create options menu", e));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();

            //noinspection SimplifiableIfStatement
            if (id == R.id.action_settings) {
                // The checks are separate ifs, but menu item ids differ, so at most one branch
                // runs per selection.
                ActivityFactory.NewActivity("ActivityFactory.SettingsActivity");
            }
            if (id == R.id.action_about) {
                MainMediator.getInstance().sendNotification("MainMediator.ShowAbout");
            }
            if (id == R.id.action_play_store) {
                MainMediator.getInstance().sendNotification("MainMediator.ShowPlayStore");
            }
            if (id == R.id.action_facebook) {
                MainMediator.getInstance().sendNotification("MainMediator.ShowFacebook");
            }
            if (id == R.id.action_twitter) {
                MainMediator.getInstance().sendNotification("MainMediator.ShowTwitter");
            }
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't select options menu", e));
        }
        // Returns false even for handled items, so menu processing continues as if the item were
        // not consumed.
        return false;
    }

    /**
     * Rows are identified by the text of their txtComponent label, not by position, so reordering
     * rows does not change which screen opens.
     */
    public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            try {
                TextView txtComponent = (TextView) view.findViewById(R.id.txtComponent);
                // Matching against localized string resources means row labels must come from
                // these same resources; a row with any other text opens nothing but still advances
                // the interstitial counter.
                if (txtComponent.getText().toString().equals(view.getResources().getString(R.string.add_income))) {
                    ActivityFactory.NewActivity("ActivityFactory.AddIncomeActivity");
                }
                if (txtComponent.getText().toString().equals(view.getResources().getString(R.string.add_expense))) {
                    ActivityFactory.NewActivity("ActivityFactory.AddExpenseActivity");
                }
                if (txtComponent.getText().toString().equals(view.getResources().getString(R.string.movement_list))) {
                    ActivityFactory.NewActivity("ActivityFactory.MovementListActivity");
                }
                if (txtComponent.getText().toString().equals(view.getResources().getString(R.string.reports_by_date))) {
                    ActivityFactory.NewActivity("ActivityFactory.ReportsByDateActivity");
                }
                if (txtComponent.getText().toString().equals(view.getResources().getString(R.string.frequent_records))) {
                    ActivityFactory.NewActivity("ActivityFactory.FrequentRecordsActivity");
                }
                // interstitial
                MainActivity mainActivity = (MainActivity) MainMediator.getInstance().getViewComponent();
                // With the counter starting at 0 and a maximum of, say, 4, clicks see values 0, 1,
                // 2 (ad shown), 3, 4 (reset to 0), so an ad appears once per five clicks; with a
                // maximum below 2 the value 2 is never reached.
                if (mainActivity.totalNextShowInterstitial == 2)
                    mainActivity.admobInterstitial.showAdmobInterstitial();
                if (mainActivity.totalNextShowInterstitial >= AppConstants.ADMOB_INTERSTITIAL_MAX)
                    mainActivity.totalNextShowInterstitial = 0;
                else mainActivity.totalNextShowInterstitial++;
            } catch (Exception e) {
                ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't select", e));
            }
        }
    };

    /**
     * Applies shared styling to the given chart and data: values display as percentages of the
     * total, the description is blanked, and the localized no-data text is shown when there is
     * nothing to draw.
     */
    public void setupChart(PieChart chart, PieData data, int bgColor, String centerText) {
        try {
            chart.setCenterText(centerText);
            chart.setDrawYValues(true);  // for show value on dounut chart

            chart.setUsePercentValues(true);
            chart.setDescription("");
            chart.setNoDataTextDescription(getString(R.string.you_need_provide_data));  // empty text
            chart.setTouchEnabled(true);
            chart.setBackgroundColor(bgColor);
            chart.setData(data);

            Legend l = chart.getLegend();
            l.setForm(Legend.LegendForm.CIRCLE);
            l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
            l.setXEntrySpace(7f);
            l.setYEntrySpace(5f);
            l.setFormSize(6f);
            l.setTextColor(ContextCompat.getColor(this, R.color.primary));

            // Animates the chart along the x axis over 2500 milliseconds each time it is set up.
            chart.animateX(2500);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't setup chart", e));
        }
    }
}
