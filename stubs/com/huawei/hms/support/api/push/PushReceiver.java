// Stand-in for HMS push's PushReceiver: takes HMS's broadcasts (token, pass-through message, notification
// event) and hands each to its callback.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Only the token, message and event broadcasts are dispatched here; the HMS receiver also reports
 * push state through onPushState, which this stub does not declare.
 */
public abstract class PushReceiver extends BroadcastReceiver {
  public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
  public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
  public static final String ACTION_EVENT = "com.huawei.intent.action.PUSH_EVENT";
  public static final String EXTRA_TOKEN = "device_token";
  public static final String EXTRA_MESSAGE = "msg_data";
  public static final String EXTRA_EVENT = "event_type";

  public enum Event {
    NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (ACTION_TOKEN.equals(action)) {
      onToken(context, intent.getStringExtra(EXTRA_TOKEN), intent.getExtras());
    } else if (ACTION_MESSAGE.equals(action)) {
      onPushMsg(context, intent.getByteArrayExtra(EXTRA_MESSAGE), intent.getExtras());
    } else if (ACTION_EVENT.equals(action)) {
      onEvent(context, Event.valueOf(intent.getStringExtra(EXTRA_EVENT)), intent.getExtras());
    }
  }

  public void onToken(Context context, String token, Bundle extras) {
  }

  public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
    return false;
  }

  public void onEvent(Context context, Event event, Bundle extras) {
  }
}
