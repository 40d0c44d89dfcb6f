/*
 * Registers one native module, X5ReaderModule, with React Native and adds no view managers, so
 * JavaScript reaches the reader only through that module's methods.
 */
package com.garbevia.doc;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Registers X5ReaderModule with React Native; it has no view managers.
 */
public class X5ReaderPackage implements ReactPackage {
    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        // AppTest finds this single module under the name X5Reader.
        return Arrays.<NativeModule>asList(new X5ReaderModule(reactContext));
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
