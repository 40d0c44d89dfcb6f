// Stand-in for MiPush's PushMessageReceiver: takes MiPush's broadcasts and hands each to its callback.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
  public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
  public static final String REGISTER = "register";
  public static final String PASS_THROUGH = "passThrough";
  public static final String ARRIVED = "arrived";
  public static final String CLICKED = "clicked";

  /** How MiPush delivers: a broadcast to the receiver that the app's manifest declares. */
  public static void deliver(Context context, String kind, Serializable message) {
    context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
        .putExtra("kind", kind).putExtra("message", message));
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String kind = intent.getStringExtra("kind");
    Serializable message = intent.getSerializableExtra("message");
    // Register results reach only this callback here; MiPush also passes them to onCommandResult.
    if (REGISTER.equals(kind)) {
      onReceiveRegisterResult(context, (MiPushCommandMessage) message);
    } else if (PASS_THROUGH.equals(kind)) {
      onReceivePassThroughMessage(context, (MiPushMessage) message);
    } else if (ARRIVED.equals(kind)) {
      onNotificationMessageArrived(context, (MiPushMessage) message);
    } else if (CLICKED.equals(kind)) {
      onNotificationMessageClicked(context, (MiPushMessage) message);
    }
  }

  /**
   * These four are abstract here, so a subclass must override all of them; MiPush gives them empty
   * bodies.
   */
  public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

  public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

  public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

  public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
