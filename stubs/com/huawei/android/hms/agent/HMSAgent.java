// Stand-in for Huawei's HMSAgent, HMS and its push server (not served): connects once init has an
// activity, and makes a token from the app's package, delivered to the app's receiver as HMS does.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.UUID;

public final class HMSAgent {
  /** The result code when no activity was given to init. */
  public static final int AGENT_NOT_INIT = -1000;
  private static Activity activity;

  public static boolean init(Activity activity) {
    HMSAgent.activity = activity;
    return activity != null;
  }

  public static void connect(Activity activity, ConnectHandler handler) {
    handler.onConnect(HMSAgent.activity != null && activity != null ? 0 : AGENT_NOT_INIT);
  }

  public static final class Push {
    public static void getToken(GetTokenHandler handler) {
      if (activity == null) {
        handler.onResult(AGENT_NOT_INIT);
        return;
      }
      Context context = activity.getApplicationContext();
      String token = UUID.nameUUIDFromBytes(("hms:" + context.getPackageName()).getBytes()).toString();
      context.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN).setPackage(context.getPackageName())
          .putExtra(PushReceiver.EXTRA_TOKEN, token));
      handler.onResult(0);
    }
  }
}
