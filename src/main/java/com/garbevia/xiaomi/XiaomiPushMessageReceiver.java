/*
 * Receives Xiaomi push callbacks and turns them into React Native events. Pass-through messages go
 * straight to JS as a "Message" map. Arrived and clicked notifications go through
 * sendNotification, which emits them when XiaomiPushModule.reactContext is set and otherwise
 * stores one JSON copy in preferences. When registration succeeds, the regId is emitted as
 * xiaomiRegister and any stored notification is replayed once as xiaomiNotification, so a
 * notification received before React started is delivered after initPush.
 */
package com.garbevia.xiaomi;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.garbevia.MainActivity;
import com.garbevia.util.NotificationUtils;
import com.garbevia.util.PreferenceUtils;
import com.garbevia.util.TongxinLog;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class XiaomiPushMessageReceiver extends PushMessageReceiver {
    /**
     * Preference flag set when a notification arrives before React is ready. It is cleared after
     * a successful registration.
     */
    public static final String KEY_EXISTS = "xiaomiHasInitNotification";
    /**
     * Holds only the latest stored notification as JSON; each notification received while React is
     * absent overwrites it, so two early arrivals leave only the second for replay.
     */
    public static final String KEY_DATA = "xiaomiInitNotification";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        try {
            TongxinLog.i(this, "onReceivePassThroughMessage[" + message.toString() + "]");
            WritableMap map = Arguments.createMap();
            map.putString("type", "Message");

            WritableMap data = Arguments.createMap();
            // Extras are copied into a nested params map; null extras still yield an empty params
            // map rather than a missing key.
            if (message.getExtra() != null) {
                for (Map.Entry<String, String> pair : message.getExtra().entrySet()) {
                    data.putString(pair.getKey(), pair.getValue());
                }
            }
            map.putMap("params", data);

            // Unlike notifications, this is not stored: if no React context exists yet, sendEvent
            // logs the failure and the message is lost.
            XiaomiPushModule.sendEvent("xiaomiNotification", map);
        } catch (Exception e) {
            TongxinLog.e(this, "onReceivePassThroughMessage", e);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        try {
            TongxinLog.i(this, "onNotificationMessageClicked[" + message.toString() + "]");
            // 手动拉起应用
            Intent intent = new Intent(context, MainActivity.class);
            // Required because the receiver's context is not an Activity, and Android refuses to
            // start an activity from such a context without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            // A click received while React is not loaded is stored with clicked=true and replayed
            // after the next successful registration.
            sendNotification(context, true, message);
        } catch (Exception e) {
            TongxinLog.e(this, "onNotificationMessageClicked", e);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        try {
            TongxinLog.i(this, "onNotificationMessageArrived[" + message.toString() + "]");
            sendNotification(context, false, message);
        } catch (Exception e) {
            TongxinLog.e(this, "onNotificationMessageArrived", e);
        }
    }

    /**
     * 当点击或接收通知时，通过react提交事件
     *
     * @param isClick 是否为点击
     * @param message 通知消息
     */
    private void sendNotification(final Context context, boolean isClick, MiPushMessage message) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("clicked", isClick);
        map.putString("type", "Notification");

        map.putString("title", message.getTitle());
        map.putString("content", message.getContent());
        map.putString("description", message.getDescription());

        WritableMap data = Arguments.createMap();
        if (message.getExtra() != null) {
            for (Map.Entry<String, String> pair : message.getExtra().entrySet()) {
                data.putString(pair.getKey(), pair.getValue());
            }
        }
        map.putMap("params", data);

        // A null static context is the only test for whether JS can receive events; the module's
        // constructor sets it.
        if (XiaomiPushModule.reactContext == null) {
            PreferenceUtils.putBoolean(context, KEY_EXISTS, true);
            // The whole map, including clicked and params, is saved under KEY_DATA, where
            // NotificationUtils reads it back at replay.
            PreferenceUtils.putString(context, KEY_DATA, new JSONObject(map.toHashMap()).toString());
        } else {
            XiaomiPushModule.sendEvent("xiaomiNotification",
                map
            );
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        try {
            TongxinLog.i(this, "onReceiveRegisterResult[" + message.toString() + "]");
            String command = message.getCommand();
            List<String> args = message.getCommandArguments();
            // First command argument, or null when the list is missing or empty; for a register
            // command it carries the regId.
            String cmdArg1 = ((args != null && args.size() > 0) ? args.get(0) : null);
            if ("register".equals(command)) {
                // A result code of 0 is treated as success; any other code emits nothing and
                // leaves a stored notification in place.
                if (message.getResultCode() == 0L) {
                    // 成功注册
                    WritableMap map = Arguments.createMap();
                    map.putString("regId", cmdArg1);

                    XiaomiPushModule.sendEvent("xiaomiRegister", map);

                    // 补发应用未初始化时保存的通知
                    if (PreferenceUtils.getBoolean(context, KEY_EXISTS, false)) {
                        // Sent right after xiaomiRegister, so JS sees the regId before the
                        // replayed notification.
                        XiaomiPushModule.sendEvent("xiaomiNotification",
                            NotificationUtils.getReactClickedNotification(context, KEY_DATA));

                        PreferenceUtils.putBoolean(context, KEY_EXISTS, false);
                    }
                }
            }
        } catch (Exception e) {
            TongxinLog.e(this, "onReceiveRegisterResult", e);
        } finally {
            // A saved notification is replayed at most once; a failure or another command keeps it
            // for the next successful registration.
            if ("register".equals(message.getCommand()) && message.getResultCode() == 0L) {
                PreferenceUtils.putBoolean(context, KEY_EXISTS, false);
            }
        }
    }
}
