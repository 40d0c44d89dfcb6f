/*
 * Checks the app's behaviour under Robolectric, with each test starting from cleared static module
 * state and no React side until start() runs. The tests cover launch wiring, the document reader,
 * and registration, message forwarding and notification clearing for each push provider. They also
 * cover voice sessions. For each provider, one test checks that a click arriving before React runs
 * is delivered exactly once after JavaScript registers twice. Events are read back through JsSide;
 * notifications are posted and counted through the system NotificationManager and its shadow.
 */
package com.garbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.speech.EventListener;
import com.coloros.mcssdk.PushService;
import com.garbevia.doc.RnX5ReaderActivity;
import com.garbevia.huawei.HuaweiPushModule;
import com.garbevia.keep.MyKeeAliveService;
import com.garbevia.oppo.OppoActivity;
import com.garbevia.oppo.OppoPushModule;
import com.garbevia.oppo.OppoPushReceiver;
import com.garbevia.vivo.VivoPushModule;
import com.garbevia.voice.VoiceModule;
import com.garbevia.xiaomi.XiaomiPushModule;
import com.huawei.hms.support.api.push.PushReceiver;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Used both to post test notifications and, through its shadow, to count the notifications still
   * showing.
   */
  private final NotificationManager notifications =
      (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
  /**
   * Kept so the launch test can compare it with HuaweiPushModule.mainActivity.
   */
  private MainActivity activity;
  private JsSide js;

  /**
   * Runs before every test. The before-React tests need these fields null, as in a fresh process,
   * or a module would still hold the previous test's context.
   */
  @Before
  public void appNotRunningYet() throws Exception {
    // Static state that a JVM keeps from one test's app to the next.
    XiaomiPushModule.reactContext = null;
    HuaweiPushModule.reactContext = null;
    OppoPushModule.reactContext = null;
    VivoPushModule.reactContext = null;
    // myRecognizer is a private static field, so it is cleared through reflection; set(null, ...)
    // works only because the field is static.
    Field recognizer = VoiceModule.class.getDeclaredField("myRecognizer");
    recognizer.setAccessible(true);
    recognizer.set(null, null);
  }

  /**
   * The before-React tests call this only after sending their event, so the event meets an app
   * whose React side is not running yet.
   */
  private void start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    js = new JsSide(app);
  }

  private void idle() {
    // Runs delivered broadcasts and posted work, including the events they emit.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void post(int id) {
    // The icon is set because Android refuses to post a notification without a small icon. The
    // channel is the one app start created.
    notifications.notify(id, new Notification.Builder(app, "com.garbevia")
        .setSmallIcon(android.R.drawable.ic_dialog_info).build());
  }

  @SuppressWarnings("unchecked")
  private Map<String, Object> last(String event) {
    // Gives the data of the most recent event of that name. With no such event, get(-1) throws and
    // the test fails.
    return (Map<String, Object>) js.events(event).get(js.events(event).size() - 1);
  }

  private String uuid(String text) {
    // A name-based UUID of the text's bytes, built the same way the OPPO stub derives its regId.
    // The tests rebuild expected regIds with it.
    return UUID.nameUUIDFromBytes(text.getBytes()).toString();
  }

  private void assertStarted(Class<?> activityClass) {
    // getNextStartedActivity removes the intent it returns, so two calls in a row check two starts
    // in order.
    assertEquals(activityClass.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void appStartsItsChannelServiceAndModules() {
    start();
    assertNotNull(notifications.getNotificationChannel("com.garbevia"));
    assertEquals(MyKeeAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    for (String name : new String[]{"X5Reader", "XiaomiPush", "HuaweiPush", "OppoPush", "VivoPush", "Voice"}) {
      assertEquals(name, js.host.getNativeModule(name).getName());
    }
    // MainActivity publishes itself in this static field while it is created.
    assertEquals(activity, HuaweiPushModule.mainActivity);
  }

  @Test
  public void readerOpensThePathAndBackClosesIt() throws Exception {
    start();
    File file = new File(app.getFilesDir(), "report.pdf");
    new FileWriter(file).close();
    js.call("X5Reader", "open", file.getPath());
    // The recorded intent is taken off the queue here, so the null check at the end sees only what
    // the second open started.
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(RnX5ReaderActivity.class.getName(), intent.getComponent().getClassName());

    RnX5ReaderActivity reader = Robolectric.buildActivity(RnX5ReaderActivity.class, intent).setup().get();
    ViewGroup tbsReader = (ViewGroup) ((ViewGroup) reader.findViewById(R.id.x5ReaderView)).getChildAt(0);
    // The reader's inner TextView shows the file name.
    assertEquals("report.pdf", ((TextView) tbsReader.getChildAt(0)).getText().toString());
    reader.findViewById(R.id.iv_back).performClick();
    assertTrue(reader.isFinishing());

    // A null path must start no activity.
    js.call("X5Reader", "open", (Object) null);
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void xiaomiRegistersAndForwardsMessages() throws Exception {
    start();
    assertEquals("ok", js.ask("XiaomiPush", "initPush"));
    // The expected regId is the UUID of "<xiaomiAppId>:<xiaomiAppKey>:<package>", joined by
    // colons.
    String expected = app.getString(R.string.xiaomiAppId) + ":" + app.getString(R.string.xiaomiAppKey) + ":" + app.getPackageName();
    assertEquals(uuid(expected), last("xiaomiRegister").get("regId"));

    // A pass-through message becomes a xiaomiNotification of type "Message", with its extra map
    // passed as params.
    PushMessageReceiver.deliver(app, PushMessageReceiver.PASS_THROUGH,
        new MiPushMessage(null, "hi", null, Collections.singletonMap("orderId", "42")));
    idle();
    assertEquals("Message", last("xiaomiNotification").get("type"));
    assertEquals(Collections.singletonMap("orderId", "42"), last("xiaomiNotification").get("params"));

    post(7);
    post(8);
    // Cancels only id 7, which leaves id 8 showing; clearNotifications then removes the rest.
    js.call("XiaomiPush", "clearNotification", 7);
    assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    js.call("XiaomiPush", "clearNotifications");
    assertEquals(0, shadowOf(notifications).getAllNotifications().size());
  }

  @Test
  public void xiaomiClickBeforeReactIsReplayedOnceAfterRegistering() throws Exception {
    // Sent before start(): the receiver launches MainActivity, and the click is kept until
    // JavaScript registers.
    PushMessageReceiver.deliver(app, PushMessageReceiver.CLICKED,
        new MiPushMessage("title", "content", "desc", Collections.singletonMap("page", "news")));
    idle();
    assertStarted(MainActivity.class);

    start();
    js.ask("XiaomiPush", "initPush");
    // The second initPush must not replay the click again, hence the count of 1.
    js.ask("XiaomiPush", "initPush");
    assertEquals(1, js.events("xiaomiNotification").size());
    Map<String, Object> click = last("xiaomiNotification");
    assertEquals(true, click.get("clicked"));
    assertEquals("title", click.get("title"));
    assertEquals(Collections.singletonMap("page", "news"), click.get("params"));
  }

  /**
   * Sends an opened-notification event for the given id and idles so that it is handled.
   */
  private void huaweiEvent(int notifyId) {
    app.sendBroadcast(new Intent(PushReceiver.ACTION_EVENT).setPackage(app.getPackageName())
        .putExtra(PushReceiver.EXTRA_EVENT, "NOTIFICATION_OPENED")
        .putExtra("pushMsg", "{\"page\":\"news\"}").putExtra("pushNotifyId", notifyId));
    idle();
  }

  @Test
  public void huaweiGetsTokenMessagesAndOpenedNotifications() throws Exception {
    start();
    assertEquals("ok", js.ask("HuaweiPush", "initPush"));
    // Huawei's regId is the UUID of "hms:" followed by the package name.
    assertEquals(uuid("hms:" + app.getPackageName()), last("huaweiRegister").get("regId"));

    app.sendBroadcast(new Intent(PushReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
        .putExtra(PushReceiver.EXTRA_MESSAGE, "hello".getBytes()));
    idle();
    assertEquals("Message", last("huaweiNotification").get("type"));
    // The message bytes arrive as the string "hello".
    assertEquals("hello", last("huaweiNotification").get("message"));

    post(9);
    huaweiEvent(9);
    // Opening notification 9 leaves no notification showing.
    assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    assertEquals("Notification", last("huaweiNotification").get("type"));
    // The pushMsg JSON is passed on unchanged as the message.
    assertEquals("{\"page\":\"news\"}", last("huaweiNotification").get("message"));
  }

  @Test
  public void huaweiEventBeforeReactIsSentOnceWithTheToken() throws Exception {
    // The event comes before start(), with id 0 and no notification posted. It is sent once,
    // together with the token registration.
    huaweiEvent(0);
    start();
    js.ask("HuaweiPush", "initPush");
    js.ask("HuaweiPush", "initPush");
    assertEquals(1, js.events("huaweiNotification").size());
    assertEquals("{\"page\":\"news\"}", last("huaweiNotification").get("message"));
  }

  private OppoActivity oppoClick() {
    // An implicit click action limited to this app's package, carrying the extra page=news.
    Intent click = new Intent("com.garbevia.oppo.NOTIFICATION_CLICK").setPackage(app.getPackageName()).putExtra("page", "news");
    return Robolectric.buildActivity(OppoActivity.class, click).setup().get();
  }

  @Test
  public void oppoRegistersForwardsClicksAndMessagesAndClears() throws Exception {
    start();
    assertEquals("ok", js.ask("OppoPush", "initPush"));
    String expected = app.getString(R.string.oppoAppKey) + ":" + app.getString(R.string.oppoAppSecret) + ":" + app.getPackageName();
    assertEquals(uuid(expected), last("oppoRegister").get("regId"));

    // The activity finishes at once after starting MainActivity and forwarding its extras as the
    // click's params.
    assertTrue(oppoClick().isFinishing());
    assertStarted(MainActivity.class);
    assertEquals(true, last("oppoNotification").get("clicked"));
    assertEquals(Collections.singletonMap("page", "news"), last("oppoNotification").get("params"));
    // A click with no extras must still finish and start MainActivity.
    Intent bare = new Intent("com.garbevia.oppo.NOTIFICATION_CLICK").setPackage(app.getPackageName());
    assertTrue(Robolectric.buildActivity(OppoActivity.class, bare).setup().get().isFinishing());
    assertStarted(MainActivity.class);

    // Without EXTRA_TYPE, the stubs' PushService wraps the content as an app message, which is
    // reported as type "Notification".
    Intent message = new Intent(app, OppoPushReceiver.class).putExtra(PushService.EXTRA_CONTENT, "n");
    Robolectric.buildService(OppoPushReceiver.class, message).create().startCommand(0, 1);
    // No idle is needed here; the event is already recorded when startCommand returns.
    assertEquals("Notification", last("oppoNotification").get("type"));
    // The same intent gets a type, and its content changes from "n" to "m", so the second start is
    // a pass-through message.
    message.putExtra(PushService.EXTRA_TYPE, PushService.TYPE_SPT_DATA).putExtra(PushService.EXTRA_CONTENT, "m");
    Robolectric.buildService(OppoPushReceiver.class, message).create().startCommand(0, 2);
    assertEquals("Message", last("oppoNotification").get("type"));
    assertEquals("m", last("oppoNotification").get("content"));

    post(3);
    // clearNotifications resolves "ok" and removes the notification posted as id 3.
    assertEquals("ok", js.ask("OppoPush", "clearNotifications"));
    assertEquals(0, shadowOf(notifications).getAllNotifications().size());
  }

  @Test
  public void oppoClickBeforeReactIsSentOnceAfterRegistering() throws Exception {
    oppoClick();
    start();
    js.ask("OppoPush", "initPush");
    js.ask("OppoPush", "initPush");
    // One event after two initPush calls, so the click is sent once and not again.
    assertEquals(1, js.events("oppoNotification").size());
    assertEquals(Collections.singletonMap("page", "news"), last("oppoNotification").get("params"));
  }

  private void vivoClick() {
    // The constructor values map to targetType 1, tragetContent "target", skipType 3 and
    // skipContent "skip", as the asserts below show.
    UPSNotificationMessage message = new UPSNotificationMessage(1, "target", "title", "content", 2, 3, "skip",
        Collections.singletonMap("page", "news"));
    app.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(app.getPackageName())
        .putExtra(OpenClientPushMessageReceiver.EXTRA_NOTIFICATION, message));
    idle();
  }

  @Test
  public void vivoTurnsOnAndForwardsClicks() throws Exception {
    start();
    assertEquals("ok", js.ask("VivoPush", "initPush"));
    // The regId comes with the registration event, and getRegId must return the same one.
    String regId = (String) last("vivoRegister").get("regId");
    assertNotNull(regId);
    assertEquals(regId, js.ask("VivoPush", "getRegId"));

    vivoClick();
    Map<String, Object> click = last("vivoNotification");
    assertEquals(1, click.get("targetType"));
    assertEquals("target", click.get("tragetContent"));
    assertEquals("skip", click.get("skipContent"));
    assertEquals(Collections.singletonMap("page", "news"), click.get("params"));
  }

  @Test
  public void vivoClickBeforeReactIsSentOnceAfterPushTurnsOn() throws Exception {
    vivoClick();
    start();
    js.ask("VivoPush", "initPush");
    js.ask("VivoPush", "initPush");
    assertEquals(1, js.events("vivoNotification").size());
    // skipType 3 comes from the click sent before React started.
    assertEquals(3, last("vivoNotification").get("skipType"));
  }

  @Test
  public void voiceSendsTheLastFinalResultWhenRecognitionExits() throws Exception {
    start();
    EventListener recognition = (EventListener) js.host.getNativeModule("Voice");
    js.call("Voice", "start");
    // A final result followed by a later partial one. Stop must send the final text, not the later
    // partial.
    recognition.onEvent("asr.partial", "{\"results_recognition\":[\"你好\"],\"result_type\":\"final_result\"}", null, 0, 0);
    recognition.onEvent("asr.partial", "{\"results_recognition\":[\"你\"],\"result_type\":\"partial_result\"}", null, 0, 0);
    js.call("Voice", "stop");
    assertEquals(Collections.singletonList("你好"), js.events("VoiceResult"));
    js.call("Voice", "start");
    // A session with no results sends an empty string; the previous session's result is not
    // carried over.
    js.call("Voice", "stop");
    assertEquals(Arrays.asList("你好", ""), js.events("VoiceResult"));

    // Params that mention final_result but are not JSON produce one VoiceException event.
    recognition.onEvent("asr.partial", "\"final_result\" not json", null, 0, 0);
    assertEquals(1, js.events("VoiceException").size());
  }

  @Test
  public void voiceReportsToTheModuleOfTheReloadedBundle() throws Exception {
    start();
    js.call("Voice", "start");
    // Recreating the context replaces the Voice module, while the recognizer field is static.
    js.host.recreateReactContextInBackground();
    js.call("Voice", "start");
    js.call("Voice", "stop");
    // events reads only the new context's list, so this single VoiceResult shows the session's
    // exit reached the reloaded module.
    assertEquals(1, js.events("VoiceResult").size());
  }

  @Test
  public void voicePauseAndDestroyCancelTheSession() throws Exception {
    start();
    // Each round starts its own session, so pause and destroy are each checked on a running
    // session.
    for (String cancel : new String[]{"pause", "destroy"}) {
      js.call("Voice", "start");
      js.call("Voice", cancel);
      js.call("Voice", "stop");
    }
    // One exit for each cancelled session; the stops after them found none running.
    assertEquals(2, js.events("VoiceResult").size());
  }
}
