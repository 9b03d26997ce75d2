/*
 * Reads the reminder time saved in shared preferences, turns it into the next matching clock time
 * and registers a daily repeating RTC_WAKEUP alarm that broadcasts to DailyReminderReceiver.
 * Setting and cancelling build the same PendingIntent, which is what lets cancelAlarm remove what
 * setAlarm registered. The two boot methods flip a given component's enabled state without killing
 * the app.
 */
package com.evvatra.uang.model.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.controller.constant.AppConstants;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.view.component.broadcast.DailyReminderReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Schedules the daily reminder broadcast to DailyReminderReceiver and switches components on and
 * off.
 */
public class AlarmHelper {

    public static final String NAME = "AlarmHelper";

    /**
     * Repeats daily at the stored reminder time, starting today, or tomorrow once today's time has
     * passed.
     */
    public static void setAlarm(Context context) {
        try {
            // Falls back to the 20:00 default when nothing is saved. The stored value must keep
            // the yyyy-MM-dd HH:mm:ss form, or the parse throws and no alarm is set.
            String reminder = SharePreferenceHelper.getPreference(context, context.getString(R.string.share_daily_reminder), AppConstants.DEFAULT_DAILY_REMAINDER);
            Calendar time = Calendar.getInstance();
            time.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(reminder));

            Calendar calendar = Calendar.getInstance();
            // Only the hour and minute are copied onto today's date, and the seconds and
            // milliseconds are zeroed so the trigger lands on the minute.
            calendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // With the 20:00 default at 21:30, today's 20:00 has passed, so the first trigger
            // moves to 20:00 tomorrow; at 19:00 it stays today. A start time in the past would
            // otherwise fire at once.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DATE, 1);
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Registering again with a matching PendingIntent replaces the earlier alarm rather
            // than adding a second one.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, getReminderIntent(context));
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't set alarm", e));
        }
    }

    public static void cancelAlarm(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Works only because getReminderIntent returns a PendingIntent matching the one
            // setAlarm registered.
            alarmManager.cancel(getReminderIntent(context));
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't cancel alarm", e));
        }
    }

    /**
     * Unlike the alarm methods, this and setDisableBoot have no try block, so PackageManager
     * errors reach the caller.
     */
    public static void setEnableBoot(Context context, ComponentName componentName) {
        context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static void setDisableBoot(Context context, ComponentName componentName) {
        context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    private static PendingIntent getReminderIntent(Context context) {
        Intent intent = new Intent(context, DailyReminderReceiver.class);
        // Request code 0 and the same receiver class make every call produce a matching
        // PendingIntent, so set and cancel refer to the same alarm.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
