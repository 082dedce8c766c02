/*
 * Holds the views of one clock list row so they are looked up once.
 */
package app.ui.list;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevo.bralazo.views.SwitchButton;

public final class ClockViewHolder {
    public RelativeLayout itemLayout;
    public TextView timeText;
    public TextView weekText;
    public SwitchButton enabledSwitch;
}
