/*
 * Movement list screen with a drawer of filter spinners for month, year, category type, category
 * and sorting, above a result list. Widgets and adapters are public fields, and the activity
 * registers itself with ApplicationFacade and MovementListMediator in onCreate; filling, filtering
 * and opening the drawer are all requested through named mediator notifications. Each resume
 * refills the spinners, resets the filter only when movementCriteria is still null, and reloads
 * the list, while the search, reset and toolbar magnify buttons send their own notifications.
 * Errors are caught per method and sent as LogCommand notifications tagged with NAME.
 */
package com.evvatra.uang.view.component;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.MovementCriteria;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.Admob;
import com.evvatra.uang.model.helper.FontManager;
import com.evvatra.uang.view.component.adapter.CategoryAdapter;
import com.evvatra.uang.view.component.adapter.CategoryTypeAdapter;
import com.evvatra.uang.view.component.adapter.MonthAdapter;
import com.evvatra.uang.view.component.adapter.MovementAdapter;
import com.evvatra.uang.view.component.adapter.SortingAdapter;
import com.evvatra.uang.view.component.adapter.YearAdapter;
import com.evvatra.uang.view.mediator.MovementListMediator;

public class MovementListActivity extends AppCompatActivity {
    /**
     * Tag added to each error log entry sent from this activity.
     */
    public static String NAME = "MovementListActivity";

    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public TextView lblCategory;
    public Spinner spnrMonth, spnrYear, spnrCategoryType, spnrCategory, spnrSorting;
    public Button btnSearch, btnReset;
    public ListView lstMovement;
    public MonthAdapter monthAdapter;
    public YearAdapter yearAdapter;
    public SortingAdapter sortingAdapter;
    public CategoryTypeAdapter categoryTypeAdapter;
    public CategoryAdapter categoryAdapter;
    public MovementAdapter movementAdapter;
    /**
     * Current filter; null means none has been assigned, which triggers a filter reset on the next
     * resume.
     */
    public MovementCriteria movementCriteria;
    public Admob admobBanner;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_movement_list);
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            // Registration precedes the listeners below because their notifications go to a
            // mediator that holds this activity as its view component.
            ApplicationFacade.getInstance().setActivity(this);
            MovementListMediator.getInstance().setViewComponent(this);

            toolbar = (Toolbar) findViewById(R.id.toolbarMain);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The toolbar home arrow closes this screen instead of navigating up, returning to
            // whichever activity started it.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            lstMovement = (ListView) findViewById(R.id.lstMovement);
            lblCategory = (TextView) findViewById(R.id.lblCategory);
            spnrMonth = (Spinner) findViewById(R.id.spnrMonth);
            spnrYear = (Spinner) findViewById(R.id.spnrYear);
            spnrCategoryType = (Spinner) findViewById(R.id.spnrCategoryType);
            spnrCategory = (Spinner) findViewById(R.id.spnrCategory);
            spnrSorting = (Spinner) findViewById(R.id.spnrSorting);
            btnSearch = (Button) findViewById(R.id.btnSearch);
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Search only sends the list notification; the click handler holds no
                        // filter state of its own.
                        MovementListMediator.getInstance().sendNotification("MovementListMediator.ShowMovementList");
                    } catch (Exception e) {
                        ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't click search filter button", e));
                    }
                }
            });
            btnReset = (Button) findViewById(R.id.btnReset);
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Reset sends only the reset notification; unlike onPostResume, no
                        // ShowMovementList follows it here.
                        MovementListMediator.getInstance().sendNotification("MovementListMediator.ResetFilter");
                    } catch (Exception e) {
                        ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't click reset filter button", e));
                    }
                }
            });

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
            // Activities created meanwhile set themselves as the facade's current activity in
            // onCreate, so this one restores itself on every resume.
            ApplicationFacade.getInstance().setActivity(this);
            // Spinner notifications come first, then the optional reset, then the list, so the
            // list is requested after its filter widgets are filled.
            MovementListMediator.getInstance().sendNotification("MovementListMediator.ShowMonth");
            MovementListMediator.getInstance().sendNotification("MovementListMediator.ShowYear");
            MovementListMediator.getInstance().sendNotification("MovementListMediator.ShowCategoryType");
            MovementListMediator.getInstance().sendNotification("MovementListMediator.ShowCategory");
            MovementListMediator.getInstance().sendNotification("MovementListMediator.ShowSorting");
            // movementCriteria is null until assigned, so the reset runs on the first resume and
            // on any later one where nothing set it; an assigned filter survives a trip to another
            // screen.
            if (movementCriteria == null) MovementListMediator.getInstance().sendNotification("MovementListMediator.ResetFilter");
            MovementListMediator.getInstance().sendNotification("MovementListMediator.ShowMovementList");
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't post resume", e));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_movement_list, menu);
            Button button;
            for (int i = 0; i < menu.size(); i++) {
                // Each menu item's action view must be a Button; a different or missing view
                // throws, the catch logs it and later items stay unstyled.
                button = (Button) menu.getItem(i).getActionView();
                button.setTypeface(FontManager.getTypeface(this, "fonts/materialdesignicons-webfont.ttf"));
                button.setTextSize(24);
                button.setTextColor(Color.WHITE);
                button.setBackgroundColor(Color.TRANSPARENT);
                // Only the first item gets the magnify glyph and a click handler; a Button action
                // view receives its own clicks, so this listener opens the filter drawer through
                // the mediator.
                if (i == 0) {
                    button.setText(getString(R.string.md_magnify));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MovementListMediator.getInstance().sendNotification("MovementListMediator.OpenDrawer");
                        }
                    });
                }
            }
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create options menu", e));
        }
        return true;
    }
}
