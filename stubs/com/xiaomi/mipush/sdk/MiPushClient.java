// Stand-in for Xiaomi's MiPush SDK and push server (not served): registering derives the regId from the
// app id, key and package, and delivers the result to the app's receiver as MiPush does.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

  public static void registerPush(Context context, String appId, String appKey) {
    String regId = UUID.nameUUIDFromBytes((appId + ":" + appKey + ":" + context.getPackageName()).getBytes()).toString();
    PushMessageReceiver.deliver(context, PushMessageReceiver.REGISTER,
        new MiPushCommandMessage("register", Collections.singletonList(regId), 0L));
  }

  public static void clearNotification(Context context, int notifyId) {
    notificationManager(context).cancel(notifyId);
  }

  public static void clearNotification(Context context) {
    notificationManager(context).cancelAll();
  }

  private static NotificationManager notificationManager(Context context) {
    return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }
}
