/*
 * Remembers whether a principal is logged in, as one boolean under "isLoggedIn" in the
 * "Principallogin" SharedPreferences file. The constructor opens the file and an editor.
 * setPrincipalLogin writes and commits the value, and isPrincipalSessionLoggedIn reads it back.
 */
package com.galbetor.principal.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrincipalSessionLogin {
    private static String TAG = PrincipalSessionLogin.class.getSimpleName();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "Principallogin";

    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";

    public PrincipalSessionLogin(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setPrincipalLogin(boolean isLoggedIn) {

        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);

        // commit changes
        editor.commit();

        Log.d(TAG, "principal login session modified!");
    }

    public boolean isPrincipalSessionLoggedIn() {
        // Defaults to false, so a fresh install or cleared app data counts as logged out.
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }
}
