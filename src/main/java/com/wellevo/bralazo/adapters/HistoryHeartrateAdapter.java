/*
 * Binds each DetailHeartrateInfo as a history row. It shows the first heart-rate value as text,
 * the date string split on spaces into a date part and a time part, and the weekday as a name from
 * the clock_week array.
 */
package com.wellevo.bralazo.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.DetailHeartrateInfo;

import org.xutils.x;

public class HistoryHeartrateAdapter extends BaseQuickAdapter {
    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        DetailHeartrateInfo detailHeartrateInfo = (DetailHeartrateInfo) item;
        baseViewHolder.setText(R.id.nextpart_heartrate1_item_data, String.valueOf(detailHeartrateInfo.getHeartrateData1()));
        // getDate() must contain a space, or parts[1] below throws ArrayIndexOutOfBoundsException.
        // With the -1 limit, "a b" splits into "a" and "b".
        String[] parts = detailHeartrateInfo.getDate().split(" ", -1);
        baseViewHolder.setText(R.id.nextpart_heartrate1_item_date, parts[0]);
        int weekday = detailHeartrateInfo.getWeekday();
        String[] weekNames = x.app().getResources().getStringArray(R.array.clock_week);
        // Weekdays outside 1..7 are clamped to the first or last name
        baseViewHolder.setText(R.id.nextpart_heartrate1_item_week,
                weekday < 1 ? weekNames[0] : weekday > 7 ? weekNames[6] : weekNames[weekday - 1]);
        baseViewHolder.setText(R.id.nextpart_heartrate1_item_time, parts[1]);
    }

    protected HistoryHeartrateAdapter() {
        super(0);
    }
}
