/*
 * Sets up process-wide state when the app starts. It publishes itself as the static instance and
 * as the AppContext context, turns on logging, and creates one CrashHandler. It then starts
 * CrashReport and the xUtils library, and finally binds MControlService through the shared
 * serviceConnection.
 */
package com.wellevo.bralazo.app;

import android.app.Application;
import android.content.Intent;

import com.wellevo.bralazo.MControlService;
import com.tencent.bugly.crashreport.CrashReport;

import log.AppContext;
import log.Logger;

import common.SharedHelper;

import crashlog.CrashHandler;

import app.service.BoundServiceConnection;

import app.debug.DebugLog;

import org.xutils.x;

public final class MyApplication extends Application {

    public static final SharedHelper sharedHelper = new SharedHelper();

    public static MyApplication instance;

    public final BoundServiceConnection serviceConnection = new BoundServiceConnection();

    public final void bindControlService() {
        bindService(new Intent(this, MControlService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned before anything else reads it; the static field stays null until the system
        // calls onCreate.
        instance = this;
        AppContext.getInstance().context = instance;
        Logger.logEnabled = true;
        Logger.fileLogEnabled = true;
        DebugLog.debugMode = true;
        // create the shared CrashHandler only once
        synchronized (CrashHandler.lock) {
            // The null check runs under the shared lock, so a second call or a racing thread
            // reuses the existing handler instead of making another.
            if (CrashHandler.instance == null) {
                CrashHandler.instance = new CrashHandler(this);
            }
        }
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        x.Ext.init(this);
        x.Ext.setDebug(false);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindControlService();
    }
}
