/*
 * Walks the user through a staged time-setting screen for a connected device and sends each
 * adjustment as a GATT write. createView inflates the layout, checks every required child, builds
 * the binding and wraps it under a titled header. onServiceLost then subscribes to EventBus,
 * points every button at widgetClick, loads the per-stage titles, hints and images indexed by
 * type, sizes the circular dial, and reads the stage count (gear) from RemindConfig. widgetClick
 * advances type until it passes gear and sends gear-config packets for the adjust buttons;
 * sendTimeCommand packs type and rotation into a 16-byte packet. onMessageEvent handles device
 * replies: what 100 or 102 opens TimeSettingOkActivity, and 101 cancels one of two pending tickers
 * on the main-thread handler.
 */
package com.wellevo.bralazo.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.event.SppDataEvent;
import com.wellevo.bralazo.views.CirclerView;
import com.wellevo.bralazo.views.CommonHeadView;

import app.bralazo.listeners.TimeSettingTicker;

import app.sleep.DispatchHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.format.ViewUtils;

import app.ui2.WidgetClickListener;

import databinding.TimeSettingBinding;

import kotlin.jvm.internal.Intrinsics;

import app.camera.RemindConfig;

import app.camera.SyncManager;

import app.sync2.CommandPacketBuilder;

import log.Logger;

import kotlin.text.CharsKt;

public final class TimeSettingActivity extends BaseActivity implements WidgetClickListener {
  /**
   * Null until createView assigns it; every later access checks it and throws
   * UninitializedPropertyAccessException, so createView must run before onServiceLost or any click
   * handling.
   */
  public TimeSettingBinding binding;

  /**
   * Number of dial stages before the scale view and the final packet; onServiceLost sets it to 4,
   * or to the value parsed from remindMode when that is positive, and widgetClick compares it with
   * type on each "next" click.
   */
  public int gear;

  /**
   * Empty until onServiceLost fills titles, hints and imageResIds with four entries each, all
   * indexed by type; index 3 reuses the first hint and first image, and titles[3] is the header's
   * initial title string.
   */
  public String[] titles = new String[0];
  public String[] hints = new String[0];
  public int[] imageResIds = new int[0];
  /**
   * Current stage, starting at 1 so the first screen shows entry 1 of each array; it also becomes
   * byte 1 of the sendTimeCommand packet and the first argument of the left and right button
   * packets.
   */
  public int type = 1;
  /**
   * A negative value marks that no rotation is known; sendTimeCommand logs and sends nothing while
   * it is below zero, and any non-negative value goes into packet byte 2.
   */
  public int rotation = -1;
  /**
   * Reset to zero whenever widgetClick moves to a new dial stage.
   */
  public double angle;
  /**
   * Taken from the header in createView; its text follows the current stage and switches to
   * titles[0] when the scale is shown.
   */
  public TextView titleView;
  public boolean isTouch;
  public boolean isStop;
  public final String tag = "TimeSettingActivity";

  /**
   * Attached to the circle view in onServiceLost, after the dial has been sized.
   */
  public final DispatchHandler touchListener = new DispatchHandler(8, this);

