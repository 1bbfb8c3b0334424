/*
 * Handles the daily alarm broadcast by posting one notification that opens Launcher. On API 26 and
 * above the "daily" channel is created first, because the notification is posted to it. Tapping
 * the notification opens the launcher through a PendingIntent and then removes the notification.
 */
package com.selnovex.poemsforkids;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/** Receives MainActivity's daily alarm and posts a notification that opens the app's launcher. */
public class Notification_reciever extends BroadcastReceiver
{
    static final String CHANNEL = "daily";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26)
        {
            // This runs on every alarm, and creating a channel with an id that already exists
            // keeps the existing channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Daily poems", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With the fixed request code 100 and FLAG_UPDATE_CURRENT, the same PendingIntent is
        // reused each day.
        PendingIntent open = PendingIntent.getActivity(context, 100,
                new Intent(context, Launcher.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Because the id is always 100, a new day's notification replaces yesterday's if it is
        // still shown.
        manager.notify(100, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Come and watch today's poems and rhymes!")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
