package com.cj.tapme.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.cj.tapme.interfaces.GlobalDefines;

/**
 * Reads and writes typed values in one private preferences file, "PREFS_MAIN_KEY", shared by every
 * key in the app.
 */
public class SharedPreferenceUtility implements GlobalDefines {
    public void saveIntToPreferences(String strKey, int intValue, Context mContext)
    {
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(PREFS_MAIN_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(strKey, intValue);
        // commit writes synchronously, so a read right after a save, as LevelsActivity does, sees
        // the new value.
        editor.commit();
    }
    public void saveBoolToPreferences(String strKey, boolean boolValue, Context mContext)
    {
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(PREFS_MAIN_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(strKey, boolValue);
        editor.commit();
    }
    public void saveStringToPreferences(String strKey, String strValue, Context mContext)
    {
        SharedPreferences sharedpreferences = mContext.getSharedPreferences(PREFS_MAIN_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(strKey, strValue);
        editor.commit();
    }

    /**
     * Read value of type int for a key
     * @return int preference value for the given key, 0 if absent
     */
    public int readIntPreferencesValue(String strKey, Context mContext)
    {
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_MAIN_KEY, Context.MODE_PRIVATE);
        return prefs.getInt(strKey, 0);
    }
    /**
     * Read value of type boolean for a key
     * @return boolean preference value for the given key, false if absent
     */
    public boolean readBooleanPreferencesValue(String strKey, Context mContext)
    {
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_MAIN_KEY, Context.MODE_PRIVATE);
        return prefs.getBoolean(strKey, false);
    }
    /**
     * Read value of type String for a key
     * @return String preference value for the given key, null if absent
     */
    public String readStringPreferencesValue(String strKey, Context mContext)
    {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_MAIN_KEY,Context.MODE_PRIVATE);
        return prefs.getString(strKey,null);
    }
}
