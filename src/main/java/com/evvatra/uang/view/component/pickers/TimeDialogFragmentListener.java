/*
 * Callback for a picked time; TimeDialogFragment always passes second as zero.
 */
package com.evvatra.uang.view.component.pickers;

public interface TimeDialogFragmentListener {
    void updateChangedTime(int hourOfDay, int minute, int second);
}
