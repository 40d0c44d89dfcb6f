// Stand-in for React Native's ReactInstanceManager and its bridge: builds the React context and every
// package's native modules once, and calls a module's @ReactMethod as JavaScript would.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
  private final Context context;
  private final List<ReactPackage> packages;
  private final Map<String, NativeModule> modules = new LinkedHashMap<>();
  private ReactApplicationContext reactContext;

  ReactInstanceManager(Context context, List<ReactPackage> packages) {
    this.context = context;
    this.packages = packages;
  }

  public void createReactContextInBackground() {
    if (reactContext != null) {
      return;
    }
    reactContext = new ReactApplicationContext(context);
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
        modules.put(module.getName(), module);
      }
    }
  }

  public ReactApplicationContext getCurrentReactContext() {
    return reactContext;
  }

  public NativeModule getNativeModule(String name) {
    return modules.get(name);
  }

  /** What the bridge does for a JavaScript call: finds the @ReactMethod by name and argument count. */
  public void callFromJS(String moduleName, String methodName, Object... args) throws Exception {
    NativeModule module = modules.get(moduleName);
    for (Method method : module.getClass().getDeclaredMethods()) {
      if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
          && method.getParameterTypes().length == args.length) {
        method.setAccessible(true);
        method.invoke(module, args);
        return;
      }
    }
    throw new NoSuchMethodException(moduleName + "." + methodName);
  }
}
