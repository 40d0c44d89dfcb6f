// Stand-in for vivo push's OpenClientPushMessageReceiver: takes vivo's broadcasts (a clicked
// notification or the regId) and hands each to its callback.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
  public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";
  public static final String EXTRA_REG_ID = "regId";
  public static final String EXTRA_NOTIFICATION = "notification";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.hasExtra(EXTRA_NOTIFICATION)) {
      onNotificationMessageClicked(context, (UPSNotificationMessage) intent.getSerializableExtra(EXTRA_NOTIFICATION));
    } else {
      onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
    }
  }

  public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage msg);

  public abstract void onReceiveRegId(Context context, String regId);
}
