/*
 * Runs the base service's start handling unchanged and logs the current process id, returning the
 * start mode the base class chose.
 */
package com.garbevia.keep;

import android.content.Intent;
import android.util.Log;

/**
 * 保活服务
 *
 */
public class MyKeeAliveService extends KeepliveService {
    private static final String TAG = "TXWD";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        int result = super.onStartCommand(intent, flags, startId);
        Log.d(TAG, "DemoService process = " + android.os.Process.myPid());
        return result;
    }

}
