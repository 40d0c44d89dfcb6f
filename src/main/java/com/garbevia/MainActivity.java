/*
 * Hosts the React Native screen and, after the base setup, stores itself in HuaweiPushModule's
 * static mainActivity field, replacing any earlier activity.
 */
package com.garbevia;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.garbevia.huawei.HuaweiPushModule;

public class MainActivity extends ReactActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // HuaweiPushModule.initPush hands this activity to HMSAgent.
    HuaweiPushModule.mainActivity = this;
  }
}
