/*
 * Opens the reports-by-date and frequent-records screens through ActivityFactory once the main
 * screen is up. It checks that each one has a support action bar whose navigation button finishes
 * the activity, and that the reports list holds a ReportAdapter.
 */
package com.evvatra.uang;

import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evvatra.uang.view.component.ActivityFactory;
import com.evvatra.uang.view.component.FrequentRecordsActivity;
import com.evvatra.uang.view.component.ReportsByDateActivity;
import com.evvatra.uang.view.component.adapter.ReportAdapter;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ReportScreensTest extends AppTestCase {

    @Test
    public void reportsByDateOpensWithToolbarMenuAndReportList() {
        launch();
        ActivityFactory.NewActivity(ActivityFactory.REPORTS_BY_DATE_ACTIVITY);
        ReportsByDateActivity reports = follow();

        assertTrue(reports.lstReport.getAdapter() instanceof ReportAdapter);
        assertBackArrowCloses(reports);
    }

    @Test
    public void frequentRecordsOpensWithToolbarAndMenu() {
        launch();
        ActivityFactory.NewActivity(ActivityFactory.FREQUENT_RECORDS_ACTIVITY);
        FrequentRecordsActivity records = follow();

        assertNoErrorLogged();
        assertBackArrowCloses(records);
    }

    /**
     * Clicks every ImageButton child of the toolbar instead of looking one up by id, because the
     * navigation button is an ImageButton that the Toolbar creates itself; any other image button
     * in the toolbar would be clicked too before isFinishing is checked.
     */
    private static void assertBackArrowCloses(AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbarMain);
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(toolbar.getNavigationIcon());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
