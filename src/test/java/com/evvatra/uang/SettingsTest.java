/*
 * Drives the settings screen and the two reminder receivers, then checks what lands in shared
 * preferences and what changes in the package, alarm and notification managers as seen through
 * Robolectric shadows. open() reaches settings through the main screen's menu, while the receiver
 * tests call onReceive directly on new instances. assertAlarmAt is shared by the switch and boot
 * tests to check a single repeating daily alarm aimed at DailyReminderReceiver.
 */
package com.evvatra.uang;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvatra.uang.controller.constant.AppConstants;
import com.evvatra.uang.model.helper.SharePreferenceHelper;
import com.evvatra.uang.view.component.MainActivity;
import com.evvatra.uang.view.component.SettingsActivity;
import com.evvatra.uang.view.component.SplashActivity;
import com.evvatra.uang.view.component.broadcast.DailyReminderBootReceiver;
import com.evvatra.uang.view.component.broadcast.DailyReminderReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    /**
     * The application context is used for resources, system services, preferences and the
     * receivers alike.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ComponentName reminderReceiver = new ComponentName(context, DailyReminderReceiver.class);

    @Test
    public void settingsListTheirValuesAndStoreTheChoices() {
        SettingsActivity settings = open();
        // Expected names and values of the first six rows, in list order, before any choice is
        // made.
        String[] names = {context.getString(R.string.setting_show_currency_symbol), context.getString(R.string.setting_currency_symbol),
                context.getString(R.string.setting_show_daily_remainder), context.getString(R.string.setting_daily_remainder),
                context.getString(R.string.setting_income_category), context.getString(R.string.setting_expense_category)};
        String[] values = {"Yes", "$", "Yes", AppConstants.DEFAULT_DAILY_REMAINDER, context.getString(R.string.setting_income_category_description), context.getString(R.string.setting_expense_category_description)};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], MovementListTest.text(MovementListTest.row(settings.lstSettings, i), R.id.txtName));
            assertEquals(values[i], MovementListTest.text(MovementListTest.row(settings.lstSettings, i), R.id.txtValue));
        }

        // Row 0 opens a yes/no dialog, and its negative button must store No and show it in the
        // row.
        tapRow(settings.lstSettings, 0);
        ((MaterialDialog) latestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertEquals("No", preference(R.string.share_show_currency_symbol));
        assertEquals("No", MovementListTest.text(MovementListTest.row(settings.lstSettings, 0), R.id.txtValue));

        tapRow(settings.lstSettings, 1);
        MaterialDialog symbols = (MaterialDialog) latestDialog();
        // The symbol comes from the JVM's currency data, which depends on the default locale, so
        // the expected label and stored value follow what the platform returns.
        String yen = Currency.getInstance(Locale.JAPAN).getSymbol();
        // Items read as a locale display name and country, with the symbol in parentheses; if the
        // text is not found, indexOf gives -1 and tapItem then has no view holder to click.
        int japan = symbols.getItems().indexOf("Japanese (Gregorian calendar) - Japan (" + yen + ")");
        // The dialog must list one item for each entry that CurrencySymbolData returns when called
        // with null.
        assertEquals(new com.evvatra.uang.model.proxy.CurrencySymbolData().getData(null).size(), symbols.getItems().size());
        tapItem(symbols, japan);
        assertEquals(yen, preference(R.string.share_currency_symbol));
        assertEquals(yen, MovementListTest.text(MovementListTest.row(settings.lstSettings, 1), R.id.txtValue));
        assertNoErrorLogged();
    }

    @Test
    public void dailyReminderSwitchesTheReceiverAndAlarm() {
        SettingsActivity settings = open();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        // Row 2 is the reminder switch. No must disable the receiver component and leave no alarm,
        // and Yes must enable it again and schedule the alarm at 20:00, the hour the time picker
        // later shows.
        tapRow(settings.lstSettings, 2);
        ((MaterialDialog) latestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertEquals("No", preference(R.string.share_show_daily_reminder));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, context.getPackageManager().getComponentEnabledSetting(reminderReceiver));
        assertNull(alarms.getNextScheduledAlarm());

        tapRow(settings.lstSettings, 2);
        ((MaterialDialog) latestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(reminderReceiver));
        assertAlarmAt(alarms, 20, 0);

        // Row 3 opens a time picker preset from the stored time; choosing 7:45 must store a full
        // date-time and move the alarm.
        tapRow(settings.lstSettings, 3);
        TimePickerDialog picker = (TimePickerDialog) latestDialog();
        assertEquals(20, shadowOf(picker).getHourOfDay());
        picker.updateTime(7, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String stored = preference(R.string.share_daily_reminder);
        // Only the clock part is fixed, so the date is matched as a four-digit year, month and
        // day; the stored text doubles as the failure message.
        assertTrue(stored, stored.matches("\\d{4}-\\d\\d-\\d\\d 07:45:00"));
        assertEquals(stored, MovementListTest.text(MovementListTest.row(settings.lstSettings, 3), R.id.txtValue));
        assertAlarmAt(alarms, 7, 45);
        assertNoErrorLogged();
    }

    @Test
    public void reminderBroadcastPostsANotificationOnlyWhenOn() {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // With nothing stored, the broadcast posts notification id 1 on an existing channel,
        // titled with the app name, and tapping it opens the splash screen.
        new DailyReminderReceiver().onReceive(context, new Intent(context, DailyReminderReceiver.class));
        Notification notification = shadowOf(notifications).getNotification(1);
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        assertEquals(context.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals(context.getString(R.string.notification_records_income_expense), shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        // Clearing first makes the size check count only what the second broadcast posts.
        notifications.cancelAll();
        SharePreferenceHelper.setPreference(context, context.getString(R.string.share_show_daily_reminder), "No");
        new DailyReminderReceiver().onReceive(context, new Intent(context, DailyReminderReceiver.class));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void bootSetsTheAlarmAgainOrDisablesTheReceiver() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The stored date is long past and only its hour and minute count: the boot receiver must
        // schedule the next 6:30 within a day and enable the receiver.
        SharePreferenceHelper.setPreference(context, context.getString(R.string.share_daily_reminder), "2000-01-01 06:30:00");

        new DailyReminderBootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertAlarmAt(alarms, 6, 30);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(reminderReceiver));

        SharePreferenceHelper.setPreference(context, context.getString(R.string.share_show_daily_reminder), "No");
        new DailyReminderBootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, context.getPackageManager().getComponentEnabledSetting(reminderReceiver));
    }

    /** The alarm repeats daily at that time of day, next within the coming 24 hours. */
    private static void assertAlarmAt(ShadowAlarmManager alarms, int hour, int minute) {
        // With no alarm scheduled this is null, and the next line throws NullPointerException
        // instead of failing an assertion.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, next.get(Calendar.MINUTE));
        // The trigger must lie ahead by more than zero and at most one day: at 21:00, a 20:00
        // alarm falls tomorrow, about 23 hours ahead, while 20:00 today would give a negative gap
        // and fail.
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
        assertEquals(DailyReminderReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    private SettingsActivity open() {
        MainActivity main = launch();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        return follow();
    }

    private String preference(int key) {
        return SharePreferenceHelper.getPreference(context, context.getString(key), "");
    }

    /** Scrolls the dialog's list to the item and taps it. */
    private static void tapItem(MaterialDialog dialog, int position) {
        // A RecyclerView has no view holder for items off screen, so the list is scrolled to the
        // item and settled with idle() before the holder is looked up.
        android.support.v7.widget.RecyclerView list = dialog.getRecyclerView();
        idle();
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
