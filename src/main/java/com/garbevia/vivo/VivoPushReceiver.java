/*
 * Handles vivo push callbacks. A notification click becomes a map with "clicked" set to true, the
 * message fields and its params as strings. If a React context exists, the map is sent right away
 * as "vivoNotification". If not, it is saved as JSON in preferences so VivoPushModule.initPush can
 * replay it later. A new registration id is sent as "vivoRegister".
 */
package com.garbevia.vivo;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.garbevia.util.PreferenceUtils;
import com.garbevia.util.TongxinLog;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

import org.json.JSONObject;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {

  /**
   * KEY_EXISTS is set to true here and set back to false by initPush once push opens. KEY_DATA
   * holds the string that NotificationUtils.getReactClickedNotification parses.
   */
  public static final String KEY_EXISTS = "vivoHasInitNotification";
  public static final String KEY_DATA = "vivoInitNotification";

  @Override
  public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    try {
      TongxinLog.i(this, "onNotificationMessageClicked:" + msg.toString());
      WritableMap writableMap = Arguments.createMap();
      writableMap.putBoolean("clicked", true);
      writableMap.putInt("targetType", msg.getTargetType());
      writableMap.putString("tragetContent", msg.getTragetContent());
      writableMap.putString("title", msg.getTitle());
      writableMap.putString("content", msg.getContent());
      writableMap.putInt("notifyType", msg.getNotifyType());
      writableMap.putInt("skipType", msg.getSkipType());
      writableMap.putString("skipContent", msg.getSkipContent());
      WritableMap params = Arguments.createMap();
      for (Map.Entry<String, String> entry : msg.getParams().entrySet()) {
        params.putString(entry.getKey(), entry.getValue());
      }
      writableMap.putMap("params", params);

      // reactContext stays null until a VivoPushModule has been built in this process, so a click
      // that launches the app is stored instead. The nested params map becomes a nested JSON
      // object, which the reader copies back as strings.
      if (VivoPushModule.reactContext == null) {
        PreferenceUtils.putBoolean(context, KEY_EXISTS, true);
        PreferenceUtils.putString(context, KEY_DATA, new JSONObject(writableMap.toHashMap()).toString());
      } else {
        VivoPushModule.sendEvent("vivoNotification", writableMap);
      }
    } catch (Exception e) {
      TongxinLog.e(this, "onNotificationMessageClicked", e);
    }
  }

  @Override
  public void onReceiveRegId(Context context, String regId) {
    try {
      TongxinLog.i(this, "onReceiveRegId:" + regId);
      WritableMap writableMap = Arguments.createMap();
      writableMap.putString("regId", regId);
      // sendEvent logs and swallows its own failures, so an id that arrives before the module
      // exists is dropped. initPush sends the id again once push opens.
      VivoPushModule.sendEvent("vivoRegister", writableMap);
    } catch (Exception e) {
      TongxinLog.e(this, "onReceiveRegId", e);
    }
  }

}
