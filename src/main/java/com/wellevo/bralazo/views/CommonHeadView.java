/*
 * A header bar for screens is built from common_head_view. The full constructors store a mode, a
 * title (resource id or string) and an optional background color resource, then call initView.
 * initView inflates the layout into this LinearLayout, caches its children, and shows or hides the
 * left and right button and text by mode. wrapWithTitle and inflateContent place the header above
 * a body view inside common_view. Taps on the left or right layout go to leftListener.onClick or
 * rightListener.onComplete; the two nested interfaces let side-named callbacks plug into those
 * slots. The one-argument constructor never calls initView, so every view field stays null.
 */
package com.wellevo.bralazo.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevo.bralazo.R;

import color.ColorUtils;

import app.ui2.WidgetClickListener;
import app.ui2.OnCompleteListener;

public class CommonHeadView extends LinearLayout implements View.OnClickListener{

    public ImageView titleIcon;
    public TextView titleTv;
    public TextView describeTv;
    public LinearLayout leftLayout, rightLayout;
    public Button leftButton, rightButton;
    public TextView leftTv, rightTv;
    public Context context;
    public RelativeLayout headLayout;

    /**
     * 0 means keep the layout's own background; otherwise this is a color resource id.
     */
    public int headBackgroundColor;

    /**
     * Called when the left layout is tapped. It must be set before that tap, since onClick does
     * not check for null.
     */
    public WidgetClickListener leftListener;
    /**
     * Called when the right layout is tapped, with the same precondition as leftListener.
     */
    public OnCompleteListener rightListener;

    public int titleResId;

    /**
     * No inflation happens here, so getters return null and the mode has no effect.
     */
    public CommonHeadView(Context context) {
        super(context);
    }

    /**
     * A title string resource with no background color, so headBackgroundColor stays 0.
     */
    public CommonHeadView(Context context, int mode, int titleResId) {
        super(context);
        this.mode = mode;
        this.titleResId = titleResId;
        useTitleResId = true;
        initView(context);
    }


    /**
     * headBackgroundColor is a color resource id for the header's background.
     */
    public CommonHeadView(Context context, int mode, int titleResId, int headBackgroundColor) {
        super(context);
        this.mode = mode;
        this.titleResId = titleResId;
        this.headBackgroundColor = headBackgroundColor;
        useTitleResId = true;
        initView(context);
    }

    public CommonHeadView(Context context, int mode, String titleText, int headBackgroundColor) {
        super(context);
        this.mode = mode;
        this.titleText = titleText;
        this.headBackgroundColor = headBackgroundColor;
        useTitleResId = false;
        initView(context);
    }

    /**
     * Used as the title only when useTitleResId is false.
     */
    public String titleText;

    public CommonHeadView(Context context, String titleText, int mode) {
        super(context);
        this.mode = mode;
        this.titleText = titleText;
        useTitleResId = false;
        initView(context);
    }

    /**
     * Chooses between titleResId and titleText in initView. Every full constructor sets it before
     * calling initView, even though it is declared below them.
     */
    public boolean useTitleResId;
    public int mode;

