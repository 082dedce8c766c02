/*
 * Holds the icon and text views of one scanned-device row.
 */
package app.ui.list;

import android.widget.ImageView;
import android.widget.TextView;

public final class ScanViewHolder {
    public ImageView rssiIcon;
    public TextView rssiText;
    public TextView nameText;
    public TextView macText;
}
