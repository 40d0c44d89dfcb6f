/*
 * Registers a VoiceModule with React Native and supplies no view managers.
 */
package com.garbevia.voice;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class VoicePackage implements ReactPackage {

  private VoiceModule module;

  @Nonnull
  @Override
  public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();
		// A new module is built on each call, and its constructor releases any recognizer left by
		// an earlier module.
		module = new VoiceModule(reactContext);
    modules.add(module);
    return modules;
  }

  @Nonnull
  @Override
  public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
    return new ArrayList<>();
  }
}
