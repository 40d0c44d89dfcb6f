/*
 * Runs the whole app once under Robolectric and drives it from outside, printing a transcript.
 * Calls from the JavaScript side go through JsSide, and push providers are imitated by broadcasts,
 * direct receiver deliveries and built activities and services. Every step ends in printEvents,
 * which runs the main looper and then prints only the events emitted since the last print.
 * MainActivity is set up before JsSide is made, as AppTest's start also does.
 */
package com.garbevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.speech.EventListener;
import com.coloros.mcssdk.PushService;
import com.garbevia.doc.RnX5ReaderActivity;
import com.garbevia.oppo.OppoActivity;
import com.garbevia.oppo.OppoPushReceiver;
import com.huawei.hms.support.api.push.PushReceiver;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): starts the app under Robolectric from MainActivity, then plays the
 * JavaScript side and the push servers, printing each call, answer and event.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
  /**
   * The application Robolectric created for the run. JsSide casts it to ReactApplication to reach
   * the host.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private JsSide js;
  /**
   * Index of the first emitted event not yet printed. It only grows during the run, so each event
   * is printed once.
   */
  private int printed;

  private void call(String module, String method, Object... args) throws Exception {
    // For example, opening the document prints "JS  X5Reader.open[" followed by the file path and
    // "]".
    System.out.println("JS  " + module + "." + method + Arrays.toString(args));
    js.call(module, method, args);
    printEvents();
  }

  private void ask(String module, String method) throws Exception {
    // Prints what the Promise resolved, or the Throwable it rejected with. It prints null if the
    // method settled neither.
    System.out.println("JS  " + module + "." + method + "() -> " + js.ask(module, method));
    printEvents();
  }

  private void printEvents() {
    // Broadcasts and work posted to the main thread run only when the main looper is idled.
    // Without this, events they emit would not be in the list yet.
    shadowOf(Looper.getMainLooper()).idle();
    for (; printed < js.emitted().size(); printed++) {
      Object[] event = js.emitted().get(printed);
      System.out.println("    event " + event[0] + " " + event[1]);
    }
  }

  private void push(String who, Intent intent) {
    System.out.println(who + " " + intent.getAction());
    // Setting the package makes the broadcast explicit, so only this app's receivers get it.
    app.sendBroadcast(intent.setPackage(app.getPackageName()));
    printEvents();
  }

  @Test
  public void run() throws Exception {
    // setup takes the activity through create, start and resume. The application's onCreate has
    // already run by then.
    Robolectric.buildActivity(MainActivity.class).setup();
    js = new JsSide(app);
    // getNextStartedService takes the oldest started service not yet read, which is the one
    // MainApplication.onCreate started.
    System.out.println("started " + app.getClass().getSimpleName() + "; service "
        + shadowOf(app).getNextStartedService().getComponent().getShortClassName());
    for (String name : new String[]{"X5Reader", "XiaomiPush", "HuaweiPush", "OppoPush", "VivoPush", "Voice"}) {
      System.out.println("module " + name + ": " + js.host.getNativeModule(name).getClass().getName());
    }

    // Document reader
    File file = new File(app.getFilesDir(), "manual.docx");
    // Creates an empty file so that the path given to the reader exists.
    new FileWriter(file).close();
    call("X5Reader", "open", file.getPath());
    // Robolectric records the activity that open starts instead of launching it, so the reader is
    // built here from that recorded intent.
    RnX5ReaderActivity reader = Robolectric.buildActivity(RnX5ReaderActivity.class,
        shadowOf(app).getNextStartedActivity()).setup().get();
    // Inside x5ReaderView, the first child is the reader's own ViewGroup, and its first child is a
    // TextView. AppTest shows that TextView holds the file name.
    ViewGroup tbsReader = (ViewGroup) ((ViewGroup) reader.findViewById(R.id.x5ReaderView)).getChildAt(0);
    System.out.println("reader shows: " + ((TextView) tbsReader.getChildAt(0)).getText());
    reader.findViewById(R.id.iv_back).performClick();
    System.out.println("back clicked, reader finishing: " + reader.isFinishing());

    // Xiaomi
    ask("XiaomiPush", "initPush");
    System.out.println("MiPush pass-through message and clicked notification");
    // deliver calls the Xiaomi receiver directly, outside the push helper, so the events it causes
    // are printed by the printEvents call after the second delivery.
    PushMessageReceiver.deliver(app, PushMessageReceiver.PASS_THROUGH,
        new MiPushMessage(null, "hi", null, Collections.singletonMap("orderId", "42")));
    PushMessageReceiver.deliver(app, PushMessageReceiver.CLICKED,
        new MiPushMessage("Order", "Shipped", "today", Collections.singletonMap("page", "order")));
    printEvents();
    call("XiaomiPush", "clearNotifications");

    // Huawei
    ask("HuaweiPush", "initPush");
    // The message travels as bytes; AppTest shows it reaches JavaScript as the string "hello".
    push("HMS", new Intent(PushReceiver.ACTION_MESSAGE).putExtra(PushReceiver.EXTRA_MESSAGE, "hello".getBytes()));
    // An opened-notification event carries the JSON from pushMsg and the notification id. In
    // AppTest, such an event for a posted id leaves no notifications.
    push("HMS", new Intent(PushReceiver.ACTION_EVENT).putExtra(PushReceiver.EXTRA_EVENT, "NOTIFICATION_OPENED")
        .putExtra("pushMsg", "{\"page\":\"news\"}").putExtra("pushNotifyId", 5));

    // OPPO
    ask("OppoPush", "initPush");
    System.out.println("OPPO opens OppoActivity for a click");
    // Built with an explicit intent. AppTest shows this activity finishes at once and starts
    // MainActivity.
    Robolectric.buildActivity(OppoActivity.class, new Intent(app, OppoActivity.class).putExtra("page", "news")).setup();
    System.out.println("OPPO starts its service with a message");
    // With TYPE_SPT_DATA, the stubs' PushService passes the content on as a pass-through message;
    // without a type it would be a notification message. startCommand(0, 1) calls onStartCommand
    // with flags 0 and startId 1.
    Robolectric.buildService(OppoPushReceiver.class, new Intent(app, OppoPushReceiver.class)
        .putExtra(PushService.EXTRA_TYPE, PushService.TYPE_SPT_DATA).putExtra(PushService.EXTRA_CONTENT, "data")).create().startCommand(0, 1);
    printEvents();
    // Under the stubs' OPPO PushManager, both this call and the next open the system's app
    // notification settings.
    ask("OppoPush", "openNotificationSettings");
    ask("OppoPush", "requestNotificationPermission");
    ask("OppoPush", "clearNotifications");

    // vivo
    ask("VivoPush", "initPush");
    ask("VivoPush", "getRegId");
    // The arguments fill targetType, the target content, title, content, skipType, skipContent and
    // params; AppTest reads several of them back from the vivoNotification event.
    push("vivo", new Intent(OpenClientPushMessageReceiver.ACTION).putExtra(OpenClientPushMessageReceiver.EXTRA_NOTIFICATION,
        new UPSNotificationMessage(0, "", "Sale", "Today only", 1, 1, "", Collections.singletonMap("page", "sale"))));

    // Speech recognition
    call("Voice", "start");
    // The Voice module is itself the recognizer's listener. With no microphone, the test feeds it
    // recognizer events directly.
    EventListener recognition = (EventListener) js.host.getNativeModule("Voice");
    System.out.println("recognizer hears speech: a partial, then a final result");
    // The partial result is superseded. AppTest shows that stop sends only the last final result,
    // here the second text.
    recognition.onEvent("asr.partial", "{\"results_recognition\":[\"打开\"],\"result_type\":\"partial_result\"}", null, 0, 0);
    recognition.onEvent("asr.partial", "{\"results_recognition\":[\"打开文档\"],\"result_type\":\"final_result\"}", null, 0, 0);
    // Stopping makes the recognizer report its exit, which is when the VoiceResult event is
    // emitted.
    call("Voice", "stop");
  }
}
