/*
 * Holds fixed references to the views of a device screen, so callers reach them as fields instead
 * of repeating lookups. The constructor takes every view already found and stores each one once.
 * Nothing here inflates or searches a layout, so the caller decides where the views come from.
 * getRoot hands back the top layout for attaching to the screen.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of R.layout.fragment_device, filled by DeviceFragment.createContentView from its
 * own lookups.
 */
public final class DeviceFragmentBinding {
    /**
     * Unlike the other fields, this one is private, so the top layout is reached only through
     * getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView deviceFrgAddress;
    public final Button deviceFrgBtn;
    public final ImageView deviceFrgDeviceImg;
    public final TextView deviceFrgElectricity;
    public final ImageView deviceFrgElectricityIcon;
    public final ConstraintLayout deviceFrgItem1;
    public final ConstraintLayout deviceFrgItem2;
    public final ConstraintLayout deviceFrgItem3;
    public final ConstraintLayout deviceFrgItem4;
    public final ConstraintLayout deviceFrgItem5;
    public final ConstraintLayout deviceFrgItem6;
    public final TextView deviceFrgName;
    public final ImageView deviceFrgQrcode;
    public final TextView deviceFrgStatus;

    /**
     * Stores the arguments as given, with no null checks, so a null view fails later where it is
     * used, not here.
     */
    public DeviceFragmentBinding(ConstraintLayout rootView, TextView deviceFrgAddress, Button deviceFrgBtn,
            ImageView deviceFrgDeviceImg, TextView deviceFrgElectricity, ImageView deviceFrgElectricityIcon,
            ConstraintLayout deviceFrgItem1, ConstraintLayout deviceFrgItem2, ConstraintLayout deviceFrgItem3,
            ConstraintLayout deviceFrgItem4, ConstraintLayout deviceFrgItem5, ConstraintLayout deviceFrgItem6,
            TextView deviceFrgName, ImageView deviceFrgQrcode, TextView deviceFrgStatus) {
        this.rootView = rootView;
        this.deviceFrgAddress = deviceFrgAddress;
        this.deviceFrgBtn = deviceFrgBtn;
        this.deviceFrgDeviceImg = deviceFrgDeviceImg;
        this.deviceFrgElectricity = deviceFrgElectricity;
        this.deviceFrgElectricityIcon = deviceFrgElectricityIcon;
        this.deviceFrgItem1 = deviceFrgItem1;
        this.deviceFrgItem2 = deviceFrgItem2;
        this.deviceFrgItem3 = deviceFrgItem3;
        this.deviceFrgItem4 = deviceFrgItem4;
        this.deviceFrgItem5 = deviceFrgItem5;
        this.deviceFrgItem6 = deviceFrgItem6;
        this.deviceFrgName = deviceFrgName;
        this.deviceFrgQrcode = deviceFrgQrcode;
        this.deviceFrgStatus = deviceFrgStatus;
    }

    /**
     * Returns the same layout passed to the constructor, for the caller to show as the content.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
