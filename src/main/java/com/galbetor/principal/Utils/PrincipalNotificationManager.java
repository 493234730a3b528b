/*
 * Persists a single on/off flag in the "buttonStatus" SharedPreferences file under the key
 * "isChecked". The constructor opens the file and one editor, and both are reused for every read
 * and write.
 */
package com.galbetor.principal.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrincipalNotificationManager {
    private static String TAG = PrincipalNotificationManager.class.getSimpleName();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "buttonStatus";
    private static final String KEY_IS_CHECKED = "isChecked";

    public PrincipalNotificationManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setButtonStatus(boolean b) {
        editor.putBoolean(KEY_IS_CHECKED, b);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public boolean getButtonStatus(){
        // Defaults to true, so the flag reads as on until setButtonStatus has stored false.
        return pref.getBoolean(KEY_IS_CHECKED, true);
    }
}
