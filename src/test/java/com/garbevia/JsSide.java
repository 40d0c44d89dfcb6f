package com.garbevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plays React Native's JavaScript side through the bridge: calls modules and reads their events. */
class JsSide {
  final ReactInstanceManager host;

  JsSide(Application app) {
    host = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
  }

  /** Calls a method that answers nothing, then lets the main thread run what it posted. */
  void call(String module, String method, Object... args) throws Exception {
    host.callFromJS(module, method, args);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Calls a method with a Promise as its last argument and gives what it resolved or rejected. */
  Object ask(String module, String method, Object... args) throws Exception {
    final Object[] answer = new Object[1];
    Object[] withPromise = Arrays.copyOf(args, args.length + 1);
    withPromise[args.length] = new Promise() {
      public void resolve(Object value) {
        answer[0] = value;
      }

      public void reject(Throwable throwable) {
        answer[0] = throwable;
      }

      public void reject(String code, Throwable throwable) {
        answer[0] = throwable;
      }
    };
    call(module, method, withPromise);
    return answer[0];
  }

  List<Object[]> emitted() {
    return host.getCurrentReactContext().emitted;
  }

  /** The data of each event of that name, in order. */
  List<Object> events(String name) {
    List<Object> found = new ArrayList<>();
    for (Object[] event : emitted()) {
      if (event[0].equals(name)) {
        found.add(event[1]);
      }
    }
    return found;
  }
}
