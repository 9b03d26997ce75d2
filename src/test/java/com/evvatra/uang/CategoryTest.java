/*
 * Drives the category screens the way a user does: each test seeds categories through
 * CategoryProxy, reaches an income or expense list from the main screen's settings menu, then
 * adds, renames and deletes through the add and update screens. It checks the error text, toasts
 * and finishing state, then what CategoryProxy returns. Each screen is picked up with follow(),
 * which builds the activity started last, so every tap that starts a screen comes right before its
 * follow(). Income categories carry the type "Pemasukan" and expense ones "Pengeluaran". Before
 * tapping the rows of an older screen, a test hands it back to ApplicationFacade.
 */
package com.evvatra.uang;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvatra.uang.model.domain.Category;
import com.evvatra.uang.model.domain.CategoryCriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.proxy.CategoryProxy;
import com.evvatra.uang.view.component.AddExpenseActivity;
import com.evvatra.uang.view.component.AddExpenseCategoryActivity;
import com.evvatra.uang.view.component.AddIncomeActivity;
import com.evvatra.uang.view.component.AddIncomeCategoryActivity;
import com.evvatra.uang.view.component.ExpenseCategoryActivity;
import com.evvatra.uang.view.component.IncomeCategoryActivity;
import com.evvatra.uang.view.component.MainActivity;
import com.evvatra.uang.view.component.SettingsActivity;
import com.evvatra.uang.view.component.UpdateExpenseCategoryActivity;
import com.evvatra.uang.view.component.UpdateIncomeCategoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CategoryTest extends AppTestCase {

    @Test
    public void incomeCategoriesListAddRenameAndDelete() {
        // Settings row 4 is taken as the income list; it shows Bonus before Salary although Salary
        // was inserted first, so the list is sorted by name.
        IncomeCategoryActivity list = openFromSettings(4);
        assertNames(list.lstCategory, "Bonus", "Salary");

        // Toolbar item 0 opens the add screen on a list, and saves on an add or update screen.
        tapMenu(list, 0);
        AddIncomeCategoryActivity add = follow();
        add.txtCategory.setText("Salary");
        tapMenu(add, 0);
        // The expected text is message_exists with the message_data placeholder replaced by the
        // category word, read from resources so it matches the active locale.
        assertEquals(add.getString(R.string.message_exists).replace(add.getString(R.string.message_data), add.getString(R.string.category)), add.txtCategoryError.getText().toString());
        add.txtCategory.setText("Gift");
        tapMenu(add, 0);
        assertTrue(add.isFinishing());
        assertEquals(add.getString(R.string.message_success_add), ShadowToast.getTextOfLatestToast());
        // find() defaults to "Pemasukan", so this also proves the income add screen saved that
        // type.
        assertEquals("Pemasukan", find("Gift").getType());

        ApplicationFacade.getInstance().setActivity(list);
        // The list has not been refreshed yet and still shows Bonus, Salary, so row 1 is Salary,
        // as the next check confirms.
        tapRow(list.lstCategory, 1);
        UpdateIncomeCategoryActivity update = follow();
        assertEquals("Salary", update.txtCategory.getText().toString());
        update.txtCategory.setText("Wages");
        tapMenu(update, 0);
        assertEquals(update.getString(R.string.message_success_save), ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
        // Reads the row back by the id find() returned, so the rename kept the same record rather
        // than adding one.
        assertEquals("Wages", ((Category) CategoryProxy.getInstance().getDetail(new CategoryCriteria(find("Wages").getId()))).getName());

        // Pausing and resuming the list reloads it: Gift has been added, and Salary is now Wages,
        // all sorted by name.
        list = reopen(list);
        assertNames(list.lstCategory, "Bonus", "Gift", "Wages");
        tapRow(list.lstCategory, 0);
        update = follow();
        // Item 1 asks for confirmation in a dialog; the negative button leaves all three income
        // categories in place.
        tapMenu(update, 1);
        ((MaterialDialog) latestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(3, types("Pemasukan").size());
        tapMenu(update, 1);
        ((MaterialDialog) latestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The delete toast and count are checked only after idle(), once the positive button's
        // work has run.
        assertEquals(update.getString(R.string.message_success_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(2, types("Pemasukan").size());
        // The expense count still being 2 shows the delete removed only the one income row.
        assertEquals(2, types("Pengeluaran").size());
        assertNoErrorLogged();
    }

    @Test
    public void expenseCategoriesListAddRenameAndDelete() {
        // Settings row 5 is taken as the expense list, seeded with Food and Fuel.
        ExpenseCategoryActivity list = openFromSettings(5);
        assertNames(list.lstCategory, "Food", "Fuel");

        tapMenu(list, 0);
        AddExpenseCategoryActivity add = follow();
        // "Salary" already exists as an income category but is accepted here, because existence is
        // checked on name and type together.
        add.txtCategory.setText("Salary");
        tapMenu(add, 0);
        assertTrue(add.isFinishing());
        assertEquals("Pengeluaran", find("Salary", "Pengeluaran").getType());

        ApplicationFacade.getInstance().setActivity(list);
        // Row 0 is Food, which becomes Rent.
        tapRow(list.lstCategory, 0);
        UpdateExpenseCategoryActivity update = follow();
        update.txtCategory.setText("Rent");
        tapMenu(update, 0);
        assertTrue(update.isFinishing());

        list = reopen(list);
        assertNames(list.lstCategory, "Fuel", "Rent", "Salary");
        // After the rename the list reads Fuel, Rent, Salary, so row 0 deletes Fuel and leaves 3 −
        // 1 = 2.
        tapRow(list.lstCategory, 0);
        update = follow();
        tapMenu(update, 1);
        ((MaterialDialog) latestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(update.isFinishing());
        assertEquals(2, types("Pengeluaran").size());
        assertNoErrorLogged();
    }

    @Test
    public void newCategoryShowsInItsTypesSpinnerOnly() {
        // Row 0 of the main list opens the income add screen, and its toolbar item 1 opens the
        // income category list.
        MainActivity main = launch();
        addCategory("Salary", "Pemasukan");
        tapRow(main.lstData, 0);
        AddIncomeActivity addIncome = follow();
        tapMenu(addIncome, 1);
        IncomeCategoryActivity list = follow();
        tapMenu(list, 0);
        AddIncomeCategoryActivity add = follow();
        add.txtCategory.setText("Gift");
        tapMenu(add, 0);
        // Resuming the add screen reloads its spinner: a blank first row, then Gift and Salary
        // sorted by name.
        addIncome = reopen(addIncome);
        AddMovementTest.assertSpinner(addIncome.spnrCategory, "", "Gift", "Salary");

        ApplicationFacade.getInstance().setActivity(main);
        tapRow(main.lstData, 1);
        AddExpenseActivity addExpense = follow();
        // Only the blank row shows, since no expense categories were seeded.
        AddMovementTest.assertSpinner(addExpense.spnrCategory, "");
    }

    @Test
    public void emptyOrExistingNameIsRefusedAndChangesNothing() {
        IncomeCategoryActivity list = openFromSettings(4);
        // Row 0 is Bonus; setting its name to an empty string gives the required message, and
        // setting it to "Salary" gives the exists message.
        tapRow(list.lstCategory, 0);
        UpdateIncomeCategoryActivity update = follow();

        update.txtCategory.setText("");
        tapMenu(update, 0);
        assertEquals(View.VISIBLE, update.txtCategoryError.getVisibility());
        assertEquals(update.getString(R.string.message_required).replace(update.getString(R.string.message_data), update.getString(R.string.category)), update.txtCategoryError.getText().toString());
        update.txtCategory.setText("Salary");
        tapMenu(update, 0);
        assertEquals(update.getString(R.string.message_exists).replace(update.getString(R.string.message_data), update.getString(R.string.category)), update.txtCategoryError.getText().toString());
        assertFalse(update.isFinishing());
        // Both refusals leave the screen open and the stored names unchanged.
        assertNames(reopen(list).lstCategory, "Bonus", "Salary");

        tapMenu(list, 0);
        AddIncomeCategoryActivity add = follow();
        // Saving with the field left empty is refused on the add screen too.
        tapMenu(add, 0);
        assertEquals(View.VISIBLE, add.txtCategoryError.getVisibility());
        assertFalse(add.isFinishing());
        assertEquals(2, types("Pemasukan").size());
    }

    @Test
    public void existsMatchesNameAndTypeTogether() {
        launch();
        addCategory("Salary", "Pemasukan");

        assertTrue(CategoryProxy.getInstance().isExists(new Category(0, "Salary", "Pemasukan")));
        assertFalse(CategoryProxy.getInstance().isExists(new Category(0, "Salary", "Pengeluaran")));
        // A prefix of an existing name is not a match, so the comparison is on the whole name.
        assertFalse(CategoryProxy.getInstance().isExists(new Category(0, "Salar", "Pemasukan")));
    }

    /**
     * Seeds two categories of each type, opens settings through its options item, then taps the
     * given settings row and returns the screen it starts.
     */
    private <T extends Activity> T openFromSettings(int row) {
        MainActivity main = launch();
        addCategory("Salary", "Pemasukan");
        addCategory("Bonus", "Pemasukan");
        addCategory("Food", "Pengeluaran");
        addCategory("Fuel", "Pengeluaran");
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_settings));
        SettingsActivity settings = follow();
        tapRow(settings.lstSettings, row);
        return follow();
    }

    private static ArrayList<IData> types(String type) {
        return CategoryProxy.getInstance().getData(new CategoryCriteria(type));
    }

    private static Category find(String name) {
        return find(name, "Pemasukan");
    }

    /**
     * A linear search over one type; a missing name fails the test with that name instead of
     * returning null.
     */
    private static Category find(String name, String type) {
        for (IData data : types(type)) {
            if (((Category) data).getName().equals(name)) {
                return (Category) data;
            }
        }
        throw new AssertionError(name + " not found");
    }

    /**
     * The row count must match exactly, then each row's name in order.
     */
    private static void assertNames(ListView list, String... names) {
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((Category) list.getAdapter().getItem(i)).getName());
        }
    }
}
