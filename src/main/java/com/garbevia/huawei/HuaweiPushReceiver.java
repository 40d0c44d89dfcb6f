/*
 * Receives HMS push callbacks and relays them to JavaScript through HuaweiPushModule.sendEvent. A
 * new token is sent as "huaweiRegister". At that point, if HuaweiPushReceiverEx saved a
 * notification while React had no context, it is replayed as "huaweiNotification" and the saved
 * flag is cleared. Pass-through messages are sent as "huaweiNotification" with type "Message".
 */
package com.garbevia.huawei;

import android.content.Context;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.huawei.hms.support.api.push.PushReceiver;
import com.garbevia.util.NotificationUtils;
import com.garbevia.util.PreferenceUtils;
import com.garbevia.util.TongxinLog;

public class HuaweiPushReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        try {
            TongxinLog.i(this, "onToken[" + token + "]");
            WritableMap params = Arguments.createMap();
            params.putString("regId", token);
            HuaweiPushModule.sendEvent("huaweiRegister", params);
            // HuaweiPushReceiverEx sets this flag when it could not emit a notification. Clearing
            // it after sending means the saved notification is replayed only once.
            if (PreferenceUtils.getBoolean(context, HuaweiPushReceiverEx.KEY_EXISTS, false)) {
                // The same params variable is reused to hold the saved notification read through
                // KEY_DATA.
                params = NotificationUtils.getReactClickedNotification(context, HuaweiPushReceiverEx.KEY_DATA);
                HuaweiPushModule.sendEvent("huaweiNotification", params);
                PreferenceUtils.putBoolean(context, HuaweiPushReceiverEx.KEY_EXISTS, false);
            }
        } catch (Exception e) {
            TongxinLog.e(this, "onToken", e);
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msgBytes, Bundle extras) {
        try {
            // The bytes are decoded with the platform default charset.
            String msg = new String(msgBytes);
            TongxinLog.i(this, "onPushMsg[" + msg + "]");
            WritableMap params = Arguments.createMap();
            params.putString("type", "Message");
            params.putString("message", msg);
            HuaweiPushModule.sendEvent("huaweiNotification", params);
        } catch (Exception e) {
            TongxinLog.e(this, "onPushMsg", e);
        }

        // Returns true even when building or relaying the event failed.
        return true;
    }
}
