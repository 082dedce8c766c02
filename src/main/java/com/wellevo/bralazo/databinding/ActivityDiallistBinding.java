/*
 * Holds the dial list screen's views so callers reach them without repeated lookups: inflate
 * builds the layout with no parent, and the private constructor finds each view once by id. The
 * default dial's cell is an included layout, so it is wrapped in its own LayoutDialItemBinding
 * rather than held as bare views.
 */
package com.wellevo.bralazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevo.bralazo.R;

/**
 * View binding of R.layout.activity_diallist: the default dial cell with its time overlay, the
 * customize and download buttons and the list of built-in dials.
 */
public final class ActivityDiallistBinding {
    public final LinearLayout root;
    public final TextView diallistDownloadBtn;
    public final TextView diallistItem0Btn;
    public final LayoutDialItemBinding diallistLayoutDialItem;
    public final RecyclerView diallistRecyclerview;
    public final LinearLayout diallistTimeLayout;
    public final LinearLayout diallistTimeLayout0;
    public final TextView diallistTimeTv1;
    public final TextView diallistTimeTv2;
    public final TextView diallistTimeTv3;

    /**
     * Each findViewById returns null for an id the layout lacks, so a renamed or removed view
     * leaves its field null rather than failing here.
     */
    private ActivityDiallistBinding(LinearLayout root) {
        this.root = root;
        this.diallistDownloadBtn = root.findViewById(R.id.diallist_download_btn);
        this.diallistItem0Btn = root.findViewById(R.id.diallist_item0_btn);
        // The include must keep the id dial_item_layout; a null here makes
        // LayoutDialItemBinding.bind fail on its first child lookup.
        this.diallistLayoutDialItem = LayoutDialItemBinding.bind(root.findViewById(R.id.dial_item_layout));
        this.diallistRecyclerview = root.findViewById(R.id.diallist_recyclerview);
        this.diallistTimeLayout = root.findViewById(R.id.diallist_time_layout);
        this.diallistTimeLayout0 = root.findViewById(R.id.diallist_time_layout0);
        this.diallistTimeTv1 = root.findViewById(R.id.diallist_time_tv1);
        this.diallistTimeTv2 = root.findViewById(R.id.diallist_time_tv2);
        this.diallistTimeTv3 = root.findViewById(R.id.diallist_time_tv3);
    }

    public static ActivityDiallistBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller places root itself; the cast
        // below fails if the layout's root stops being a LinearLayout.
        View root = inflater.inflate(R.layout.activity_diallist, null, false);
        return new ActivityDiallistBinding((LinearLayout) root);
    }
}
