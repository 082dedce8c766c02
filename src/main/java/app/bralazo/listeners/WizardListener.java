/*
 * Acts for WizardPageActivity as the weight wheel listener and as the permission callback for
 * picking a head image. A granted permission opens a two-item list dialog whose choice goes to
 * WizardPickerListener.onSelect, which does not read the mode passed here. A denied permission
 * does nothing. A weight scroll logs the raw value, stores it in weight and shows it.
 */
package app.bralazo.listeners;

import android.widget.TextView;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.WizardPageActivity;
import com.wellevo.bralazo.views.rulerwheel.RulerWheel;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogHelper;
import log.Logger;
import permission.PermissionCallback;
import app.ble.FragmentViewUtils;
import wheel.RulerWheelListener;

public final class WizardListener implements PermissionCallback, RulerWheelListener {
    public final WizardPageActivity activity;

    public WizardListener(WizardPageActivity wizardPageActivity) {
        this.activity = wizardPageActivity;
    }

    @Override // permission.PermissionCallback
    public void onPermissionResult(boolean z) {
        if (z) {
            WizardPageActivity wizardPageActivity = this.activity;
            String string = wizardPageActivity.getResources().getString(R.string.userinfo_headimg_type_title);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // Item order matters: position 0 is userinfo_headimg_type_1 and position 1 is type_2.
            // WizardPickerListener.onSelect maps 0 to a camera permission request and 1 to the
            // gallery.
            DialogHelper.showListDialog(wizardPageActivity, string, new String[]{wizardPageActivity.getResources().getString(R.string.userinfo_headimg_type_1), wizardPageActivity.getResources().getString(R.string.userinfo_headimg_type_2)}, new WizardPickerListener(wizardPageActivity, 4));
        }
    }

    @Override // wheel.RulerWheelListener
    public void onScroll(RulerWheel wheel, int i) {
        Intrinsics.checkNotNullParameter(wheel, "wheel");
        WizardPageActivity wizardPageActivity = this.activity;
        Logger.info(wizardPageActivity.TAG, FragmentViewUtils.concatStringInt("weight_value -- newValue = ", i));
        // The wheel value is stored as-is, without the times-100 scaling that WizardRulerListener
        // applies to the step target.
        wizardPageActivity.weight = i;
        TextView textView = wizardPageActivity.weightText;
        Intrinsics.checkNotNull(textView);
        textView.setText(String.valueOf(wizardPageActivity.weight));
    }

    @Override // wheel.RulerWheelListener
    public void onScrollFinished(RulerWheel wheel) {
        Intrinsics.checkNotNullParameter(wheel, "wheel");
    }

    @Override // wheel.RulerWheelListener
    public void onScrollStarted(RulerWheel wheel) {
        Intrinsics.checkNotNullParameter(wheel, "wheel");
    }
}