    /**
     * This must run once per instance. Calling it again would inflate a second header into this
     * layout.
     */
    public final void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.common_head_view, this);
        headLayout = (RelativeLayout) this.findViewById(R.id.common_head_view_layout);

        // The color is resolved through ColorUtils with the caller's context. A 0 value leaves the
        // background as inflated.
        if (headBackgroundColor != 0) {
            headLayout.setBackgroundColor(ColorUtils.getColor(context, headBackgroundColor));
        }
        TextView line = (TextView) findViewById(R.id.common_head_view_line);
        titleIcon = (ImageView) this.findViewById(R.id.head_view_title_icon);
        titleTv = (TextView) this.findViewById(R.id.head_view_title_tv);
        // getText on the resource id keeps any styling in the string resource.
        titleTv.setText(useTitleResId ? getResources().getText(titleResId) : titleText);

        describeTv = (TextView) this.findViewById(R.id.head_view_describe);

        leftLayout = (LinearLayout) this.findViewById(R.id.head_view_left_layout);
        rightLayout = (LinearLayout) this.findViewById(R.id.head_view_right_layout);

        leftButton = (Button) this.findViewById(R.id.head_view_left_btn);
        leftTv = (TextView) this.findViewById(R.id.head_view_left_tv);

        rightButton = (Button) this.findViewById(R.id.head_view_right_btn);
        rightTv = (TextView) this.findViewById(R.id.head_view_right_tv);

        // The click targets are the whole side layouts, not the inner Button or TextView. onClick
        // tells them apart by id.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

        // -1 hides the entire header. Each of modes 0–8 sets which side layouts, buttons and texts
        // are visible, and modes 1, 3, 4, 6 and 7 give a button the btn_back drawable. Any other
        // value keeps the inflated defaults.
        switch (mode) {
            case -1:
                setVisibility(View.GONE);
                break;
            case 0:
                leftLayout.setVisibility(GONE);
                rightLayout.setVisibility(GONE);
                break;
            case 1: // 只有左边的按钮
                leftButton.setBackgroundResource(R.drawable.btn_back);
                leftTv.setVisibility(GONE);
                rightLayout.setVisibility(GONE);
                break;
            case 2: // 带有文字的左侧按钮
                leftButton.setVisibility(GONE);
                leftTv.setVisibility(VISIBLE);
                rightLayout.setVisibility(GONE);
                break;
            case 3: // 带有文字的左侧按钮
                leftButton.setBackgroundResource(R.drawable.btn_back);
                leftTv.setVisibility(VISIBLE);
                rightLayout.setVisibility(GONE);
                break;
            case 4: // 只有右边的按钮
                leftLayout.setVisibility(GONE);
                rightButton.setBackgroundResource(R.drawable.btn_back);
                rightTv.setVisibility(GONE);
                break;
            case 5: // 带有文字的右侧按钮
                leftLayout.setVisibility(GONE);
                rightButton.setVisibility(GONE);
                rightTv.setVisibility(VISIBLE);
                break;
            case 6:
                leftLayout.setVisibility(GONE);
                rightButton.setBackgroundResource(R.drawable.btn_back);
                rightTv.setVisibility(VISIBLE);
                break;
            case 7: // 左右两个按钮，只有图片
                leftButton.setBackgroundResource(R.drawable.btn_back);
                leftTv.setVisibility(GONE);
                rightButton.setBackgroundResource(R.drawable.btn_back);
                rightTv.setVisibility(GONE);
                break;
            case 8: // 左右两边的按钮都是文字
                leftButton.setVisibility(GONE);
                leftTv.setVisibility(VISIBLE);
                rightButton.setVisibility(GONE);
                rightTv.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * A new common_view is inflated each call. The body goes into common_view_body, and this
     * header goes into common_view_title. This header can be added only while it has no parent; a
     * second call on the same instance makes addView throw.
     */
    public final View wrapWithTitle(View bodyView) {
        View inflate = View.inflate(context, R.layout.common_view, null);
        FrameLayout body = (FrameLayout) inflate.findViewById(R.id.common_view_body);
        body.addView(bodyView);
        // head
        FrameLayout title = (FrameLayout) inflate.findViewById(R.id.common_view_title);
        title.addView(this);
        // This moves the title container last among its siblings, so it draws over the body where
        // they overlap.
        title.bringToFront();
        return inflate;
    }

    @Override
    public final void onClick(View v) {
        // Only the two side layouts are registered in initView, so other ids fall through without
        // action.
        int vid = v.getId();
        if (vid == R.id.head_view_left_layout) {
            leftListener.onClick();
        } else if (vid == R.id.head_view_right_layout) {
            rightListener.onComplete();
        }
    }

    /**
     * Inflates the layout and wraps it under this header, as wrapWithTitle does.
     */
    public final View inflateContent(int layoutId) {
        return wrapWithTitle(View.inflate(context, layoutId, null));
    }

    /**
     * Sizes the button to a square of the given dp.
     */
    public final void adjustButton(Button button, int dp) {
        // dp is converted to pixels with rounding. For example, 24 dp at density 3.0 gives 72.5,
        // which truncates to 72. The button must already have layout params.
        int size = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        button.getLayoutParams().width = size;
        button.getLayoutParams().height = size;
        button.requestLayout();
    }

    /** Left click listener of the screens that name it by side. */
    public interface OnClickLeftListener extends WidgetClickListener {
        void onLeftClick();

        /**
         * This bridges the generic callback to the side-named method, so an OnClickLeftListener
         * can be passed to setOnClickLeftListener.
         */
        @Override
        default void onClick() {
            onLeftClick();
        }
    }

    /** Right click listener of the screens that name it by side. */
    public interface OnClickRightListener extends OnCompleteListener {
        void onRightClick();

        @Override
        default void onComplete() {
            onRightClick();
        }
    }

    public void setOnClickLeftListener(WidgetClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setOnClickRightListener(OnCompleteListener listener) {
        this.rightListener = listener;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public TextView getLeftTV() {
        return this.leftTv;
    }

    public TextView getRightTV() {
        return rightTv;
    }

    public TextView getDescribeTv() {
        return describeTv;
    }

    public TextView getTitle() {
        return this.titleTv;
    }

    public LinearLayout getLeftLayout() {
        return leftLayout;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public RelativeLayout getHeadLayout() {
        return headLayout;
    }

    public ImageView getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(int titleIcon) {
        // Ids of 0 or less are ignored, and so is an uninflated header (null icon).
        if (titleIcon <= 0) {
            return;
        }
        if (this.titleIcon != null) {
            this.titleIcon.setVisibility(View.VISIBLE);
            this.titleIcon.setImageResource(titleIcon);
        }
    }

    public void setTitleDescribe(String titleDescribe) {
        // This makes the description visible on first use; it stays null and is skipped if
        // initView never ran.
        if (describeTv != null) {
            describeTv.setVisibility(View.VISIBLE);
            describeTv.setText(titleDescribe);
        }
    }

    public void setTxtColor(int color) {
        // color is a color resource id resolved through ColorUtils, not an ARGB value.
        // Non-positive ids are ignored, and the same color goes to the left text, title and right
        // text.
        if (color <= 0) {
            return;
        }
        if (leftTv != null) {
            leftTv.setTextColor(ColorUtils.getColor(context, color));
        }
        if (titleTv != null) {
            titleTv.setTextColor(ColorUtils.getColor(context, color));
        }
        if (rightTv != null) {
            rightTv.setTextColor(ColorUtils.getColor(context, color));
        }
    }
}
