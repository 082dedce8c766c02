/*
 * Wraps one dial cell: bind takes the cell's root view, casts it to LinearLayout and finds the
 * icon, rounded preview image and name text inside it.
 */
package com.wellevo.bralazo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.RoundedImageView;

/**
 * View binding of R.layout.layout_dial_item as included in activity_diallist: the default dial's
 * cell (root dial_item_layout, preview, selection mark, name).
 */
public final class LayoutDialItemBinding {
    public final LinearLayout dialItemLayout;
    public final ImageView dialItemIcon;
    public final RoundedImageView dialItemImg;
    public final TextView dialItemTv;

    private LayoutDialItemBinding(LinearLayout dialItemLayout, ImageView dialItemIcon,
            RoundedImageView dialItemImg, TextView dialItemTv) {
        this.dialItemLayout = dialItemLayout;
        this.dialItemIcon = dialItemIcon;
        this.dialItemImg = dialItemImg;
        this.dialItemTv = dialItemTv;
    }

    /**
     * The root must be the cell itself, not a parent: the children are looked up only beneath it,
     * and a null root throws on the first lookup.
     */
    public static LayoutDialItemBinding bind(View root) {
        return new LayoutDialItemBinding((LinearLayout) root, root.findViewById(R.id.dial_item_icon),
                root.findViewById(R.id.dial_item_img), root.findViewById(R.id.dial_item_tv));
    }
}
