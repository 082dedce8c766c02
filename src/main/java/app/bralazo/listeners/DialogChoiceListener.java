/*
 * Handles the choices from two DialInfoActivity dialogs, chosen by the mode fixed at construction.
 * Mode 0 drives a single-choice list of plug-in positions. Tapping an item makes it the selected
 * one, the confirm code -1 commits the selection to plugInPosition and updates the dial, and the
 * cancel code -2 moves the selection back to the committed position. Other modes handle the
 * photo-source choice. Item ids are used as adapter indices throughout, so each MultiSelectInfo's
 * id must equal its position in the list.
 */
package app.bralazo.listeners;

import androidx.appcompat.app.r0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.DialInfoActivity;
import com.wellevo.bralazo.entitys.MultiSelectInfo;

import helper.PhotoHelper;
import permission.PermissionConfig;
import dialog.SelectionListener;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class DialogChoiceListener implements SelectionListener {
    public final int mode;
    public final DialInfoActivity activity;

    public DialogChoiceListener(DialInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // dialog.SelectionListener
    public final void onSelect(int why) {
        switch (this.mode) {
            case 0: {
                DialInfoActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (why != -2) {
                    if (why == -1) {
                        // Confirm: the first selected item is compared with plugInPosition, and if
                        // they match nothing changes. Otherwise the new id is committed,
                        // updateColor gets that position with -1 for its other two arguments, and
                        // updatePluginPosition refreshes the activity. For example, with
                        // plugInPosition 2 and item 4 selected, 4 is committed.
                        ArrayList positionList = activity.positionList;
                        Intrinsics.checkNotNull(positionList);
                        for (MultiSelectInfo info : (ArrayList<MultiSelectInfo>) positionList) {
                            if (info.isSelect()) {
                                if (activity.plugInPosition == info.getId()) {
                                    return;
                                }
                                activity.plugInPosition = info.getId();
                                DialImageHelper dialInfoHelper = activity.presenter2;
                                Intrinsics.checkNotNull(dialInfoHelper);
                                dialInfoHelper.updateColor(activity.plugInPosition, -1, -1);
                                activity.updatePluginPosition();
                            }
                        }
                        return;
                    }
                    // Any other value is the tapped item's index. Tapping an item that is already
                    // selected leaves everything as is, so a tap can never clear the only
                    // selection.
                    BaseQuickAdapter baseQuickAdapter = activity.positionAdapter;
                    Intrinsics.checkNotNull(baseQuickAdapter);
                    Object obj = baseQuickAdapter.getItem(why);
                    Intrinsics.checkNotNull(obj);
                    if (!((MultiSelectInfo) obj).isSelect()) {
                        BaseQuickAdapter baseQuickAdapter2 = activity.positionAdapter;
                        Intrinsics.checkNotNull(baseQuickAdapter2);
                        Object obj2 = baseQuickAdapter2.getItem(why);
                        Intrinsics.checkNotNull(obj2);
                        ((MultiSelectInfo) obj2).setSelect(true);
                        ArrayList positionList = activity.positionList;
                        Intrinsics.checkNotNull(positionList);
                        // only one position stays selected
                        for (MultiSelectInfo multiSelectInfo : (ArrayList<MultiSelectInfo>) positionList) {
                            // Comparing ids with why relies on each id being equal to its index.
                            // For example, tapping item 4 while item 2 is selected clears 2 and
                            // keeps 4.
                            if (multiSelectInfo.getId() != why && multiSelectInfo.isSelect()) {
                                BaseQuickAdapter baseQuickAdapter3 = activity.positionAdapter;
                                Intrinsics.checkNotNull(baseQuickAdapter3);
                                Object obj3 = baseQuickAdapter3.getItem(multiSelectInfo.getId());
                                Intrinsics.checkNotNull(obj3);
                                ((MultiSelectInfo) obj3).setSelect(false);
                            }
                        }
                        RecyclerView.Adapter adapterToRefresh = activity.positionAdapter;
                        Intrinsics.checkNotNull(adapterToRefresh);
                        adapterToRefresh.notifyDataSetChanged();
                    }
                } else {
                    // Cancel rolls back any taps since the last commit. For example, with
                    // plugInPosition 2 and item 4 tapped, item 4 is cleared and item 2 is selected
                    // again.
                    ArrayList positionList = activity.positionList;
                    Intrinsics.checkNotNull(positionList);
                    for (MultiSelectInfo multiSelectInfo : (ArrayList<MultiSelectInfo>) positionList) {
                        if (multiSelectInfo.getId() != activity.plugInPosition && multiSelectInfo.isSelect()) {
                            BaseQuickAdapter baseQuickAdapter4 = activity.positionAdapter;
                            Intrinsics.checkNotNull(baseQuickAdapter4);
                            Object obj7 = baseQuickAdapter4.getItem(multiSelectInfo.getId());
                            Intrinsics.checkNotNull(obj7);
                            ((MultiSelectInfo) obj7).setSelect(false);
                        }
                    }
                    BaseQuickAdapter baseQuickAdapter5 = activity.positionAdapter;
                    Intrinsics.checkNotNull(baseQuickAdapter5);
                    Object obj8 = baseQuickAdapter5.getItem(activity.plugInPosition);
                    Intrinsics.checkNotNull(obj8);
                    ((MultiSelectInfo) obj8).setSelect(true);
                }
                return;
            }
            default: {
                DialInfoActivity after = this.activity;
                Intrinsics.checkNotNullParameter(after, "this$0");
                // 0 requests the camera permission and 1 opens the gallery. Other values are
                // ignored.
                if (why != 0) {
                    if (why == 1) {
                        PhotoHelper.openGallery(after);
                    }
                } else {
                    kotlin.Lazy defaultStyle = PermissionConfig.dialogStyle;
                    // The camera permission array is passed as a copy through the varargs
                    // parameter. It goes with the authority-management message and an r0_2 built
                    // from code 4 and the activity as the callback.
                    PermissionConfig action = PermissionConfig.getPermissionConfig();
                    int messageRes = R.string.dialog_camera_authority_management;
                    r0_2 callback = new r0_2(4, after);
                    String[] permissions = PermissionConfig.getPermissionConfig().cameraPermissions;
                    action.requestPermissions(after, messageRes, callback, Arrays.copyOf(permissions, permissions.length));
                }
                return;
            }
        }
    }
}
