/*
 * Handles the left and right buttons of the multi-select dialog. It closes the shared dialog and
 * then reports -1 for action 0, or -2 for any other action, through onSelect.
 */
package dialog;

import android.view.View;

public final class ConfirmCancelClickListener implements View.OnClickListener {
    public final int action;
    public final SelectionListener listener;

    public ConfirmCancelClickListener(SelectionListener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // The dialog is dismissed first, so a listener that opens another dialog is not
                // blocked by the showing check.
                DialogHelper.dismiss();
                if (listener != null) {
                    this.listener.onSelect(-1);
                }
                break;
            default:
                DialogHelper.dismiss();
                if (listener != null) {
                    this.listener.onSelect(-2);
                }
        }
    }
}
