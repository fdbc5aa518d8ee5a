/*
 * Two static helpers: a connectivity check and a boolean write to the app's default
 * SharedPreferences.
 */
package com.mivira.thumbnail.maker.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class Config {

    public static boolean isNetworkAvailableContex(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, so the check returns false.
        return info != null && info.isConnected();
    }

    public static void SaveBool(String key, boolean value, Context context) {
        // apply writes in the background and reports no failure.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
