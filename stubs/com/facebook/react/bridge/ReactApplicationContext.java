// Stand-in for React Native's ReactApplicationContext. The JavaScript side here is the example and the
// tests: the events emitted to it are kept in order in `emitted`, each as {event name, data}.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ReactApplicationContext extends ContextWrapper {
  public final List<Object[]> emitted = new ArrayList<>();

  public ReactApplicationContext(Context context) {
    super(context);
  }

  public <T> T getJSModule(Class<T> type) {
    DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
        (eventName, data) -> emitted.add(new Object[]{eventName, data});
    return type.cast(emitter);
  }
}
