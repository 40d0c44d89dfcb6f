/*
 * Handles a tap on a pushed notification by copying the launch intent's extras into a map tagged
 * as a clicked Notification. If the React context exists, the map is emitted to JavaScript at
 * once. If not, it is saved to preferences for OppoPushModule to send after registration. The
 * activity then opens MainActivity and finishes itself.
 */
package com.garbevia.oppo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.garbevia.MainActivity;
import com.garbevia.util.PreferenceUtils;
import com.garbevia.util.TongxinLog;

import org.json.JSONObject;

public class OppoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            WritableMap data = Arguments.createMap();
            data.putString("type", "Notification");
            data.putBoolean("clicked", true);
            WritableMap params = Arguments.createMap();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    // Each extra is read as a string, so an extra of any other type gives a null
                    // value here.
                    params.putString(key, bundle.getString(key));
                }
            }
            data.putMap("params", params);

            // A null static context means no OppoPushModule exists yet, so the click is stored
            // instead, with KEY_EXISTS marking that KEY_DATA holds a pending click.
            if (OppoPushModule.reactContext == null) {
                PreferenceUtils.putBoolean(this, KEY_EXISTS, true);
                PreferenceUtils.putString(this, KEY_DATA, new JSONObject(data.toHashMap()).toString());
            } else {
                OppoPushModule.sendEvent("oppoNotification", data);
            }

            // 跳转到应用主界面
            Intent launcherIntent = new Intent(getApplicationContext(), MainActivity.class);
            // The start is made from the application context, not an activity, so a new task is
            // required.
            launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launcherIntent);
            if (OppoPushModule.reactContext != null) {
                overridePendingTransition(0, 0);
            }
            finish();
        } catch (Exception e) {
            // A failure before finish() skips the launch and leaves this activity open.
            TongxinLog.e(this, "onCreate", e);
        }
    }

    public static final String KEY_EXISTS = "oppoHasInitNotification";
    public static final String KEY_DATA = "oppoInitNotification";
}
