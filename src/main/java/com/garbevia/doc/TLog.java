/*
 * Wraps android.util.Log at error, info and debug level. Each method drops the call when DEBUG is
 * false or when the message or the given tag is null or empty. The one-argument overloads log
 * under the fixed LOG_TAG. The private constructor leaves only static use.
 */
package com.garbevia.doc;

import android.text.TextUtils;
import android.util.Log;

public final class TLog {
    /**
     * The field is static but not final. Shown code never reassigns it, so logging stays on.
     */
    private static boolean DEBUG = true;
    private final static String LOG_TAG = "react-native-x5";

    private TLog() {

    }

    public static void e(String msg) {
        if (!DEBUG || TextUtils.isEmpty(msg)) {
            return;
        }

        Log.e(LOG_TAG, msg);
    }

    public static void i(String msg) {
        if (!DEBUG || TextUtils.isEmpty(msg)) {
            return;
        }

        Log.i(LOG_TAG, msg);
    }

    public static void i(String tag, String msg) {
        // TextUtils.isEmpty treats null and "" alike, so a null tag or message is dropped silently
        // rather than passed to Log.
        if (!DEBUG || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }

        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (!DEBUG || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }

        Log.d(tag, msg);
    }


    public static void d(String msg) {
        if (!DEBUG || TextUtils.isEmpty(msg)) {
            return;
        }

        Log.d(LOG_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (!DEBUG || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }

        Log.e(tag, msg);
    }
}
