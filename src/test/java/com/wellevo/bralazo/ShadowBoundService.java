package com.wellevo.bralazo;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of binding one of the app's own services, as Android does it: on the main
 * thread the service is created once, its onBind gives the binder, and the connection hears of
 * the component and that binder. Robolectric alone creates no service and hands the connection
 * nulls. Named in robolectric.properties, so every test and the start command have it.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowBoundService extends ShadowContextImpl {
    @RealObject
    private Context context;
    private final Map<ComponentName, IBinder> bound = new HashMap<>();
    /** Each bind made, "Caller -> Service", oldest first. */
    public static final List<String> binds = new ArrayList<>();

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(context.getPackageName())) {
            return super.bindService(intent, connection, flags);
        }
        Object caller = ReflectionHelpers.callInstanceMethod(context, "getOuterContext");
        binds.add(caller.getClass().getSimpleName() + " -> " + component.getClassName().replaceAll(".*\\.", ""));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!bound.containsKey(component)) {
                Service service = Robolectric.buildService(serviceClass(component), intent).create().get();
                bound.put(component, service.onBind(intent));
            }
            connection.onServiceConnected(component, bound.get(component));
        });
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Class<Service> serviceClass(ComponentName component) {
        try {
            return (Class<Service>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
