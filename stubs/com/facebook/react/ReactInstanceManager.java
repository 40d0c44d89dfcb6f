// Stand-in for React Native's ReactInstanceManager and its bridge: builds the React context and every
// package's native modules once (again on a reload), and calls a module's @ReactMethod as JavaScript would.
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

  /** A reload of the JavaScript bundle: a new React context with new native modules. */
  public void recreateReactContextInBackground() {
    reactContext = null;
    modules.clear();
    createReactContextInBackground();
  }

  public ReactApplicationContext getCurrentReactContext() {
    return reactContext;
  }

  public NativeModule getNativeModule(String name) {
    return modules.get(name);
  }

  /** What the bridge does for a JavaScript call: collects the module's @ReactMethods by name, then calls one. */
  public void callFromJS(String moduleName, String methodName, Object... args) throws Exception {
    NativeModule module = modules.get(moduleName);
    Map<String, Method> methods = new LinkedHashMap<>();
    for (Method method : module.getClass().getDeclaredMethods()) {
      if (method.isAnnotationPresent(ReactMethod.class) && methods.put(method.getName(), method) != null) {
        throw new IllegalArgumentException("Java Module " + moduleName + " method name already registered: " + method.getName());
      }
    }
    Method method = methods.get(methodName);
    if (method == null) {
      throw new NoSuchMethodException(moduleName + "." + methodName);
    }
    method.setAccessible(true);
    method.invoke(module, args);
  }
}
