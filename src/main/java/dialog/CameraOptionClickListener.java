/*
 * Handles a click on one camera option row. It stores the chosen option in the shared static
 * DialogUtils.downloadMode and reports it through onFlashModeSelected. It then clears the
 * background of every row in optionLayouts and highlights selectedLayout. Options 0, 1 and 2 map
 * to themselves, and any other value maps to 3. A click does nothing when the callback is null or
 * the option already matches downloadMode.
 */
package dialog;

import android.view.View;
import android.widget.LinearLayout;

import app.format.DialogUtils;
import app.bralazo.listeners.CallbackDispatcher;

import com.wellevo.bralazo.R;

public final class CameraOptionClickListener implements View.OnClickListener {
    /**
     * Option chosen by this row; every value other than 0, 1 and 2 behaves as option 3.
     */
    public final int option;
    public final CallbackDispatcher callback;
    /**
     * Rows whose backgrounds are reset on each accepted click; must not be null whenever the
     * callback is non-null.
     */
    public final LinearLayout[] optionLayouts;
    public final LinearLayout selectedLayout;

    public CameraOptionClickListener(CallbackDispatcher callback, LinearLayout[] optionLayouts, LinearLayout selectedLayout, int option) {
        this.option = option;
        this.callback = callback;
        this.optionLayouts = optionLayouts;
        this.selectedLayout = selectedLayout;
    }

    @Override
    public void onClick(View view) {
        int index = 0;
        switch (option) {
            case 0:
                // Repeated taps on the option already held in downloadMode skip the callback and
                // leave the highlight unchanged.
                if (callback != null && DialogUtils.downloadMode != 0) {
                    DialogUtils.downloadMode = 0;
                    callback.onFlashModeSelected(index);
                    LinearLayout[] layouts = optionLayouts;
                    // index is reused here as the loop bound, after its mode value has already
                    // gone to the callback.
                    index = layouts.length;

                    for(int i = 0; i < index; ++i) {
                        layouts[i].setBackgroundResource(0);
                    }

                    // Set after the loop so that, if selectedLayout is one of optionLayouts, its
                    // highlight is not wiped by the reset.
                    selectedLayout.setBackgroundResource(R.drawable.dialog_camera_item_bg);
                }

                return;
            case 1:
                if (callback != null && DialogUtils.downloadMode != 1) {
                    index = 1;
                    DialogUtils.downloadMode = 1;
                    callback.onFlashModeSelected(index);
                    LinearLayout[] layouts = optionLayouts;
                    index = layouts.length;

                    for(int i = 0; i < index; ++i) {
                        layouts[i].setBackgroundResource(0);
                    }

                    selectedLayout.setBackgroundResource(R.drawable.dialog_camera_item_bg);
                }

                return;
            case 2:
                if (callback != null && DialogUtils.downloadMode != 2) {
                    index = 2;
                    DialogUtils.downloadMode = 2;
                    callback.onFlashModeSelected(index);
                    LinearLayout[] layouts = optionLayouts;
                    index = layouts.length;

                    for(int i = 0; i < index; ++i) {
                        layouts[i].setBackgroundResource(0);
                    }

                    selectedLayout.setBackgroundResource(R.drawable.dialog_camera_item_bg);
                }

                return;
            // Every option outside 0 to 2 lands here; for example, 7 sets downloadMode to 3 and
            // calls onFlashModeSelected(3).
            default:
                if (callback != null && DialogUtils.downloadMode != 3) {
                    index = 3;

                    DialogUtils.downloadMode = 3;
                    callback.onFlashModeSelected(index);
                    LinearLayout[] layouts = optionLayouts;
                    index = layouts.length;

                    for(int i = 0; i < index; ++i) {
                        layouts[i].setBackgroundResource(0);
                    }

                    selectedLayout.setBackgroundResource(R.drawable.dialog_camera_item_bg);
                }
        }
    }
}
