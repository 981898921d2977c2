package com.belvodor.service;

import android.app.Service;
import android.content.Intent;

/**
 * The app's services: started ones stay running (the system restarts them after it stops the process).
 */
public abstract class BaseService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
