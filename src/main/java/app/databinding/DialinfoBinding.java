/*
 * Builds typed references to the views of the dial settings layout in one step. inflate creates
 * the view tree and passes its root to the private constructor. The constructor looks up each
 * child by id once and stores it in a final field. Callers then show root as the screen's content
 * and use the fields to read and change the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.RoundedImageView;

/**
 * View binding of R.layout.activity_dialinfo: the custom dial preview with its widget overlay, the
 * photo and reset buttons, the text colour grid, the widget position row and the widget type switch.
 */
public final class DialinfoBinding {
    public final LinearLayout root;
    public final TextView dialinfoBtnChoose;
    public final TextView dialinfoBtnReset;
    public final LinearLayout dialinfoDataLayout;
    public final LinearLayout dialinfoDataLayout0;
    public final RoundedImageView dialinfoImg;
    public final LinearLayout dialinfoPluginPositionLayout;
    public final TextView dialinfoPluginPositionTxt;
    public final Switch dialinfoPluginTypeSwitch;
    public final TextView dialinfoTimeTv1;
    public final TextView dialinfoTimeTv2;
    public final TextView dialinfoTimeTv3;
    public final RecyclerView dialinfoTxtcolorRecyclerview;

    /**
     * Each lookup takes its cast from the field type, so a view whose class in the layout differs
     * from its field throws a ClassCastException here. An id missing from the tree leaves its
     * field null.
     */
    private DialinfoBinding(LinearLayout root) {
        this.root = root;
        this.dialinfoBtnChoose = root.findViewById(R.id.dialinfo_btn_choose);
        this.dialinfoBtnReset = root.findViewById(R.id.dialinfo_btn_reset);
        this.dialinfoDataLayout = root.findViewById(R.id.dialinfo_data_layout);
        this.dialinfoDataLayout0 = root.findViewById(R.id.dialinfo_data_layout0);
        this.dialinfoImg = root.findViewById(R.id.dialinfo_img);
        this.dialinfoPluginPositionLayout = root.findViewById(R.id.dialinfo_plugin_position_layout);
        this.dialinfoPluginPositionTxt = root.findViewById(R.id.dialinfo_plugin_position_txt);
        this.dialinfoPluginTypeSwitch = root.findViewById(R.id.dialinfo_plugin_type_switch);
        this.dialinfoTimeTv1 = root.findViewById(R.id.dialinfo_time_tv1);
        this.dialinfoTimeTv2 = root.findViewById(R.id.dialinfo_time_tv2);
        this.dialinfoTimeTv3 = root.findViewById(R.id.dialinfo_time_tv3);
        this.dialinfoTxtcolorRecyclerview = root.findViewById(R.id.dialinfo_txtcolor_recyclerview);
    }

    public static DialinfoBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the caller must add root to a window or
        // container itself.
        View root = inflater.inflate(R.layout.activity_dialinfo, null, false);
        // This cast throws unless the layout's top element is a LinearLayout.
        return new DialinfoBinding((LinearLayout) root);
    }
}
