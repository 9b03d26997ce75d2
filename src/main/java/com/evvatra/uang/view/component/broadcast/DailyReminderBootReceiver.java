/*
 * On the boot-completed broadcast, reads the daily reminder preference again: when it equals the
 * yes string, AlarmHelper enables the DailyReminderReceiver component and sets the alarm,
 * otherwise AlarmHelper disables that component. Every exception is caught and sent to LogCommand.
 */
package com.evvatra.uang.view.component.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.AlarmHelper;
import com.evvatra.uang.model.helper.SharePreferenceHelper;

public class DailyReminderBootReceiver extends BroadcastReceiver {
    public static final String NAME = "DailyReminderBootReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            // A null action makes this call throw, and the catch below logs it instead of letting
            // the receiver crash.
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                String showDailyReminder = SharePreferenceHelper.getPreference(context, context.getString(R.string.share_show_daily_reminder), context.getString(R.string.yes));
                if (showDailyReminder.equals(context.getString(R.string.yes))){
                    AlarmHelper.setEnableBoot(context, new ComponentName(context, DailyReminderReceiver.class));
                    AlarmHelper.setAlarm(context);
                }else{
                    AlarmHelper.setDisableBoot(context, new ComponentName(context, DailyReminderReceiver.class));
                }
            }
        }catch(Exception e){
            // Only the receiver name and a fixed message are logged; the caught exception itself
            // is not attached.
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't receive daily remainder"));
        }
    }
}
