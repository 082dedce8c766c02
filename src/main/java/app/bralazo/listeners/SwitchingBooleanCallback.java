/*
 * One ViewUtils callback class serves three callers, chosen by kind, with target cast to the
 * matching type. Kind 0 starts sync on true, or posts ActionRunnable(9) to DialInfoActivity's UI
 * thread on false. Kind 1 posts TestPhotoSaveResult to TestActivity's UI thread. Any other kind
 * ignores the value and schedules SyncManager's dataTask after 10 ms.
 */
package app.bralazo.listeners;

import androidx.activity.ActionRunnable;

import com.wellevo.bralazo.activitys.DialInfoActivity;
import com.wellevo.bralazo.activitys.TestActivity;

import app.format.ViewUtils;
import app.sync2.SyncManager;

public final class SwitchingBooleanCallback extends ViewUtils {
    public final int kind;
    public final Object target;

    /**
     * The type of obj must match kind (DialInfoActivity, TestActivity or SyncManager), or onResult
     * throws ClassCastException.
     */
    public SwitchingBooleanCallback(int i, Object obj) {
        super(0);
        this.kind = i;
        this.target = obj;
    }

    @Override // app.format.ViewUtils
    public final void onResult(Boolean bool) {
        switch (this.kind) {
            case 0:
                boolean booleanValue = bool.booleanValue();
                Object obj = this.target;
                if (booleanValue) {
                    SyncManager.getInstance().start();
                    return;
                } else {
                    DialInfoActivity dialInfoActivity = (DialInfoActivity) obj;
                    dialInfoActivity.runOnUiThread(new ActionRunnable(9, dialInfoActivity));
                    return;
                }
            case 1:
                boolean booleanValue2 = bool.booleanValue();
                TestActivity testActivity = (TestActivity) this.target;
                testActivity.runOnUiThread(new TestPhotoSaveResult(booleanValue2, testActivity));
                return;
            default:
                SyncManager syncManager = (SyncManager) this.target;
                // Only this branch leaves bool unboxed, so a null result is tolerated here; kinds
                // 0 and 1 throw on null.
                syncManager.handler.postDelayed(syncManager.dataTask, 10L);
                return;
        }
    }
}
