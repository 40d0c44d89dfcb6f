/*
 * Receives pushed messages from the push SDK's service and forwards each one to JavaScript as an
 * oppoNotification event with its type and raw content text. App messages are tagged Notification
 * and data messages Message, after the base class has handled them.
 */
package com.garbevia.oppo;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.garbevia.util.TongxinLog;

public class OppoPushReceiver extends PushService {
    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        send("Notification", appMessage.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        send("Message", sptDataMessage.getContent());
    }


    /**
     * Unlike a click from OppoActivity, the event carries no clicked flag and no params map, only
     * type and content.
     */
    private void send(String type, String content) {
        try {
            TongxinLog.i(this, "type=" + type + ",content:" + content);
            WritableMap data = Arguments.createMap();
            data.putString("type", type);
            data.putString("content", content);
            OppoPushModule.sendEvent("oppoNotification", data);
        } catch (Exception e) {
            TongxinLog.e(this, "send", e);
        }
    }
}
