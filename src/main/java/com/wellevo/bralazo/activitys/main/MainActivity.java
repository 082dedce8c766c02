/*
 * Runs the dashboard screen that shows step, sleep or heart-rate data from the paired device for a
 * chosen day, week or month. A tab click, a date-bar click or the date dialog changes sportMode,
 * dateType or chartDate. updateDateRange then copies chartDate into dateSelection, and
 * loadData/refreshData query the DAOs and copy the totals into fields. updateDisplay draws the
 * ring and the numbers, and updateContentVisibility chooses between the chart, the sleep summary
 * and the heart-rate history list. Device messages arrive through EventDispatcher into
 * handleMessage2, which ends the pull-to-load gesture and reloads. onResume re-reads the skin,
 * device capabilities, targets and distance unit, and jumps back to today when the date rolls
 * over.
 */
package com.wellevo.bralazo.activitys.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevo.bralazo.activitys.AboutActivity;
import com.wellevo.bralazo.activitys.BaseActivity;
import com.wellevo.bralazo.activitys.CameraActivity;
import com.wellevo.bralazo.activitys.DeviceActivity;
import com.wellevo.bralazo.activitys.NavigationActivity1;
import com.wellevo.bralazo.activitys.RemindActivity;
import com.wellevo.bralazo.activitys.SettingActivity;
import com.wellevo.bralazo.activitys.UserInfoActivity;
import com.wellevo.bralazo.activitys.outdoor.OutdoorActivity;
import com.wellevo.bralazo.adapters.HistoryHeartrateAdapter;
import com.wellevo.bralazo.app.MyApplication;
import com.wellevo.bralazo.event.SppDataEvent;
import com.wellevo.bralazo.views.CommonHeadView;
import com.wellevo.bralazo.views.MyCircleProgress;
import com.wellevo.bralazo.views.RoundedImageView;
import com.wellevo.bralazo.views.SleepRectView;
import com.wellevo.bralazo.views.charts.MoreLineView;
import com.wellevo.bralazo.views.leftmenu.DragLayout;
import com.wellevo.bralazo.views.pull.PullToRefreshLayout;

import anim.ViewProperties;
import bean.ChannelInfo;
import bean.DateInfo;
import bean.HeartrateData;
import bean.SleepSummary;
import bean.SportData;
import bean.SportDetail;
import bean.SportTotal;
import bean.UserInfo;
import bus.EventDispatcher;
import log.Logger;
import common.NumberUtils;
import compat.ColorCompat;
import db.HeartrateDao;
import db.SkinDao;
import db.SportDetailDao;
import db.SportTotalDao;
import dialog.DialogListener;
import app.format.DialogUtils;
import dialog.LoadingDialog;
import helper.MainHelper;
import manager.DeviceManager;
import manager.DeviceTypeManager;
import manager.UserSettingsManager;
import permission.CameraChecker;
import permission.LocationChecker;
import permission.PermissionHelper;
import permission.SettingsOpener;
import perms.PermissionState;
import picker.DateSelectDialog;
import protocol.CommandManager;
import protocol.InitCommandQueue;
import scheduler.ThreadSchedulers;
import util.BlurUtils;
import util.DateUtils;
import util.DrawableUtils;
import util.ImageUtils;
import util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The two header-click callbacks it implements are both empty, so header clicks do nothing here.
 */
public class MainActivity extends BaseActivity implements CommonHeadView.OnLeftClickListener, CommonHeadView.OnRightClickListener {

	// 侧滑布局
	public DragLayout dragLayout;

	/**
	 * Looked up in onCreate and, on API 19 and later, sized to the status-bar height so content
	 * starts below the translucent status bar.
	 */
	public TextView statusBarView;

	// 设备加载状态栏
	@ViewInject(2131297012)
	public TextView tvStatus;

	/**
	 * Inflated in onCreate and added to their containers before xUtils injection runs, so any
	 * injected views inside them exist when findViewById is called.
	 */
	public View viewOverlayA, viewOverlayB;

	// 主布局，背景
	@ViewInject(2131296915)
	public RelativeLayout rlBackground;

	// 下拉刷新相关
	@ViewInject(2131297224)
	public PullToRefreshLayout refreshLayout;

	// 日历栏相关
	@ViewInject(2131296922)
	public TextView tvDate;
	@ViewInject(2131296923)
	public TextView tvDateDay;
	@ViewInject(2131296925)
	public TextView tvDateWeek;
	@ViewInject(2131296924)
	public TextView tvDateMonth;

	/**
	 * Brought to the front in initViews so it draws above its siblings in the same parent.
	 */
	@ViewInject(2131297031)
	public RelativeLayout rlOverlay;

	/**
	 * Shown only for standard sleep (sportMode 1 with sleepMode 0), as updateDeviceButtons sets
	 * it.
	 */
	@ViewInject(2131296921)
	public View viewSleepGap;

	// 头像、用户名相关
	@ViewInject(2131296880)
	public RoundedImageView ivAvatar;
	@ViewInject(2131296882)
	public TextView tvName;

	// tab 栏
	@ViewInject(2131297027)
	public LinearLayout llTabs;
	@ViewInject(2131297030)
	public Button btnTabStep;
	@ViewInject(2131297029)
	public Button btnTabSleep;
	@ViewInject(2131297025)
	public Button btnTabHeart;

	// 圆形进度相关
	@ViewInject(2131296941)
	public ConstraintLayout clCircle;
	@ViewInject(2131296942)
	public FrameLayout flCircle;
	@ViewInject(2131297075)
	public MyCircleProgress cpMain;

	// 步数相关
	@ViewInject(2131297009)
	public ConstraintLayout clStepInfo;
	@ViewInject(2131297010)
	public LinearLayout llStepInfo;
	@ViewInject(2131296968)
	public TextView tvStepCount;
	@ViewInject(2131296965)
	public TextView tvStepPercent;
	@ViewInject(2131296926)
	public TextView tvStepDistance;
	@ViewInject(2131296918)
	public TextView tvStepCalories;
	@ViewInject(2131296927)
	public TextView tvWeight;

	// 心率相关
	@ViewInject(2131296929)
	public ConstraintLayout clHeartInfo;
	@ViewInject(2131296931)
	public LinearLayout llHeart;
	@ViewInject(2131296930)
	public ImageView ivHeartMeasure;
	@ViewInject(2131296964)
	public TextView tvHeartNow;
	@ViewInject(2131296936)
	public TextView tvHeartAvg;
	@ViewInject(2131296938)
	public TextView tvHeartMax;
	@ViewInject(2131296939)
	public TextView tvHeartMin;
	@ViewInject(2131296963)
	public TextView tvHeartExtreme;
	@ViewInject(2131296920)
	public TextView tvHeartCardio;
	@ViewInject(2131296928)
	public TextView tvHeartFat;
	/**
	 * Replaces clHeartInfo when sleepTypeMode is 1; updateDeviceButtons shows exactly one of the
	 * two on the heart tab.
	 */
	@ViewInject(2131296932)
	public ConstraintLayout clHeartRealtime;
	@ViewInject(2131296934)
	public TextView tvHeartrateNow;

	// 历史心率相关
	@ViewInject(2131296945)
	public ConstraintLayout clHistory;
	@ViewInject(2131296946)
	public RecyclerView rvHistory;

	// 睡眠相关（日间标准睡眠）
	@ViewInject(2131296969)
	public ConstraintLayout clSleepInfo;
	@ViewInject(2131296997)
	public LinearLayout llSleepInfo;
	@ViewInject(2131296996)
	public TextView tvSleepTotalHour;
	@ViewInject(2131296998)
	public TextView tvSleepTotalMinute;
	@ViewInject(2131296999)
	public TextView tvSleepQualityLabel;
	@ViewInject(2131296970)
	public ConstraintLayout clSleepRings;
	@ViewInject(2131296972)
	public MyCircleProgress cpSleepDeep;
	@ViewInject(2131296974)
	public TextView tvDeepPercent;
	@ViewInject(2131296978)
	public MyCircleProgress cpSleepLight;
	@ViewInject(2131296980)
	public TextView tvLightPercent;
	@ViewInject(2131296984)
	public MyCircleProgress cpSleepNormal;
	@ViewInject(2131296986)
	public TextView tvNormalPercent;
	@ViewInject(2131296990)
	public MyCircleProgress cpSleepAwake;
	@ViewInject(2131296992)
	public TextView tvAwakePercent;

	// 睡眠相关（夜间绝对睡眠）
	@ViewInject(2131297000)
	public ConstraintLayout clSleepDetail;
	@ViewInject(2131297001)
	public LinearLayout llSleepDetail;
	@ViewInject(2131296966)
	public TextView tvTotalSleepHour;
	@ViewInject(2131296967)
	public TextView tvTotalSleepMinute;
	@ViewInject(2131297002)
	public TextView tvDeepSleepHour;
	@ViewInject(2131297003)
	public TextView tvDeepSleepMinute;
	@ViewInject(2131297004)
	public TextView tvLightSleepHour;
	@ViewInject(2131297005)
	public TextView tvLightSleepMinute;
	@ViewInject(2131297007)
	public TextView tvNormalSleepHour;
	@ViewInject(2131297008)
	public TextView tvNormalSleepMinute;

	// 睡眠统计
	@ViewInject(2131296950)
	public ConstraintLayout clSleepSummary;
	@ViewInject(2131296953)
	public TextView tvSummaryHour;
	@ViewInject(2131296955)
	public TextView tvSummaryMinute;
	@ViewInject(2131296958)
	public TextView tvSleepStart;
	@ViewInject(2131296951)
	public TextView tvSleepEnd;
	@ViewInject(2131296961)
	public SleepRectView sleepRectView;