  /**
   * Both tickers run on handler; onMessageEvent removes resetRunnable for a reply rotation of 0 or
   * 1 and retryRunnable for 2, and onDestroy removes both so neither fires after the activity is
   * gone.
   */
  public final TimeSettingTicker resetRunnable = new TimeSettingTicker(this, 0);
  /**
   * Bound to the main looper, the same thread EventBus uses for onMessageEvent, so removing
   * tickers there and running them here never race.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final TimeSettingTicker retryRunnable = new TimeSettingTicker(this, 1);

  public int clockwiseCount;
  public int counterClockwiseCount;
  public int stopCount;

  /**
   * Sends type and rotation in one packet. It stops early when rotation is negative or when
   * ensureConnected(null) reports no link; otherwise it logs the full state first. Example: type
   * 2, rotation 1 gives byte 0 = 101, byte 1 = 2, byte 2 = 1, bytes 3 to 14 zero (Java zero-fills
   * new arrays) and the checksum in byte 15. The byte casts keep only the low 8 bits, so a value
   * of 300 would be sent as 44.
   */
  public static final void sendTimeCommand(TimeSettingActivity timeSettingActivity) {
    int currentRotation = timeSettingActivity.rotation;
    if (currentRotation < 0) {
      Logger.error(timeSettingActivity.tag, "rotation < 0 return");
      return;
    }
    String msgStr = "命令发送：type = " + timeSettingActivity.type +
                    "，rotation = " + currentRotation +
                    "，isTouch = " + timeSettingActivity.isTouch +
                    "，isStop = " + timeSettingActivity.isStop;
    Logger.error(timeSettingActivity.tag, msgStr);
    // A failed connection check returns silently after the log line, so the caller gets no sign
    // that nothing was written.
    if (!CommandPacketBuilder.getInstance().ensureConnected(null)) {
      return;
    }
    SyncManager syncManager = SyncManager.getInstance();
    CommandPacketBuilder.getInstance();
    // 16-byte packet: command id, type, rotation; the last byte carries the checksum
    byte[] tripleValuePacket = new byte[16];
    tripleValuePacket[0] = 101;
    tripleValuePacket[1] = (byte) timeSettingActivity.type;
    tripleValuePacket[2] = (byte) timeSettingActivity.rotation;
    // The checksum is taken after bytes 0 to 2 are filled and while byte 15 is still zero, and
    // only then stored in byte 15; changing any earlier byte afterwards would make it stale.
    tripleValuePacket[15] = CommandPacketBuilder.checksum(tripleValuePacket);
    String hexStr = ViewUtils.bytesToHex(tripleValuePacket);
    // The hex form is logged before the write, so the log shows the packet even if writeGattValue
    // fails.
    Logger.debug("e", hexStr);
    syncManager.writeGattValue(tripleValuePacket);
  }

