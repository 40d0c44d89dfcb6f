/*
 * Registers XiaomiPushModule with React Native and supplies no view managers. Each call to
 * createNativeModules builds a new module, whose constructor replaces the static React context
 * used for push events.
 */
package com.garbevia.xiaomi;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class XiaomiPushPackage implements ReactPackage {
    public XiaomiPushPackage() {
        //  Noop
    }

    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new XiaomiPushModule(reactContext));
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
