/*
 * Wraps the notification APIs. show posts every notification under one fixed ID on one channel, so
 * each new post replaces the previous one. clearNotification removes all of the app's
 * notifications. The other two methods read whether the user allows notifications and open the
 * matching system settings page.
 */
package com.ralrotia.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Posts and clears the app's push notifications and checks whether the user allows them.
 */
public class PushNotifier {
    private static final String CHANNEL_ID = "push";
    private static final int NOTIFICATION_ID = 1;

    public static void clearNotification(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }

    public static void show(Context context, int icon, String title, String text, PendingIntent intent) {
        // Channels exist only from Android 8.0. Creating a channel with an ID that already exists
        // does not add a second one, so this runs before every post; the app's label becomes the
        // channel name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // setAutoCancel makes a tap fire the given intent and remove the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon).setContentTitle(title).setContentText(text)
                .setContentIntent(intent).setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        // From Android 8.0 the app's own notification page can be opened directly. Older versions
        // get the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK is required because the context passed in may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
