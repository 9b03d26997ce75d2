/*
 * Posts a system notification built from a Message. It uses the Message's title and text, the
 * launcher icon and the default sound, and tapping it opens SplashActivity with its declared
 * parent stack. On Android 8 and later the channel is created before every post. The Message id
 * becomes the notification id, so a later Message with the same id replaces the earlier
 * notification. Any exception, including one from a null id, is caught and posted as an error
 * LogCommand.
 */
package com.evvatra.uang.model.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.Message;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.view.component.SplashActivity;

public class NotificationHelper {

    public static final String NAME = "NotificationHelper";
    /**
     * Both the builder and the channel use this id. Creating a channel again with an existing id
     * still leaves a single channel.
     */
    public static final String CHANNEL_ID = "My Channel ID";

    public static void showNotification(Context context, Message message) {

        try {

            // setAutoCancel removes the notification from the shade once it is tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(message.getTitle())
                    .setContentText(message.getMessage())
                    .setAutoCancel(true);

            Intent resultIntent = new Intent(context, SplashActivity.class);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

            // Adds the activities that the manifest names as SplashActivity's parents, so back
            // navigation from the opened screen follows that chain.
            stackBuilder.addParentStack(SplashActivity.class);

            stackBuilder.addNextIntent(resultIntent);

            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent. Since resultIntent carries no extras, every tap behaves the same.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(resultPendingIntent);

            builder.setDefaults(Notification.DEFAULT_SOUND);

            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Android 8 and later drop a notification whose channel does not exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotifyMgr.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }

            // If the id is null, this throws after the channel already exists; the catch logs it
            // and nothing is shown.
            mNotifyMgr.notify(message.getId().intValue(), builder.build());

        } catch (Exception e) {

            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't show notification", e));

        }

    }

}
