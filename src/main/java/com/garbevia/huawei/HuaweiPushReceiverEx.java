/*
 * Handles HMS notification events. When the user opens a notification or taps one of its buttons,
 * the notification with the given id is removed from the tray. Each event's pushMsg body is then
 * sent to JavaScript as a "huaweiNotification" of type "Notification". If HuaweiPushModule has no
 * React context yet, the body is instead stored in preferences under KEY_EXISTS and KEY_DATA, so
 * that HuaweiPushReceiver.onToken can replay it later.
 */
package com.garbevia.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.huawei.hms.support.api.push.PushReceiver;
import com.garbevia.util.PreferenceUtils;
import com.garbevia.util.TongxinLog;

import org.json.JSONObject;

public class HuaweiPushReceiverEx extends PushReceiver {
    /**
     * HuaweiPushReceiver reads these keys too. Changing their strings orphans data already stored
     * under the old keys.
     */
    public static final String KEY_EXISTS = "huaweiHasInitNotification";
    public static final String KEY_DATA = "hauweiInitNotification";

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        try {
            // If extras is null, the exception is caught and logged. A missing pushMsg leaves
            // bodyStr null, and it is still sent as the message.
            String bodyStr = extras.getString("pushMsg");
            TongxinLog.i(this, "onEvent[" + bodyStr + "]");

            if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
                // 通知ID
                int notifyId = extras.getInt("pushNotifyId", 0);
                // 0 is the default when no id extra is present, so nothing is cancelled in that
                // case.
                if (0 != notifyId) {
                    NotificationManager manager = (NotificationManager) context.
                            getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(notifyId);
                }
            }

            WritableMap params = Arguments.createMap();
            params.putString("type", "Notification");
            params.putString("message", bodyStr);
            // A null static context means no HuaweiPushModule has been built in this process, so
            // the event cannot be emitted yet.
            if (HuaweiPushModule.reactContext == null) {
                PreferenceUtils.putBoolean(context, KEY_EXISTS, true);
                // Only one pending notification is kept. A second event before replay overwrites
                // the first.
                PreferenceUtils.putString(context, KEY_DATA, new JSONObject(params.toHashMap()).toString());
            } else {
                HuaweiPushModule.sendEvent("huaweiNotification", params);
            }
        } catch (Exception e) {
            TongxinLog.e(this, "onEvent", e);
        }
    }
}
