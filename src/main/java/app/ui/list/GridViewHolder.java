/*
 * Holds the views of one background grid cell for reuse.
 */
package app.ui.list;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridViewHolder {
    public ImageView image;
    public ImageView enabledImage;
    public TextView applyButton;
}
