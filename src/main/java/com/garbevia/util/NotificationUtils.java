/*
 * Sets up the app's notification channel and turns a clicked notification stored as a JSON string
 * back into a React Native map. createNotificationChannel registers one high-importance channel
 * with lights and vibration. getReactClickedNotification reads the string that VivoPushReceiver
 * saved in preferences and copies its flat values, then its nested "params" object, into a
 * WritableMap. VivoPushModule then sends that map to JavaScript.
 */
package com.garbevia.util;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtils {

  /**
   * Does nothing below API 26 (Android 8.0), where notification channels do not exist.
   */
  public static void createNotificationChannel(Application application) {
    //Android 8.0 之上的通知渠道
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationChannel notificationChannel = new NotificationChannel("com.garbevia", "童心在线", NotificationManager.IMPORTANCE_HIGH);
      notificationChannel.setDescription("应用通知");
      notificationChannel.enableLights(true);
      notificationChannel.setLightColor(Color.RED);
      notificationChannel.enableVibration(true);
      // Android reads this pattern as alternating off and on durations in milliseconds, starting
      // with a delay: wait 100, vibrate 200, pause 300, and so on.
      notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
      notificationManager.createNotificationChannel(notificationChannel);
    }
  }

  /**
   * Throws JSONException when the stored string is not a valid JSON object, so callers must catch
   * it.
   */
  public static WritableMap getReactClickedNotification(Context context, String key) throws JSONException {
    String initNotification = PreferenceUtils.getString(context, key);
    JSONObject jsonObject = new JSONObject(initNotification);
    WritableMap writableMap = Arguments.createMap();
    Iterator<String> iterator = jsonObject.keys();
    while (iterator.hasNext()) {
      String name = iterator.next();
      Object value = jsonObject.get(name);
      // Only Integer, Boolean and String values are copied. With org.json, 7 parses as Integer,
      // but 3000000000 parses as Long and 1.5 as Double, so those are dropped. Nested objects and
      // arrays are dropped here too.
      if (value instanceof Integer) {
        writableMap.putInt(name, (Integer) value);
      } else if (value instanceof Boolean) {
        writableMap.putBoolean(name, (Boolean) value);
      } else if (value instanceof String) {
        writableMap.putString(name, (String) value);
      }
    }
    // "params" is skipped by the loop above because it is an object, so it is copied here.
    // Android's getString turns any value into its string form, so {"id":5} becomes "5".
    if (jsonObject.has("params")) {
      WritableMap params = Arguments.createMap();
      JSONObject paramsObject = jsonObject.getJSONObject("params");
      Iterator<String> paramNames = paramsObject.keys();
      while (paramNames.hasNext()) {
        String name = paramNames.next();
        params.putString(name, paramsObject.getString(name));
      }
      writableMap.putMap("params", params);
    }
    return writableMap;
  }

}
