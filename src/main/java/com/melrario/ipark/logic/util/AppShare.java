/*
 * Reads and writes strings in the app's private preferences file; getInstance makes a new wrapper
 * each time, and every wrapper reads the same file.
 */
package com.melrario.ipark.logic.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrario.ipark.logic.common.Constants;

/**
 * The app's saved values, in the preferences file Constants.ShareKey.SPREF_NAME.
 */
public class AppShare {
    private final SharedPreferences mShare;

    private AppShare(Context context) {
        mShare = context.getSharedPreferences(Constants.ShareKey.SPREF_NAME, Context.MODE_PRIVATE);
    }

    public static AppShare getInstance(Context context) {
        return new AppShare(context);
    }

    public String getString(String key, String defValue) {
        return mShare.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        // commit writes at once on the calling thread, and its success flag is ignored.
        mShare.edit().putString(key, value).commit();
    }
}
