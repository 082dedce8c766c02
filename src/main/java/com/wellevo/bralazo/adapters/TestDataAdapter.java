package com.wellevo.bralazo.adapters;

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
        // Prefixes are tested in order: -65536 is 0xFFFF0000 (opaque red), -16776961 is 0xFF0000FF
        // (opaque blue). Other text is reset to opaque black, because views are recycled.
        if (text.startsWith("前")) {
            baseViewHolder.setTextColor(itemId, -65536);
        } else if (text.startsWith("数据--")) {
            baseViewHolder.setTextColor(itemId, -16776961);
        } else {
            baseViewHolder.setTextColor(itemId, -16777216);
        }
    }

    public TestDataAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }
}
