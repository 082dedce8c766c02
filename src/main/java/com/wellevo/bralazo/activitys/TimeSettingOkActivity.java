/*
 * Final confirmation screen of the time-setting flow: createView inflates a layout with one
 * required text view and wraps it under a titled header, onServiceLost makes that view clickable,
 * and clicking it writes the phone's current date and time to the device when connected, then
 * closes the screen.
 */
package com.wellevo.bralazo.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.CommonHeadView;

import holders.SimpleScreenBinding;

import app.format.ViewUtils;

import app.ui2.WidgetClickListener;

import kotlin.jvm.internal.Intrinsics;

import app.sync2.CommandPacketBuilder;

import app.camera.SyncManager;

public final class TimeSettingOkActivity extends BaseActivity implements WidgetClickListener {
  public SimpleScreenBinding binding;

  @Override
  public final View createView() {
    View root = getLayoutInflater().inflate(R.layout.activity_time_setting_ok, null, false);
    int id = R.id.time_setting4_over;
    TextView overView = (TextView) ViewUtils.findChildViewById(id, root);
    if (overView == null) {
      String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
      throw new NullPointerException(message);
    }
    // The root is cast to RelativeLayout here and again in wrapWithTitle, so the layout's top
    // element must be one.
    binding = new SimpleScreenBinding((RelativeLayout) root, overView, 15, false);
    CommonHeadView headView = new CommonHeadView(this, 1, R.string.time_setting_ok_title_tv);
    headView.setOnClickLeftListener(this);
    SimpleScreenBinding holder = binding;
    if (holder != null) {
      return headView.wrapWithTitle((RelativeLayout) holder.root);
    }
    Intrinsics.throwUninitializedPropertyAccessException("binding");
    throw null;
  }

  @Override
  public final void onServiceLost() {
    SimpleScreenBinding holder = binding;
    if (holder != null) {
      // The stored child is the required view found in createView, so a click on it reaches
      // widgetClick.
      View over = (TextView) holder.child;
      Intrinsics.checkNotNullExpressionValue(over, "timeSetting4Over");
      over.setOnClickListener(this);
      return;
    }
    Intrinsics.throwUninitializedPropertyAccessException("binding");
    throw null;
  }

  @Override
  public void widgetClick(View v) {
    Intrinsics.checkNotNullParameter(v, "v");
    if (v.getId() == R.id.time_setting4_over) {
      // When ensureConnected fails, no packet is written, yet the screen still finishes below.
      if (CommandPacketBuilder.getInstance().ensureConnected(null)) {
        SyncManager syncManager = SyncManager.getInstance();
        CommandPacketBuilder packetBuilder = CommandPacketBuilder.getInstance();
        // Current local date-time fields go through buildDateTimePacket and are sent as a single
        // GATT write.
        int[] localTimeArray = ViewUtils.getCurrentDateTime();
        syncManager.writeGattValue(packetBuilder.buildDateTimePacket(localTimeArray));
      }
      finish();
    }
  }
}
