/*
 * Stores one on/off toggle for inspirational notifications in the private "buttonStatus"
 * preferences file.
 */
package com.galbetor.student.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StudentinspirationalNotificationManager {

    Context _context;
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "buttonStatus";
    private static String TAG = StudentinspirationalNotificationManager.class.getSimpleName();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private static final String KEY_IS_CHECKED = "isChecked";

    public StudentinspirationalNotificationManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    public void setButtonStatus(boolean isChecked){
        editor.putBoolean(KEY_IS_CHECKED, isChecked);
        // commit writes synchronously before the method returns.
        editor.commit();
    }
    public boolean getButtonStatus(){

      // Defaults to true, so the toggle reads as on until the user turns it off.
      return  pref.getBoolean(KEY_IS_CHECKED, true);

    }
}
