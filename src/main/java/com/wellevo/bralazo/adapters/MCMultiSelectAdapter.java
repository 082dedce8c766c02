/*
 * Binds MultiSelectInfo rows using the fixed dialog_multi_select_item layout. Each row shows the
 * item name, and its selected state picks the text and background colors of that same text view.
 */
package com.wellevo.bralazo.adapters;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.MultiSelectInfo;

import color.ColorUtils;
import log.AppContext;

import java.util.ArrayList;

public class MCMultiSelectAdapter extends BaseQuickAdapter {
    /**
     * A color resource id, resolved on each bind through ColorUtils with the AppContext context
     * rather than stored as an ARGB value.
     */
    public final int selectedColor;

    public MCMultiSelectAdapter(ArrayList list, int selectedColor) {
        super(R.layout.dialog_multi_select_item, list);
        this.selectedColor = selectedColor;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        MultiSelectInfo multiSelectInfo = (MultiSelectInfo) item;
        // White is the default background and stays for unselected rows, so a recycled row drops
        // the selected color.
        int backgroundColor = Color.WHITE;
        baseViewHolder.setText(R.id.dialog_multi_select_item_tv, multiSelectInfo.getName());
        int itemId = R.id.dialog_multi_select_item_tv;
        if (multiSelectInfo.isSelect()) {
            // Selected: white text on the selectedColor background. Unselected: opaque black text.
            // Both branches set the color, because views are recycled.
            baseViewHolder.setTextColor(R.id.dialog_multi_select_item_tv, Color.WHITE);
            backgroundColor = ColorUtils.getColor(AppContext.getInstance().context, this.selectedColor);
        } else {
            baseViewHolder.setTextColor(R.id.dialog_multi_select_item_tv, Color.BLACK);
        }
        baseViewHolder.setBackgroundColor(itemId, backgroundColor);
    }
}
