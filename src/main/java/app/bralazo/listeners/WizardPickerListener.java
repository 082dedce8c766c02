/*
 * Has two roles for WizardPageActivity. As OnSelectListener, mode picks which unit result to
 * store: 0 for the distance unit, 1 for the time format, 2 for the height unit, and any other
 * value for the weight unit. Each maps the picked text to a numeric id. As SelectionListener,
 * onSelect ignores mode and handles the head-image source: 0 requests camera permission with
 * WizardDateListener as the callback, 1 opens the gallery, and any other value does nothing.
 */
package app.bralazo.listeners;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.WizardPageActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import dialog.SelectionListener;
import helper.PhotoHelper;
import log.Logger;
import permission.PermissionConfig;
import app.ble.FragmentViewUtils;
import kotlin.Lazy;
import widget.OnSelectListener;

public final class WizardPickerListener implements OnSelectListener, SelectionListener {
    public final int mode;
    public final WizardPageActivity activity;

    public WizardPickerListener(WizardPageActivity wizardPageActivity, int i) {
        this.mode = i;
        this.activity = wizardPageActivity;
    }

    @Override // widget.OnSelectListener
    public void onItemPicked(String str) {
        WizardPageActivity wizardPageActivity = this.activity;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(wizardPageActivity, "this$0");
                // The result is 1 only when the text equals the setting_distance_unit2 string; any
                // other text, null included, gives 0.
                wizardPageActivity.distanceUnit = Intrinsics.areEqual(wizardPageActivity.getResources().getString(R.string.setting_distance_unit2), str) ? 1 : 0;
                return;
            case 1:
                Intrinsics.checkNotNullParameter(wizardPageActivity, "this$0");
                // "24H" gives 1 and anything else gives 0. Calling equals on the literal keeps a
                // null str from throwing.
                wizardPageActivity.timeUnit = "24H".equals(str) ? 1 : 0;
                return;
            case 2:
                Intrinsics.checkNotNullParameter(wizardPageActivity, "this$0");
                Logger.info(wizardPageActivity.TAG, "pv_height -- text = " + str, new Object[0]);
                Logger.info(wizardPageActivity.TAG, "pv_weight -- hUnitList = " + wizardPageActivity.heightUnits);
                // "feet,inches" gives 1 and any other text gives 0.
                int i4 = "feet,inches".equals(str) ? 1 : 0;
                Logger.info(wizardPageActivity.TAG, FragmentViewUtils.concatMixed("pv_height -- unit = ", ", hUnitId = ", i4, wizardPageActivity.heightUnit));
                // refreshRuler runs before heightUnit is updated, so the old unit is still stored
                // during the refresh; an unchanged unit skips both steps.
                if (i4 != wizardPageActivity.heightUnit) {
                    wizardPageActivity.refreshRuler(0, i4, true);
                    wizardPageActivity.heightUnit = i4;
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(wizardPageActivity, "this$0");
                Logger.info(wizardPageActivity.TAG, "pv_weight -- text = " + str, new Object[0]);
                Logger.info(wizardPageActivity.TAG, "pv_weight -- wUnitList = " + wizardPageActivity.weightUnits);
                int i6 = 0;
                // "lb" gives 1, "st" gives 2, and any other text stays 0.
                if ("lb".equals(str)) {
                    i6 = 1;
                } else if ("st".equals(str)) {
                    i6 = 2;
                }
                Logger.info(wizardPageActivity.TAG, FragmentViewUtils.concatMixed("pv_height -- unit = ", ", wUnitId = ", i6, wizardPageActivity.weightUnit));
                if (i6 != wizardPageActivity.weightUnit) {
                    // The first argument here is 1, against 0 in the height branch; the weight
                    // unit is updated only after the refresh.
                    wizardPageActivity.refreshRuler(1, i6, true);
                    wizardPageActivity.weightUnit = i6;
                    return;
                }
                return;
        }
    }

    @Override // dialog.SelectionListener
    public void onSelect(int i) {
        WizardPageActivity wizardPageActivity = this.activity;
        Intrinsics.checkNotNullParameter(wizardPageActivity, "this$0");
        if (i == 0) {
            Lazy dialogStyle = PermissionConfig.dialogStyle;
            PermissionConfig permissionConfig = PermissionConfig.getPermissionConfig();
            WizardDateListener wizardDateListener = new WizardDateListener(wizardPageActivity);
            String[] permissions = PermissionConfig.getPermissionConfig().cameraPermissions;
            // The camera permission list is copied into the varargs array. WizardDateListener
            // opens the camera once permission is granted.
            permissionConfig.requestPermissions(wizardPageActivity, R.string.dialog_camera_authority_management, wizardDateListener, Arrays.copyOf(permissions, permissions.length));
        } else {
            if (i != 1) {
                return;
            }
            PhotoHelper.openGallery(wizardPageActivity);
        }
    }
}
