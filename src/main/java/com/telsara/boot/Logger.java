/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.telsara.boot;

import android.util.Log;

public class Logger {
    public static final String TAG = "TelsaraBoot";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
