package com.galbetor.faculty.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Faculty's on/off switch for the daily inspirational message. Same file and key as the student
 * and principal switches ("buttonStatus"/"isChecked"), read by InspirationalMessagesBroadcastReceiver.
 */
public class FacultyInspirationalNotificationManager {

    Context _context;
    /**
     * 0 is Context.MODE_PRIVATE: only this app can read the file.
     */
    int PRIVATE_MODE = 0;
    /**
     * Renaming this file or the key makes the receiver read a different value from the one set
     * here.
     */
    private static final String PREF_NAME = "buttonStatus";
    private static String TAG = FacultyInspirationalNotificationManager.class.getSimpleName();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private static final String KEY_IS_CHECKED = "isChecked";

    public FacultyInspirationalNotificationManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setButtonStatus(boolean isChecked) {
        editor.putBoolean(KEY_IS_CHECKED, isChecked);
        // commit writes synchronously and returns once the value is on disk, so a read straight
        // afterwards sees it.
        editor.commit();
    }

    /**
     * Defaults to true, so the message is on until the user turns it off.
     */
    public boolean getButtonStatus() {
        return pref.getBoolean(KEY_IS_CHECKED, true);
    }
}
