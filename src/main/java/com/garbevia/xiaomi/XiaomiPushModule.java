/*
 * Exposes Xiaomi push to JavaScript as the native module XiaomiPush, with calls to register and to
 * clear notifications. Its constructor publishes the React context in a static field.
 * XiaomiPushMessageReceiver checks that field, and sendEvent uses it to emit device events, so
 * events can reach JS only after the module has been created.
 */
package com.garbevia.xiaomi;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.garbevia.R;
import com.garbevia.util.TongxinLog;
import com.xiaomi.mipush.sdk.MiPushClient;

import javax.annotation.Nonnull;

@SuppressWarnings("unused")
public class XiaomiPushModule extends ReactContextBaseJavaModule {
    /**
     * React上下文，用于向JS发送事件
     */
    public static ReactApplicationContext reactContext;

    public XiaomiPushModule(ReactApplicationContext reactContext) {
        super(reactContext);
        XiaomiPushModule.reactContext = reactContext;
    }

    @ReactMethod
    public void initPush(Promise promise) {
        try {
            // Resolving with "ok" means only that registerPush returned without throwing; the
            // regId reaches JS later through the receiver's xiaomiRegister event.
            MiPushClient.registerPush(reactContext,
                getReactApplicationContext().getResources().getString(R.string.xiaomiAppId),
                getReactApplicationContext().getResources().getString(R.string.xiaomiAppKey));

            TongxinLog.i(this, "初始化小米推送");

            promise.resolve("ok");
        } catch (Exception e) {
            TongxinLog.e(this, "初始化小米推送", e);
            promise.reject(e);
        }
    }

    @ReactMethod
    public void clearNotification(int id) {
        MiPushClient.clearNotification(getReactApplicationContext(), id);
    }

    @ReactMethod
    public void clearNotifications() {
        MiPushClient.clearNotification(getReactApplicationContext());
    }

    public static void sendEvent(String eventName, @Nullable WritableMap map) {
        // Any failure, including a null context before the module exists, is logged and swallowed,
        // so callers never learn whether the event was delivered.
        try {
            XiaomiPushModule.reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, map);
        } catch (Exception e) {
            TongxinLog.e(XiaomiPushModule.class, "sendEvent", e);
        }
    }

    @Override
    @Nonnull
    public String getName() {
        return "XiaomiPush";
    }
}
