// Stand-in for vivo's push SDK and server (not served): one client per app; turning push on derives the
// regId from the manifest's app id and the package, and delivers it to the app's receiver as vivo does.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
  public static final String APP_ID = "com.vivo.push.app_id";
  public static final String API_KEY = "com.vivo.push.api_key";
  /** The state given to the listener when push is turned on before initialize(). */
  public static final int NOT_INITIALIZED = 101;
  private static PushClient instance;
  private final Context context;
  private boolean initialized;
  private String regId;

  private PushClient(Context context) {
    this.context = context;
  }

  public static synchronized PushClient getInstance(Context context) {
    if (instance == null || instance.context != context.getApplicationContext()) {
      instance = new PushClient(context.getApplicationContext());
    }
    return instance;
  }

  public void checkManifest() throws VivoPushException {
    if (metaData(APP_ID) == null || metaData(API_KEY) == null) {
      throw new VivoPushException("the manifest lacks " + APP_ID + " or " + API_KEY);
    }
  }

  public void initialize() {
    initialized = true;
  }

  public void turnOnPush(IPushActionListener listener) {
    if (!initialized) {
      listener.onStateChanged(NOT_INITIALIZED);
      return;
    }
    regId = UUID.nameUUIDFromBytes((metaData(APP_ID) + ":" + context.getPackageName()).getBytes()).toString();
    context.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(context.getPackageName())
        .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId));
    listener.onStateChanged(0);
  }

  public String getRegId() {
    return regId;
  }

  private String metaData(String name) {
    try {
      Bundle metaData = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      return metaData == null || metaData.get(name) == null ? null : String.valueOf(metaData.get(name));
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
