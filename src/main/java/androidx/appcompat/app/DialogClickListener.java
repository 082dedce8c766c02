package androidx.appcompat.app;

import android.view.View;

import app.format.DialogUtils;

import dialog.DownloadListener;

/**
 * One class for several small roles, chosen by the id given to the constructor; b is the object
 * the role works on. 3: the download dialog's cancel button: the listener (if any) hears of it and
 * the dialog closes.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int a;
    public final Object b;

    public DialogClickListener(int id, Object target) {
        this.a = id;
        this.b = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.a) {
            case 3:
                if (this.b != null) {
                    ((DownloadListener) this.b).onCancel();
                }
                DialogUtils.dismissDownloadDialog();
                return;
        }
    }
}
