package com.galbetor.guestuser.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Guest's on/off state for the daily inspirational message. Same file and key as the student,
 * faculty and principal switches ("buttonStatus"/"isChecked").
 */
public class GuestInspirationalNotificationManager {

    Context _context;
    /**
     * 0 is Context.MODE_PRIVATE, so only this app can read or write the file.
     */
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "buttonStatus";
    private static String TAG = GuestInspirationalNotificationManager.class.getSimpleName();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private static final String KEY_IS_CHECKED = "isChecked";

    public GuestInspirationalNotificationManager(Context context) {
        this._context = context;
        // This opens the same file the other roles' switches write, so a change made under any
        // role shows here.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Defaults to true, so the message is on until it is turned off.
     */
    public boolean getButtonStatus() {
        return pref.getBoolean(KEY_IS_CHECKED, true);
    }
}
