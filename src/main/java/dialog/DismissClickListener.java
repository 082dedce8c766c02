/*
 * Click handler that closes DialogHelper's shared dialog and resets widthPercent.
 */
package dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        DialogHelper.dismiss();
    }
}
