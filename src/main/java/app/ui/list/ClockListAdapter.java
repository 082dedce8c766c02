/*
 * Binds a list of ClockInfo objects to clock rows, reusing views through ClockViewHolder. Each row
 * decodes the clock's week value into a binary string with ViewUtils. The first digit sets the
 * on/off switch and the row's text colour, and the digits after it pick which weekNames to show.
 * Clicking the row opens it through ItemClickListener in mode 1, and the switch toggles through
 * ClockActionListener. The public fields have no constructor and must all be set before the list
 * is shown.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.ClockInfo;
import com.wellevo.bralazo.views.SwitchButton;
import app.format.ViewUtils;

import java.util.List;

public final class ClockListAdapter extends BaseAdapter {
    public List clocks;
    public Context context;
    public LayoutInflater inflater;
    public String[] weekNames;

    /**
     * Replaces only the first clock whose id matches; if none matches the list stays the same, but
     * the view is still refreshed.
     */
    public final void replaceClock(ClockInfo info) {
        int i = 0;
        while (i < clocks.size()) {
            Object item = clocks.get(i);
            ClockInfo clock = (ClockInfo) item;
            if (clock.getId() == info.getId()) {
                clocks.set(i, info);
                break;
            }
            i = i + 1;
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return clocks.size();
    }
    @Override
    public final Object getItem(int position) {
        return (ClockInfo) clocks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        ClockInfo rem = (ClockInfo) clocks.get(position);
        return rem.getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ClockViewHolder holder;


        // A fresh row is inflated and its views are looked up once; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.clocklist_item, null);
            holder = new ClockViewHolder();
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.clocklist_item_layout);
            holder.timeText = (TextView) view.findViewById(R.id.clocklist_item_time);
            holder.weekText = (TextView) view.findViewById(R.id.clocklist_item_week);
            holder.enabledSwitch = (SwitchButton) view.findViewById(R.id.clocklist_item_btn);
            view.setTag(holder);

        }else {
            view = convertView;
            holder =(ClockViewHolder) view.getTag();

        }

        ClockInfo clockInfo = (ClockInfo) clocks.get(position);
        // The binary string needs at least eight characters, because indexes 0 through 7 are read
        // below.
        String weekBin =  ViewUtils.toWeekBinary(clockInfo.getWeek());


         if (new StringBuilder("").append(weekBin.charAt(0)).toString().equals("1")) {
            holder.enabledSwitch.setChecked(true);
        } else if (new StringBuilder("").append(weekBin.charAt(0)).toString().equals("0")) {
            holder.enabledSwitch.setChecked(false);
        }


         int hour = clockInfo.getHour();
         int min = clockInfo.getMinute();

        holder.timeText.setText(new StringBuilder().append(ViewUtils.padTwoDigits(hour)).append(":").append(ViewUtils.padTwoDigits(min)).toString());

        StringBuilder  stringBuilder = new StringBuilder();
        // Reads digits 7 down to 1, so digit 7 maps to weekNames[0] and digit 1 to weekNames[6];
        // weekNames must have at least seven entries.
        for (int i = 7; i > 0; i--) {
            if (new StringBuilder("").append(weekBin.charAt(i)).toString().equals("1")) {
                stringBuilder.append(weekNames[7 - i]);
                stringBuilder.append(" ");
            }
        }
        holder.weekText.setText(stringBuilder.toString());

        int color;
        // The switch was just set from the first digit, so an enabled clock shows in black and a
        // disabled one in grey.
        if (holder.enabledSwitch.isChecked()) {
            color = Color.BLACK;
            holder.timeText.setTextColor(color);
        } else {
            color = Color.GRAY;
            holder.timeText.setTextColor(color);
        }
        holder.weekText.setTextColor(color);
        // New listeners are made on every bind, so a recycled view carries this row's position and
        // clock and not those of the row it last showed.
        holder.itemLayout.setOnClickListener(new ItemClickListener(position,1, this));
        holder.enabledSwitch.setOnClickListener(new ClockActionListener(this, weekBin, clockInfo, position));
        return view;
    }


}
