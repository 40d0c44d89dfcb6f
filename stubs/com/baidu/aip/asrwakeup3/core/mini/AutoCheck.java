// Stand-in for Baidu's AutoCheck: checks the permissions recognition needs and posts what it found.
package com.baidu.aip.asrwakeup3.core.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.Map;

/**
 * Checks only the two permissions and ignores enableOffline and params, which Baidu's AutoCheck
 * uses to check credentials and offline resources.
 */
public class AutoCheck {
  private final Context context;
  private final Handler handler;
  private String errorMessage = "";

  public AutoCheck(Context context, Handler handler, boolean enableOffline) {
    this.context = context;
    this.handler = handler;
  }

  public void checkAsr(Map<String, Object> params) {
    StringBuilder message = new StringBuilder();
    for (String permission : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET}) {
      if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        message.append("missing permission ").append(permission).append('\n');
      }
    }
    errorMessage = message.length() == 0 ? "asr check ok" : message.toString();
    handler.obtainMessage(100, this).sendToTarget();
  }

  public String obtainErrorMessage() {
    return errorMessage;
  }
}
