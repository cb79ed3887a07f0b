package com.raldalin.sixpack.sixpackabs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Syncs with Google Fit once connected. In this plain form it stops itself.
 */
public class GoogleFitService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
