// Stand-in for React Native's ReactActivity: when created, has the host build the React context and modules.
package com.facebook.react;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ReactActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager()
        .createReactContextInBackground();
  }
}
