/*
 * Registers VivoPushModule with React Native and supplies no view managers. Each
 * createNativeModules call builds a new module, which replaces the shared
 * VivoPushModule.reactContext with the given context.
 */
package com.garbevia.vivo;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class VivoPushPackage implements ReactPackage {

  @Nonnull
  @Override
  public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(
      new VivoPushModule(reactContext)
    );
  }

  @Nonnull
  @Override
  public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
