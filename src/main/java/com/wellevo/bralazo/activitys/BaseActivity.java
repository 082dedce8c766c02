/*
 * Base for the app's screens. onCreate styles the status and navigation bars, creates a presenter,
 * installs the content view, then calls onServiceLost and onServiceReady in that order. Subclasses
 * supply their view as a layout ID or through createView, and do their setup in onServiceLost,
 * after the view exists.
 */
package com.wellevo.bralazo.activitys;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevo.bralazo.R;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.rxjava3.disposables.Disposable;

import app.camera.ActivityPresenter;

import kotlin.jvm.internal.Intrinsics;

import app.service.ServiceEventListener;

public abstract class BaseActivity extends AppCompatActivity implements ServiceEventListener, View.OnClickListener {
    public ImmersionBar immersionBar;
    public ActivityPresenter presenter;

    public View createView() {
        return null;
    }

    public int getLayoutId() {
        return 0;
    }

    public int getStatusBarColor() {
        return R.color.common_status_color;
    }

    /** Colour resource of a screen's header. */
    public int getHeadColor() {
        return R.color.common_head_bg_color;
    }

    /** Whether a screen's header hides its right button. */
    public boolean isHeadRightHidden() {
        return true;
    }

    /**
     * Dark status-bar text on every screen except CameraActivity.
     */
    public boolean isStatusBarDarkFont() {
        return !(this instanceof CameraActivity);
    }

    @Override
    public void onServiceLost() {
    }

    @Override
    public void onServiceReady() {
    }

    public void widgetClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        immersionBar = ImmersionBar.with(this).statusBarColor(getStatusBarColor()).navigationBarColor(R.color.common_status_color).statusBarDarkFont(isStatusBarDarkFont()).fitsSystemWindows(true);
        ImmersionBar immersionBar = this.immersionBar;
        if (immersionBar != null) {
            immersionBar.init();
        }
        this.presenter = new ActivityPresenter(5);
        // A non-zero layout ID wins. Otherwise createView runs twice, once for the null test and
        // again for the view that is set, so subclass fields refer to the second inflation.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else if (createView() != null) {
            setContentView(createView());
        }
        onServiceLost();
        onServiceReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((Disposable) this.presenter.target).dispose();
        this.immersionBar = null;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Forwards clicks to widgetClick, which by default only checks for null.
        widgetClick(view);
    }
}
