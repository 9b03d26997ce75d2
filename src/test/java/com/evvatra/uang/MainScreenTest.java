/*
 * Covers the main screen after launch: the three rows of its list and the screens they start, the
 * pie chart built from this month's movements, and the options menu items. Started screens are
 * read from Robolectric's queue of started intents and never built, except the launched main
 * screen itself. For the chart, movements are seeded first and the app is launched a second time
 * so the new main screen reads them.
 */
package com.evvatra.uang;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvatra.uang.view.component.AddExpenseActivity;
import com.evvatra.uang.view.component.AddIncomeActivity;
import com.evvatra.uang.view.component.MainActivity;
import com.evvatra.uang.view.component.MovementListActivity;
import com.evvatra.uang.view.component.SettingsActivity;
import com.github.mikephil.charting.data.PieData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestCase {

    @Test
    public void menuRowsShowIconWordsAndOpenTheirScreens() {
        MainActivity main = launch();
        ListView list = main.lstData;
        // The expected icons are glyph strings from resources, shown in the row's icon text view.
        String[] icons = {main.getString(R.string.md_cash), main.getString(R.string.md_shopping), main.getString(R.string.md_clipboard_text)};
        Class<?>[] screens = {AddIncomeActivity.class, AddExpenseActivity.class, MovementListActivity.class};

        for (int i = 0; i < 3; i++) {
            TextView icon = list.getAdapter().getView(i, null, list).findViewById(R.id.txtImgIcon);
            assertEquals(icons[i], icon.getText().toString());
            // The main screen is handed back to the facade before each tap, and each loop takes
            // its own intent off the queue.
            ApplicationFacade.getInstance().setActivity(main);
            tapRow(list, i);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        assertNoErrorLogged();
    }

    @Test
    public void chartSumsThisMonthsIncomeAndExpenseOnly() throws Exception {
        launch();
        String thisMonth = new SimpleDateFormat("yyyy-MM-").format(new Date());
        // Takes the year digits, subtracts one and keeps "-MM-", giving this month of last year.
        String lastYear = String.valueOf(Integer.parseInt(thisMonth.substring(0, 4)) - 1) + thisMonth.substring(4);
        addMovement("Salary", "1500", "Pemasukan", thisMonth + "01 09:00:00");
        addMovement("Food", "200", "Pengeluaran", thisMonth + "01 12:00:00");
        addMovement("Fuel", "300", "Pengeluaran", thisMonth + "01 18:00:00");
        addMovement("Bonus", "999", "Pemasukan", lastYear + "01 09:00:00");

        // The first launch only set up a fresh database for the seeding; this launch builds the
        // main screen that draws the chart.
        MainActivity main = launch();

        PieData data = main.chart.getData();
        assertEquals(2, data.getXVals().size());
        for (int i = 0; i < 2; i++) {
            // Slice order is not fixed, so the expected value is chosen by label: income 1500,
            // expense 200 + 300 = 500; last year's 999 is left out.
            float expected = data.getXVals().get(i).equals("Pemasukan") ? 1500f : 500f;
            assertEquals(expected, data.getDataSet().getYVals().get(i).getVal(), 0.001);
        }
        assertTrue(data.getXVals().contains("Pengeluaran"));
        // The centre text uses the English month name followed by the report word.
        String month = new SimpleDateFormat("MMMM", java.util.Locale.ENGLISH).format(new Date());
        assertEquals(month + " " + main.getString(R.string.report), main.chart.getCenterText());
        assertNoErrorLogged();
    }

    @Test
    public void chartIsEmptyWithoutMovements() {
        MainActivity main = launch();

        // With no movements the chart still has data, just an empty value list.
        assertTrue(main.chart.getData().getDataSet().getYVals().isEmpty());
        assertNoErrorLogged();
    }

    @Test
    public void mainMenuOpensSettingsAboutAndPages() {
        MainActivity main = launch();

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        // Settings is only checked as a started intent and is not built.
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        MaterialDialog about = (MaterialDialog) latestDialog();
        assertEquals(main.getString(R.string.app_name), about.getTitleView().getText().toString());
        assertEquals(main.getString(R.string.app_description), about.getContentView().getText().toString());
        about.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(about.isShowing());

        int[] items = {R.id.action_play_store, R.id.action_facebook, R.id.action_twitter};
        // The Play Store link is the website_play string followed by the package name.
        String[] urls = {main.getString(R.string.website_play) + "com.evvatra.uang", main.getString(R.string.website_facebook), main.getString(R.string.website_twitter)};
        for (int i = 0; i < items.length; i++) {
            main.onOptionsItemSelected(new RoboMenuItem(items[i]));
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
        // Nothing else was started beyond the intents checked above.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNoErrorLogged();
    }
}
