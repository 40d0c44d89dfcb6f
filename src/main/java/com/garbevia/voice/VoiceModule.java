/*
 * Runs Baidu speech recognition for JavaScript as the "Voice" module. start creates the shared
 * static recognizer if there is none, starts an asynchronous AutoCheck of the parameters that only
 * logs warnings, then starts recognition. The recognizer reports back through onEvent: partial
 * events that carry a final result replace voiceResult, and the exit event sends that text as
 * "VoiceResult". stop ends recognition, and pause and destroy cancel it. Errors in start and
 * onEvent are sent as "VoiceException".
 */
package com.garbevia.voice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.speech.EventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceModule extends ReactContextBaseJavaModule implements EventListener {

  @Override
  public String getName() {
    return "Voice";
  }

  /**
   * Static and created on the first start of each VoiceModule instance. A new instance releases
   * the one that reports to the instance it replaces.
   */
  protected static MyRecognizer myRecognizer;
  /**
   * Cleared when a session starts and replaced by each final result. An exit without one sends an
   * empty text.
   */
  private String voiceResult = "";
  private ReactApplicationContext reactContext;

  public VoiceModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    if (myRecognizer != null) {
      myRecognizer.release();
      myRecognizer = null;
    }
  }

  @ReactMethod
  public void start() {
    try {
      if (myRecognizer == null) {
        myRecognizer = new MyRecognizer(reactContext, this);
      }
      Map<String, Object> params = new LinkedHashMap<>();
      params.put("accept-audio-volume", false);
      params.put("vad", "touch");
      // The check runs asynchronously and its result does not gate the start call below; it only
      // produces a warning log.
      new AutoCheck(reactContext, new Handler() {
        @Override
        public void handleMessage(Message msg) {
          // Only messages whose what equals 100 are handled. Their obj is the AutoCheck, which is
          // locked while its error message is read.
          if (msg.what == 100) {
            AutoCheck autoCheck = (AutoCheck) msg.obj;
            synchronized (autoCheck) {
              String message = autoCheck.obtainErrorMessage();
              Log.w("Voice", message);
            }
          }
        }
      }, false).checkAsr(params);
      voiceResult = "";
      myRecognizer.start(params);
    } catch (Exception e) {
      Log.e("Voice", "识别失败", e);
      sendEvent("VoiceException", "识别识别(" + e.getMessage() + ")");
    }
  }

  @Override
  public void onEvent(String name, String params, byte[] data, int offset, int length) {
    try {
      if (name.equals("asr.partial")) {
        // 识别相关的结果都在这里
        if (params == null || !params.contains("\"final_result\"")) {
          return;
        }
        JSONObject json = new JSONObject(params);
        // A missing key or an empty array throws here, and the catch below reports it as
        // VoiceException.
        JSONArray resultArray = json.getJSONArray("results_recognition");
        voiceResult = String.valueOf(resultArray.get(0));
      } else if (name.equals("asr.exit")) {
        // Sent on every exit, so an empty string means no final result arrived in this session.
        sendEvent("VoiceResult", voiceResult);
      }
    } catch (Exception e) {
      Log.e("Voice", "识别失败", e);
      sendEvent("VoiceException", "识别识别(" + e.getMessage() + ")");
    }
  }

  @ReactMethod
  private void stop() {
    try {
      Log.d("Voice", "停止识别：ASR_STOP");
      if (myRecognizer != null) {
        myRecognizer.stop();
      }
    } catch (Exception e) {
      Log.e("Voice", "停止识别失败", e);
    }
  }

  @ReactMethod
  protected void pause() {
    if (myRecognizer != null) {
      myRecognizer.cancel();
    }
    Log.i("Voice", "On pause");
  }

  @ReactMethod
  protected void destroy() {
    if (myRecognizer != null) {
      myRecognizer.cancel(); // 取消识别
    }
  }

  /**
   * Sends a plain string as the payload and does not catch failures itself.
   */
  private void sendEvent(String eventName, String params) {
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit(eventName, params);
  }

}
