package com.wellevo.bralazo.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ActionRunnable;
import androidx.appcompat.app.r0_2;
import androidx.appcompat.app.v_2;

import kotlin.jvm.internal.Intrinsics;
import app.util2.AppHelper;

import com.wellevo.bralazo.R;
import com.gyf.immersionbar.ImmersionBar;


import java.util.Arrays;

import permission.PermissionConfig;

import kotlin.Lazy;

/**
 * Entry screen that shows a layout, then hands over after a delay.
 */
public final class SplashActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public final v_2 delayedLauncher = new v_2(8, this);
    private final Handler stepHandler = new Handler(Looper.getMainLooper());

    @Override
    public final int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Closes the splash when its intent has Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT. Otherwise, the
     * status bar is made transparent and the next step is scheduled after 1250 ms.
     */
    @Override
    public final void onServiceLost() {
        // Launched again while the task already exists: just close the splash.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        ImmersionBar immersionBar2 = immersionBar;
        Intrinsics.checkNotNull(immersionBar2);
        immersionBar2.reset().transparentStatusBar().init();
        stepHandler.postDelayed(new ActionRunnable(12, this), 1250);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The pending step is rescheduled in onRestart when the splash is shown again.
        stepHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        AppHelper.dismissLoadingDialog();
        // Returning to the splash dismisses any loading dialog and reschedules the same step,
        // after 300 ms instead of 1250.
        stepHandler.postDelayed(new ActionRunnable(12, this), 300);
    }

    public final void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, the wizard
        // opens straight away and the splash closes.
        if (Build.VERSION.SDK_INT >= 33) {
            String[] strArr = {"android.permission.POST_NOTIFICATIONS"};
            Lazy dialogStyle = PermissionConfig.dialogStyle;
            // On API 33 and above, this method neither opens the wizard nor finishes. That is left
            // to the callback passed here.
            PermissionConfig.getPermissionConfig().requestPermissions(this, 0, new r0_2(5, this), Arrays.copyOf(strArr, 1));
            return;
        }
        startActivity(new Intent(this, WizardPageActivity.class));
        finish();
    }
}
