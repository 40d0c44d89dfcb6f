package com.garbevia.keep;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service that the system restarts after killing it; it cannot be bound.
 */
public class KeepliveService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
