/*
 * Runs whenever its broadcast arrives: it checks three separate login stores, namely the student
 * session, the principal session and the guest session. When none of them is logged in, it posts a
 * high-importance notification that opens the event login screen. In either case it then sets a
 * daily repeating alarm that sends this same broadcast again, so the check keeps recurring once it
 * has been triggered.
 */
package com.galbetor.student.Utils;

import android.app.AlarmManager;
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

import com.galbetor.Events.activities.EventLoginActivity;
import com.galbetor.R;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.principal.Utils.PrincipalSessionLogin;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class CheckLoginBroadcastReceiver extends BroadcastReceiver {
    /**
     * These three session helpers are created fresh on each receive, so they always read the
     * current login state rather than a cached one.
     */
    private PrincipalSessionLogin principalSession;
    SessionManager session;
    GuestSessionManager guestSessionManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        session = new SessionManager(context);
        principalSession = new PrincipalSessionLogin(context);
        guestSessionManager = new GuestSessionManager(context);
        // The notification is shown only when all three sessions are logged out; if any one of
        // them is logged in, the user is not prompted.
        if(!session.isLoggedIn() && !principalSession.isPrincipalSessionLoggedIn() && !guestSessionManager.isLoggedIn()) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Notification channels exist only from Android O onwards, so on older versions the
            // builder below ignores the channel id.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Login Notification", NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            // The builder's channel id must match the one created above, or newer Android versions
            // will not show the notification.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01")
                    .setSmallIcon(R.drawable.galbetor_splashscreen_logo)
                    .setContentTitle("campushub assist")
                    .setSound(soundUri)
                    .setAutoCancel(true)
                    .setContentText("Please login to campushub app to explore more features.");
            Intent notificationIntent = new Intent(context, EventLoginActivity.class);
            // Building the PendingIntent through a task stack gives the login screen a fresh back
            // stack when the user taps the notification.
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(notificationIntent);
            PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // The fixed notification id 1 makes each new prompt replace the previous one instead
            // of piling up.
            notificationManager.notify(1, notification);
            scheduleNextDayAlert(context);
        }
        else if(session.isLoggedIn() || principalSession.isPrincipalSessionLoggedIn() || guestSessionManager.isLoggedIn()) {
            scheduleNextDayAlert(context);
        }

    }
    /**
     * Sets the clock to today at 10:30:00 and then adds one day, so the first alarm always falls
     * on the next day. For example, a run at 09:00 or at 23:00 on day D both give 10:30 on day
     * D+1.
     */
    private void scheduleNextDayAlert(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1); // Set alarm for next day

        Intent intent = new Intent(context, CheckLoginBroadcastReceiver.class);
        // The same target class and request code 0 make this PendingIntent match any earlier one,
        // so a new schedule replaces the old alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The interval converts one day to 86,400,000 ms. RTC_WAKEUP fires against wall-clock time
        // and wakes the device if it is asleep.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS), pendingIntent);
    }
}
