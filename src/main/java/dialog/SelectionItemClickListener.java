/*
 * Forwards grid item taps from a BaseQuickAdapter to SelectionListener.onSelect with the tapped
 * position, keeping positions apart from the negative button codes; with a null listener, taps do
 * nothing.
 */
package dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class SelectionItemClickListener implements OnItemClickListener {
    public final SelectionListener listener;

    public SelectionItemClickListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            listener.onSelect(position);
        }
    }
}
