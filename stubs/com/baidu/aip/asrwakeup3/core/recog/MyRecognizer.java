// Stand-in for Baidu's recognizer (its service and the microphone are not here): it runs a session and
// tells the listener when it starts ("asr.ready") and exits ("asr.exit"); what is heard comes from outside.
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;

import com.baidu.speech.EventListener;

import org.json.JSONObject;

import java.util.Map;

public class MyRecognizer {
  private final EventListener listener;
  private boolean running;

  public MyRecognizer(Context context, EventListener listener) {
    this.listener = listener;
  }

  public void start(Map<String, Object> params) {
    running = true;
    listener.onEvent("asr.ready", new JSONObject(params).toString(), null, 0, 0);
  }

  public void stop() {
    if (running) {
      running = false;
      listener.onEvent("asr.exit", "{\"error\":0}", null, 0, 0);
    }
  }

  /** With no microphone there is never a pending result, so cancelling ends the session as stop does. */
  public void cancel() {
    stop();
  }

  /** Ends the session without telling the listener, which this recognizer no longer serves. */
  public void release() {
    running = false;
  }
}
