/*
 * Serves two list kinds from one adapter, chosen by mode. Mode 0 shows a grid of BackgroundInfo
 * items: source is a LayoutInflater, the row id is the image id, and the apply button goes to
 * ItemClickListener. Any other mode shows scanned BluetoothDevice items: source is a HashMap from
 * device address to RSSI, the row id is the position, and each row shows a signal icon, the RSSI,
 * the name and the address. items, context and source are public and must be set to match the mode
 * before use.
 */
package app.ui.list;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.BackgroundInfo;
import color.ColorUtils;

import java.util.HashMap;
import java.util.List;

public final class MultiModeAdapter extends BaseAdapter {
        public final int mode;
        public List items;
        public Context context;
        /**
         * Holds a LayoutInflater in mode 0 and an address-to-RSSI HashMap in other modes, and is
         * cast on that basis.
         */
        public Object source;

    public MultiModeAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (this.mode) {
            case 0:
                return (BackgroundInfo) this.items.get(position);
            default:
                return this.items.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.mode) {
            case 0:
                // The image id serves as the row id, so two backgrounds with the same image id
                // share an id.
                return ((BackgroundInfo) this.items.get(position)).getImgId();
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.mode) {
            case  0:
                GridViewHolder viewHolder;
                if (convertView == null) {
                    // Mode 0 inflates through the inflater in source, while the scan layout below
                    // inflates with View.inflate and context.
                    convertView = ((LayoutInflater) source).inflate(R.layout.gridview_item, null);
                    viewHolder = new GridViewHolder();
                    viewHolder.image = (ImageView) convertView.findViewById(R.id.background_img);
                    viewHolder.enabledImage = (ImageView) convertView.findViewById(R.id.background_img_enabled);
                    viewHolder.applyButton = (TextView) convertView.findViewById(R.id.background_btn_apply);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (GridViewHolder) convertView.getTag();
                }
                BackgroundInfo info = (BackgroundInfo) this.items.get(position);
                // A drawable is set only when the image id is nonzero.
                if (info.getImgId() != 0) {
                    viewHolder.image.setImageDrawable(ColorUtils.getDrawable(this.context, info.getImgId()));
                }
                // The enabled marker is shown only for the background currently marked as enabled.
                viewHolder.enabledImage.setVisibility(info.isEnabled() ? View.VISIBLE : View.GONE);
                viewHolder.applyButton.setOnClickListener(new ItemClickListener(position,0, this));
                return convertView;
            default:
                ScanViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.scan_list_item, null);
                    holder = new ScanViewHolder();
                    holder.rssiIcon = (ImageView) convertView.findViewById(R.id.tv_device_rssi_img);
                    holder.rssiText = (TextView) convertView.findViewById(R.id.tv_device_rssi);
                    holder.nameText = (TextView) convertView.findViewById(R.id.tv_device_name);
                    holder.macText = (TextView) convertView.findViewById(R.id.tv_device_mac);
                    convertView.setTag(holder);
                } else {
                    holder = (ScanViewHolder) convertView.getTag();
                }
                BluetoothDevice device = (BluetoothDevice) items.get(position);
                // Every listed device needs an entry in the map, because a missing entry gives
                // null and the unboxing below throws.
                Integer rssi = (Integer) ((HashMap) source).get(device.getAddress());
                int strength = rssi.intValue();
                // The icon is picked by signal bands: -40 gives icon 1, -60 icon 2, -70 icon 3,
                // -80 icon 4, and anything below -90 icon 5.
                if (strength >= -50) {
                    holder.rssiIcon.setImageResource(R.drawable.rssi_icon_1);
                } else if (strength < -50 && strength >= -65) {
                    holder.rssiIcon.setImageResource(R.drawable.rssi_icon_2);
                } else if (strength < -65 && strength >= -75) {
                    holder.rssiIcon.setImageResource(R.drawable.rssi_icon_3);
                } else if (strength < -75 && strength >= -90) {
                    holder.rssiIcon.setImageResource(R.drawable.rssi_icon_4);
                } else {
                    holder.rssiIcon.setImageResource(R.drawable.rssi_icon_5);
                }
                holder.rssiText.setText(String.valueOf(strength));
                // TextUtils.isEmpty treats both null and "" as empty, so unnamed devices show
                // "Unknown".
                if (TextUtils.isEmpty(device.getName())) {
                    holder.nameText.setText("Unknown");
                } else {
                    holder.nameText.setText(device.getName());
                }
                holder.macText.setText(device.getAddress());
                return convertView;
        }

    }
}
