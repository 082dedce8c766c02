/*
 * Handles the buttons of the confirm and unbind dialogs. It closes the shared dialog and then,
 * after 200 ms, posts a TaskRunnable built from a code chosen by action plus this listener.
 * Actions 0, 1, 2 and 3 give codes 22, 23, 21 and 24, and any other action gives 25.
 */
package dialog;

import android.os.Handler;
import android.view.View;

import app.ble.TaskRunnable;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int action;
    public final DialogActionListener listener;

    public DialogButtonClickListener(DialogActionListener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                DialogHelper.dismiss();
                (new Handler()).postDelayed(new TaskRunnable(22, this), 200L);
                return;
            case 1:
                DialogHelper.dismiss();
                (new Handler()).postDelayed(new TaskRunnable(23, this), 200L);
                return;
            case 2:
                DialogHelper.dismiss();
                (new Handler()).postDelayed(new TaskRunnable(21, this), 200L);
                return;
            case 3:
                DialogHelper.dismiss();
                (new Handler()).postDelayed(new TaskRunnable(24, this), 200L);
                return;
            default:
                DialogHelper.dismiss();
                (new Handler()).postDelayed(new TaskRunnable(25, this), 200L);
        }
    }
}
