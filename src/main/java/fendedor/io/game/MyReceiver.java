/*
 * Turns each fired reminder alarm into a notification, taking title and text from the intent's
 * extras and the icon from the app.
 */
package fendedor.io.game;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the daily alarm that MainActivity.setReminder sets, and posts its title and content as
 * a notification.
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * With a fixed ID, each delivery replaces the previous notification rather than adding
     * another.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID, notification);
    }
}
