/*
 * Tests the movement list reached from the main screen's third row, and MovementProxy's filters
 * called directly. openList seeds three categories and four movements, three on days 1 to 3 of
 * this month and one in 2001, so the screen opens on this month and leaves the old one out. Row
 * views are built straight from the adapter each time, so a preference change shows on the next
 * row built, without reopening the screen. The drawer tests pick spinner rows by position and then
 * tap search.
 */
package com.evvatra.uang;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.Month;
import com.evvatra.uang.model.domain.Movement;
import com.evvatra.uang.model.domain.MovementCriteria;
import com.evvatra.uang.model.domain.Year;
import com.evvatra.uang.model.helper.SharePreferenceHelper;
import com.evvatra.uang.model.proxy.MovementProxy;
import com.evvatra.uang.view.component.MainActivity;
import com.evvatra.uang.view.component.MovementListActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MovementListTest extends AppTestCase {

    /**
     * Only the year and month prefix, such as "yyyy-MM-", so thisMovement can add the day and
     * time.
     */
    private final String thisMonth = new SimpleDateFormat("yyyy-MM-").format(new Date());

    @Test
    public void opensOnThisMonthOldestFirstWithEachRowsDetails() throws Exception {
        MovementListActivity list = openList();

        // Food is on day 1, Salary on day 2 and Fuel on day 3, so the default order is oldest
        // first.
        assertRows(list.lstMovement, "Food", "Salary", "Fuel");
        // The title shows the movement's type, not its name.
        TextView title = row(list.lstMovement, 1).findViewById(R.id.txtTitle);
        assertEquals("Pemasukan", title.getText().toString());
        View salary = row(list.lstMovement, 1);
        assertEquals("02", text(salary, R.id.txtDay));
        // The month is the short name in the default locale, and the year is the first four
        // characters of thisMonth.
        assertEquals(new SimpleDateFormat("MMM").format(new Date()), text(salary, R.id.txtMonth));
        assertEquals(thisMonth.substring(0, 4), text(salary, R.id.txtYear));
        // The value is shown as the symbol, a space, then the amount with a grouping comma; a
        // saved symbol replaces the default.
        assertEquals("$ 1,500", text(salary, R.id.txtValue));
        assertEquals("Salary 1500", text(salary, R.id.txtDescription));

        SharePreferenceHelper.setPreference(list, list.getString(R.string.share_currency_symbol), "¥");
        assertEquals("¥ 1,500", text(row(list.lstMovement, 1), R.id.txtValue));
        Locale locale = Locale.getDefault();
        try {
            // A language with no country has no currency of its own; the saved symbol still shows.
            Locale.setDefault(Locale.ENGLISH);
            assertEquals("¥ 1,500", text(row(list.lstMovement, 1), R.id.txtValue));
        } finally {
            Locale.setDefault(locale);
        }
        SharePreferenceHelper.setPreference(list, list.getString(R.string.share_show_currency_symbol), list.getString(R.string.no));
        // Turning the symbol off drops both the symbol and its space.
        assertEquals("1,500", text(row(list.lstMovement, 1), R.id.txtValue));
        assertNoErrorLogged();
    }

    @Test
    public void filterDrawerFiltersByTypeCategoryAndSortingAndResetReturnsToThisMonth() throws Exception {
        MovementListActivity list = openList();
        tapMenu(list, 0);
        // Drawing frames lets the drawer finish opening before its state is checked.
        frames(list);
        assertTrue(list.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The category spinner stays hidden until a type is chosen.
        assertEquals(View.GONE, list.spnrCategory.getVisibility());

        // Type row 2 shows the expense categories after an "all" first row.
        select(list.spnrCategoryType, 2);
        assertEquals(View.VISIBLE, list.spnrCategory.getVisibility());
        AddMovementTest.assertSpinner(list.spnrCategory, list.getString(R.string.all), "Food", "Fuel");
        select(list.spnrSorting, 1);
        list.btnSearch.performClick();
        frames(list);
        assertFalse(list.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Sorting row 1 puts newest first, so Fuel on day 3 comes before Food on day 1, and Salary
        // is left out by type.
        assertRows(list.lstMovement, "Fuel", "Food");

        // Row 1 of the category spinner is Food, the row after "all".
        select(list.spnrCategory, 1);
        list.btnSearch.performClick();
        idle();
        assertRows(list.lstMovement, "Food");

        select(list.spnrMonth, 0);
        select(list.spnrYear, 0);
        select(list.spnrCategoryType, 0);
        list.btnSearch.performClick();
        idle();
        // With month, year and type back on their first rows, all four come back, Old included,
        // still newest first because sorting stayed on row 1.
        assertRows(list.lstMovement, "Fuel", "Salary", "Food", "Old");

        // Reset restores the controls, and the search after it reloads the rows.
        list.btnReset.performClick();
        idle();
        list.btnSearch.performClick();
        idle();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the + 1 before comparing with the selected
        // month's value.
        assertEquals(now.get(Calendar.MONTH) + 1, Integer.parseInt(((Month) list.spnrMonth.getSelectedItem()).getValue()));
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), ((Year) list.spnrYear.getSelectedItem()).getName());
        assertEquals(0, list.spnrCategoryType.getSelectedItemPosition());
        assertEquals(0, list.spnrSorting.getSelectedItemPosition());
        assertRows(list.lstMovement, "Food", "Salary", "Fuel");
        assertNoErrorLogged();
    }

    @Test
    public void movementDataFiltersByMonthOrYearAloneAndSortsNewestFirst() throws Exception {
        launch();
        addMovement("March", "1", "Pemasukan", "2023-03-10 08:00:00");
        addMovement("Later March", "2", "Pengeluaran", "2024-03-01 08:00:00");
        addMovement("April", "3", "Pemasukan", "2024-04-01 08:00:00");

        MovementCriteria march = new MovementCriteria();
        march.setMonth("03");
        march.setSorting("Descending");
        // The month alone matches March in both years, and descending puts the later one first.
        assertNames(MovementProxy.getInstance().getData(march), "Later March", "March");

        MovementCriteria year = new MovementCriteria();
        year.setYear("2024");
        year.setType("Pemasukan");
        year.setSorting("Ascending");
        // The year with a type keeps only April; Later March is in 2024 but of the other type.
        assertNames(MovementProxy.getInstance().getData(year), "April");
    }

    private static void assertNames(ArrayList<IData> movements, String... names) {
        assertEquals(names.length, movements.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((Movement) movements.get(i)).getName());
        }
    }

    /**
     * The 2001 movement lies outside this month, so it is absent when the list first opens.
     */
    private MovementListActivity openList() throws Exception {
        MainActivity main = launch();
        addCategory("Salary", "Pemasukan");
        addCategory("Food", "Pengeluaran");
        addCategory("Fuel", "Pengeluaran");
        addMovement("Salary", "1500", "Pemasukan", thisMovement(2));
        addMovement("Food", "200", "Pengeluaran", thisMovement(1));
        addMovement("Fuel", "300", "Pengeluaran", thisMovement(3));
        addMovement("Old", "50", "Pengeluaran", "2001-01-01 10:00:00");
        ApplicationFacade.getInstance().setActivity(main);
        // Row 2 of the main list opens the movement list.
        tapRow(main.lstData, 2);
        MovementListActivity list = follow();
        return list;
    }

    private String thisMovement(int day) {
        // Pads with a single "0", so it gives a two-digit day only for days 1 to 9; day 2 gives
        // thisMonth + "02 10:00:00".
        return thisMonth + "0" + day + " 10:00:00";
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, which reads the current
        // preferences.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Checks the exact row count first, then each name in order.
     */
    static void assertRows(ListView list, String... names) {
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((Movement) list.getAdapter().getItem(i)).getName());
        }
    }
}
