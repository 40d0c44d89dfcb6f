// Stand-in for OPPO push's PushCallback.
package com.coloros.mcssdk.callback;

public interface PushCallback {
  void onRegister(int code, String registerId);
}
