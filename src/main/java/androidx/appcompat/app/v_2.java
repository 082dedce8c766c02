package androidx.appcompat.app;

import android.view.View;

import app.ui2.AgreementCallback;

import com.wellevo.bralazo.activitys.CameraActivity;
import com.wellevo.bralazo.activitys.DialInfoActivity;
import com.wellevo.bralazo.views.rulerwheel.RulerWheel;

import dialog.DialogActionListener;

import permission.PermissionCallback;

/**
 * One class for several small roles, chosen by the id given to the constructor; b is the object
 * the role works on. 5: SyncManager, held as the BLE connector's owner. 6: CameraActivity, the
 * camera and storage permission result. 7: DialInfoActivity, the reset confirm dialog. 8:
 * SplashActivity, the agreement view's listener (the view does the work itself). 11 and 12: a
 * view binding's included binding, the root staying with the caller. 13: RulerWheel, its scroll
 * host.
 */
public final class v_2 implements AgreementCallback, PermissionCallback, DialogActionListener {
    public final int a;
    public final Object b;

    public v_2(int id, Object target) {
        this.a = id;
        this.b = target;
    }

    public v_2(View root, Object binding, int id) {
        this.a = id;
        this.b = binding;
    }

    @Override // permission.PermissionCallback
    public void onPermissionResult(boolean granted) {
        switch (this.a) {
            case 6:
                CameraActivity cameraActivity = (CameraActivity) this.b;
                // A denial, or no open camera, takes no picture. The picture callback saves the
                // photo and starts the preview again.
                if (granted && cameraActivity.camera != null) {
                    cameraActivity.camera.takePicture(cameraActivity.lifecycleHelper, null, cameraActivity.activityHelper);
                }
                return;
        }
    }

    /**
     * The confirm button of the reset dialog: the custom dial goes back to no photo and the first
     * plug-in position, colour and type, and the screen is redrawn from that.
     */
    @Override // dialog.DialogActionListener
    public void onOkClick() {
        switch (this.a) {
            case 7:
                DialInfoActivity activity = (DialInfoActivity) this.b;
                activity.imgUrl = "";
                activity.dialInfo.setImgUrl("");
                activity.setImageUrl("", null);
                activity.backgrounds.get(activity.plugInColor).setEnabled(false);
                activity.backgrounds.get(0).setEnabled(true);
                activity.plugInPosition = 0;
                activity.plugInColor = 0;
                activity.plugInType = 0;
                activity.presenter2.updateColor(0, 0, 0);
                activity.binding.dialinfoTimeTv1.setVisibility(View.GONE);
                activity.binding.dialinfoPluginTypeSwitch.setChecked(false);
                activity.updateDialImage();
                activity.updatePluginPosition();
                activity.updateTextColors();
                activity.textColorAdapter.notifyDataSetChanged();
                return;
        }
    }

    @Override // dialog.DialogActionListener
    public void onLeftClick() {
    }

    @Override // dialog.DialogActionListener
    public void onRightClick() {
    }

    /**
     * One drag step of delta pixels. Whole tick spacings become value steps (dragging right lowers
     * the value) and the rest stays in scrollOffset. The value may run past either end here; the
     * snap after the drag brings it back. The listener hears of each change of the shown value.
     */
    public final void dragBy(int delta) {
        switch (this.a) {
            case 13:
                RulerWheel rulerWheel = (RulerWheel) this.b;
                rulerWheel.scrollOffset += delta;
                int steps = rulerWheel.scrollOffset / rulerWheel.tickSpacing;
                if (steps != 0) {
                    int oldValue = rulerWheel.getValue();
                    rulerWheel.valueOffset -= steps;
                    rulerWheel.scrollOffset -= steps * rulerWheel.tickSpacing;
                    if (rulerWheel.scrollListener != null && rulerWheel.getValue() != oldValue) {
                        rulerWheel.scrollListener.onScroll(rulerWheel, rulerWheel.getValue());
                    }
                }
                rulerWheel.invalidate();
                return;
        }
    }
}
