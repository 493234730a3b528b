/*
 * Decides whether to send the login-check broadcast to CheckLoginBroadcastReceiver, at most once
 * per calendar day. It remembers in a preferences file the next date on which a check is due. When
 * the check runs, the broadcast is sent after a five-second delay, and tomorrow's date is then
 * stored so the check won't repeat today.
 */
package com.galbetor.student.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.galbetor.principal.Utils.PrincipalSessionLogin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CurrentLoginStatusHelper {

    // Shared preferences file name
    private static final String PREF_NAME = "buttonStatus";
    /**
     * The editor is taken once in the constructor and reused for every write.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    private PrincipalSessionLogin principalloginSession;
    int PRIVATE_MODE = 0;
    SessionManager session;
    /**
     * This key holds the next date on which a check is due, in day/month/year form, not the date
     * of the last run.
     */
    private static final String KEY_TODAYS_DATE = "todaysDate";

    public CurrentLoginStatusHelper(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Retrieve editor to edit shared preferences
        editor = pref.edit();
    }

    /**
     * Schedules a check unless both the student and the principal sessions are logged in; the
     * receiver then decides whether a notification is shown.
     */
    public void getCurrentLoginStatus() {
        session = new SessionManager(_context);
        principalloginSession = new PrincipalSessionLogin(_context);
        if(!session.isLoggedIn()) {
            scheduleLoginNotification();
        }
        else if(!principalloginSession.isPrincipalSessionLoggedIn()){
            scheduleLoginNotification();
        }
    }

    private void scheduleLoginNotification() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        String strTodaysCpfDate = formatter.format(date).toString();
        // On the first run nothing is stored, so the default of today's date makes the check due
        // immediately.
        String savedDates = pref.getString(KEY_TODAYS_DATE, strTodaysCpfDate);
        // Only once per day: after firing, tomorrow's date is stored; a day the app was not
        // opened leaves a past date, which is due as well
        boolean due;
        try {
            // The stored date parses to midnight of that day. If it is today, midnight is not
            // after the current time, so the check is due; if tomorrow is stored, midnight
            // tomorrow is after now, so it is not due.
            due = !formatter.parse(savedDates).after(date);
        } catch (ParseException e) {
            due = true;
        }
        if (due) {
            // Send the login check broadcast after a short delay
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent i = new Intent(_context, CheckLoginBroadcastReceiver.class);
                    _context.sendBroadcast(i);
                    Calendar calendar = Calendar.getInstance();
                    // Uses the time captured when the check was scheduled, not the time it runs,
                    // so a check started just before midnight still stores the day after the
                    // scheduling day.
                    calendar.setTime(date);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    Date date = calendar.getTime();
                    String tomorrowsDate = formatter.format(date).toString();
                    editor.putString(KEY_TODAYS_DATE, tomorrowsDate);
                    // commit writes synchronously, so the next due date is on disk before the
                    // runnable returns.
                    editor.commit();
                }
            }, 5000L);
        }
    }
}
