/*
 * Keeps a single logged-in flag in the private "StudentLogin" preferences file: setLogin writes it
 * and isLoggedIn reads it back.
 */
package com.galbetor.student.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionManager {
    Context _context;
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "StudentLogin";
    private static String TAG = SessionManager.class.getSimpleName();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";
    private static final String KEY_USERDP_STRING = "userDpString";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setLogin(boolean isLoggedIn) {

        // commit writes synchronously, so the flag is already on disk when this method returns.
        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);

        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }

    public boolean isLoggedIn() {
        // Reads false on a fresh install, before setLogin has been called.
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }

}
