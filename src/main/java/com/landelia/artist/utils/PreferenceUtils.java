/*
 * Wraps one private SharedPreferences file, named from the app_name string resource, in static
 * typed get and put helpers. Each call reopens the file through getSharedPreferences, so callers
 * need only a Context. Writers finish with apply, which updates memory at once and writes to disk
 * in the background. Getters return the given default when the key is absent. The string constants
 * are shared key names for callers.
 */
package com.landelia.artist.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.StringUtils;
import com.landelia.artist.R;

public class PreferenceUtils {

    public static final String LOGIN_USER_NAME = "LOGIN_USER_NAME";
    public static final String USER_PROMOTION = "USER_PROMOTION";
    public static final String ISACTINGdata = "isactingdata";
    public static final String LOGIN_USER_PHONE = "LOGIN_USER_PHONE";
    public static final String LOGIN_USER_INFO = "LOGIN_USER_INFO";
    public static final String FIRST_OPEN_APP = "FIRST_OPEN_APP";
    public static final String GOODS_HISTORY = "GOODS_HISTORY";
    public static final String SEARCH_HISTORY = "SEARCH_HISTORY";

    /**
     * Read once when the class loads, so a different app_name value means a different preferences
     * file and earlier values would not be found.
     */
    private static final String SHARE_PREFS_NAME = StringUtils.getString(R.string.app_name);


    public static SharedPreferences getSharedPreferences(Context context) {
        SharedPreferences appPreferences = context.
                getSharedPreferences(
                        SHARE_PREFS_NAME,
                        Context.MODE_PRIVATE
                );

        return appPreferences;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences appPreferences = getSharedPreferences(context);

        SharedPreferences.Editor editor = appPreferences.edit();
        editor.putBoolean(key, value);
        // apply returns without waiting for the disk write, yet a getter called next in the same
        // process already sees the new value.
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean dftValue) {
        SharedPreferences appPreferences = getSharedPreferences(context);

        return appPreferences.getBoolean(key, dftValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences appPreferences = getSharedPreferences(context);

        SharedPreferences.Editor editor = appPreferences.edit();
        // Passing a null value removes the key, so a later getString returns dftValue.
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key, String dftValue) {
        SharedPreferences appPreferences = getSharedPreferences(context);

        return appPreferences.getString(key, dftValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences appPreferences = getSharedPreferences(context);

        SharedPreferences.Editor editor = appPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String key, int dftValue) {
        SharedPreferences appPreferences = getSharedPreferences(context);

        return appPreferences.getInt(key, dftValue);
    }

    public static void remove(Context context, String key) {
        SharedPreferences appPreferences = getSharedPreferences(context);

        SharedPreferences.Editor editor = appPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Removes every key in this file, including login and history entries, not just one.
     */
    public static void clear(Context context) {
        SharedPreferences appPreferences = getSharedPreferences(context);

        appPreferences.edit().clear().apply();
    }
}
