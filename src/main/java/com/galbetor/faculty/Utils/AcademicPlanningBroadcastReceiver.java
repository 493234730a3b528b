package com.galbetor.faculty.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;

/**
 * Daily 08:30 academic-planning reminder (alarm set by the splash and by the faculty home). When a
 * faculty member is logged in it posts a notification that opens the faculty home on today's
 * academic planning. The alarm repeats by itself; opening the faculty home from the notification
 * arms it again.
 */
public class AcademicPlanningBroadcastReceiver extends BroadcastReceiver {
    /**
     * Both fields are rebuilt on every delivery, so nothing carries over between broadcasts.
     */
    SessionManager session;
    SQLiteHandler db;

    @Override
    public void onReceive(Context context, Intent intent) {
        session = new SessionManager(context);
        db = new SQLiteHandler(context);
        // SessionManager's flag covers students too; only a faculty row in the local store makes
        // this a faculty session.
        if (session.isLoggedIn() && db.getUserDetailsFaculty().get("Account") != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Passed through setSound. On Android O and later the channel's sound is used instead,
            // so this only takes effect on older versions.
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Notification channels exist only from Android O on. Below that, the builder ignores
            // the channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists keeps the user's settings for it.
                // Changing the importance here does not reach devices that already have the
                // channel.
                NotificationChannel notificationChannel = new NotificationChannel("channel-02", "Academic Planning", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // This id must match the channel created above, or on Android O and later the
            // notification is not shown.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-02")
                    .setSmallIcon(R.drawable.galbetor_splashscreen_logo)
                    .setContentTitle("campushub assist")
                    .setSound(soundUri)
                    .setAutoCancel(true)
                    .setContentText("Check your academic planning for today and mark the attendance of your sessions.");
            // The faculty home opens AcademicPlanningFragment for "notification", with the same
            // "date" argument as its drawer entry.
            Intent notificationIntent = new Intent(context, FacultyAccountNavigationActivity.class);
            notificationIntent.putExtra("notificationvalue", "notification");
            notificationIntent.putExtra("date", "todaysdate");
            // Built through TaskStackBuilder so the faculty home opens in a proper task when
            // launched from the notification.
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(notificationIntent);
            // Request code 2 keeps this PendingIntent apart from the inspirational message's 3.
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
            PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(2,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // A fixed id of 2 replaces yesterday's reminder instead of stacking another.
            notificationManager.notify(2, notification);
        }
    }
}
