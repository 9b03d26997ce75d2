/*
 * Posts the daily reminder notification when this receiver fires, built from the app name and the
 * income-expense text resource. It does not look at the intent, and any exception is logged
 * through LogCommand rather than thrown.
 */
package com.evvatra.uang.view.component.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.Message;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.NotificationHelper;
import com.evvatra.uang.model.helper.SharePreferenceHelper;

public class DailyReminderReceiver extends BroadcastReceiver {
    public static final String NAME = "DailyReminderReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            String showDailyReminder = SharePreferenceHelper.getPreference(context, context.getString(R.string.share_show_daily_reminder), context.getString(R.string.yes));
            // The preference is checked again at delivery, so turning the reminder off after an
            // alarm was set still suppresses the notification.
            if (showDailyReminder.equals(context.getString(R.string.yes))){
                Message newMessage = new Message(1, context.getString(R.string.app_name), context.getString(R.string.notification_records_income_expense));
                NotificationHelper.showNotification(context, newMessage);
            }
        }catch(Exception e){
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't receive daily remainder"));
        }
    }
}
