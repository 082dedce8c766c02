/*
 * Runs on DialInfoActivity's UI thread after a dial photo save. On success it stores the path as
 * imgUrl and loads it into the dial image view; on failure it only logs an error.
 */
package app.bralazo.listeners;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.DialInfoActivity;
import com.wellevo.bralazo.entitys.DialInfo;

import kotlin.jvm.internal.Intrinsics;
import app.databinding.DialinfoBinding;
import app.format2.StringConcat;
import image.ImageLoader;
import log.Logger;
import app.util2.AppHelper;

public final class DialPhotoSaveResult implements Runnable {
    public final boolean success;
    public final DialInfoActivity activity;
    public final String photoPath;

    public DialPhotoSaveResult(boolean z, DialInfoActivity dialInfoActivity, String str) {
        this.success = z;
        this.activity = dialInfoActivity;
        this.photoPath = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DialInfoActivity dialInfoActivity = this.activity;
        Intrinsics.checkNotNullParameter(dialInfoActivity, "this$0");
        // The prompt dialog is closed before branching, so it goes away for both outcomes.
        AppHelper.dismissPromptDialog();
        if (this.success) {
            String str = this.photoPath;
            dialInfoActivity.imgUrl = str;
            DialinfoBinding binding = dialInfoActivity.binding;
            // A null binding means the view was never bound; the uninitialized-property exception
            // is thrown instead of loading the image.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            DialInfo dialInfo = dialInfoActivity.dialInfo;
            Intrinsics.checkNotNull(dialInfo);
            // The placeholder is dial_item1 when the dial's crop type is 1, and dial_item0 for any
            // other value.
            ImageLoader.loadImage(binding.dialinfoImg, str, dialInfo.getCropType() == 1 ? R.drawable.dial_item1 : R.drawable.dial_item0);
            return;
        }
        // Failure only writes to the log here; no toast is shown.
        String concat = StringConcat.concat("createBytesArraysFromPath : ", dialInfoActivity.getString(R.string.dialInfo_toast_photo_save_failed));
        Object[] objArr = new Object[0];
        Logger.error(dialInfoActivity.logTag, concat, objArr);
    }
}
