package com.wellevo.bralazo.adapters;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevo.bralazo.R;

import java.util.List;

public class TestDataAdapter extends BaseQuickAdapter {
    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        String text = (String) item;
        int itemId = R.id.test_item_data;
        baseViewHolder.setText(itemId, text);
        // Prefixes are tested in order: red, then blue. Other text is reset to opaque black,
        // because views are recycled.
        if (text.startsWith("前")) {
            baseViewHolder.setTextColor(itemId, Color.RED);
        } else if (text.startsWith("数据--")) {
            baseViewHolder.setTextColor(itemId, Color.BLUE);
        } else {
            baseViewHolder.setTextColor(itemId, Color.BLACK);
        }
    }

    public TestDataAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }
}
