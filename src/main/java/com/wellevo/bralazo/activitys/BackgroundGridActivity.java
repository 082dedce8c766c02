/*
 * Lists the backgrounds in a grid and opens a detail screen for the one tapped. onServiceLost runs
 * from BaseActivity.onCreate after createView. It reads the resource IDs of the background_id
 * array, builds one BackgroundInfo per ID, flags the entry at the stored "skin" position, and
 * hands the list to a MultiModeAdapter on the grid. onItemClick sends the tapped entry to
 * BackgroundInfoActivity as a serializable extra.
 */
package com.wellevo.bralazo.activitys;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import app.ui.list.MultiModeAdapter;

import androidx.activity.ActionRunnable;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.BackgroundInfo;
import com.wellevo.bralazo.views.CommonHeadView;

import holders.SimpleScreenBinding;

import java.util.ArrayList;

import app.ui2.WidgetClickListener;

import org.xutils.x;

import kotlin.jvm.internal.Intrinsics;

import settings.SettingsStore;

import app.format.ViewUtils;

public final class BackgroundGridActivity extends BaseActivity implements WidgetClickListener, AdapterView.OnItemClickListener {
    public static final int TYPE_DEFAULT = 0;
    public MultiModeAdapter adapter;
    public SimpleScreenBinding binding;
    /**
     * Empty until onServiceLost fills it with one slot per entry of the background_id array.
     */
    public int[] backgroundIds = new int[0];
    public ArrayList<BackgroundInfo> items;
    /**
     * Zero-based grid position read from the "skin" preference, with 3 as the default.
     */
    public int selectedSkin;

    @Override // com.wellevo.bralazo.activitys.BaseActivity
    public View createView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_background_grid, null, false);
        int missingId = R.id.background_grid;
        GridView gridView = (GridView) ViewUtils.findChildView(R.id.background_grid, inflate);
        if (gridView != null) {
            this.binding = new SimpleScreenBinding((RelativeLayout) inflate, gridView, 13, false);
            CommonHeadView commonHeadView = new CommonHeadView(this, 1, R.string.setting_background);
            View wrapWithTitle = commonHeadView.wrapWithTitle((RelativeLayout) this.binding.root);
            commonHeadView.setOnClickLeftListener(this);
            return wrapWithTitle;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override // com.wellevo.bralazo.activitys.BaseActivity, app.service.ServiceEventListener
    public void onServiceLost() {
        TypedArray obtainTypedArray = x.app().getResources().obtainTypedArray(R.array.background_id);
        Intrinsics.checkNotNullExpressionValue(obtainTypedArray, "obtainTypedArray(...)");
        int length = obtainTypedArray.length();
        this.backgroundIds = new int[length];
        for (int i = 0; i < length; i++) {
            this.backgroundIds[i] = obtainTypedArray.getResourceId(i, 0);
        }
        // The IDs are copied out before recycle, because the TypedArray must not be used after it
        // is recycled.
        obtainTypedArray.recycle();
        this.selectedSkin = SettingsStore.getInstance().preferences.getInt("skin", 3);
        this.items = new ArrayList<>();
        int backgroundCount = this.backgroundIds.length;
        int index = 0;
        // Example: five IDs with skin 3 give items numbered 1 to 5, and only the fourth, at index
        // 3, is enabled. A skin value outside 0 to length-1 enables none.
        while (index < backgroundCount) {
            BackgroundInfo backgroundInfo = new BackgroundInfo();
            if (index == this.selectedSkin) {
                backgroundInfo.setEnabled(true);
            } else {
                backgroundInfo.setEnabled(false);
            }
            // The name is the background_item_name text followed by the 1-based position.
            backgroundInfo.setName(x.app().getResources().getString(R.string.background_item_name) + (index + 1));
            ArrayList<BackgroundInfo> arrayList = this.items;
            if (arrayList != null) {
                arrayList.add(backgroundInfo);
            }
            index++;
        }
        ArrayList<BackgroundInfo> itemList = this.items;
        MultiModeAdapter it = new MultiModeAdapter(0);
        // Falls back to an empty list so the adapter never holds null.
        it.items = itemList == null ? new ArrayList<>() : itemList;
        it.context = this;
        it.source = LayoutInflater.from(this);
        this.adapter = it;
        ((GridView) this.binding.child).setAdapter(it);
        ((GridView) this.binding.child).setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MultiModeAdapter multiModeAdapter = this.adapter;
        Intrinsics.checkNotNull(multiModeAdapter);
        // Grid positions map directly onto items, which keep the resource array's order.
        BackgroundInfo backgroundInfo = (BackgroundInfo) multiModeAdapter.items.get(position);
        Intent intent = new Intent(this, BackgroundInfoActivity.class);
        intent.putExtra("background", backgroundInfo);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The no-argument Handler uses the main looper because onResume runs on the main thread,
        // and the action runs 100 ms after each resume.
        new Handler().postDelayed(new ActionRunnable(8, this), 100L);
    }
}
