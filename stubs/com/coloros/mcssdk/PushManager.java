// Stand-in for OPPO's push SDK and server (not served): registering answers a regId derived from the app
// key, secret and package; the other calls act on the system's notification settings and notifications.
package com.coloros.mcssdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
  private static final PushManager INSTANCE = new PushManager();
  private Context context;

  public static PushManager getInstance() {
    return INSTANCE;
  }

  public void register(Context context, String appKey, String appSecret, PushCallback callback) {
    this.context = context.getApplicationContext();
    callback.onRegister(0, UUID.nameUUIDFromBytes((appKey + ":" + appSecret + ":" + context.getPackageName()).getBytes()).toString());
  }

  public void openNotificationSettings() {
    context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  /** The system's own notification settings screen is where the user grants the permission. */
  public void requestNotificationPermission() {
    openNotificationSettings();
  }

  public void clearNotifications() {
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
  }
}
