package com.galbetor.guestuser.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Keeps the guest's logged-in flag in a preferences file of its own ("GuestLogin"), apart from the
 * student/faculty flag in "StudentLogin", since logins set one flag and clear the other.
 */
public class GuestSessionManager {
    private static String TAG = GuestSessionManager.class.getSimpleName();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "GuestLogin";

    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";

    public GuestSessionManager(Context context) {
        this._context = context;
        // This file is separate from "StudentLogin", so writing the guest flag never touches the
        // student/faculty flag.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * commit() writes to disk before it returns, so a check made straight after, even from a new
     * instance, sees the new value.
     */
    public void setLogin(boolean isLoggedIn) {

        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);

        // commit changes
        editor.commit();

        Log.d(TAG, "Guest login session modified!");
    }

    public boolean isLoggedIn() {
        // With nothing saved yet, the guest counts as logged out.
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }
}