	// 图表相关
	@ViewInject(2131296948)
	public ConstraintLayout clChart;
	@ViewInject(2131296943)
	public MoreLineView chartView;
	@ViewInject(2131296944)
	public FrameLayout flChart;

	/**
	 * Shows the health percentage as "N%", set in initViews from DeviceManager and updated by
	 * message 19.
	 */
	@ViewInject(2131296916)
	public TextView tvTarget;

	public String TAG = MainActivity.class.getSimpleName();

	/**
	 * Used both to resolve skin backgrounds in applySkin and to build the standard-sleep summary
	 * in loadData, so it must exist before either runs; onCreate creates it before initViews.
	 */
	public MainHelper skinResolver;

	/**
	 * Starts at -1, so the first onResume applies the stored skin unless that stored value is also
	 * -1.
	 */
	public int skinId = -1;

	/**
	 * Incremented only by message 1004 and never read in this class.
	 */
	public int disconnectCount;

	// 当前tab显示状态
	public int sportSkinState;
	// tab：0--步数 1--睡眠 2--心率
	public int sportMode;
	// 当前日期类型：0--日 1--周 2--月
	public int dateType;
	// 标识当前的运动类型
	public int sportType;
	// 0--日间标准睡眠 1--夜间绝对睡眠
	public int sleepMode;
	// 心率模式
	public int sleepTypeMode;

	/**
	 * Filled by initChannelList, which pairs each title with the icon at the same index.
	 */
	public List<ChannelInfo> channelList;

	public UserInfo avatarInfo;
	public String userName;

	/**
	 * Week-axis labels for the chart; updateChart makes one week slot per entry.
	 */
	public String[] weekNames;
	/**
	 * Recomputed by updateDateRange for the selected year.
	 */
	public int firstWeekday;
	/**
	 * Recomputed by updateDateRange; it sets the number of month slots in updateChart and the
	 * month multiplier in updateTargets.
	 */
	public int daysInMonth;
	// 图表上的日期：年、月、周、日
	public int[] chartDate;
	/**
	 * The selection that queries and labels use; it is created in initViews and filled only
	 * through updateDateRange.
	 */
	public DateInfo dateSelection;

	/**
	 * Recreated on every initHistoryList call and shares the historyList instance, so changing
	 * historyList and calling notifyDataSetChanged is enough to redraw the list.
	 */
	public HistoryHeartrateAdapter historyAdapter;
	/**
	 * Works as a flag as well as a weight: resetPanelWeight sets it to 1, and resetSplitHeight
	 * acts only while it is 1 and then sets it to 0.
	 */
	public float panelWeight;

	/**
	 * These query results are replaced only when loadData runs their branch; a null result leaves
	 * the totals copied from them unchanged.
	 */
	public SportTotal dayStepData;// 运动总信息
	public SportDetail daySleepData;// 睡眠信息
	public List<SportDetail> daySleepList;// 详细运动列表
	public List<SportDetail> sleepHourList;// 一天中的睡眠列表
	public List<SportDetail> sleepWeekList;
	public SleepSummary sleepSummary;// 睡眠统计
	public HeartrateData dayHeartrateData;
	public List<HeartrateData> heartrateList;
	/**
	 * Initialised up front because initHistoryList hands it to the adapter before any history
	 * message has arrived.
	 */
	public List<HeartrateData> historyList = new ArrayList<>();

	/**
	 * Despite the name, this holds the total for the whole selected range once loadData has run,
	 * and a live count after message 9.
	 */
	public int stepsToday;
	public int stepTargetDisplay;
	public int stepTarget;
	/**
	 * Stored in display units: the raw device values are multiplied by 0.01 in loadData and in
	 * message 9.
	 */
	public double distanceKm;
	public double caloriesKcal;
	/**
	 * Two labels filled in initViews; weightUnitIndex picks one in onResume, so it must be 0 or 1.
	 */
	public String[] weightUnits;
	public int weightUnitIndex;
	/**
	 * Multiplies the distance shown in updateDisplay; onResume sets it to 1 for unit 0 and to
	 * 0.6213712 for unit 1.
	 */
	public float weightFactor = 1.0f;

	public int sleepTotalMinutes, deepSleepMinutes, lightSleepMinutes, normalSleepMinutes;
	/**
	 * sleepTarget is minutes per day; sleepTargetDisplay is that value scaled by updateTargets for
	 * the date range.
	 */
	public int sleepTargetDisplay, sleepTarget;

	public int heartrateNow, avgHeartrate, maxHeartrate, minHeartrate, sumExtreme, sumCardiopulmonary, sumFat;

	public DateSelectDialog dateBar;

	/**
	 * Starts at -2 so the first onResume passes any state that differs from -2, including -1, to
	 * updateDeviceState.
	 */
	public int lastSportState = -2;

