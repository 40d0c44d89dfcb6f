/*
 * Exposes a bridge module to JavaScript as "HuaweiPush". It starts HMS push and emits device
 * events back to JavaScript. The context and MainActivity sit in static fields so the push
 * receivers, which have no module instance, can call sendEvent. reactContext is set when the
 * module is built. mainActivity must be assigned from outside before initPush runs, because
 * HMSAgent.init and connect take it. initPush connects asynchronously and then requests a token,
 * which reaches JavaScript later through HuaweiPushReceiver.onToken.
 */
package com.garbevia.huawei;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.garbevia.MainActivity;
import com.garbevia.util.TongxinLog;

import javax.annotation.Nonnull;

public class HuaweiPushModule extends ReactContextBaseJavaModule {
    /**
     * This stays null until a module is constructed. HuaweiPushReceiverEx checks for null here to
     * decide whether to store a notification for later instead of emitting it.
     */
    public static ReactApplicationContext reactContext;
    public static MainActivity mainActivity;

    public HuaweiPushModule(ReactApplicationContext reactContext) {
        super(reactContext);

        HuaweiPushModule.reactContext = reactContext;
    }

    /**
     * Emits through RCTDeviceEventEmitter. Any exception, such as a null reactContext, is logged
     * and the event is dropped.
     */
    public static void sendEvent(String eventName, @Nullable WritableMap params) {
        try {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        } catch (Exception e) {
            TongxinLog.e(HuaweiPushModule.class, "sendEvent", e);
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return "HuaweiPush";
    }

    @ReactMethod
    public void initPush(final Promise result) {
        try {
            HMSAgent.init(mainActivity);

            HMSAgent.connect(mainActivity, new ConnectHandler() {

                @Override
                public void onConnect(int rst) {
                    TongxinLog.i(this, "HMS connect end:" + rst);

                    HMSAgent.Push.getToken(new GetTokenHandler() {

                        @Override
                        public void onResult(int rtnCode) {
                            // The result code is only logged. The token itself reaches JavaScript
                            // through HuaweiPushReceiver.onToken as "huaweiRegister".
                            TongxinLog.i(this, "HMS getToken end:" + rtnCode);
                        }
                    });
                }
            });
            // This resolves right after connect is issued. "ok" therefore means the calls were
            // made, not that the connection or the token request succeeded.
            result.resolve("ok");
        } catch (Exception e) {
            TongxinLog.e(HuaweiPushModule.class, "initPush", e);
            result.reject(e);
        }
    }
}
