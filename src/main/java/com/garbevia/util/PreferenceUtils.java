package com.garbevia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the whole app, so a value saved by a receiver or activity is read back
 * from the React context.
 */
public class PreferenceUtils {

  private static SharedPreferences preferences(Context context) {
    return context.getSharedPreferences("garbevia", Context.MODE_PRIVATE);
  }

  public static boolean getBoolean(Context context, String key, boolean defValue) {
    return preferences(context).getBoolean(key, defValue);
  }

  public static void putBoolean(Context context, String key, boolean value) {
    preferences(context).edit().putBoolean(key, value).apply();
  }

  public static String getString(Context context, String key) {
    return preferences(context).getString(key, null);
  }

  public static void putString(Context context, String key, String value) {
    preferences(context).edit().putString(key, value).apply();
  }
}