	/**
	 * Timeout for a pull-to-load sync. onLoadMore posts it 60 s ahead, and the final sync messages
	 * and history replies remove it. If it runs, it resets a sync still in progress and ends the
	 * gesture with result 1.
	 */
	public Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			if (DeviceManager.getInstance().isSyncing()) {
				tvStatus.setText("_是");
				DeviceManager.getInstance().resetSync();
			}
			refreshLayout.loadmoreFinish(1);
		}
	};

	@SuppressLint("HandlerLeak")
	public PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作，完毕后回调刷新结果 （0成功、1失败）
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1500L);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			if (CommandManager.getInstance().isConnected(MainActivity.this)) {
				if (!InitCommandQueue.getInstance().isFinished()) {
					Logger.i(TAG, "初始化命令未完成");
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							pullToRefreshLayout.loadmoreFinish(1);
						}
					}.sendEmptyMessageDelayed(0, 1000L);
					return;
				}
				// 获取运动信息
				switch (sportMode) {
					// 步数
					case 0:
						DeviceManager.getInstance().syncData(true, true, false);
						break;
					// 睡眠
					case 1:
						DeviceManager.getInstance().syncData(false, true, false);
						break;
					// 心率
					case 2:
						int heartSource = DeviceTypeManager.getInstance().getHeartrateType();
						if (heartSource == 0) {
							DeviceManager.getInstance().syncData(false, false, true);
						} else if (heartSource == 1) {
							DeviceManager.getInstance().sendCommand(CommandManager.getInstance().getHeartrateHistoryCommand());
						}
						break;
				}
				// 1分钟后还没同步完成，则刷新失败
				MyApplication.getInstance().handler.removeCallbacks(refreshRunnable);
				MyApplication.getInstance().handler.postDelayed(refreshRunnable, 60000L);
				return;
			}
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.loadmoreFinish(1);
				}
			}.sendEmptyMessageDelayed(0, 1000L);
		}
	};

	/**
	 * The picked string is "year-month-day" in day mode, "year-week" in week mode and "year-month"
	 * in month mode, and each case turns it into a new chartDate. Targets are not recomputed here,
	 * only the date range, the data and the visible panel.
	 */
	public DateSelectDialog.OnDateSelectedListener dateChangeListener = new DateSelectDialog.OnDateSelectedListener() {

		@Override
		public void onDateSelected(String day) {
			switch (dateType) {
				case 0: {
					tvDate.setText(day);
					int[] yearMonthDay = DateUtils.parseDate(day);
					int week = DateUtils.getWeekOfYear(day);
					chartDate = new int[]{yearMonthDay[0], yearMonthDay[1], week, yearMonthDay[2]};
					break;
				}
				case 1: {
					String[] d1 = day.split("-", -1);
					int year = Integer.valueOf(d1[0]);
					int week = Integer.valueOf(d1[1]);
					tvDate.setText(formatTwoDigits(year) + getResources().getString(2131689683) + formatTwoDigits(week) + getResources().getString(2131689682));
					// In week mode the whole chartDate comes from DateUtils.getWeekDate for that
					// year and week.
					chartDate = DateUtils.getWeekDate(year, week);
					break;
				}
				case 2: {
					String[] dMonth = day.split("-", -1);
					int year = Integer.valueOf(dMonth[0]);
					int month = Integer.valueOf(dMonth[1]);
					tvDate.setText(formatTwoDigits(year) + getResources().getString(2131689683) + formatTwoDigits(month) + getResources().getString(2131689681));
					String yearText = formatTwoDigits(year);
					String monthText = formatTwoDigits(month);
					// Month mode keeps the day already selected, capped to the month's length, and
					// only recomputes its week of year. Example: a move from 2-15 to 3 gives the week of 3-15.
					int monthDay = Math.min(dateSelection.day, DateUtils.getDaysOfMonth(year, month - 1));
					int week = DateUtils.getWeekOfYear(yearText + "-" + monthText + "-" + formatTwoDigits(monthDay));
					chartDate = new int[]{year, month, week, monthDay};
					break;
				}
				default:
					tvDate.setText(day);
					break;
			}
			updateDateRange();
			refreshData();
			updateContentVisibility();
		}
	};

	/**
	 * No-op callbacks for the info dialogs, which only need to be dismissed.
	 */
	public DialogListener dialogListener = new DialogListener() {

		@Override
		public void onCancel() {
		}

		@Override
		public void onDismiss() {
		}

		@Override
		public void onConfirm() {
		}
	};

	// 上次点击返回键的时间
	public long lastBackTime = 0L;

	/**
	 * xUtils routes clicks on the listed view ids here. Cases that open a screen set intent and
	 * break to the shared startActivity at the end; every other case returns first. 2131296923,
	 * 2131296925 and 2131296924 are the day, week and month labels, while 2131297030, 2131297029
	 * and 2131297025 are the step, sleep and heart tabs.
	 */
	@Event({2131297026, 2131297028, 2131297030, 2131297029, 2131297025, 2131296922, 2131296962, 2131296919, 2131296923, 2131296917,
			2131296925, 2131296924, 2131296880, 2131296878, 2131296883, 2131296879, 2131296885, 2131296877, 2131296930,
			2131296933})
	private void onXutilsClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case 2131296877:
				intent = new Intent(this, AboutActivity.class);
				break;
			case 2131296878:
				intent = new Intent(this, DeviceActivity.class);
				break;
			case 2131296879:
				intent = new Intent(this, NavigationActivity1.class);
				break;
			case 2131296880:
				intent = new Intent(this, UserInfoActivity.class);
				break;
			case 2131296883:
				intent = new Intent(this, RemindActivity.class);
				break;
			case 2131296885:
				intent = new Intent(this, SettingActivity.class);
				break;
			case 2131296917:
				// Sends the status command only while connected, but shows the dialog either way.
				if (CommandManager.getInstance().isConnected(null)) {
					DeviceManager.getInstance().sendCommand(CommandManager.getInstance().getStatusCommand());
				}
				DialogUtils.show(this, getResources().getString(2131689647), getResources().getString(2131689684),
						new String[]{getResources().getString(2131689646)}, dialogListener);
				return;
			case 2131296919:
				// The camera screen opens only when the permission is granted and CameraChecker
				// reports the camera as available; a refusal does nothing.
				PermissionHelper.getInstance().request(this, 2131689638, permissionRequester, new PermissionHelper.PermissionCallback() {

					@Override
					public void onResult(boolean granted, PermissionState state) {
						// 判断摄像头是否可用
						if (granted && CameraChecker.getInstance().isAvailable()) {
							Intent intent = new Intent(MainActivity.this, CameraActivity.class);
							startActivity(intent);
						}
					}
				}, PermissionHelper.getInstance().cameraPermissions);
				return;
			// The picker gets year-week-day in week mode and year-month-day otherwise, matching
			// what dateChangeListener parses back.
			case 2131296922:
				if (dateType == 1) {
					dateBar.show(dateType, dateSelection.year + "-" + dateSelection.week + "-" + dateSelection.day);
				} else {
					dateBar.show(dateType, dateSelection.year + "-" + dateSelection.month + "-" + dateSelection.day);
				}
				return;
			case 2131296923:
				if (dateType == 0) return;
				// Order matters: updateDateRange refreshes dateSelection and daysInMonth, the
				// label reads dateSelection, updateTargets reads daysInMonth, and refreshData
				// renders with the new targets.
				dateType = 0;
				updateDateRange();
				tvDate.setText(formatTwoDigits(dateSelection.year) + "-" + formatTwoDigits(dateSelection.month) + "-" + formatTwoDigits(dateSelection.day));
				updateDateTabs();
				updateTargets();
				refreshData();
				updateContentVisibility();
				return;
			case 2131296924:
				// Week and month are blocked in standard sleep mode, where loadData fills the
				// summary only from day queries.
				if (dateType == 2 || (sportMode == 1 && sleepMode == 0)) return;
				dateType = 2;
				updateDateRange();
				tvDate.setText(formatTwoDigits(dateSelection.year) + getResources().getString(2131689683) + formatTwoDigits(dateSelection.month) + getResources().getString(2131689681));
				updateDateTabs();
				updateTargets();
				refreshData();
				updateContentVisibility();
				return;
			case 2131296925:
				if (dateType == 1 || (sportMode == 1 && sleepMode == 0)) return;
				dateType = 1;
				updateDateRange();
				tvDate.setText(formatTwoDigits(dateSelection.year) + getResources().getString(2131689683) + formatTwoDigits(dateSelection.week) + getResources().getString(2131689682));
				updateDateTabs();
				updateTargets();
				refreshData();
				updateContentVisibility();
				return;
			case 2131296930:
			case 2131296933:
				if (CommandManager.getInstance().isConnected(this)) {
					DeviceManager.getInstance().sendCommand(CommandManager.getInstance().getHeartrateMeasureCommand());
				}
				return;
			case 2131296962:
				PermissionHelper.getInstance().request(this, 2131689757, permissionRequester, new PermissionHelper.PermissionCallback() {

					@Override
					public void onResult(boolean granted, PermissionState state) {
						// A refused permission stops here; with permission, the outdoor screen
						// opens only when GPS is on, and otherwise a dialog whose confirm button
						// opens GPS settings is posted to the UI thread.
						if (!granted) return;
						// 判断定位是否开启
						if (LocationChecker.getInstance().isGpsEnabled(getApplicationContext())) {
							startActivity(new Intent(MainActivity.this, OutdoorActivity.class));
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									String[] str = new String[]{getResources().getString(2131689646), getResources().getString(2131689644)};
									DialogUtils.show(MainActivity.this, getResources().getString(2131689647), getResources().getString(2131689757), str,
											new DialogListener() {

												@Override
												public void onCancel() {
												}

												@Override
												public void onDismiss() {
												}

												@Override
												public void onConfirm() {
													// 跳转到GPS设置界面
													SettingsOpener.getInstance().openGpsSettings(MainActivity.this.getApplicationContext());
												}
											});
								}
							});
						}
					}
				}, PermissionHelper.getInstance().locationPermissions);
				return;
			case 2131297025:
				// Requests the device's heart-rate history after redrawing; the reply arrives as
				// message -42 or 86 and fills the history list.
				if (sportMode == 2) return;
				sportMode = 2;
				updateDeviceButtons();
				refreshData();
				updateContentVisibility();

				if (CommandManager.getInstance().isConnected(null)) {
					DeviceManager.getInstance().sendCommand(CommandManager.getInstance().getHeartrateHistoryCommand());
				}
				return;
			case 2131297026:
				dragLayout.open();
				return;
			case 2131297029:
				if (sportMode == 1) return;

				// Entering standard sleep from week or month first falls back to day mode,
				// repeating the day-label steps, because that mode has no week or month view.
				if (sleepMode == 0 && dateType != 0) {
					dateType = 0;
					updateDateRange();
					tvDate.setText(formatTwoDigits(dateSelection.year) + "-" + formatTwoDigits(dateSelection.month) + "-" + formatTwoDigits(dateSelection.day));
					updateDateTabs();
					updateTargets();
				}

				sportMode = 1;
				updateDeviceButtons();
				refreshData();
				updateContentVisibility();
				return;
			case 2131297030:
				if (sportMode == 0) return;
				sportMode = 0;
				updateDeviceButtons();
				refreshData();
				updateContentVisibility();
				return;
			default:
				return;
		}
		// 跳转
		startActivity(intent);
	}

	/**
	 * Blends two ARGB colours channel by channel, truncating each step toward zero. Both arguments
	 * must be boxed Integers. Example: from 0xFF000000 to 0x00000000 at 0.5 gives alpha 255 +
	 * (int)(-127.5) = 128, so 0x80000000; 0 returns from and 1 returns to.
	 */
	public static Object blendColor(float percent, Object fromColor, Object toColor) {
		final int from = (Integer) fromColor;
		final int to = (Integer) toColor;
		int fromR = (from >> 16) & 0xFF;
		int fromG = (from >> 8) & 0xFF;
		int fromB = (from >> 0) & 0xFF;
		int fromA = (from >> 24) & 0xFF;

		int toR = (to >> 16) & 0xFF;
		int toG = (to >> 8) & 0xFF;
		int toB = (to >> 0) & 0xFF;
		int toA = (to >> 24) & 0xFF;

		fromR = fromR + (int) ((toR - fromR) * percent);
		fromG = fromG + (int) ((toG - fromG) * percent);
		fromB = fromB + (int) ((toB - fromB) * percent);
		fromA = fromA + (int) ((toA - fromA) * percent);
		return (fromA << 24) | (fromR << 16) | (fromG << 8) | fromB;
	}

	// 实例化侧滑布局
	public final void initDragLayout() {
		// Each drag step passes its open fraction to applyDragTransform; open and close need no
		// extra work.
		dragLayout = (DragLayout) findViewById(2131296910);
		// 设置监听
		dragLayout.setDragListener(new DragLayout.DragListener() {

			@Override
			public void onOpen() {
			}

			@Override
			public void onDrag(float percent) {
				applyDragTransform(percent);
			}

			@Override
			public void onClose() {
			}
		});
	}

	/**
	 * 初始化下拉刷新
	 */
	public final void initRefreshLayout() {
		refreshLayout.setOnRefreshListener(refreshListener);
	}

	public final void initChannelList() {
		// Reads the titles and the icons by array index, so the icon array must be at least as
		// long as the title array. Missing icon ids fall back to 0, and the TypedArray is recycled
		// once its ids are copied.
		String[] titles = x.app().getResources().getStringArray(2130903057);
		TypedArray icons = x.app().getResources().obtainTypedArray(2130903056);
		int length = icons.length();
		int[] iconIds = new int[length];
		for (int i = 0; i < length; i++) {
			iconIds[i] = icons.getResourceId(i, 0);
		}
		icons.recycle();
		channelList = new ArrayList<>();
		for (int i = 0; i < titles.length; i++) {
			ChannelInfo channel = new ChannelInfo();
			channel.setName(titles[i]);
			channel.setIconId(iconIds[i]);
			channelList.add(channel);
		}
	}

	// 实例化列表和控件
	public final void initViews() {
		// Builds the calendar state from today, lays out the tab panels and loads the first data
		// without rendering it; rendering is left to onResume, which sets the targets first.
		rlOverlay.bringToFront();

		flCircle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removing the listener at once makes this sizing run only on the first layout
				// pass.
				flCircle.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				// The ring and the panels get a side of three fifths of the container's shorter
				// side. Example: 1000 x 600 gives r = 600 * 3 / 5 = 360.
				int flWidth = flCircle.getWidth();
				int flHeight = flCircle.getHeight();
				int r;
				if (flWidth > flHeight) {
					r = flHeight * 3 / 5;
				} else {
					r = flWidth * 3 / 5;
				}
				cpMain.setLayoutParams(new ConstraintLayout.LayoutParams(r, r));
				llStepInfo.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, r));
				llSleepInfo.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, r));
				llSleepDetail.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, r));
				llHeart.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, r));
				ivHeartMeasure.setLayoutParams(new ConstraintLayout.LayoutParams(r, r));

				// 约束：3--上 4--下 6--起始 7--结束，0为父布局
				ConstraintSet set = new ConstraintSet();
				set.p(clCircle);
				// Places the ring below tvDate and centres it across its parent; each panel below
				// is pinned to its parent's top and centred the same way.
				set.connect(cpMain.getId(), 3, tvDate.getId(), 4);
				set.connect(cpMain.getId(), 6, 0, 6);
				set.connect(cpMain.getId(), 7, 0, 7);
				set.i(clCircle);
				set.n(clCircle.getId());

				set.p(clStepInfo);
				set.connect(llStepInfo.getId(), 3, 0, 3);
				set.connect(llStepInfo.getId(), 6, 0, 6);
				set.connect(llStepInfo.getId(), 7, 0, 7);
				set.i(clStepInfo);
				set.n(clStepInfo.getId());

				set.p(clSleepInfo);
				set.connect(llSleepInfo.getId(), 3, 0, 3);
				set.connect(llSleepInfo.getId(), 6, 0, 6);
				set.connect(llSleepInfo.getId(), 7, 0, 7);
				set.i(clSleepInfo);
				set.n(clSleepInfo.getId());

				set.p(clSleepDetail);
				set.connect(llSleepDetail.getId(), 3, 0, 3);
				set.connect(llSleepDetail.getId(), 6, 0, 6);
				set.connect(llSleepDetail.getId(), 7, 0, 7);
				set.i(clSleepDetail);
				set.n(clSleepDetail.getId());

				set.p(clHeartInfo);
				set.connect(llHeart.getId(), 3, 0, 3);
				set.connect(llHeart.getId(), 6, 0, 6);
				set.connect(llHeart.getId(), 7, 0, 7);
				set.connect(ivHeartMeasure.getId(), 3, 0, 3);
				set.connect(ivHeartMeasure.getId(), 6, 0, 6);
				set.connect(ivHeartMeasure.getId(), 7, 0, 7);
				set.i(clHeartInfo);
				set.n(clHeartInfo.getId());

				clSleepRings.bringToFront();
			}
		});

		// 实例化日历组件
		dateSelection = new DateInfo();
		// Today's date seeds chartDate and the label; updateDateRange must follow so dateSelection
		// exists before loadData queries with it.
		String today = DateUtils.getToday();
		int[] yearMonthDay = DateUtils.parseDate(today);
		int week = DateUtils.getWeekOfYear(today);
		chartDate = new int[]{yearMonthDay[0], yearMonthDay[1], week, yearMonthDay[2]};
		tvDate.setText(today);
		updateDateRange();
		updateDeviceButtons();
		loadData(false);

		dateBar = new DateSelectDialog(this, "");
		dateBar.setOnDateSelectedListener(dateChangeListener);

		weekNames = getResources().getStringArray(2130903044);

		tvTarget.setText(DeviceManager.getInstance().getHealthPercent() + "%");
		weightUnits = new String[] {
				getResources().getString(2131689821),
				getResources().getString(2131689822)
		};
		// Seeds the current heart rate from the last stored sport data so the heart tab has a
		// value before any live message arrives.
		heartrateNow = UserSettingsManager.getInstance().getLatestSportData().getHeartrate();
	}

	/**
	 * Handles device messages, delivered on the main thread through the callback registered in
	 * onCreate. The partial-sync messages 10000, 10002 and 10004 end the gesture but leave the 60
	 * s timeout armed; the final ones 10001, 10003 and 10005, and the history replies, remove it.
	 */
	public void handleMessage2(Message msg) {
		switch (msg.what) {
			case -109:
				LoadingDialog.hide();
				break;
			// 历史心率
			case -42:
			case 86:
				// A null payload counts as a failed history fetch. Either way the request flag is
				// cleared and the timeout cancelled.
				if (msg.obj == null) {
					refreshLayout.loadmoreFinish(1);
				} else {
					@SuppressWarnings("unchecked")
					List<HeartrateData> list_data = (ArrayList<HeartrateData>) msg.obj;
					// Clearing first replaces the list instead of appending to it; the adapter
					// holds this same list, so a notify is enough.
					historyList.clear();
					if (list_data.size() > 0) {
						historyList.addAll(list_data);
					}
					Logger.d(TAG, "历史心率：" + historyList.size() + " -- " + historyList.toString());
					if (historyAdapter != null) historyAdapter.notifyDataSetChanged();
					refreshLayout.loadmoreFinish(0);
				}
				DeviceManager.getInstance().setHistoryRequesting(false);
				MyApplication.getInstance().handler.removeCallbacks(refreshRunnable);
				break;
			// 更新运动步数
			case 9:
				// Live data replaces the displayed totals even when a week or month is selected;
				// the next loadData restores the range totals.
				SportData data = (SportData) msg.obj;
				stepsToday = data.getSteps();
				distanceKm = data.getDistance() * 0.01;
				caloriesKcal = data.getCalories() * 0.01;
				heartrateNow = data.getHeartrate();
				updateDisplay();
				break;
			case 19: {
				LoadingDialog.hide();
				int target = (Integer) msg.obj;
				DeviceManager.getInstance().setHealthPercent(target);
				tvTarget.setText(target + "%");
				break;
			}
			case 51: {
				Logger.i(TAG, "获取到设置的睡眠时间");
				// The stored sleep time needs at least three dash-separated parts; minutes between
				// the second and third parts become the daily target, and an empty setting means
				// 600. An unchanged value returns early, and a changed one only redraws while the
				// sleep tab is shown.
				String sleep = UserSettingsManager.getInstance().getSleepTime();
				int sleept;
				if (!TextUtils.isEmpty(sleep)) {
					String[] ss = sleep.split("-", -1);
					sleept = DateUtils.minutesBetween(ss[1], ss[2]);
				} else {
					sleept = 600;
				}
				Logger.i(TAG, "mSPSleepTarget = " + sleept + "，this.mSPSleepTarget = " + sleepTarget);
				if (sleept == sleepTarget) return;
				sleepTarget = sleept;
				updateTargets();
				if (sportMode != 1) return;
				updateDisplay();
				break;
			}
			// 设备连接
			case 1003:
				Logger.i(TAG, "设备连接了");
				// Device link changes append a character to tvStatus, which onCreate hides.
				tvStatus.append("连");
				break;
			// 设备断开
			case 1004:
				disconnectCount++;
				Logger.i(TAG, "设备断开了");
				tvStatus.append("断");
				break;
			case 10000: {
				LoadingDialog.hide();
				int dayCount = (Integer) msg.obj;
				Logger.d(TAG, "前" + dayCount + "天总运动信息同步完成");
				refreshLayout.loadmoreFinish(0);
				refreshData();
				break;
			}
			case 10001:
				LoadingDialog.hide();
				MyApplication.getInstance().handler.removeCallbacks(refreshRunnable);
				refreshLayout.loadmoreFinish(0);
				refreshData();
				Logger.d(TAG, "总运动信息同步完成");
				break;
			case 10002: {
				LoadingDialog.hide();
				int dayCount = (Integer) msg.obj;
				Logger.d(TAG, "前" + dayCount + "天详细运动信息同步完成");
				refreshLayout.loadmoreFinish(0);
				refreshData();
				updateContentVisibility();
				break;
			}
			case 10003:
				LoadingDialog.hide();
				MyApplication.getInstance().handler.removeCallbacks(refreshRunnable);
				refreshLayout.loadmoreFinish(0);
				refreshData();
				updateContentVisibility();
				Logger.d(TAG, "详细运动信息同步完成");
				break;
			case 10004: {
				LoadingDialog.hide();
				int dayCount = (Integer) msg.obj;
				Logger.d(TAG, "前" + dayCount + "天详细心率信息同步完成");
				refreshLayout.loadmoreFinish(0);
				refreshData();
				updateContentVisibility();
				break;
			}
			case 10005:
				LoadingDialog.hide();
				MyApplication.getInstance().handler.removeCallbacks(refreshRunnable);
				refreshLayout.loadmoreFinish(0);
				refreshData();
				updateContentVisibility();
				Logger.d(TAG, "详细心率信息同步完成");
				break;
			default:
				break;
		}
	}

	public final void resetSplitHeight() {
		// Acts only right after resetPanelWeight: it gives flChart a weight of 1.5 and then stores
		// 0, so later calls do nothing until resetPanelWeight runs again.
		if (panelWeight == 1) {
			panelWeight = 1.5f;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, panelWeight);
			flChart.setLayoutParams(lp);
			panelWeight = 0f;
		}
	}

	/**
	 * 刷新皮肤
	 *
	 * @param skin 皮肤
	 */
	public final void applySkin(int skin) {
		// 替换背景
		int bgId = skinResolver.getSkinBackground(skin);
		// Shows the skin image as the main background and a blurred copy, blur value 5, behind the
		// side menu; applyDragTransform later tints the menu background.
		rlBackground.setBackgroundDrawable(DrawableUtils.getDrawable(this, bgId));
		// 侧滑背景使用模糊后的图片
		Bitmap processed = BlurUtils.blur(this, BitmapFactory.decodeResource(getResources(), bgId), 5);
		BitmapDrawable d = new BitmapDrawable(getResources(), processed);
		dragLayout.setBackgroundDrawable(d);
	}

	public final void refreshData() {
		loadData(true);
	}

	/**
	 * Queries the selected range for the current tab using the device address, then copies totals
	 * into the display fields. Totals keep their old values when a query returns null. The
	 * isRefresh flag only decides whether updateDisplay runs afterwards.
	 */
	public final void loadData(boolean isRefresh) {
		Logger.i(TAG, "showDate = " + dateSelection.toString() + ", dateType = " + dateType);
		switch (dateType) {
			case 0:
				switch (sportMode) {
					case 0:
						dayStepData = SportTotalDao.queryDay(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.month, dateSelection.day);
						daySleepList = SportDetailDao.queryDayHours(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.month, dateSelection.day);
						break;
					case 1:
						daySleepData = SportDetailDao.queryDay(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.month, dateSelection.day);
						if (sleepMode != 0) {
							sleepHourList = SportDetailDao.querySleepHours(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.month, dateSelection.day);
						} else {
							// Standard daily sleep reads details for the chosen day together with
							// the previous day, whose year, month and day come back as the first
							// three list items.
							ArrayList<Integer> mDateGather = DateUtils.getPreviousDay(dateSelection.year, dateSelection.month, dateSelection.day);
							sleepWeekList = SportDetailDao.querySleepDetails(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.month, dateSelection.day,
									mDateGather.get(0).intValue(), mDateGather.get(1).intValue(), mDateGather.get(2).intValue());
						}
						break;
					case 2:
						dayHeartrateData = HeartrateDao.queryDay(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.month, dateSelection.day);
						heartrateList = HeartrateDao.queryDayHours(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.month, dateSelection.day);
						break;
				}
				break;
			case 1:
				switch (sportMode) {
					case 0:
						dayStepData = SportTotalDao.queryWeek(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.week);
						daySleepList = SportDetailDao.queryWeekDays(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.week);
						break;
					case 1:
						daySleepData = SportDetailDao.queryWeek(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.week);
						daySleepList = SportDetailDao.queryWeekDays(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.week);
						break;
					case 2:
						dayHeartrateData = HeartrateDao.queryWeek(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.week);
						heartrateList = HeartrateDao.queryWeekDays(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.week);
						break;
				}
				break;
			case 2:
				switch (sportMode) {
					case 0:
						dayStepData = SportTotalDao.queryMonth(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.month);
						daySleepList = SportDetailDao.queryMonthDays(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.month);
						break;
					case 1:
						daySleepData = SportDetailDao.queryMonth(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.month);
						daySleepList = SportDetailDao.queryMonthDays(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.month);
						break;
					case 2:
						dayHeartrateData = HeartrateDao.queryMonth(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.month);
						heartrateList = HeartrateDao.queryMonthDays(DeviceManager.getInstance().getDeviceAddress(), dateSelection.year, dateSelection.month);
						break;
				}
				break;
		}
		switch (sportMode) {
			case 0:
				if (dayStepData != null) {
					stepsToday = dayStepData.getSumSteps();
					double distance = dayStepData.getSumDistances();
					distanceKm = distance * 0.01;
					double calories = dayStepData.getSumCalories();
					caloriesKcal = calories * 0.01;
				}
				break;
			case 1:
				// Standard sleep builds its summary from the two-day list; other sleep modes copy
				// the day or range sums.
				if (sleepMode == 0) {
					if (sleepWeekList != null) {
						sleepSummary = skinResolver.calculateSleepSummary(sleepWeekList);
					}
				} else {
					if (daySleepData != null) {
						deepSleepMinutes = daySleepData.getSumDeepSleepTimes();
						lightSleepMinutes = daySleepData.getSumLightSleepTimes();
						sleepTotalMinutes = daySleepData.getSumSeepTimes();
						normalSleepMinutes = daySleepData.getSumNormalSleepTimes();
					}
				}
				break;
			case 2:
				if (dayHeartrateData != null) {
					avgHeartrate = (int) dayHeartrateData.getAvgHeartrate();
					maxHeartrate = dayHeartrateData.getMaxHeartrate();
					minHeartrate = dayHeartrateData.getMinHeartrate();
					sumExtreme = dayHeartrateData.getSumExtreme();
					sumCardiopulmonary = dayHeartrateData.getSumCardiopulmonary();
					sumFat = dayHeartrateData.getSumFat();
				}
				break;
		}
		if (isRefresh) {
			updateDisplay();
		}
	}

	/**
	 * 切换日、周、月tab时更新背景
	 */
	public final void updateDateTabs() {
		// Gives the selected date tab its highlighted background and the others their plain ones.
		switch (dateType) {
			case 0:
				tvDateDay.setBackgroundResource(2131230860);
				tvDateWeek.setBackgroundResource(2131230857);
				tvDateMonth.setBackgroundResource(2131230861);
				break;
			case 1:
				tvDateDay.setBackgroundResource(2131230859);
				tvDateWeek.setBackgroundResource(2131230858);
				tvDateMonth.setBackgroundResource(2131230861);
				break;
			case 2:
				tvDateDay.setBackgroundResource(2131230859);
				tvDateWeek.setBackgroundResource(2131230857);
				tvDateMonth.setBackgroundResource(2131230862);
				break;
		}
	}

	/**
	 * Exactly one of chart, sleep summary and history list is visible at a time, and the shown one
	 * is refreshed. Visibility is changed only when it differs, so repeated calls cost little.
	 */
	public void updateContentVisibility() {
		if (sportMode == 1 && sleepMode == 0) {
			if (clChart.getVisibility() != View.GONE) clChart.setVisibility(View.GONE);
			if (clSleepSummary.getVisibility() != View.VISIBLE) clSleepSummary.setVisibility(View.VISIBLE);
			if (clHistory.getVisibility() != View.GONE) clHistory.setVisibility(View.GONE);
			updateSleepSummary();
		} else if (sportMode == 2 && sleepTypeMode == 1) {
			if (clChart.getVisibility() != View.GONE) clChart.setVisibility(View.GONE);
			if (clSleepSummary.getVisibility() != View.GONE) clSleepSummary.setVisibility(View.GONE);
			if (clHistory.getVisibility() != View.VISIBLE) clHistory.setVisibility(View.VISIBLE);
			initHistoryList();
		} else {
			if (clChart.getVisibility() != View.VISIBLE) clChart.setVisibility(View.VISIBLE);
			if (clSleepSummary.getVisibility() != View.GONE) clSleepSummary.setVisibility(View.GONE);
			if (clHistory.getVisibility() != View.GONE) clHistory.setVisibility(View.GONE);
			updateChart();
		}
	}

	/**
	 * 初始化历史心率列表
	 */
	public final void initHistoryList() {
		// Builds a new adapter on each call over the shared history list.
		historyAdapter = new HistoryHeartrateAdapter(historyList);
		rvHistory.setAdapter(historyAdapter);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		rvHistory.setLayoutManager(linearLayoutManager);
		rvHistory.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the list cancels any pull in progress, so scrolling the list does not
				// also drag the refresh layout; returning false lets the list still handle the
				// touch.
				refreshLayout.cancelPull();
				return false;
			}
		});
	}

	/**
	 * 更新界面图表
	 */
	public void updateChart() {
		// Builds one value per axis slot and uses 0 where no record matches. For each slot it
		// takes the first record with that hour, weekday or day, so the cost is slots times
		// records.
		ArrayList<ArrayList<Integer>> chartData = new ArrayList<ArrayList<Integer>>();// 图表数据信息集
		ArrayList<String> bottomTextList = new ArrayList<String>();// 图表底部标签集
		ArrayList<Integer> firstList = new ArrayList<Integer>();// 图表第一组数据集
		ArrayList<Integer> secondList = new ArrayList<Integer>();// 图表第二组数据集（睡眠）
		int detailSize = daySleepList != null ? daySleepList.size() : 0;
		int sleepHourSize = sleepHourList != null ? sleepHourList.size() : 0;
		int heartrateSize = heartrateList != null ? heartrateList.size() : 0;
		boolean found = false;
		Integer sI = 0;
		switch (sportMode) {
			// 步数
			case 0:
				switch (dateType) {
					// Slot i takes the record for hour i under the label for hour i+1, so slot 0
					// (hour 0) sits under "01:00".
					case 0:// 为小时
						for (int i = 1; i <= 24; i++) {
							bottomTextList.add(formatTwoDigits(i) + ":00");
						}
						chartView.setBottomTextList(bottomTextList);
						if (detailSize != 0) {
							for (int i = 0; i < 24; i++) {
								for (int j = 0; j < detailSize; j++) {
									if (i == daySleepList.get(j).getHour()) {
										firstList.add(daySleepList.get(j).getSumSteps());
										found = true;
										break;
									}
								}
								if (!found) {
									firstList.add(sI);
								} else found = false;
							}
						} else {
							for (int i = 0; i < 24; i++) {
								firstList.add(sI);
							}
						}
						break;
					case 1:
						for (int i = 0; i < weekNames.length; i++) {
							bottomTextList.add(weekNames[i]);
						}
						chartView.setBottomTextList(bottomTextList);
						if (detailSize != 0) {
							for (int i = 1; i <= weekNames.length; i++) {
								for (int j = 0; j < detailSize; j++) {
									if (i == daySleepList.get(j).getWeekday()) {
										firstList.add(daySleepList.get(j).getSumSteps());
										found = true;
										break;
									}
								}
								if (!found) {
									firstList.add(sI);
								} else found = false;
							}
						} else {
							for (int i = 0; i < weekNames.length; i++) {
								firstList.add(sI);
							}
						}
						break;
					case 2:
						for (int i = 1; i <= daysInMonth; i++) {
							bottomTextList.add(String.valueOf(i));
						}
						chartView.setBottomTextList(bottomTextList);
						if (detailSize != 0) {
							for (int i = 1; i <= daysInMonth; i++) {
								for (int j = 0; j < detailSize; j++) {
									if (i == daySleepList.get(j).getDay()) {
										firstList.add(daySleepList.get(j).getSumSteps());
										found = true;
										break;
									}
								}
								if (!found) {
									firstList.add(sI);
								} else found = false;
							}
						} else {
							for (int i = 0; i < daysInMonth; i++) {
								firstList.add(sI);
							}
						}
						break;
					default:
						return;
				}
				chartData.add(firstList);
				break;
			// 睡眠
			case 1:
				switch (dateType) {
					// The sleep day axis starts at noon: slot i covers hour i+12 for i below 12
					// and hour i-12 after that. Example: slot 0 is "12:00" and hour 12, slot 12 is
					// "00:00" and hour 0.
					case 0:// 为小时，从12点开始
						for (int i = 0; i < 24; i++) {
							bottomTextList.add(formatTwoDigits(i < 12 ? i + 12 : i - 12) + ":00");
						}
						chartView.setBottomTextList(bottomTextList);
						if (sleepHourSize != 0) {
							for (int i = 0; i < 24; i++) {
								for (int j = 0; j < sleepHourSize; j++) {
									if (i < 12 && i + 12 == sleepHourList.get(j).getHour()
											|| i >= 12 && i - 12 == sleepHourList.get(j).getHour()) {
										// Sleep charts carry two series per slot: deep-sleep
										// minutes first and total sleep minutes second.
										firstList.add(sleepHourList.get(j).getSumDeepSleepTimes());
										secondList.add(sleepHourList.get(j).getSumSeepTimes());
										found = true;
										break;
									}
								}
								if (!found) {
									firstList.add(sI);
									secondList.add(sI);
								} else found = false;
							}
						} else {
							for (int i = 0; i < 24; i++) {
								firstList.add(sI);
								secondList.add(sI);
							}
						}
						break;
					case 1:
						for (int i = 0; i < weekNames.length; i++) {
							bottomTextList.add(weekNames[i]);
						}
						chartView.setBottomTextList(bottomTextList);
						if (detailSize != 0) {
							// This week loop always makes 7 slots, while its labels follow
							// weekNames.length.
							for (int i = 1; i <= 7; i++) {
								for (int j = 0; j < detailSize; j++) {
									if (i == daySleepList.get(j).getWeekday()) {
										firstList.add(daySleepList.get(j).getSumDeepSleepTimes());
										secondList.add(daySleepList.get(j).getSumSeepTimes());
										found = true;
										break;
									}
								}
								if (!found) {
									firstList.add(sI);
									secondList.add(sI);
								} else found = false;
							}
						} else {
							for (int i = 0; i < weekNames.length; i++) {
								firstList.add(sI);
								secondList.add(sI);
							}
						}
						break;
					case 2:
						for (int i = 1; i <= daysInMonth; i++) {
							bottomTextList.add(String.valueOf(i));
						}
						chartView.setBottomTextList(bottomTextList);
						if (detailSize != 0) {
							for (int i = 1; i <= daysInMonth; i++) {
								for (int j = 0; j < detailSize; j++) {
									if (i == daySleepList.get(j).getDay()) {
										firstList.add(daySleepList.get(j).getSumDeepSleepTimes());
										secondList.add(daySleepList.get(j).getSumSeepTimes());
										found = true;
										break;
									}
								}
								if (!found) {
									firstList.add(sI);
									secondList.add(sI);
								} else found = false;
							}
						} else {
							for (int i = 0; i < daysInMonth; i++) {
								firstList.add(sI);
								secondList.add(sI);
							}
						}
						break;
					default:
						return;
				}
				chartData.add(firstList);
				chartData.add(secondList);
				break;
			// 心率
			case 2:
				switch (dateType) {
					case 0:// 为小时
						for (int i = 1; i <= 24; i++) {
							bottomTextList.add(formatTwoDigits(i) + ":00");
						}
						chartView.setBottomTextList(bottomTextList);
						if (heartrateSize != 0) {
							for (int i = 0; i < 24; i++) {
								for (int j = 0; j < heartrateSize; j++) {
									if (i == heartrateList.get(j).getHour()) {
										// The average heart rate is truncated to an int for the
										// chart.
										firstList.add((int) heartrateList.get(j).getAvgHeartrate());
										found = true;
										break;
									}
								}
								if (!found) {
									firstList.add(sI);
								} else found = false;
							}
						} else {
							for (int i = 0; i < 24; i++) {
								firstList.add(sI);
							}
						}
						break;
					case 1:
						for (int i = 0; i < weekNames.length; i++) {
							bottomTextList.add(weekNames[i]);
						}
						chartView.setBottomTextList(bottomTextList);
						if (heartrateSize != 0) {
							for (int i = 1; i <= weekNames.length; i++) {
								for (int j = 0; j < heartrateSize; j++) {
									if (i == heartrateList.get(j).getWeekday()) {
										firstList.add((int) heartrateList.get(j).getAvgHeartrate());
										found = true;
										break;
									}
								}
								if (!found) {
									firstList.add(sI);
								} else found = false;
							}
						} else {
							for (int i = 0; i < weekNames.length; i++) {
								firstList.add(sI);
							}
						}
						break;
					case 2:
						for (int i = 1; i <= daysInMonth; i++) {
							bottomTextList.add(String.valueOf(i));
						}
						chartView.setBottomTextList(bottomTextList);
						if (heartrateSize != 0) {
							for (int i = 1; i <= daysInMonth; i++) {
								for (int j = 0; j < heartrateSize; j++) {
									if (i == heartrateList.get(j).getDay()) {
										firstList.add((int) heartrateList.get(j).getAvgHeartrate());
										found = true;
										break;
									}
								}
								if (!found) {
									firstList.add(sI);
								} else found = false;
							}
						} else {
							for (int i = 0; i < daysInMonth; i++) {
								firstList.add(sI);
							}
						}
						break;
					default:
						return;
				}
				chartData.add(firstList);
				break;
			default:
				return;
		}

		// sportMode is passed along with the data, together with the bottom labels already set
		// above.
		chartView.setDataList(chartData, sportMode);
	}

	/**
	 * 显示睡眠统计
	 */
	public final void updateSleepSummary() {
		// The total is the sum of the four phases, shown as hours and minutes. Example: 452
		// minutes shows "07" and "32".
		if (sleepSummary == null) sleepSummary = new SleepSummary();
		int total = sleepSummary.getDeepSleepTimes() + sleepSummary.getNormalSleepTimes() + sleepSummary.getLightSleepTimes() + sleepSummary.getAwakeTimes();
		tvSummaryHour.setText(formatTwoDigits(total / 60));
		tvSummaryMinute.setText(formatTwoDigits(total % 60));
		tvSleepStart.setText(sleepSummary.getStartTime());
		tvSleepEnd.setText(sleepSummary.getEndTime());
		sleepRectView.setdata(sleepSummary.getSleepSegments());
	}

	/**
	 * 图表大小改变时，还原
	 */
	public final void resetPanelWeight() {
		panelWeight = 1f;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, panelWeight);
		flChart.setLayoutParams(lp);
	}

	/**
	 * 更新日历组件信息
	 */
	public final void updateDateRange() {
		// Must run after any chartDate change. getDaysOfMonth gets month - 1 here, as it does in
		// dateChangeListener.
		dateSelection.set(chartDate[0], chartDate[1], chartDate[2], chartDate[3]);
		firstWeekday = DateUtils.getFirstWeekday(dateSelection.year);
		daysInMonth = DateUtils.getDaysOfMonth(dateSelection.year, dateSelection.month - 1);
	}

	/**
	 * 按日期类型计算目标
	 */
	public final void updateTargets() {
		Logger.d(TAG, "mSPStepTarget = " + stepTarget + ", mSPSleepTarget = " + sleepTarget);
		switch (dateType) {
			case 0:
				stepTargetDisplay = stepTarget;
				sleepTargetDisplay = sleepTarget;
				break;
			case 1:
				stepTargetDisplay = stepTarget * 7;
				sleepTargetDisplay = sleepTarget * 7;
				break;
			case 2:
				stepTargetDisplay = stepTarget * daysInMonth;
				sleepTargetDisplay = sleepTarget * daysInMonth;
				break;
		}
	}

	public final void updateDeviceState(int state) {
		// 0--无设备 1--只有步数 2--步数、睡眠 3--步数、心率 4--全部
		if (state != -1) {
			// Reads characters 7 and 6 of the binary string from NumberUtils, so that string must
			// be at least eight characters. Example: 7 set and 6 clear gives state 2, 6 set and 7
			// clear gives 3, both set give 4, neither gives 1, and -1 gives 0.
			String bits = NumberUtils.toBinaryString(state);
			String nowChar = "" + bits.charAt(7);
			String nowChar2 = "" + bits.charAt(6);

			if (nowChar.equals("1") && !nowChar2.equals("1")) {
				sportSkinState = 2;
			} else if (!nowChar.equals("1") && nowChar2.equals("1")) {
				sportSkinState = 3;
			} else if (nowChar.equals("1") && nowChar2.equals("1")) {
				sportSkinState = 4;
			} else {
				sportSkinState = 1;
			}
		} else {
			sportSkinState = 0;
		}
		// Shows the tabs the device supports. If the current tab is no longer available, it falls
		// through to reset sportMode to 0 and relay the panels; state 4 keeps every tab.
		switch (sportSkinState) {
			case 2:
				llTabs.setVisibility(View.VISIBLE);
				btnTabStep.setVisibility(View.VISIBLE);
				btnTabSleep.setVisibility(View.VISIBLE);
				btnTabSleep.setBackgroundResource(2131231119);
				btnTabHeart.setVisibility(View.GONE);
				if (sportMode == 0 || sportMode == 1) return;
				break;
			case 3:
				llTabs.setVisibility(View.VISIBLE);
				btnTabStep.setVisibility(View.VISIBLE);
				btnTabSleep.setVisibility(View.GONE);
				btnTabHeart.setVisibility(View.VISIBLE);
				if (sportMode == 0 || sportMode == 2) return;
				break;
			case 4:
				llTabs.setVisibility(View.VISIBLE);
				btnTabStep.setVisibility(View.VISIBLE);
				btnTabSleep.setVisibility(View.VISIBLE);
				btnTabHeart.setVisibility(View.VISIBLE);
				return;
			default:
				llTabs.setVisibility(View.GONE);
				if (sportMode == 0) return;
				break;
		}
		sportMode = 0;
		updateDeviceButtons();
		updateContentVisibility();
	}

	public final void updateDisplay() {
		switch (sportMode) {
			case 0: {
				// The step percentage is floored and capped at 100. Example: 6500 of 8000 gives
				// 650000 / 8000 = 81%. Distance is shown with weightFactor applied, to one
				// decimal.
				cpMain.setProgress(stepsToday, stepTargetDisplay, Color.parseColor("#F29600"));
				tvStepCount.setText(String.valueOf(stepsToday));
				int percent = stepsToday * 100 / stepTargetDisplay;
				tvStepPercent.setText(String.format("%s%%", String.valueOf(percent > 100 ? 100 : percent)));
				tvStepDistance.setText(String.format("%s", NumberUtils.format(distanceKm * weightFactor, 1, 1)));
				tvStepCalories.setText(String.format("%s", NumberUtils.format(caloriesKcal, 1, 1)));
				break;
			}
			case 1:
				if (sleepMode == 0) {
					if (sleepSummary == null) sleepSummary = new SleepSummary();
					int dataSum = sleepSummary.getDeepSleepTimes() + sleepSummary.getNormalSleepTimes() + sleepSummary.getLightSleepTimes() + sleepSummary.getAwakeTimes();
					if (dataSum != 0) {
						// 显示睡眠总时间
						tvSleepTotalHour.setText(formatTwoDigits(dataSum / 60));
						tvSleepTotalMinute.setText(formatTwoDigits(dataSum % 60));

						cpSleepDeep.setProgress(sleepSummary.getDeepSleepTimes(), dataSum, ColorCompat.getColor(this, 2131099777));
						cpSleepLight.setProgress(sleepSummary.getLightSleepTimes(), dataSum, ColorCompat.getColor(this, 2131099778));
						cpSleepNormal.setProgress(sleepSummary.getNormalSleepTimes(), dataSum, ColorCompat.getColor(this, 2131099779));
						cpSleepAwake.setProgress(sleepSummary.getAwakeTimes(), dataSum, ColorCompat.getColor(this, 2131099780));
						// Each phase percentage is floored, and awake is the remainder, so the
						// four labels add up to 100. Example: deep 120, light 240, normal 60,
						// awake 60 give 480 total, then 25, 50, 12 and r = 13.
						int deepPercent = sleepSummary.getDeepSleepTimes() * 100 / dataSum;
						tvDeepPercent.setText(String.format("%s%%", String.valueOf(deepPercent > 100 ? 100 : deepPercent)));
						int lightPercent = sleepSummary.getLightSleepTimes() * 100 / dataSum;
						tvLightPercent.setText(String.format("%s%%", String.valueOf(lightPercent > 100 ? 100 : lightPercent)));
						int normalPercent = sleepSummary.getNormalSleepTimes() * 100 / dataSum;
						tvNormalPercent.setText(String.format("%s%%", String.valueOf(normalPercent > 100 ? 100 : normalPercent)));
						int r = 100 - deepPercent - lightPercent - normalPercent;
						tvAwakePercent.setText(String.format("%s%%", String.valueOf(r > 100 ? 100 : r)));

						// 睡眠质量
						if (dataSum >= 480 && r >= 70) {
							tvSleepQualityLabel.setText(getString(2131689703));
							tvSleepQualityLabel.setTextColor(ColorCompat.getColor(this, 2131099781));
						} else if (dataSum >= 420 && (r >= 70 || normalPercent >= 70)) {
							tvSleepQualityLabel.setText(getString(2131689704));
							tvSleepQualityLabel.setTextColor(ColorCompat.getColor(this, 2131099782));
						} else if (dataSum >= 360 && (deepPercent <= 20 || lightPercent <= 20)) {
							tvSleepQualityLabel.setText(getString(2131689705));
							tvSleepQualityLabel.setTextColor(ColorCompat.getColor(this, 2131099783));
						} else {
							tvSleepQualityLabel.setText(getString(2131689706));
							tvSleepQualityLabel.setTextColor(ColorCompat.getColor(this, 2131099784));
						}
					} else {
						// With no sleep recorded, the rings get a maximum of 100 instead of the
						// zero total, and every percentage shows 0.
						tvSleepTotalHour.setText(formatTwoDigits(0));
						tvSleepTotalMinute.setText(formatTwoDigits(0));
						cpSleepDeep.setProgress(sleepSummary.getDeepSleepTimes(), 100, ColorCompat.getColor(this, 2131099777));
						cpSleepLight.setProgress(sleepSummary.getLightSleepTimes(), 100, ColorCompat.getColor(this, 2131099778));
						cpSleepNormal.setProgress(sleepSummary.getNormalSleepTimes(), 100, ColorCompat.getColor(this, 2131099779));
						cpSleepAwake.setProgress(sleepSummary.getAwakeTimes(), 100, ColorCompat.getColor(this, 2131099780));
						tvDeepPercent.setText(String.format("%s%%", String.valueOf(0)));
						tvLightPercent.setText(String.format("%s%%", String.valueOf(0)));
						tvNormalPercent.setText(String.format("%s%%", String.valueOf(0)));
						tvAwakePercent.setText(String.format("%s%%", String.valueOf(0)));
						tvSleepQualityLabel.setText("");
					}
				} else if (sleepMode == 1) {
					// 绝对睡眠
					cpMain.setProgress(sleepTotalMinutes, sleepTargetDisplay, Color.parseColor("#6EBCBA"));
					tvTotalSleepHour.setText(formatTwoDigits(sleepTotalMinutes / 60));
					tvTotalSleepMinute.setText(formatTwoDigits(sleepTotalMinutes % 60));
					tvDeepSleepHour.setText(formatTwoDigits(deepSleepMinutes / 60));
					tvDeepSleepMinute.setText(formatTwoDigits(deepSleepMinutes % 60));
					tvLightSleepHour.setText(formatTwoDigits(lightSleepMinutes / 60));
					tvLightSleepMinute.setText(formatTwoDigits(lightSleepMinutes % 60));
					tvNormalSleepHour.setText(formatTwoDigits(normalSleepMinutes / 60));
					tvNormalSleepMinute.setText(formatTwoDigits(normalSleepMinutes % 60));
				}
				break;
			case 2:
				// On the heart tab the ring is always drawn empty against 75; readings of 0 show
				// as "--", while zone sums always show a number.
				cpMain.setProgress(0, 75, Color.parseColor("#D74337"));

				if (sleepTypeMode == 0) {
					tvHeartNow.setText(heartrateNow == 0 ? "--" : formatTwoDigits(heartrateNow));
					tvHeartAvg.setText(avgHeartrate == 0 ? "--" : formatTwoDigits(avgHeartrate));
					tvHeartMax.setText(maxHeartrate == 0 ? "--" : formatTwoDigits(maxHeartrate));
					tvHeartMin.setText(minHeartrate == 0 ? "--" : formatTwoDigits(minHeartrate));
					tvHeartExtreme.setText(formatTwoDigits(sumExtreme));
					tvHeartCardio.setText(formatTwoDigits(sumCardiopulmonary));
					tvHeartFat.setText(formatTwoDigits(sumFat));
				} else if (sleepTypeMode == 1) {
					tvHeartrateNow.setText(heartrateNow == 0 ? "--" : formatTwoDigits(heartrateNow));
				}
				break;
		}
	}

	/**
	 * Pads values 0 to 9 with a leading zero and leaves larger values unchanged. Example: 7 gives
	 * "07", 123 gives "123".
	 */
	public String formatTwoDigits(int h) {
		return h < 10 ? ("0" + h) : "" + h;
	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131492909);
		skinResolver = new MainHelper();
		statusBarView = (TextView) findViewById(2131296914);
		// 4.4及以上版本开启
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			statusBarView.setVisibility(View.VISIBLE);
			statusBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this)));
			statusBarView.setBackgroundResource(2131099739);
			// 设置透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		viewOverlayA = View.inflate(this, 2131492968, null);
		RelativeLayout container = (RelativeLayout) findViewById(2131296876);
		container.addView(viewOverlayA);
		viewOverlayB = View.inflate(this, 2131492970, null);
		RelativeLayout containerMain = (RelativeLayout) findViewById(2131297076);
		containerMain.addView(viewOverlayB);

		// 获取Xutils注解对象
		x.view().inject(this);

		// 注册接收SPP数据
		EventDispatcher.getInstance().register(this, ThreadSchedulers.mainThread(), new EventDispatcher.EventCallback<SppDataEvent>() {
			@Override
			public void onEvent(SppDataEvent e) {
				handleMessage2(e.getMsg());
			}
		});

		initDragLayout();
		initRefreshLayout();
		initViews();
		initChannelList();

		tvStatus.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		// Unregistering and removing the pending timeout stop late messages and the 60 s timeout
		// from touching this screen after it is destroyed.
		super.onDestroy();
		// 注销接收SPP数据
		EventDispatcher.getInstance().unregister(this);
		MyApplication.getInstance().handler.removeCallbacks(refreshRunnable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open side menu first and otherwise finishes; the key is consumed either
		// way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果菜单已打开，则关闭菜单
			if (dragLayout.getStatus() == DragLayout.Status.Open) {
				dragLayout.close();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 判断皮肤是否改变
		int skin = SkinDao.getInstance().getSkin();
		Logger.i(TAG, "skin=" + skin + ", skinID=" + skinId);
		if (skinId != skin) {
			applySkin(skin);
			skinId = skin;
		}
		updateAvatar();
		int device = DeviceTypeManager.getInstance().getDeviceState();
		if (lastSportState != device) {
			lastSportState = device;
			updateDeviceState(device);
		}

		sportType = DeviceTypeManager.getInstance().getSportType();
		sleepMode = DeviceTypeManager.getInstance().getSleepType();
		sleepTypeMode = DeviceTypeManager.getInstance().getHeartrateType();
		Logger.d(TAG, "运动睡眠心里类型：" + sportType + ", " + sleepMode + ", " + sleepTypeMode);
		int nowStepTarget = UserSettingsManager.getInstance().getStepTarget();
		String sleep = UserSettingsManager.getInstance().getSleepTime();
		// Same parsing as message 51: 600 minutes unless a stored sleep time gives the span
		// between its second and third parts.
		int nowSleepTarget = 600;
		if (!TextUtils.isEmpty(sleep)) {
			String[] s = sleep.split("-", -1);
			nowSleepTarget = DateUtils.minutesBetween(s[1], s[2]);
		}
		Logger.i(TAG, "mSPSleepTarget = " + nowSleepTarget + "，this.mSPSleepTarget = " + sleepTarget);
		if (nowStepTarget != stepTarget || nowSleepTarget != sleepTarget) {
			stepTarget = nowStepTarget;
			sleepTarget = nowSleepTarget;
			updateTargets();
			updateDisplay();
		}

		int nowWeightUnit = UserSettingsManager.getInstance().getDistanceUnit();
		// Distance units other than 0 and 1 keep a factor of 1.
		weightFactor = 1f;
		if (nowWeightUnit == 0) {
			weightFactor = 1f;
		} else if (nowWeightUnit == 1) {
			weightFactor = 0.6213712f;
		}
		if (nowWeightUnit != weightUnitIndex) {
			weightUnitIndex = nowWeightUnit;
			updateDisplay();
		}
		tvWeight.setText(weightUnits[weightUnitIndex]);

		// 新的一天，重新加载
		if (dateType == 0) {
			String showDate = tvDate.getText().toString();
			String todayDate = DateUtils.getToday();
			// Today's data is reloaded only when daysBetween returns a negative value or exactly
			// 1; 0 or 2 and above leave the shown day alone.
			int day = DateUtils.daysBetween(todayDate, showDate);
			Logger.i(TAG, "day = " + day);
			if (day >= 0 && day != 1) return;
			int[] yearMonthDay = DateUtils.parseDate(todayDate);
			int week = DateUtils.getWeekOfYear(todayDate);
			chartDate = new int[]{yearMonthDay[0], yearMonthDay[1], week, yearMonthDay[2]};
			tvDate.setText(todayDate);
			updateDateRange();
			refreshData();
			updateContentVisibility();
		}
	}

	/**
	 * 侧滑菜单拖动时的缩放、平移动画
	 *
	 * @param percent
	 */
	public final void applyDragTransform(float percent) {
		View smallView = dragLayout.getVg_left();
		ViewGroup largeView = dragLayout.getVg_main();
		float scalePercent = 1.0f - 0.3f * percent;// 0.7-1.0
		ViewProperties.setScaleX(largeView, scalePercent);
		ViewProperties.setScaleY(largeView, scalePercent);
		float target = -smallView.getWidth() / 2.2f + smallView.getWidth()
				/ 2.2f * percent;
		ViewProperties.setTranslationX(smallView, target);
		scalePercent = 0.5f + 0.5f * percent;
		ViewProperties.setScaleX(smallView, scalePercent);
		ViewProperties.setScaleY(smallView, scalePercent);
		ViewProperties.setAlpha(smallView, percent);
		// The menu background is tinted from opaque black when closed to clear when open.
		int color = (int) blendColor(percent, Color.parseColor("#ff000000"),
				Color.parseColor("#00000000"));
		dragLayout.getBackground().setColorFilter(color,
				PorterDuff.Mode.SRC_OVER);
	}

	/**
	 * 更新tab及对应布局的显示
	 */
	public final void updateDeviceButtons() {
		// Runs the split-height reset before switching panels. Each tab then shows only its own
		// panel and sets backgrounds only on the tab buttons that exist in the current
		// sportSkinState.
		resetSplitHeight();

		switch (sportMode) {
			case 0:
				viewSleepGap.setVisibility(View.GONE);
				clStepInfo.setVisibility(View.VISIBLE);
				clSleepInfo.setVisibility(View.GONE);
				clSleepDetail.setVisibility(View.GONE);
				clHeartInfo.setVisibility(View.GONE);
				clHeartRealtime.setVisibility(View.GONE);

				btnTabStep.setBackgroundResource(2131231123);
				switch (sportSkinState) {
					case 2:
						btnTabSleep.setBackgroundResource(2131231119);
						break;
					case 3:
						btnTabHeart.setBackgroundResource(2131231116);
						break;
					case 4:
						btnTabSleep.setBackgroundResource(2131231121);
						btnTabHeart.setBackgroundResource(2131231116);
						break;
				}
				break;
			case 1:
				viewSleepGap.setVisibility(View.GONE);
				clStepInfo.setVisibility(View.GONE);

				if (sleepMode == 1) {
					// 绝对睡眠
					clSleepInfo.setVisibility(View.GONE);
					clSleepDetail.setVisibility(View.VISIBLE);
				} else {
					// 标准睡眠
					viewSleepGap.setVisibility(View.VISIBLE);
					clSleepInfo.setVisibility(View.VISIBLE);
					// Standard sleep also sets the chart weight to 1, which arms the next
					// resetSplitHeight call.
					resetPanelWeight();
					clSleepDetail.setVisibility(View.GONE);
				}
				clHeartInfo.setVisibility(View.GONE);
				clHeartRealtime.setVisibility(View.GONE);

				btnTabStep.setBackgroundResource(2131231124);
				switch (sportSkinState) {
					case 2:
						btnTabSleep.setBackgroundResource(2131231118);
						break;
					case 4:
						btnTabSleep.setBackgroundResource(2131231120);
						btnTabHeart.setBackgroundResource(2131231116);
						break;
				}
				break;
			case 2:
				viewSleepGap.setVisibility(View.GONE);
				clStepInfo.setVisibility(View.GONE);
				clSleepInfo.setVisibility(View.GONE);
				clSleepDetail.setVisibility(View.GONE);

				if (sleepTypeMode == 1) {
					clHeartInfo.setVisibility(View.GONE);
					clHeartRealtime.setVisibility(View.VISIBLE);
				} else {
					clHeartInfo.setVisibility(View.VISIBLE);
					clHeartRealtime.setVisibility(View.GONE);
				}

				btnTabStep.setBackgroundResource(2131231124);
				switch (sportSkinState) {
					case 3:
						btnTabHeart.setBackgroundResource(2131231115);
						break;
					case 4:
						btnTabSleep.setBackgroundResource(2131231121);
						btnTabHeart.setBackgroundResource(2131231115);
						break;
				}
				break;
		}
	}

	// 头像、姓名
	public final void updateAvatar() {
		// With no stored user the avatar and name stay as they are, and an empty name keeps the
		// previous one.
		avatarInfo = UserSettingsManager.getInstance().getUserInfo();
		if (avatarInfo == null) return;
		String imgPath = avatarInfo.getImgUrl();
		Logger.d(TAG, "图片路径:" + imgPath);
		ImageUtils.load(ivAvatar, imgPath, 2131231345);
		String name = avatarInfo.getName();
		if (!TextUtils.isEmpty(name)) {
			tvName.setText(name);
			userName = name;
		}
	}
}
