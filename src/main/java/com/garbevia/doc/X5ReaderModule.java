/*
 * Exposes a React Native bridge module to JavaScript as "X5Reader". Its open method launches
 * RnX5ReaderActivity for a given file path. Before launching, it makes sure a fixed TbsReaderTemp
 * directory exists on external storage. If creating that directory fails, it logs an error and
 * still starts the activity.
 */
package com.garbevia.doc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

public class X5ReaderModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext reactContext;

    public X5ReaderModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void open(String path) {
        // A null path does nothing, and JavaScript gets no error or result back.
        if (path != null) {
            Log.d("react-native-x5", path);
            File tbsReaderTemp = new File("/storage/emulated/0/TbsReaderTemp");
            if (!tbsReaderTemp.exists()) {
                // mkdir creates only the last path segment. A failure is only logged through TLog,
                // and the launch still goes ahead.
                if (!tbsReaderTemp.mkdir()) {
                    TLog.e("创建/storage/emulated/0/TbsReaderTemp失败！！！！！");
                }
            }

            Intent intent = new Intent(reactContext, RnX5ReaderActivity.class);
            // reactContext is not an Activity. Starting an activity from a non-Activity context
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The key "path" must match the one RnX5ReaderActivity reads with
            // getSerializableExtra.
            bundle.putSerializable("path", path);
            intent.putExtras(bundle);
            reactContext.startActivity(intent);
        }
    }

    @Override
    public String getName() {
        return "X5Reader";
    }
}
