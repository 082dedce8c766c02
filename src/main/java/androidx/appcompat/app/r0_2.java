package androidx.appcompat.app;

import android.content.Intent;

import com.wellevo.bralazo.activitys.DialInfoActivity;
import com.wellevo.bralazo.activitys.SplashActivity;
import com.wellevo.bralazo.activitys.WizardPageActivity;

import helper.PhotoHelper;

import io.reactivex.rxjava3.functions.Consumer;

import permission.PermissionCallback;

import w2.OnRefreshListener;

/**
 * One class for several small roles, chosen by the id given to the constructor; b is the object
 * the role works on. 3: SyncManager, the service's one-second timer. 4: DialInfoActivity, the
 * camera permission result for the dial photo. 5: SplashActivity, the notification permission
 * result. 9: HomeFragment, the pull-to-refresh listener (PullToRefreshLayout does the refresh
 * itself). Made without an id it only holds b (WeatherActivity's weekday names).
 */
public final class r0_2 implements PermissionCallback, OnRefreshListener, Consumer<Long> {
    public final int a;
    public Object b;

    public r0_2() {
        this.a = 0;
    }

    public r0_2(int id, Object target) {
        this.a = id;
        this.b = target;
    }

    @Override // permission.PermissionCallback
    public void onPermissionResult(boolean granted) {
        switch (this.a) {
            case 4:
                // A denial leaves the dial photo as it is.
                if (granted) {
                    PhotoHelper.openCamera((DialInfoActivity) this.b);
                }
                return;
            case 5:
                // Granted or not, the splash hands over to the wizard.
                SplashActivity activity = (SplashActivity) this.b;
                activity.startActivity(new Intent(activity, WizardPageActivity.class));
                activity.finish();
                return;
        }
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Long tick) {
        // Id 3: no code of this version says what SyncManager does on each tick, so the tick is
        // taken and nothing more is done with it.
    }
}
