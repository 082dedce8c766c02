/*
 * Builds a popup menu of text rows in a vertical LinearLayout. addItem appends a tappable
 * TextView, setOnItemClickListener sets who hears taps, and showAt opens the PopupWindow at a
 * screen point. A tap closes the window before it reports the row's index.
 */
package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small menu of text items shown at a point of the screen; tapping an item closes it and tells
 * the listener the item's index.
 */
public final class ListPopup {
    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    public final Context context;
    public final LinearLayout itemLayout;
    public final PopupWindow popupWindow;
    public OnItemClickListener listener;

    public ListPopup(Context context) {
        this.context = context;
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        popupWindow = new PopupWindow(itemLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    public void addItem(String text) {
        // The index is the child count before this item is added, so the first item gets 0 and the
        // second 1. It is fixed when the item is added.
        final int index = itemLayout.getChildCount();
        TextView item = new TextView(context);
        // Converts 12 dp to pixels. On a density-2 screen this gives 24 px top and bottom and 48
        // px at the sides.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setTextColor(Color.BLACK);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // With no listener set, a tap only closes the menu.
                if (listener != null) {
                    listener.onItemClick(view, index);
                }
            }
        });
        itemLayout.addView(item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the menu with its top left corner at the point, in screen coordinates. */
    public void showAt(Point point) {
        // The cast requires the popup to be built with an Activity context. The decor view only
        // anchors the window.
        View anchor = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, point.x, point.y);
    }
}
