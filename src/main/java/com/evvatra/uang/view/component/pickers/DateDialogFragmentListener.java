/*
 * Callback for a picked date; the month arrives zero-based from DatePickerDialog.
 */
package com.evvatra.uang.view.component.pickers;

public interface DateDialogFragmentListener {
    void updateChangedDate(int year, int monthOfYear, int dayOfMonth);
}
