/*
 * UI-thread follow-up for a TestActivity photo save: it closes the prompt dialog, then shows the
 * save-failed toast only when success is false.
 */
package app.bralazo.listeners;

import android.content.Context;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.TestActivity;

import kotlin.jvm.internal.Intrinsics;
import app.format.DialogUtils;
import app.util2.AppHelper;

public final class TestPhotoSaveResult implements Runnable {
    public final boolean success;
    public final TestActivity activity;

    public TestPhotoSaveResult(boolean z, TestActivity testActivity) {
        this.success = z;
        this.activity = testActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "this$0");
        // Closing the dialog first means it goes away whether or not the save worked.
        AppHelper.dismissPromptDialog();
        if (this.success) {
            return;
        }
        DialogUtils.showToast(context, context.getString(R.string.dialInfo_toast_photo_save_failed));
    }
}
