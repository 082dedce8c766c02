/*
 * Builds and shows the app's dialogs through one shared static Dialog: an item list, a two-column
 * multi-select grid, a confirm box and an unbind box. Each show method does nothing while
 * currentDialog is still showing, so only one of these dialogs is on screen at a time. The
 * listeners these methods attach to the dialogs' buttons close it through dismiss(). Each dialog's
 * width is widthPercent of the screen width in portrait, or of the screen height in landscape.
 * Results go back through SelectionListener or DialogActionListener.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ItemClickListener;
import color.ColorUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellevo.bralazo.R;

public abstract class DialogHelper {
    /**
     * Holds the last dialog created by any show method. dismiss() does not clear it, so the
     * isShowing check, not the null check, decides whether a new dialog may open.
     */
    public static Dialog currentDialog;
    /**
     * Fraction of the screen dimension used as the dialog width. Callers may change it before a
     * show call, and dismiss() puts it back to 0.8.
     */
    public static float widthPercent = 0.8F;

    public static void dismiss() {
        // The reset happens even when no dialog is showing.
        widthPercent = 0.8F;
        if (currentDialog != null && currentDialog.isShowing() ) {
            currentDialog.dismiss();
        }
    }

    /**
     * context must be an Activity or the cast throws ClassCastException; the size comes from the
     * default display's metrics, in pixels.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    // 显示列表对话框，有标题
    public static void showListDialog(final Context context, String title, String[] items, SelectionListener listener) {
        // While another dialog is showing, the call is ignored and these items are dropped.
        if (currentDialog == null || !currentDialog.isShowing()) {
            currentDialog = new Dialog(context, R.style.DialogStyle);
            currentDialog.setCancelable(true);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
            currentDialog.setContentView(dialogView);

            // 设置标题
            TextView titleTxt = dialogView.findViewById(R.id.dialog_list_title);
            titleTxt.setText(title);
            TextView itemTxt;

            LinearLayout listView = dialogView.findViewById(R.id.dialog_list_ll);
            listView.removeAllViews();
            int padding;
            // 循环添加选项
            final int len = items.length;
            // Each item adds two children, the text and a 1 px gray divider, so 3 items give 6
            // views; a divider also follows the last item.
            for (int i = 0; i < len; i++) {
                final int index = i;
                LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(-1, -2);
                lpItem.rightMargin = 1;
                itemTxt = new TextView(context);
                itemTxt.setLayoutParams(lpItem);
                itemTxt.setTextSize(20);
                itemTxt.setText(items[i]);
                itemTxt.setTextColor(ColorUtils.getColor(context, R.color.dialogTxtColor));
                padding = context.getResources().getDimensionPixelSize(R.dimen.dialog_padding);
                itemTxt.setPadding(padding, padding, padding, padding);
                itemTxt.setSingleLine(true);
                itemTxt.setGravity(Gravity.CENTER);
                itemTxt.setBackgroundResource(R.drawable.dialog_list_center_selector);
                itemTxt.setOnClickListener(new ItemClickListener(index, 2, listener));
                listView.addView(itemTxt);

                // add divide line
                itemTxt = new TextView(context);
                itemTxt.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                itemTxt.setBackgroundResource(android.R.color.darker_gray);
                listView.addView(itemTxt);
            }

            // set close button
            dialogView.findViewById(R.id.dialog_list_close).setOnClickListener(new DismissClickListener());

            // set style
            Window dialogWindow = currentDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            int orientation = context.getResources().getConfiguration().orientation;
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, where the height is used. A
            // 2340x1080 landscape screen at 0.8 gives 864 px, matching the 1080x2340 portrait
            // case.
            if (orientation == 2) {
                padding = getScreenHeight(context);
            } else {
                padding = getScreenWidth(context);
            }
            // padding is reused here to hold the screen dimension chosen above.
            layoutParams.width = (int) (padding * widthPercent);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(layoutParams);
            currentDialog.show();
        }
    }

    //多选dialog
    public static void showMultiSelectDialog(Context context, BaseQuickAdapter<?, ?> adapter, SelectionListener listener) {
        if (currentDialog == null || !currentDialog.isShowing()) {
            int size;
            currentDialog = new Dialog(context, R.style.DialogStyle);
            // Not cancelable, so back presses and outside taps leave it open; only the two buttons
            // close it.
            currentDialog.setCancelable(false);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_multi_select, null);
            currentDialog.setContentView(dialogView);

            ConstraintLayout dialogLayout = dialogView.findViewById(R.id.dialog_multi_select_layout);
            dialogLayout.setBackgroundResource(R.drawable.dialog_background);
            //设置内容的布局
            RecyclerView recyclerView = dialogView.findViewById(R.id.dialog_multi_select_recycler);
            size = adapter.getData().size();
            //根据数据个数，设置rv的高度
            int count = 1;
            // Sets the row count of the two-column grid: one row for up to 2 items, otherwise the
            // item count divided by 2 and rounded up. For example, 5 items give 2 + 1 = 3 rows and
            // a height of 3 times dimen_45dp; 0 items still reserve one row.
            if (size > 2) count = size / 2 + (size % 2 > 0 ? 1 : 0);
            FrameLayout.LayoutParams recyclerParams = new FrameLayout.LayoutParams(-1, (int) (count * context.getResources().getDimension(R.dimen.dimen_45dp)));
            recyclerView.setLayoutParams(recyclerParams);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // Item taps report their adapter position without closing the dialog, so the caller
            // can take several selections.
            adapter.setOnItemClickListener(new SelectionItemClickListener(listener));

            // set listener
            dialogView.findViewById(R.id.dialog_multi_select_btn_left).setOnClickListener(new ConfirmCancelClickListener(listener, 0));
            dialogView.findViewById(R.id.dialog_multi_select_btn_right).setOnClickListener(new ConfirmCancelClickListener(listener, 1));

            // set style
            Window dialogWindow = currentDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            int orientation = context.getResources().getConfiguration().orientation;
            int width;
            if (orientation == 2) {
                width = getScreenHeight(context);
            } else {
                width = getScreenWidth(context);
            }
            layoutParams.width = (int) (width * widthPercent);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            dialogWindow.setAttributes(layoutParams);
            currentDialog.show();
        }
    }

    // 显示确认对话框，有标题
    public static void showConfirmDialog(Context context, String title, String content, String[] buttons, DialogActionListener listener) {
        if (currentDialog == null || !currentDialog.isShowing()) {
            currentDialog = new Dialog(context, R.style.DialogStyle);
            currentDialog.setCancelable(true);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog, null);
            currentDialog.setContentView(dialogView);

            // set dialog title
            if (!TextUtils.isEmpty(title)) {
                TextView tv = dialogView.findViewById(R.id.dialog_title);
                tv.setText(title);
            } else {
                dialogView.findViewById(R.id.dialog_title).setVisibility(View.GONE);
                dialogView.findViewById(R.id.dialog_divider_horizontal1).setVisibility(View.GONE);
            }

            // With content, the upper divider is hidden and the text can scroll inside its
            // TextView. Without content, the content block and the title divider are hidden.
            if (!TextUtils.isEmpty(content)) {
                View divider1 = dialogView.findViewById(R.id.dialog_divider_horizontal0);
                divider1.setVisibility(View.GONE);
                TextView contentTxt = dialogView.findViewById(R.id.dialog_content);
                contentTxt.setText(content);
                contentTxt.setMovementMethod(new ScrollingMovementMethod());
            } else {
                dialogView.findViewById(R.id.dialog_divider_horizontal1).setVisibility(View.GONE);
                dialogView.findViewById(R.id.dialog_content_ll).setVisibility(View.GONE);
            }

            // The number of labels picks the button layout: none hides the button row, one shows
            // only ok, and two show left and right. A null array throws NullPointerException here.
            if (buttons.length == 0) {
                dialogView.findViewById(R.id.dialog_btn_ll).setVisibility(View.GONE);
            } else if (buttons.length == 1) {
                dialogView.findViewById(R.id.dialog_btn_ll).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.dialog_btn_ok).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.dialog_btn_ll_twobtn).setVisibility(View.GONE);
                TextView okTxt = dialogView.findViewById(R.id.dialog_btn_ok);
                okTxt.setText(buttons[0]);
            } else if (buttons.length == 2) {
                dialogView.findViewById(R.id.dialog_btn_ll).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.dialog_btn_ok).setVisibility(View.GONE);
                dialogView.findViewById(R.id.dialog_btn_ll_twobtn).setVisibility(View.VISIBLE);
                ((TextView)dialogView.findViewById(R.id.dialog_btn_left)).setText(buttons[0]);
                ((TextView)dialogView.findViewById(R.id.dialog_btn_right)).setText(buttons[1]);
            } else {
                // With more than two labels, the method returns before wiring or showing anything.
                // currentDialog is left holding this unshown dialog, which the next show call
                // replaces because it is not showing.
                return;
            }

            // set listener
            dialogView.findViewById(R.id.dialog_btn_right).setOnClickListener(new DialogButtonClickListener(listener, 2));
            dialogView.findViewById(R.id.dialog_btn_left).setOnClickListener(new DialogButtonClickListener(listener, 3));
            dialogView.findViewById(R.id.dialog_btn_ok).setOnClickListener(new DialogButtonClickListener(listener, 4));

            // set style
            Window dialogWindow = currentDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            int orientation = context.getResources().getConfiguration().orientation;
            int width;
            if (orientation == 2) {
                width = getScreenHeight(context);
            } else {
                width = getScreenWidth(context);
            }
            layoutParams.width = (int) (width * widthPercent);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(layoutParams);
            currentDialog.show();
        }
    }

    // 设备App解绑
    public static Dialog showUnbindDialog(Context context, String content, DialogActionListener listener) {
        // Returns the dialog it showed, or null when another dialog was already showing and
        // nothing was built.
        if (currentDialog == null || !currentDialog.isShowing()) {
            currentDialog = new Dialog(context, R.style.DialogStyle);
            currentDialog.setCancelable(true);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_unbind, null);
            currentDialog.setContentView(dialogView);

            TextView contentTxt = dialogView.findViewById(R.id.dialog_unbind_content);
            // Null or empty content keeps whatever text the inflated layout already holds.
            if (!TextUtils.isEmpty(content)) {
                contentTxt.setText(content);
            }

            // set listener
            dialogView.findViewById(R.id.dialog_unbind_btn_right).setOnClickListener(new DialogButtonClickListener(listener, 0));
            dialogView.findViewById(R.id.dialog_unbind_btn_left).setOnClickListener(new DialogButtonClickListener(listener, 1));

            // set style
            Window dialogWindow = currentDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            int orientation = context.getResources().getConfiguration().orientation;
            int width;
            if (orientation == 2) {
                width = getScreenHeight(context);
            } else {
                width = getScreenWidth(context);
            }
            layoutParams.width = (int) (width * widthPercent);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(layoutParams);
            currentDialog.show();
            return currentDialog;
        }

        return  null;
    }
}
