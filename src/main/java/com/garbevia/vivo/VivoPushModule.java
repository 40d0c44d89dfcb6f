/*
 * Exposes vivo push to JavaScript as the "VivoPush" native module. initPush checks the manifest,
 * initializes PushClient and turns push on, and getRegId returns the registration id. Events go
 * out through the static sendEvent, which VivoPushReceiver also uses. The static reactContext is
 * set by the constructor, and the receiver checks it for null to decide between emitting a click
 * and storing it. Once push opens, initPush sends "vivoRegister" and replays any click the
 * receiver stored.
 */
package com.garbevia.vivo;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.garbevia.util.NotificationUtils;
import com.garbevia.util.PreferenceUtils;
import com.garbevia.util.TongxinLog;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

import javax.annotation.Nonnull;

public class VivoPushModule extends ReactContextBaseJavaModule {

  @Nonnull
  @Override
  public String getName() {
    return "VivoPush";
  }

  /**
   * Shared with VivoPushReceiver. It is null until a module is constructed, and each new module
   * overwrites it.
   */
  public static ReactApplicationContext reactContext;

  public VivoPushModule(ReactApplicationContext reactContext) {
    super(reactContext);
    VivoPushModule.reactContext = reactContext;
  }

  /**
   * Failures are logged and swallowed, including the NullPointerException thrown when no module
   * has set reactContext yet.
   */
  public static void sendEvent(String eventName, @Nullable WritableMap params) {
    try {
      reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    } catch (Exception e) {
      TongxinLog.e(VivoPushModule.class, "sendEvent", e);
    }
  }

  @ReactMethod
  public void initPush(final Promise promise) {
    try {
      // A manifest check failure is only logged, and initialization still goes ahead.
      PushClient.getInstance(reactContext).checkManifest();
    } catch (VivoPushException e) {
      TongxinLog.e(this, "checkManifest", e);
    }
    try {
      PushClient.getInstance(reactContext).initialize();
      // The callback runs after initPush has returned. A code of 0 means push opened.
      PushClient.getInstance(reactContext).turnOnPush(code -> {
        try {
          if (code != 0) {
            TongxinLog.i(this, "打开异常[" + code + "]");
          } else {
            TongxinLog.i(this, "打开正常[" + code + "]");
            // 获取token
            String regId = PushClient.getInstance(reactContext).getRegId();
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("regId", regId);
            sendEvent("vivoRegister", writableMap);

            // The flag is set by VivoPushReceiver when a click arrived before any module existed.
            // KEY_DATA then holds that click as JSON.
            if (PreferenceUtils.getBoolean(reactContext, VivoPushReceiver.KEY_EXISTS, false)) {
              WritableMap initNotification = NotificationUtils.getReactClickedNotification(reactContext, VivoPushReceiver.KEY_DATA);
              sendEvent("vivoNotification", initNotification);
            }
          }
        } catch (Exception e) {
          TongxinLog.e(this, "turnOnPush", e);
        } finally {
          // Cleared once push opens, even after a failed parse. A stored click is therefore sent
          // at most once, and kept for the next try if push did not open.
          if (code == 0) {
            PreferenceUtils.putBoolean(reactContext, VivoPushReceiver.KEY_EXISTS, false);
          }
        }
      });
      // Resolves as soon as turnOnPush is requested, so "ok" does not mean push actually opened.
      promise.resolve("ok");
    } catch (Exception e) {
      TongxinLog.e(this, "打开异常", e);
      promise.reject(e);
    }
  }

  @ReactMethod
  public void getRegId(final Promise promise) {
    try {
      String regId = PushClient.getInstance(reactContext).getRegId();
      promise.resolve(regId);
    } catch (Exception e) {
      // Rejects with the error code "0".
      promise.reject("0", e);
    }
  }

}
