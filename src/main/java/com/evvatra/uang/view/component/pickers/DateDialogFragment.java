package com.evvatra.uang.view.component.pickers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog whose starting date and listener are kept in static fields set by
 * newInstance.
 */
public class DateDialogFragment extends DialogFragment {

    public static String TAG = "DateDialogFragment";
    
    /**
     * Static state is shared by every instance, so only the most recent newInstance call decides
     * the listener and date. No context is kept: the dialog is built on the fragment's current
     * activity, which after a recreation is the new screen.
     */
    static DateDialogFragmentListener mListener;
    static int mYear;
    static int mMonth;
    static int mDay;
    
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, 
                                      int month, int day) {
                    mYear = year;
                    mMonth = month;
                    mDay = day;
                    // The stored date is updated first, so reopening the picker starts from the
                    // last chosen value.
                    mListener.updateChangedDate(year, month, day);
                }
            };
   
    
    public DateDialogFragment() {
    }

    /**
     * Use this instead of the constructor; the dialog reads the static fields set here. Month is
     * zero-based, as in Calendar.
     */
    public static DateDialogFragment newInstance(Context context, DateDialogFragmentListener listener, Calendar calendar, String title) {
        DateDialogFragment frag = new DateDialogFragment();
        mListener = listener;
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DATE);
        Bundle args = new Bundle();
        // The title is stored in the arguments but the dialog built below does not read it.
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getActivity(), mDateSetListener, mYear, mMonth, mDay);
    }
}
