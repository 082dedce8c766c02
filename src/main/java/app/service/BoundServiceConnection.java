/*
 * Callbacks for a bound service connection. Both reject null arguments through Kotlin's parameter
 * checks and read the application-wide sharedHelper. The connect callback casts the binder to
 * SyncBinder inside a try block, which prints any exception instead of passing it on.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.camera.SyncBinder;
import kotlin.jvm.internal.Intrinsics;

import com.wellevo.bralazo.app.MyApplication;

import common.SharedHelper;

public final class BoundServiceConnection implements ServiceConnection {
    /**
     * 服务连接时 回调
     *
     * @param componentName 服务组件
     * @param iBinder       服务实例
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Intrinsics.checkNotNullParameter(componentName, "componentName");
        Intrinsics.checkNotNullParameter(iBinder, "iBinder");
        try {
            SharedHelper sharedHelper = MyApplication.sharedHelper;
            SyncBinder mySport = (SyncBinder) iBinder;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务连接断开时 回调
     *
     * @param componentName 服务组件
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "componentName");
        SharedHelper sharedHelper = MyApplication.sharedHelper;
    }
}
