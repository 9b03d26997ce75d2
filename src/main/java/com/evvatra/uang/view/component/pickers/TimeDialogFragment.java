package com.evvatra.uang.view.component.pickers;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Time picker dialog whose starting time and listener are kept in static fields set by
 * newInstance.
 */
public class TimeDialogFragment extends DialogFragment {

    public static String TAG = "TimeDialogFragment";
    
    /**
     * Static state is shared by every instance, so only the most recent newInstance call decides
     * the listener and time. No context is kept: the dialog is built on the fragment's current
     * activity, which after a recreation is the new screen.
     */
    static TimeDialogFragmentListener mListener;
    static int mHour;
    static int mMinute;
    static int mSecond;
    
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    mHour = hour;
                    mMinute = minute;
                    // The picker has no seconds, so the listener always receives 0.
                    mListener.updateChangedTime(hour, minute, 0);
                }
            };
   
    
    public TimeDialogFragment() {
    }

    /**
     * Use this instead of the constructor. mSecond is recorded but the dialog does not use it.
     */
    public static TimeDialogFragment newInstance(Context context, TimeDialogFragmentListener listener, Calendar calendar, String title) {
        TimeDialogFragment frag = new TimeDialogFragment();
        mListener = listener;
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mSecond = calendar.get(Calendar.SECOND);
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The last argument selects a 12-hour clock face; the hour passed back is still 0 to 23.
        return new TimePickerDialog(getActivity(), mTimeSetListener, mHour, mMinute, false);
    }
}
