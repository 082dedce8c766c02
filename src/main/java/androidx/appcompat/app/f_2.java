package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.format.DialogUtils;
import app.util2.AppHelper;

import app.tint.TintHelper;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.SettingActivity;
import com.wellevo.bralazo.views.PickerView;
import com.wellevo.bralazo.views.UnitPickerView;

import log.Logger;

/**
 * A Handler whose messages mean what the id given to the constructor says; b is the object they
 * act on. 1: TintHelper, classic Bluetooth (what 0: the link ended). 2: SettingActivity, finding
 * the watch (what 0: started, 1: the 3 s wait ran out, 2: the watch answered that it failed). 3:
 * CirclerView, which sends it nothing. 4 and 5: PickerView and UnitPickerView, one settle step per
 * message of their 10 ms timer.
 */
public final class f_2 extends Handler {
    public final int a;
    public final Object b;

    public f_2(int id, Object target) {
        super(Looper.getMainLooper());
        this.a = id;
        this.b = target;
    }

    public f_2(Object target, Looper looper, int id) {
        super(looper);
        this.a = id;
        this.b = target;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (this.a) {
            case 1:
                TintHelper btManager = (TintHelper) this.b;
                // The connected thread has already closed its socket and streams when it sends 0;
                // only the reference to it is dropped.
                if (msg.what == 0) {
                    Logger.info((String) btManager.textfieldIds, "connection lost");
                    btManager.popupIds = null;
                }
                return;
            case 2:
                SettingActivity activity = (SettingActivity) this.b;
                if (msg.what == 0) {
                    AppHelper.showPrompt(activity, activity.getString(R.string.setting_find_device_finding), R.drawable.check_update_img1, true);
                } else if (msg.what == 1) {
                    AppHelper.dismissPromptDialog();
                } else if (msg.what == 2) {
                    AppHelper.dismissPromptDialog();
                    DialogUtils.showToast(activity, activity.getString(R.string.dialog_command_failed));
                }
                return;
            case 4:
                PickerView pickerView = (PickerView) this.b;
                // Each step moves the offset 2 px back toward 0. Within 2 px it snaps to 0, the
                // timer task stops and the centred item is reported once.
                if (Math.abs(pickerView.scrollOffset) < 2) {
                    pickerView.scrollOffset = 0;
                    if (pickerView.scrollTask != null) {
                        pickerView.scrollTask.cancel();
                        pickerView.scrollTask = null;
                        if (pickerView.selectListener != null) {
                            pickerView.selectListener.onResult((String) pickerView.items.get(pickerView.selectedIndex));
                        }
                    }
                } else {
                    pickerView.scrollOffset -= Math.signum(pickerView.scrollOffset) * 2;
                }
                pickerView.invalidate();
                return;
            case 5:
                UnitPickerView unitPickerView = (UnitPickerView) this.b;
                // The same settle step as PickerView's.
                if (Math.abs(unitPickerView.scrollOffset) < 2) {
                    unitPickerView.scrollOffset = 0;
                    if (unitPickerView.scrollTask != null) {
                        unitPickerView.scrollTask.cancel();
                        unitPickerView.scrollTask = null;
                        if (unitPickerView.selectListener != null) {
                            unitPickerView.selectListener.onItemPicked((String) unitPickerView.items.get(unitPickerView.selectedIndex));
                        }
                    }
                } else {
                    unitPickerView.scrollOffset -= Math.signum(unitPickerView.scrollOffset) * 2;
                }
                unitPickerView.invalidate();
                return;
        }
    }
}
