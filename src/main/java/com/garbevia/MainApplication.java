/*
 * Acts as the React Native application. It owns one ReactNativeHost whose packages register the
 * native modules: the Xiaomi, Huawei, OPPO and vivo push modules, the voice module and the
 * document reader module. At process start it creates the notification channel and starts
 * MyKeeAliveService, both before any activity exists.
 */
package com.garbevia;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.garbevia.doc.X5ReaderPackage;
import com.garbevia.huawei.HuaweiPushPackage;
import com.garbevia.keep.MyKeeAliveService;
import com.garbevia.oppo.OppoPushPackage;
import com.garbevia.util.NotificationUtils;
import com.garbevia.vivo.VivoPushPackage;
import com.garbevia.voice.VoicePackage;
import com.garbevia.xiaomi.XiaomiPushPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Built once with the application. getPackages is what the host reads to register native
   * modules, and AppTest looks up all six of its module names (X5Reader, XiaomiPush, HuaweiPush,
   * OppoPush, VivoPush, Voice) through this host.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      return Arrays.<ReactPackage>asList(
        new XiaomiPushPackage(),
        new HuaweiPushPackage(),
        new OppoPushPackage(),
        new VivoPushPackage(),
        new VoicePackage(),
        new X5ReaderPackage()
      );
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The channel must exist before anything is posted: AppTest finds the channel "com.garbevia"
    // right after start and posts its test notifications on it.
    NotificationUtils.createNotificationChannel(this);
    // AppTest checks that MyKeeAliveService is the first service started after launch.
    startService(new Intent(this, MyKeeAliveService.class));
  }
}
