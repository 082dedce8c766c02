/*
 * Binds each BackgroundInfo row of a dial list. convert shows a selected or unselected icon from
 * isEnabled, the name as text, and the drawable for getImgId, and tells the RoundedImageView
 * whether to crop. Items must be BackgroundInfo, since convert casts them.
 */
package com.wellevo.bralazo.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.BackgroundInfo;
import com.wellevo.bralazo.views.RoundedImageView;

import color.ColorUtils;

import java.util.List;

public class DialListAdapter extends BaseQuickAdapter {
    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        BackgroundInfo backgroundInfo = (BackgroundInfo) item;
        baseViewHolder.setImageResource(R.id.dial_item_icon, backgroundInfo.isEnabled() ? R.drawable.dial_item_selected : R.drawable.dial_item_unselect);
        baseViewHolder.setText(R.id.dial_item_tv, backgroundInfo.getName());
        RoundedImageView roundedImageView = (RoundedImageView) baseViewHolder.getView(R.id.dial_item_img);
        // Crop only when getCropType() is 0; any other value, negative included, turns cropping
        // off.
        boolean crop = true;
        if (backgroundInfo.getCropType() != 0) {
            crop = false;
        }
        roundedImageView.setCrop(crop);
        baseViewHolder.setImageDrawable(R.id.dial_item_img, ColorUtils.getDrawable(getContext(), backgroundInfo.getImgId()));
    }

    public DialListAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }
}
