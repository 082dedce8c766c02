/*
 * Handles clicks for three cases, chosen by mode. Mode 0 applies a background in the grid: it
 * moves the enabled flag from the old item to the clicked one, refreshes the adapter, saves the
 * choice in SettingsStore and records it on the activity. Mode 1 opens ClockInfoActivity for the
 * clicked clock and expects a result under request code 11. Any other mode dismisses the current
 * dialog and posts a TaskRunnable 200 ms later.
 */
package app.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.wellevo.bralazo.activitys.BackgroundGridActivity;
import com.wellevo.bralazo.activitys.ClockInfoActivity;
import com.wellevo.bralazo.activitys.ClockListActivity;
import com.wellevo.bralazo.entitys.BackgroundInfo;
import dialog.DialogHelper;
import log.Logger;
import settings.SettingsStore;
import app.ble.TaskRunnable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final int position;

    public ItemClickListener(int position, int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                {
                    MultiModeAdapter adapter = (MultiModeAdapter) owner;
                    BackgroundGridActivity activity = (BackgroundGridActivity) adapter.context;
                    int p = position;
                    // Clicking the background that is already selected does nothing.
                    if (activity.selectedSkin != p) {
                        ArrayList<BackgroundInfo> previousList = activity.items;
                        Intrinsics.checkNotNull(previousList);
                        // selectedSkin must be a valid index into items, since the old item's flag
                        // is cleared before the new one is set.
                        previousList.get(activity.selectedSkin).setEnabled(false);
                        ArrayList<BackgroundInfo> arrayList = activity.items;
                        Intrinsics.checkNotNull(arrayList);
                        arrayList.get(p).setEnabled(true);
                        MultiModeAdapter multiModeAdapter = activity.adapter;
                        Intrinsics.checkNotNull(multiModeAdapter);
                        ArrayList<BackgroundInfo> list = activity.items;
                        // A null list is replaced with an empty one, so the adapter never holds
                        // null.
                        multiModeAdapter.items = list != null ? list : new ArrayList<>();
                        multiModeAdapter.notifyDataSetChanged();
                        SettingsStore.getInstance().getClass();
                        // The new index is saved first and then recorded on the activity, so the
                        // next click compares against it.
                        SettingsStore.store.putInt(p, "skin");
                        activity.selectedSkin = p;
                    }
                    break;
                }
            case 1:
                {
                    ClockListAdapter adapter = (ClockListAdapter) owner;
                    ClockListActivity activity = (ClockListActivity) adapter.context;
                    activity.getClass();
                    int p = position;
                    Logger.log(activity.TAG, "position = " + p, new Object[0]);
                    Intent intent = new Intent();
                    intent.setClass(activity, ClockInfoActivity.class);
                    Bundle extras = new Bundle();
                    List clockList = activity.clockList;
                    Intrinsics.checkNotNull(clockList);
                    // The clock object goes in as the "clock" extra and its list position as the
                    // "type" extra.
                    extras.putSerializable("clock", (Serializable) clockList.get(p));
                    intent.putExtras(extras);
                    intent.putExtra("type", p);
                    activity.startActivityForResult(intent, 11);
                    break;
                }
            default:
                {
                    DialogHelper.dismiss();
                    // A Handler built with no arguments uses the current thread's looper, which is
                    // the UI thread for a click, so the task runs there 200 ms after the dialog is
                    // dismissed.
                    new Handler().postDelayed(new TaskRunnable(0x1a, this), 200);
                    break;
                }
        }
    }
}
