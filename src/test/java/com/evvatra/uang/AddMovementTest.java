/*
 * Robolectric tests for the add-income and add-expense screens. Each test opens a screen from the
 * main list, fills the form and checks what MovementProxy stored, the toast and whether the screen
 * finished. Shared helpers seed four categories, read back the movements of one type and compare
 * spinner contents. launch, tapRow, follow, tapMenu, recreate, idle and the log check are
 * inherited from AppTestCase.
 */
package com.evvatra.uang;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvatra.uang.model.domain.Category;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.Movement;
import com.evvatra.uang.model.domain.MovementCriteria;
import com.evvatra.uang.model.proxy.MovementProxy;
import com.evvatra.uang.view.component.AddExpenseActivity;
import com.evvatra.uang.view.component.AddIncomeActivity;
import com.evvatra.uang.view.component.ExpenseCategoryActivity;
import com.evvatra.uang.view.component.IncomeCategoryActivity;
import com.evvatra.uang.view.component.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddMovementTest extends AppTestCase {

    @Test
    public void addIncomeSavesAnIncomeOfThePickedCategoryDateAndTime() throws Exception {
        // Row 0 of the main list opens the income screen, and row 1 opens the expense screen.
        AddIncomeActivity add = openAddScreen(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), add.txtDate.getText().toString());
        // The spinner begins with a blank entry and lists Bonus before Salary even though Salary
        // was inserted first, so it is not in insertion order.
        assertSpinner(add.spnrCategory, "", "Bonus", "Salary");

        add.btnDate.performClick();
        idle();
        DatePickerDialog datePicker = (DatePickerDialog) latestDialog();
        // DatePicker months are zero-based, so month 2 appears as 03 in the date text.
        datePicker.updateDate(2024, 2, 5);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add.btnTime.performClick();
        idle();
        TimePickerDialog timePicker = (TimePickerDialog) latestDialog();
        // The time text pads to two digits, so 7 and 9 show as 07:09.
        timePicker.updateTime(7, 9);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2024-03-05", add.txtDate.getText().toString());
        assertEquals("07:09", add.txtTime.getText().toString());

        // Index 2 skips the blank entry and Bonus, which selects Salary.
        add.spnrCategory.setSelection(2);
        add.txtAmount.setText("1500");
        add.txtDescription.setText("March salary");
        // Menu item 0 saves; item 1 opens the category screen for the same movement type.
        tapMenu(add, 0);

        Movement saved = onlyMovement("Pemasukan");
        assertEquals("Salary", saved.getName());
        assertEquals("1500", saved.getValue());
        assertEquals("March salary", saved.getDescription());
        // The saved Date joins the picked date and time, with seconds zero.
        assertEquals("2024-03-05 07:09:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(saved.getDate()));
        assertEquals(add.getString(R.string.message_success_add), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertNoErrorLogged();
    }

    @Test
    public void addExpenseSavesAnExpenseAndMoreOpensExpenseCategories() throws Exception {
        AddExpenseActivity add = openAddScreen(1);
        assertSpinner(add.spnrCategory, "", "Food", "Fuel");

        // Index 1 is Food, the first expense category after the blank entry.
        add.spnrCategory.setSelection(1);
        add.txtAmount.setText("200");
        add.txtDescription.setText("Lunch");
        tapMenu(add, 0);

        Movement saved = onlyMovement("Pengeluaran");
        assertEquals("Food", saved.getName());
        assertEquals("200", saved.getValue());
        assertTrue(add.isFinishing());

        // The menu still responds after a save finished the activity, and it opens the expense
        // category screen.
        tapMenu(add, 1);
        assertEquals(ExpenseCategoryActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNoErrorLogged();
    }

    @Test
    public void pickersOpenAcrossARotationFillTheRecreatedScreen() {
        AddExpenseActivity add = openAddScreen(1);
        add.btnDate.performClick();
        idle();
        // The screen is rebuilt while the date dialog is open, and that dialog's result must still
        // reach the new instance's fields.
        add = recreate(add);
        DatePickerDialog datePicker = (DatePickerDialog) latestDialog();
        datePicker.updateDate(2024, 0, 9);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add.btnTime.performClick();
        idle();
        add = recreate(add);
        TimePickerDialog timePicker = (TimePickerDialog) latestDialog();
        timePicker.updateTime(21, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("2024-01-09", add.txtDate.getText().toString());
        assertEquals("21:05", add.txtTime.getText().toString());
        assertNoErrorLogged();
    }

    @Test
    public void saveWithEverythingEmptyShowsEveryRequiredMessageAndSavesNothing() throws Exception {
        AddIncomeActivity add = openAddScreen(0);
        // Clearing the prefilled date and time leaves all five inputs empty, counting the spinner
        // on its blank entry.
        add.txtDate.setText("");
        add.txtTime.setText("");
        tapMenu(add, 0);

        TextView[] errors = {add.txtCategoryError, add.txtAmountError, add.txtDescriptionError, add.txtDateError, add.txtTimeError};
        int[] fields = {R.string.category, R.string.amount, R.string.description, R.string.date, R.string.time};
        for (int i = 0; i < errors.length; i++) {
            assertEquals(View.VISIBLE, errors[i].getVisibility());
            // Each error is message_required with its message_data placeholder replaced by the
            // field's name.
            assertEquals(add.getString(R.string.message_required).replace(add.getString(R.string.message_data), add.getString(fields[i])), errors[i].getText().toString());
        }
        // A failed validation must store nothing for that type.
        assertTrue(MovementProxy.getInstance().getData(criteria("Pemasukan")).isEmpty());

        tapMenu(add, 1);
        assertEquals(IncomeCategoryActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The generic return lets each test assign the opened screen to its own type without a cast.
     */
    private <T extends android.app.Activity> T openAddScreen(int row) {
        MainActivity main = launch();
        // Categories are added after the main screen launches but before the add screen opens, so
        // they already exist when its spinner is filled.
        addCategory("Salary", "Pemasukan");
        addCategory("Bonus", "Pemasukan");
        addCategory("Food", "Pengeluaran");
        addCategory("Fuel", "Pengeluaran");
        tapRow(main.lstData, row);
        return follow();
    }

    static void assertSpinner(Spinner spinner, String... names) {
        // The count includes the blank first item, so two categories give three.
        assertEquals(names.length, spinner.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            // Every item is cast to Category, so the blank first entry must itself be a Category
            // with an empty name.
            assertEquals(names[i], ((Category) spinner.getAdapter().getItem(i)).getName());
        }
    }

    static MovementCriteria criteria(String type) {
        MovementCriteria criteria = new MovementCriteria();
        criteria.setType(type);
        // Each helper query asks for ascending order; with the single movement these tests expect,
        // the order does not change the result.
        criteria.setSorting("Ascending");
        return criteria;
    }

    static Movement onlyMovement(String type) {
        ArrayList<IData> movements = MovementProxy.getInstance().getData(criteria(type));
        // Fails when the save created no record or more than one.
        assertEquals(1, movements.size());
        return (Movement) movements.get(0);
    }
}
