package com.app.mishree.e;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * This class represents the helper for the preference operations
 */
public class PreferenceHelper {

    //Getting an integer from the Shared Preference
    public static Integer getIntPref(Context context, String key,
                                     Integer defaultValue) {
        // Uses the app's default preferences file. A non-integer value stored under the key makes
        // getInt throw, and so does a null default.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(key, defaultValue);
    }

    //Setting an integer to the Shared Preference
    public static void setIntPref(Context context, String key,
                                  Integer value) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so the value is stored by the time this method returns.
        editor.commit();
    }
}
