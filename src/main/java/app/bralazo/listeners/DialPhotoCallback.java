/*
 * Relays a background photo-save result to DialInfoActivity: onResult posts a DialPhotoSaveResult
 * onto the activity's UI thread, carrying the outcome and the stored string, which that runnable
 * treats as the photo path.
 */
package app.bralazo.listeners;

import com.wellevo.bralazo.activitys.DialInfoActivity;

import app.format.ViewUtils;

public final class DialPhotoCallback extends ViewUtils {
    public final DialInfoActivity activity;
    public final String dialId;

    public DialPhotoCallback(DialInfoActivity dialInfoActivity, String str) {
        super(0);
        this.activity = dialInfoActivity;
        this.dialId = str;
    }

    @Override // app.format.ViewUtils
    public final void onResult(Boolean bool) {
        // Unboxing fails with a NullPointerException if the result is null.
        boolean booleanValue = bool.booleanValue();
        DialInfoActivity dialInfoActivity = this.activity;
        dialInfoActivity.runOnUiThread(new DialPhotoSaveResult(booleanValue, dialInfoActivity, this.dialId));
    }
}
