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
import com.galbetor.faculty.Activities.InspirationalMessageActivity;
import com.galbetor.guestuser.Utils.GuestInspirationalNotificationManager;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.principal.Utils.PrincipalNotificationManager;
import com.galbetor.principal.Utils.PrincipalSessionLogin;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;
import com.galbetor.student.Utils.StudentinspirationalNotificationManager;

/**
 * Daily 07:30 inspirational message (alarm set by the splash and by each role's settings screen).
 * Turning a switch off does not cancel the alarm, so the switch of the role now using the app is
 * read here on every delivery, picking the role the same way the splash does. When it is on, a
 * notification opens InspirationalMessageActivity.
 */
public class InspirationalMessagesBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked before anything is built, so an off switch posts nothing and creates no channel.
        if (isSwitchOn(context)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This channel is separate from the academic-planning one, so the user can silence
                // each on its own.
                NotificationChannel notificationChannel = new NotificationChannel("channel-03", "Inspirational Message", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-03")
                    .setSmallIcon(R.drawable.galbetor_splashscreen_logo)
                    .setContentTitle("campushub assist")
                    .setSound(soundUri)
                    .setAutoCancel(true)
                    .setContentText("Your inspirational message for today is here.");
            // No "message" extra: the screen then shows the day's own message.
            Intent notificationIntent = new Intent(context, InspirationalMessageActivity.class);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(notificationIntent);
            // Request code 3 differs from the academic-planning reminder's 2, so the two
            // PendingIntents never overwrite each other.
            PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(3,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // A fixed id of 3 replaces yesterday's message instead of stacking another.
            notificationManager.notify(3, notification);
        }
    }

    /**
     * Guest session first, then student or faculty (by the account stored locally), then
     * principal; with nobody logged in the guest switch applies, as on the splash.
     */
    private boolean isSwitchOn(Context context) {
        GuestSessionManager guestSessionManager = new GuestSessionManager(context);
        SessionManager session = new SessionManager(context);
        PrincipalSessionLogin principalSession = new PrincipalSessionLogin(context);
        // The guest check comes first, so a device with both a guest and another session follows
        // the guest switch.
        if (guestSessionManager.isLoggedIn()) {
            return new GuestInspirationalNotificationManager(context).getButtonStatus();
        } else if (session.isLoggedIn()) {
            SQLiteHandler db = new SQLiteHandler(context);
            // The student table is read first, so a device holding both a student row and a
            // faculty row counts as student.
            String account = db.getUserDetails().get("Account");
            if (account == null) {
                account = db.getUserDetailsFaculty().get("Account");
            }
            // Logged in but with no account row in either table: no message is sent rather than
            // guessing a role.
            if (account == null) {
                return false;
            } else if (account.equals("student")) {
                return new StudentinspirationalNotificationManager(context).getButtonStatus();
            } else {
                return new FacultyInspirationalNotificationManager(context).getButtonStatus();
            }
        } else if (principalSession.isPrincipalSessionLoggedIn()) {
            return new PrincipalNotificationManager(context).getButtonStatus();
        } else {
            return new GuestInspirationalNotificationManager(context).getButtonStatus();
        }
    }
}
