// Stand-in for OPPO push's PushAdapter: a PushCallback that does nothing by default.
package com.coloros.mcssdk.callback;

public class PushAdapter implements PushCallback {
  @Override
  public void onRegister(int code, String registerId) {
  }
}
