/*
 * Binds each LocationInfo as an outdoor history row with its distance, the date part of its start
 * time and its duration, using the outdoor_history_item layout.
 */
package com.wellevo.bralazo.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.LocationInfo;

import java.util.List;

public class OutdoorHistoryAdapter extends BaseQuickAdapter {
    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        LocationInfo locationInfo = (LocationInfo) item;
        baseViewHolder.setText(R.id.outdoor_history_item_distance, locationInfo.getDistance());
        // Only parts[0] is used, so a start time with no space is shown whole as the date.
        String[] parts = locationInfo.getStartTime().split(" ", -1);
        baseViewHolder.setText(R.id.outdoor_history_item_date, parts[0]);
        baseViewHolder.setText(R.id.outdoor_history_item_duration, locationInfo.getDuration());
    }

    public OutdoorHistoryAdapter(List list) {
        super(R.layout.outdoor_history_item, list);
    }
}
