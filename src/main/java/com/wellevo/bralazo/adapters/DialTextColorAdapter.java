/*
 * Binds each BackgroundInfo as a color swatch. The image view shows getImgId, and when isEnabled
 * it also gets the dialog_edittext_bg background.
 */
package com.wellevo.bralazo.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.BackgroundInfo;

import java.util.List;

public class DialTextColorAdapter extends BaseQuickAdapter {
    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        BackgroundInfo backgroundInfo = (BackgroundInfo) item;
        // Passing 0 clears the background on disabled items, which a recycled view would otherwise
        // keep from an enabled one.
        baseViewHolder.setBackgroundResource(R.id.dialinfo_color_item_img, backgroundInfo.isEnabled() ? R.drawable.dialog_edittext_bg : 0);
        baseViewHolder.setImageResource(R.id.dialinfo_color_item_img, backgroundInfo.getImgId());
    }

    public DialTextColorAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }
}
