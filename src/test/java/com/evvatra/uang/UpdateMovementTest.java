/*
 * Exercises editing a saved income and deleting a saved expense through their update screens.
 * prepare() seeds categories and two movements this month and keeps them in fields, and openRow()
 * reaches a screen through the main list and the movement list. load() rereads a movement by id
 * through MovementProxy, so the checks see what was stored, not what the screen holds.
 */
package com.evvatra.uang;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvatra.uang.model.domain.Category;
import com.evvatra.uang.model.domain.Movement;
import com.evvatra.uang.model.domain.MovementCriteria;
import com.evvatra.uang.model.proxy.MovementProxy;
import com.evvatra.uang.view.component.IncomeCategoryActivity;
import com.evvatra.uang.view.component.MainActivity;
import com.evvatra.uang.view.component.MovementListActivity;
import com.evvatra.uang.view.component.UpdateExpenseActivity;
import com.evvatra.uang.view.component.UpdateIncomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateMovementTest extends AppTestCase {

    /**
     * Year-and-month prefix of today; day numbers are appended so the seeded movements fall in the
     * current month.
     */
    private final String thisMonth = new SimpleDateFormat("yyyy-MM-").format(new Date());
    private final SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Test
    public void tappingAnIncomeOpensItFilledAndSaveUpdatesIt() throws Exception {
        prepare();
        UpdateIncomeActivity update = openRow(1);

        assertEquals("1500", update.txtAmount.getText().toString());
        assertEquals("Salary 1500", update.txtDescription.getText().toString());
        // The stored 02 10:00:00 is shown split, with the date as yyyy-MM-dd and the time as
        // HH:mm.
        assertEquals(thisMonth + "02", update.txtDate.getText().toString());
        assertEquals("10:00", update.txtTime.getText().toString());
        assertEquals("Salary", ((Category) update.spnrCategory.getSelectedItem()).getName());

        // Position 1 of the spinner is expected to be Bonus, which the saved name confirms.
        select(update.spnrCategory, 1);
        update.txtAmount.setText("1750");
        update.txtDescription.setText("Year-end bonus");
        update.txtDate.setText(thisMonth + "05");
        update.btnTime.performClick();
        idle();
        TimePickerDialog timePicker = (TimePickerDialog) latestDialog();
        timePicker.updateTime(18, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Menu item 0 saves; the reread record must carry the chosen category as its name, the
        // amount as a string, and the typed day joined with the picked 18:30.
        tapMenu(update, 0);

        Movement saved = load(salary);
        assertEquals("Bonus", saved.getName());
        assertEquals("1750", saved.getValue());
        assertEquals("Year-end bonus", saved.getDescription());
        assertEquals(thisMonth + "05 18:30:00", dateTime.format(saved.getDate()));
        assertEquals("Pemasukan", saved.getType());
        assertTrue(update.isFinishing());
        assertNoErrorLogged();
    }

    @Test
    public void emptyFieldShowsItsMessageAndSavesNothing() throws Exception {
        prepare();
        UpdateIncomeActivity update = openRow(1);

        // An empty amount must show only the amount error, keep 1500 stored and leave the screen
        // open.
        update.txtAmount.setText("");
        tapMenu(update, 0);

        assertEquals(View.VISIBLE, update.txtAmountError.getVisibility());
        assertEquals(View.INVISIBLE, update.txtDescriptionError.getVisibility());
        assertEquals("1500", load(salary).getValue());
        assertFalse(update.isFinishing());

        // Menu item 2 starts the income category screen.
        tapMenu(update, 2);
        assertEquals(IncomeCategoryActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expenseRowOpensItsScreenAndDeleteRemovesItOnlyOnYes() throws Exception {
        prepare();
        UpdateExpenseActivity update = openRow(0);
        assertEquals("Food", ((Category) update.spnrCategory.getSelectedItem()).getName());
        assertEquals("200", update.txtAmount.getText().toString());

        // Menu item 1 asks for confirmation: No keeps the record and the screen, while Yes deletes
        // it so that load gives null, finishes the screen and leaves one movement for
        // AddMovementTest's null criteria.
        tapMenu(update, 1);
        ((MaterialDialog) latestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertEquals("Food", load(food).getName());
        assertFalse(update.isFinishing());

        tapMenu(update, 1);
        ((MaterialDialog) latestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertNull(load(food));
        assertTrue(update.isFinishing());
        assertEquals(1, MovementProxy.getInstance().getData(AddMovementTest.criteria(null)).size());
    }

    /**
     * Set by prepare() and read through load(); they stay null in a test that skips prepare().
     */
    private Movement salary;
    private Movement food;

    /** Adds an income (row 1) and an expense (row 0) this month. */
    private void prepare() throws Exception {
        launch();
        addCategory("Salary", "Pemasukan");
        addCategory("Bonus", "Pemasukan");
        addCategory("Food", "Pengeluaran");
        salary = addMovement("Salary", "1500", "Pemasukan", thisMonth + "02 10:00:00");
        food = addMovement("Food", "200", "Pengeluaran", thisMonth + "01 10:00:00");
    }

    /**
     * Row 2 of the main list opens the movement list, where row 0 is the expense dated the 1st and
     * row 1 the income dated the 2nd; the caller's declared type decides the cast.
     */
    private <T extends Activity> T openRow(int row) {
        MainActivity main = (MainActivity) ApplicationFacade.getInstance().getActivity();
        tapRow(main.lstData, 2);
        MovementListActivity list = follow();
        tapRow(list.lstMovement, row);
        return follow();
    }

    private static MovementCriteria idOf(Movement movement) {
        MovementCriteria criteria = new MovementCriteria();
        criteria.setId(movement.getId());
        return criteria;
    }

    private static Movement load(Movement movement) {
        return (Movement) MovementProxy.getInstance().getDetail(idOf(movement));
    }
}
