/*
 * Shows one background entry under a header. createView keeps the root and the ImageView in a
 * holder and captures the header title. onServiceLost then fills both from the BackgroundInfo
 * passed in the "background" extra.
 */
package com.wellevo.bralazo.activitys;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.holder.MultiTypeHolder;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.BackgroundInfo;
import com.wellevo.bralazo.views.CommonHeadView;

import app.ui2.WidgetClickListener;

import color.ColorUtils;

import app.format.ViewUtils;

public final class BackgroundInfoActivity extends BaseActivity implements WidgetClickListener {
    public MultiTypeHolder binding;
    public BackgroundInfo info;
    public TextView titleView;

    @Override // com.wellevo.bralazo.activitys.BaseActivity
    public View createView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_background_info, null, false);
        int missingId = R.id.background_info_img;
        ImageView imageView = (ImageView) ViewUtils.findChildView(R.id.background_info_img, inflate);
        if (imageView != null) {
            // first holds the root and second the ImageView that onServiceLost fills.
            this.binding = new MultiTypeHolder((RelativeLayout) inflate, 13, imageView);
            CommonHeadView commonHeadView = new CommonHeadView(this, 1, R.string.background_item_name);
            View wrapWithTitle = commonHeadView.wrapWithTitle((RelativeLayout) this.binding.first);
            commonHeadView.setOnClickLeftListener(this);
            this.titleView = commonHeadView.getTitle();
            return wrapWithTitle;
        }
        // Thrown when the layout lacks the ImageView.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override // com.wellevo.bralazo.activitys.BaseActivity, app.service.ServiceEventListener
    public void onServiceLost() {
        // A missing extra yields null, so the header keeps background_item_name and the image
        // keeps what the layout sets.
        BackgroundInfo backgroundInfo = (BackgroundInfo) getIntent().getSerializableExtra("background");
        this.info = backgroundInfo;
        if (backgroundInfo != null) {
            // An empty name leaves the default header text in place.
            if (!TextUtils.isEmpty(backgroundInfo.getName())) {
                this.titleView.setText(this.info.getName());
            }
            // An image ID of 0 means none is set, and the view is left unchanged.
            if (this.info.getImgId() != 0) {
                BitmapDrawable drawable = ColorUtils.loadBitmapDrawable(this, this.info.getImgId());
                ((ImageView) this.binding.second).setImageDrawable(drawable);
            }
        }
    }
}