  @Override
  public final View createView() {
    // Inflated with no parent and no attach so the header can wrap the root itself. Each required
    // child is then looked up in turn, with id updated before every lookup; if any lookup returns
    // null the nesting falls through to the end, where id still names the missing view. Several
    // views (the three numbered linear layouts, the check-time layout and its second text, the
    // button layout, the time layout and both hour and minute text views) are only checked for
    // presence and are not stored in the binding.
    View inflate = getLayoutInflater().inflate(R.layout.activity_time_setting, null, false);
    int id = R.id.linearLayout1;
    LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(id, inflate);
    if (linearLayout != null) {
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewUtils.findChildViewById(id, inflate);
      if (linearLayout2 != null) {
        id = R.id.linearLayout3;
        LinearLayout linearLayout3 = (LinearLayout) ViewUtils.findChildViewById(id, inflate);
        if (linearLayout3 != null) {
          id = R.id.setting_check_time_layout;
          LinearLayout linearLayout4 = (LinearLayout) ViewUtils.findChildViewById(id, inflate);
          if (linearLayout4 != null) {
            id = R.id.setting_check_time_tv;
            TextView textView = (TextView) ViewUtils.findChildViewById(id, inflate);
            if (textView != null) {
              id = R.id.setting_check_time_tv5;
              TextView textView2 = (TextView) ViewUtils.findChildViewById(id, inflate);
              if (textView2 != null) {
                id = R.id.time_setting_btn_layout;
                RelativeLayout relativeLayout = (RelativeLayout) ViewUtils.findChildViewById(id, inflate);
                if (relativeLayout != null) {
                  id = R.id.time_setting_btn_left;
                  Button button = (Button) ViewUtils.findChildViewById(id, inflate);
                  if (button != null) {
                    id = R.id.time_setting_btn_right;
                    Button button2 = (Button) ViewUtils.findChildViewById(id, inflate);
                    if (button2 != null) {
                      id = R.id.time_setting_circle_bg;
                      TextView textView3 = (TextView) ViewUtils.findChildViewById(id, inflate);
                      if (textView3 != null) {
                        id = R.id.time_setting_circle_tv;
                        TextView textView4 = (TextView) ViewUtils.findChildViewById(id, inflate);
                        if (textView4 != null) {
                          id = R.id.time_setting_circlerview;
                          CirclerView circlerView = (CirclerView) ViewUtils.findChildViewById(id, inflate);
                          if (circlerView != null) {
                            id = R.id.time_setting_dial;
                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewUtils.findChildViewById(id, inflate);
                            if (relativeLayout2 != null) {
                              id = R.id.time_setting_img;
                              ImageView imageView = (ImageView) ViewUtils.findChildViewById(id, inflate);
                              if (imageView != null) {
                                id = R.id.time_setting_next;
                                TextView textView5 = (TextView) ViewUtils.findChildViewById(id, inflate);
                                if (textView5 != null) {
                                  id = R.id.time_setting_scale;
                                  RelativeLayout relativeLayout3 = (RelativeLayout) ViewUtils.findChildViewById(id, inflate);
                                  if (relativeLayout3 != null) {
                                    id = R.id.time_setting_time_h;
                                    TextView textView6 = (TextView) ViewUtils.findChildViewById(id, inflate);
                                    if (textView6 != null) {
                                      id = R.id.time_setting_time_h_left_big;
                                      Button button3 = (Button) ViewUtils.findChildViewById(id, inflate);
                                      if (button3 != null) {
                                        id = R.id.time_setting_time_h_left_small;
                                        Button button4 = (Button) ViewUtils.findChildViewById(id, inflate);
                                        if (button4 != null) {
                                          id = R.id.time_setting_time_h_right_big;
                                          Button button5 = (Button) ViewUtils.findChildViewById(id, inflate);
                                          if (button5 != null) {
                                            id = R.id.time_setting_time_h_right_small;
                                            Button button6 = (Button) ViewUtils.findChildViewById(id, inflate);
                                            if (button6 != null) {
                                              id = R.id.time_setting_time_layout;
                                              LinearLayout linearLayout5 = (LinearLayout) ViewUtils.findChildViewById(id, inflate);
                                              if (linearLayout5 != null) {
                                                id = R.id.time_setting_time_m;
                                                TextView textView7 = (TextView) ViewUtils.findChildViewById(id, inflate);
                                                if (textView7 != null) {
                                                  id = R.id.time_setting_time_m_left_big;
                                                  Button button7 = (Button) ViewUtils.findChildViewById(id, inflate);
                                                  if (button7 != null) {
                                                    id = R.id.time_setting_time_m_left_small;
                                                    Button button8 = (Button) ViewUtils.findChildViewById(id, inflate);
                                                    if (button8 != null) {
                                                      id = R.id.time_setting_time_m_right_big;
                                                      Button button9 = (Button) ViewUtils.findChildViewById(id, inflate);
                                                      if (button9 != null) {
                                                        id = R.id.time_setting_time_m_right_small;
                                                        Button button10 = (Button) ViewUtils.findChildViewById(id, inflate);
                                                        if (button10 != null) {
                                                          // The root is cast to RelativeLayout, so the
                                                          // layout's top element must be one; the argument
                                                          // order must match the binding's constructor
                                                          // exactly, since several slots share a type.
                                                          this.binding = new TimeSettingBinding((RelativeLayout) inflate, textView, button, button2, textView3, textView4, circlerView, relativeLayout2, imageView, textView5, relativeLayout3, button3, button4, button5, button6, button7, button8, button9, button10);
                                                          // Left header clicks go to widgetClick, and the
                                                          // title view is kept so the stage logic can rewrite
                                                          // the header text later.
                                                          CommonHeadView commonHeadView = new CommonHeadView(this, 1, R.string.time_setting_title_tv);
                                                          commonHeadView.setOnClickLeftListener(this);
                                                          this.titleView = commonHeadView.getTitle();
                                                          TimeSettingBinding timeSettingBinding = this.binding;
                                                          if (timeSettingBinding != null) {
                                                            // The returned view, root plus header, becomes the
                                                            // activity's content.
                                                            return commonHeadView.wrapWithTitle(timeSettingBinding.rootView);
                                                          }
                                                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                          throw null;
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup failed; the resource name of that id makes the exception say
    // which view the layout lacks.
    String mtp = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(id));
    throw new NullPointerException(mtp);
  }

  @Override
  public final void onDestroy() {
    // Removing both tickers stops delayed callbacks from touching views after destruction;
    // unregistering pairs with the registration made in onServiceLost.
    super.onDestroy();
    this.handler.removeCallbacks(this.retryRunnable);
    this.handler.removeCallbacks(this.resetRunnable);
    EventBus.getDefault().unregister(this);
  }

  /**
   * Delivered on the main thread. A what of 100 or 102 opens the confirmation screen and finishes
   * this one, so Back does not return to it; 101 cancels a ticker; any other value is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onMessageEvent(SppDataEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    int eventMessage = event.getMsg().what;
    TimeSettingTicker runnable;
    switch (eventMessage) {
      case 100:
      case 102:
        startActivity(new Intent(this, TimeSettingOkActivity.class));
        finish();
        return;
      case 101:
        // The reply carries the rotation it acknowledges (0 or 1 turning, 2 stopped) as obj.
        int replyRotation = (Integer) event.getMsg().obj;
        String str = "命令成功回调：" + replyRotation;
        Logger.debug(tag, str);
        // Example: a reply of 1 cancels resetRunnable, 2 cancels retryRunnable, and 5 returns
        // without cancelling either.
        if (replyRotation == 0 || replyRotation == 1) {
          runnable = this.resetRunnable;
        } else if (replyRotation != 2) {
          return;
        } else {
          runnable = this.retryRunnable;
        }
        // Removing a runnable that is not queued has no effect, so repeated replies are harmless.
        this.handler.removeCallbacks(runnable);
        return;
      default:
        return;
    }
  }

  @Override
  public final void onServiceLost() {
    // Registers only when not yet registered, because registering the same subscriber twice makes
    // EventBus throw; this lets the method run again without failing.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    TimeSettingBinding timeSettingBinding = this.binding;
    if (timeSettingBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // Each clickable view is handed this activity as its click listener, and widgetClick then
    // tells them apart by view id.
    View linearLayout = timeSettingBinding.timeSettingNext;
    Intrinsics.checkNotNullExpressionValue(linearLayout, "timeSettingNext");
    linearLayout.setOnClickListener(this);
    TimeSettingBinding timeSettingBinding2 = this.binding;
    if (timeSettingBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View linearLayout2 = timeSettingBinding2.timeSettingBtnLeft;
    Intrinsics.checkNotNullExpressionValue(linearLayout2, "timeSettingBtnLeft");
    linearLayout2.setOnClickListener(this);
    TimeSettingBinding timeSettingBinding3 = this.binding;
    if (timeSettingBinding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View linearLayout3 = timeSettingBinding3.timeSettingBtnRight;
    Intrinsics.checkNotNullExpressionValue(linearLayout3, "timeSettingBtnRight");
    linearLayout3.setOnClickListener(this);
    TimeSettingBinding timeSettingBinding4 = this.binding;
    if (timeSettingBinding4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View linearLayout4 = timeSettingBinding4.timeSettingTimeHLeftBig;
    Intrinsics.checkNotNullExpressionValue(linearLayout4, "timeSettingTimeHLeftBig");
    linearLayout4.setOnClickListener(this);
    TimeSettingBinding timeSettingBinding5 = this.binding;
    if (timeSettingBinding5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View linearLayout5 = timeSettingBinding5.timeSettingTimeHLeftSmall;
    Intrinsics.checkNotNullExpressionValue(linearLayout5, "timeSettingTimeHLeftSmall");
    linearLayout5.setOnClickListener(this);
    TimeSettingBinding timeSettingBinding6 = this.binding;
    if (timeSettingBinding6 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View linearLayout6 = timeSettingBinding6.timeSettingTimeHRightBig;
    Intrinsics.checkNotNullExpressionValue(linearLayout6, "timeSettingTimeHRightBig");
    linearLayout6.setOnClickListener(this);
    TimeSettingBinding timeSettingBinding7 = this.binding;
    if (timeSettingBinding7 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View linearLayout7 = timeSettingBinding7.timeSettingTimeHRightSmall;
    Intrinsics.checkNotNullExpressionValue(linearLayout7, "timeSettingTimeHRightSmall");
    linearLayout7.setOnClickListener(this);
    TimeSettingBinding timeSettingBinding8 = this.binding;
    if (timeSettingBinding8 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View linearLayout8 = timeSettingBinding8.timeSettingTimeMLeftBig;
    Intrinsics.checkNotNullExpressionValue(linearLayout8, "timeSettingTimeMLeftBig");
    linearLayout8.setOnClickListener(this);
    TimeSettingBinding timeSettingBinding9 = this.binding;
    if (timeSettingBinding9 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View linearLayout9 = timeSettingBinding9.timeSettingTimeMLeftSmall;
    Intrinsics.checkNotNullExpressionValue(linearLayout9, "timeSettingTimeMLeftSmall");
    linearLayout9.setOnClickListener(this);
    TimeSettingBinding timeSettingBinding10 = this.binding;
    if (timeSettingBinding10 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View linearLayout10 = timeSettingBinding10.timeSettingTimeMRightBig;
    Intrinsics.checkNotNullExpressionValue(linearLayout10, "timeSettingTimeMRightBig");
    linearLayout10.setOnClickListener(this);
    TimeSettingBinding timeSettingBinding11 = this.binding;
    if (timeSettingBinding11 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    View linearLayout11 = timeSettingBinding11.timeSettingTimeMRightSmall;
    Intrinsics.checkNotNullExpressionValue(linearLayout11, "timeSettingTimeMRightSmall");
    linearLayout11.setOnClickListener(this);
    // Built here rather than in a field initializer because reading resources needs the activity's
    // context; the array order defines the stage numbering used everywhere else.
    this.titles = new String[]{getResources().getString(R.string.time_setting_title_tv1), getResources().getString(R.string.time_setting_title_tv2), getResources().getString(R.string.time_setting_title_tv3), getResources().getString(R.string.time_setting_title_tv)};
    TextView textView2 = this.titleView;
    Intrinsics.checkNotNull(textView2);
    String[] strArr = this.titles;
    int currentType = this.type;
    // Uses the current type as a raw index, so type must be between 0 and 3 when this runs; on
    // first entry it is 1 and shows the second title.
    textView2.setText(strArr[currentType]);
    int hintResId = R.string.time_setting_tv1;
    // Indexes 0 and 3 share the same hint resource, held once in hintResId.
    this.hints = new String[]{getResources().getString(hintResId), getResources().getString(R.string.time_setting_tv2), getResources().getString(R.string.time_setting_tv3), getResources().getString(hintResId)};
    TimeSettingBinding timeSettingBinding12 = this.binding;
    if (timeSettingBinding12 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    timeSettingBinding12.settingCheckTimeTv.setText(this.hints[currentType]);
    // Indexes 0 and 3 share the same image, as with the hints.
    this.imageResIds = new int[]{R.drawable.time_setting_img1, R.drawable.time_setting_img2, R.drawable.time_setting_img3, R.drawable.time_setting_img1};
    TimeSettingBinding timeSettingBinding13 = this.binding;
    if (timeSettingBinding13 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    timeSettingBinding13.timeSettingImg.setImageResource(this.imageResIds[this.type]);
    // The dial is a square at 80% of screen width, truncated to int: a 1080 px screen gives 864
    // px.
    int screenWidth = (int) (ViewUtils.getScreenWidth(this) * 0.8d);
    TimeSettingBinding timeSettingBinding14 = this.binding;
    if (timeSettingBinding14 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
    timeSettingBinding14.timeSettingCirclerview.setLayoutParams(layoutParams);
    TimeSettingBinding timeSettingBinding15 = this.binding;
    if (timeSettingBinding15 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // The circle view gets the same width as its layout params; its radius and room are read only
    // after this call.
    timeSettingBinding15.timeSettingCirclerview.setViewSize(screenWidth);
    TimeSettingBinding timeSettingBinding16 = this.binding;
    if (timeSettingBinding16 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    int circleRadius = timeSettingBinding16.timeSettingCirclerview.getCircleRadius();
    TimeSettingBinding timeSettingBinding17 = this.binding;
    if (timeSettingBinding17 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // The background square has a side of twice (radius + room), and the circle text view is 50 px
    // wider and taller. Example: radius 400 and room 30 give 430, so the background is 860 px and
    // the text view 910 px.
    int circleRoom = circleRadius + timeSettingBinding17.timeSettingCirclerview.getCircleRoom();
    TimeSettingBinding timeSettingBinding18 = this.binding;
    if (timeSettingBinding18 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(circleRoom * 2, circleRoom * 2);
    timeSettingBinding18.timeSettingCircleBg.setLayoutParams(layoutParams2);
    TimeSettingBinding timeSettingBinding19 = this.binding;
    if (timeSettingBinding19 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((circleRoom * 2) + 50, (circleRoom * 2) + 50);
    timeSettingBinding19.timeSettingCircleTv.setLayoutParams(layoutParams3);
    TimeSettingBinding timeSettingBinding20 = this.binding;
    if (timeSettingBinding20 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    // Touch handling is attached only after the dial has its final size.
    timeSettingBinding20.timeSettingCirclerview.setOnTouchEventListener(this.touchListener);
    // A remindMode of zero or below keeps the default of 4 stages.
    int mode = RemindConfig.getInstance().remindMode;
    int parsedGear = 4;
    if (mode > 0) {
      // The gear count is read from the first four binary digits of the config value
      String binaryString = ViewUtils.toBinaryString(mode);
      Intrinsics.checkNotNull(binaryString);
      // The binary string must have at least four characters or substring throws. Example: a
      // leading "0011" parses in base 2 to gear 3.
      String substring = binaryString.substring(0, 4);
      Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
      Logger.debug(tag, "gearStr = ".concat(substring));
      CharsKt.checkRadix(2);
      parsedGear = Integer.parseInt(substring, 2);
    }
    // A gear of 1 means no dial stage, so the scale is shown at once.
    this.gear = parsedGear;
    // Exactly one of scale and dial is shown. Gear 1 starts on the scale.
    if (this.gear == 1) {
      TimeSettingBinding timeSettingBinding21 = this.binding;
      if (timeSettingBinding21 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      timeSettingBinding21.timeSettingScale.setVisibility(View.VISIBLE);
      TimeSettingBinding timeSettingBinding22 = this.binding;
      if (timeSettingBinding22 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      timeSettingBinding22.timeSettingDial.setVisibility(View.GONE);
    } else {
      TimeSettingBinding timeSettingBinding23 = this.binding;
      if (timeSettingBinding23 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      timeSettingBinding23.timeSettingScale.setVisibility(View.GONE);
      TimeSettingBinding timeSettingBinding24 = this.binding;
      if (timeSettingBinding24 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      timeSettingBinding24.timeSettingDial.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void widgetClick(View v) {
    Intrinsics.checkNotNullParameter(v, "v");
    int id = v.getId();
    if (id == R.id.time_setting_next) {
      // type is incremented before the comparison. With gear 4: clicks take type to 2 and 3 (dial
      // stages), then 4 equals gear and shows the scale with titles[0], and a fifth value, 5,
      // exceeds gear and sends the closing packet. With gear 1 the first click already exceeds it.
      int nextType = this.type + 1;
      this.type = nextType;
      String str = "type = " + nextType + "，gear = " + this.gear;
      Logger.error(this.tag, str);
      int currentType = this.type;
      int currentGear = this.gear;
      if (currentType == currentGear) {
        TimeSettingBinding timeSettingBinding = this.binding;
        if (timeSettingBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        timeSettingBinding.timeSettingScale.setVisibility(View.VISIBLE);
        TimeSettingBinding timeSettingBinding2 = this.binding;
        if (timeSettingBinding2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        timeSettingBinding2.timeSettingDial.setVisibility(View.GONE);
        TextView textView = this.titleView;
        Intrinsics.checkNotNull(textView);
        textView.setText(this.titles[0]);
      } else if (currentType > currentGear) {
        // Closing packet: byte 0 = 102, bytes 1 and 2 come from a fixed hex string, bytes 3 to 14
        // stay zero, and the checksum goes in byte 15; it is written without a connection check.
        // The screen moves on only when onMessageEvent later receives what 100 or 102.
        SyncManager syncManager = SyncManager.getInstance();
        CommandPacketBuilder.getInstance();
        byte[] packet = new byte[16];
        packet[0] = 102;
        byte[] value = ViewUtils.hexToBytes("1200");
        packet[1] = value[0];
        packet[2] = value[1];
        packet[15] = CommandPacketBuilder.checksum(packet);
        Logger.debug("e", ViewUtils.bytesToHex(packet));
        syncManager.writeGattValue(packet);
      } else {
        // Each new dial stage starts from a zero angle. Title, hint and image are then picked by
        // the new type, capped at the last entry (index 3) when the gear allows more stages.
        this.angle = 0.0d;
        TimeSettingBinding timeSettingBinding3 = this.binding;
        if (timeSettingBinding3 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        // The circle view and the rotated circle text are reset together with angle so the new
        // stage starts from a blank dial.
        timeSettingBinding3.timeSettingCirclerview.setJD(0);
        TimeSettingBinding timeSettingBinding4 = this.binding;
        if (timeSettingBinding4 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        timeSettingBinding4.timeSettingCircleTv.setRotation(0.0f);
        TextView textView2 = this.titleView;
        Intrinsics.checkNotNull(textView2);
        textView2.setText(this.titles[Math.min(this.type, this.titles.length - 1)]);
        TimeSettingBinding timeSettingBinding5 = this.binding;
        if (timeSettingBinding5 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        timeSettingBinding5.settingCheckTimeTv.setText(this.hints[Math.min(this.type, this.hints.length - 1)]);
        TimeSettingBinding timeSettingBinding6 = this.binding;
        if (timeSettingBinding6 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        timeSettingBinding6.timeSettingImg.setImageResource(this.imageResIds[Math.min(this.type, this.imageResIds.length - 1)]);
      }
    } else if (id == R.id.time_setting_btn_left) {
      // Left and right buttons pass the current type and differ only in the second argument (1
      // left, 0 right); the third argument is 1 for both.
      SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildGearConfigPacket(this.type, 1, 1));
    } else if (id == R.id.time_setting_btn_right) {
      SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildGearConfigPacket(this.type, 0, 1));
    } else if (id == R.id.time_setting_time_h_left_big) {
      // Hour buttons pass 3 and minute buttons pass 4 as the first argument; the second is 1 for
      // left and 0 for right, the third is 1 for big and 0 for small. Each click writes one packet
      // directly, with no connection check.
      SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildGearConfigPacket(3, 1, 1));
    } else if (id == R.id.time_setting_time_h_left_small) {
      SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildGearConfigPacket(3, 1, 0));
    } else if (id == R.id.time_setting_time_h_right_big) {
      SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildGearConfigPacket(3, 0, 1));
    } else if (id == R.id.time_setting_time_h_right_small) {
      SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildGearConfigPacket(3, 0, 0));
    } else if (id == R.id.time_setting_time_m_left_big) {
      SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildGearConfigPacket(4, 1, 1));
    } else if (id == R.id.time_setting_time_m_left_small) {
      SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildGearConfigPacket(4, 1, 0));
    } else if (id == R.id.time_setting_time_m_right_big) {
      SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildGearConfigPacket(4, 0, 1));
    } else if (id == R.id.time_setting_time_m_right_small) {
      SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildGearConfigPacket(4, 0, 0));
    }
  }
}
