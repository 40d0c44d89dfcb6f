// Stand-in for OPPO's PushService: a service that hands the message it is started with to processMessage.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class PushService extends Service {
  public static final String EXTRA_TYPE = "type";
  public static final String EXTRA_CONTENT = "content";
  /** EXTRA_TYPE of a pass-through data message; any other type is a notification's app message. */
  public static final String TYPE_SPT_DATA = "sptData";

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      String content = intent.getStringExtra(EXTRA_CONTENT);
      if (TYPE_SPT_DATA.equals(intent.getStringExtra(EXTRA_TYPE))) {
        processMessage(this, new SptDataMessage(content));
      } else {
        processMessage(this, new AppMessage(content));
      }
    }
    return START_NOT_STICKY;
  }

  public void processMessage(Context context, AppMessage appMessage) {
  }

  public void processMessage(Context context, SptDataMessage sptDataMessage) {
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
