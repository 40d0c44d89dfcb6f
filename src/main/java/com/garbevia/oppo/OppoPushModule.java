/*
 * Exposes push registration and notification controls to JavaScript as the native module OppoPush,
 * and each method resolves its promise with "ok" or rejects it with the caught exception. Building
 * the module stores its context in the static reactContext, which sendEvent, OppoActivity and
 * OppoPushReceiver share to emit events. Until then, sendEvent fails and only logs. initPush
 * registers with the push SDK; on success the callback emits oppoRegister and then replays any
 * click that OppoActivity saved while no context existed.
 */
package com.garbevia.oppo;

import android.support.annotation.Nullable;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.garbevia.R;
import com.garbevia.util.NotificationUtils;
import com.garbevia.util.PreferenceUtils;
import com.garbevia.util.TongxinLog;

import javax.annotation.Nonnull;

public class OppoPushModule extends ReactContextBaseJavaModule {
    public OppoPushModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Each new instance replaces the shared static context, so events go to the most recently
        // created React context.
        OppoPushModule.reactContext = reactContext;
    }

    @Nonnull
    @Override
    public String getName() {
        return "OppoPush";
    }


    @ReactMethod
    public void initPush(Promise promise) {
        try {
            // Key and secret come from string resources; a missing resource throws and rejects the
            // promise.
            String appKey = getReactApplicationContext().getResources().getString(R.string.oppoAppKey);
            String appSecret = getReactApplicationContext().getResources().getString(R.string.oppoAppSecret);
            PushManager.getInstance().register(OppoPushModule.reactContext, appKey, appSecret, pushCallback);
            TongxinLog.i(this, "调用register接口");
            // Resolving only means the register call returned, and the outcome arrives later in
            // onRegister.
            promise.resolve("ok");
        } catch (Exception e) {
            TongxinLog.e(this, "打开异常", e);
            promise.reject(e);
        }
    }

    private PushCallback pushCallback = new PushAdapter() {
        @Override
        public void onRegister(int code, String msg) {
            try {
                // A code of 0 is success, and msg then carries the registration id.
                if (code == 0) {
                    TongxinLog.i(this, "注册成功registerId:" + msg);
                    WritableMap data = Arguments.createMap();
                    data.putString("regId", msg);
                    OppoPushModule.sendEvent("oppoRegister", data);
                    // The saved click is replayed after oppoRegister has been emitted, so
                    // JavaScript receives the id first.
                    if (PreferenceUtils.getBoolean(reactContext, OppoActivity.KEY_EXISTS, false)) {
                        WritableMap notificationData = NotificationUtils.getReactClickedNotification(reactContext, OppoActivity.KEY_DATA);
                        OppoPushModule.sendEvent("oppoNotification", notificationData);
                    }
                } else {
                    TongxinLog.i(this, "注册失败 code=" + code + ",msg=" + msg);
                }
            } catch (Exception e) {
                TongxinLog.e(this, "onRegister", e);
            } finally {
                // The flag is cleared after a successful registration, even on an exception, so a
                // saved click is sent at most once; a failure keeps it for the next one.
                if (code == 0) {
                    PreferenceUtils.putBoolean(reactContext, OppoActivity.KEY_EXISTS, false);
                }
            }
        }
    };

    @ReactMethod
    public void openNotificationSettings(Promise promise) {
        try {
            PushManager.getInstance().openNotificationSettings();
            promise.resolve("ok");
        } catch (Exception e) {
            TongxinLog.e(this, "openNotificationSettings", e);
            promise.reject(e);
        }
    }

    @ReactMethod
    public void requestNotificationPermission(Promise promise) {
        try {
            PushManager.getInstance().requestNotificationPermission();
            promise.resolve("ok");
        } catch (Exception e) {
            TongxinLog.e(this, "requestNotificationPermission", e);
            promise.reject(e);
        }
    }

    @ReactMethod
    public void clearNotifications(Promise promise) {
        try {
            PushManager.getInstance().clearNotifications();
            promise.resolve("ok");
        } catch (Exception e) {
            TongxinLog.e(this, "clearNotifications", e);
            promise.reject(e);
        }
    }

    /**
     * Static so the activity and receiver can call it without an instance; with a null
     * reactContext the call throws inside the try and the event is dropped with only a log entry.
     */
    public static void sendEvent(String eventName, @Nullable WritableMap params) {
        try {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        } catch (Exception e) {
            TongxinLog.e(OppoPushModule.class, "sendEvent", e);
        }
    }

    /**
     * Set by the constructor and read by OppoActivity to choose between emitting and saving a
     * click.
     */
    public static ReactApplicationContext reactContext;
}
