/*
 * Inflates the device screen's layout with no parent, finds its seven views once by id under that
 * root, and hands the root out through getRoot for the caller to attach. A missing id leaves its
 * field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevo.bralazo.R;

/**
 * View binding of R.layout.activity_device: the scan line, the "no watch" and bound-watch rows,
 * the scan result list and the scan/unbind button of DeviceActivity.
 */
public final class DeviceBinding {
    private final LinearLayout rootView;
    public final Button deviceBtnScan;
    public final ListView deviceListview;
    public final LinearLayout deviceLlBind;
    public final LinearLayout deviceLlNon;
    public final TextView deviceName;
    public final ImageView deviceSearch;
    public final ImageView deviceType;

    private DeviceBinding(LinearLayout rootView) {
        this.rootView = rootView;
        deviceBtnScan = rootView.findViewById(R.id.device_btn_scan);
        deviceListview = rootView.findViewById(R.id.device_listview);
        deviceLlBind = rootView.findViewById(R.id.device_ll_bind);
        deviceLlNon = rootView.findViewById(R.id.device_ll_non);
        deviceName = rootView.findViewById(R.id.device_name);
        deviceSearch = rootView.findViewById(R.id.device_search);
        deviceType = rootView.findViewById(R.id.device_type);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The cast requires the layout's root element to be a LinearLayout. Because the parent is
     * null, that root's XML layout params are ignored.
     */
    public static DeviceBinding inflate(LayoutInflater inflater) {
        return new DeviceBinding((LinearLayout) inflater.inflate(R.layout.activity_device, null, false));
    }
}
