/*
 * Drives the home screen, which shows the step ring, distance and calories, a heart-rate line
 * chart, a blood-oxygen histogram and a sleep summary for the date held in showDate.
 * createContentView checks every required child view and builds binding. onServiceLost registers
 * listeners and creates parser and showDate. onServiceReady sets showDate to today and calls
 * refreshData. The load methods copy stored records into the fragment's fields, and the update
 * methods draw those fields, so each update must run after its load. handleMessage receives
 * connection, sync-result, timeout and real-time codes, then updates the icon, reruns a matching
 * load/update pair or redraws the real-time numbers.
 */
package app.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ActionRunnable
import androidx.appcompat.app.r0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.x_2
import app.camera.CameraConfig
import app.camera.RemindConfig
import app.camera.SyncManager
import app.format.DialogUtils
import app.format.ViewUtils
import app.fragments.HomeBinding
import log.Logger
import app.sleep.DispatchHandler
import app.sync2.CommandPacketBuilder
import app.ble.FragmentViewUtils
import color.ColorUtils
import app.util2.AppHelper
import com.wellevo.bralazo.R
import com.wellevo.bralazo.activitys.DetailBloodOxygenActivity
import com.wellevo.bralazo.activitys.DetailHeartRateActivity
import com.wellevo.bralazo.activitys.DetailSleepActivity
import com.wellevo.bralazo.activitys.DetailSportActivity
import com.wellevo.bralazo.activitys.DeviceActivity
import com.wellevo.bralazo.entitys.DetailBOxInfo
import com.wellevo.bralazo.entitys.DetailHeartrateInfo
import com.wellevo.bralazo.entitys.RealTimeInfo
import com.wellevo.bralazo.entitys.ShowDate
import com.wellevo.bralazo.views.MyCircleProgressNew
import com.wellevo.bralazo.views.MyTabView
import com.wellevo.bralazo.views.StrokeTextView
import com.wellevo.bralazo.views.charts.HistogramView
import com.wellevo.bralazo.views.charts.MoreLineView
import com.wellevo.bralazo.views.pull.PullToRefreshLayout
import com.wellevo.bralazo.views.pull.PullableView
import kotlin.math.max

/**
 * Views are registered with setOnClickListener(this) in onServiceLost, and handleClick dispatches
 * on their ids.
 */
class HomeFragment : BaseFragment() {
    @JvmField val logTag: String = HomeFragment::class.java.simpleName
    @JvmField val handler = Handler(Looper.getMainLooper())

    /**
     * Filled with the two setting_distance_unit strings in onServiceLost and empty until then, so
     * updateStepView, which indexes it, needs onServiceLost to have run first.
     */
    private var distanceUnits = arrayOf<String>()
    /**
     * Multiplier applied to distance only when it is displayed. It is 0.6213712 when unitTens is 1
     * and 1.0 for 0 or any other value, and is set by loadSportSummary and onResume.
     */
    private var unitFactor = 1.0f
    /**
     * Totals shown in the sport section, written by loadSportSummary from stored data and by
     * real-time message 9. Distance and calories hold the raw values times 0.01, so 1234 becomes
     * 12.34.
     */
    private var steps = 0
    /**
     * Cached copy of CameraConfig.stepTarget. onResume compares it with the config to decide
     * whether to redraw the step ring.
     */
    private var stepTarget = 0
    private var distance = 0.0
    private var calories = 0.0

    /**
     * Cached CameraConfig.unitTens, used as the index into distanceUnits, so it must be 0 or 1.
     * onResume also uses it to detect a changed setting.
     */
    private var distanceUnit = 0
    /**
     * Heart-rate records for showDate, filled by loadSleep and read by updateHeartRateChart. It
     * stays null until a query returns a list.
     */
    private var heartRateList: ArrayList<DetailHeartrateInfo>? = null
    /**
     * Written only by loadBloodOxygen, which returns early when blood oxygen is disabled, so an
     * earlier value can stay in place.
     */
    private var bloodOxygenInfo: DetailBOxInfo? = null
    /**
     * Created in onServiceLost, so calling loadSleepDetail or refreshData before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var parser: DispatchHandler

    /**
     * Sum of the four sleep-stage values from the last parsed sleep data and each stage's integer
     * share of that sum. Only loadSleepDetail writes them, and they keep their previous values
     * when no data is found or the sum is zero.
     */
    private var sleepTotal = 0
    private var sleepDeepPercent = 0
    private var sleepLightPercent = 0
    private var sleepNormalPercent = 0
    private var sleepAwakePercent = 0
    /**
     * Latest real-time readings. A value of 0 is shown as -- in the matching text field.
     */
    private var heartRate = 0
    private var bloodOxygen = 0
    /**
     * Created in onServiceLost and force-unwrapped by every load method, onServiceReady and
     * onResume, so none of these may run before onServiceLost.
     */
    private var showDate: ShowDate? = null
    /**
     * Assigned inside createContentView only after every required view has been found.
     */
    lateinit var binding: HomeBinding

    @JvmField val syncTimeoutRunnable = ActionRunnable(16, this)

    /**
     * Handed to homeRefreshView.setOnRefreshListener in onServiceLost.
     */
    private val refreshListener = r0_2(9, this)

    /**
     * 指定布局界面
     */
    override fun createContentView(): View {
        // Inflated with no parent, so no container layout params apply. The root must be a
        // ConstraintLayout, as the cast before HomeBinding requires.
        val view = layoutInflater.inflate(R.layout.fragment_home, null, false)
        // Always holds the id currently being looked up. When a lookup fails, the run block
        // returns null and this id names the missing view in the exception at the end.
        var missingId = R.id.home_content_view
        // 逐个检查必需的子视图，缺失时抛出异常
        val root = run found@{
            if (ViewUtils.findChildViewById(missingId, view) as PullableView? == null) return@found null
            missingId = R.id.home_img_device
            val homeImgDevice = ViewUtils.findChildViewById(missingId, view) as ImageView? ?: return@found null
            missingId = R.id.home_layout_circleprogress
            if (ViewUtils.findChildViewById(missingId, view) as ConstraintLayout? == null) return@found null
            missingId = R.id.home_my_circleprogress
            val homeMyCircleprogress =
                ViewUtils.findChildViewById(missingId, view) as MyCircleProgressNew? ?: return@found null
            missingId = R.id.home_part_blood_oxygen_layout
            val homePartBloodOxygenLayout =
                ViewUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@found null
            missingId = R.id.home_part_blood_oxygen_realtime
            if (ViewUtils.findChildViewById(missingId, view) as ConstraintLayout? == null) return@found null
            missingId = R.id.home_part_blood_oxygen_realtime_data
            val homePartBloodOxygenRealtimeData =
                ViewUtils.findChildViewById(missingId, view) as TextView? ?: return@found null
            missingId = R.id.home_part_blood_oxygen_realtime_icon
            if (ViewUtils.findChildViewById(missingId, view) as ImageView? == null) return@found null
            missingId = R.id.home_part_blood_oxygen_realtime_tv
            if (ViewUtils.findChildViewById(missingId, view) as TextView? == null) return@found null
            missingId = R.id.home_part_blood_oxygen_realtime_unit
            if (ViewUtils.findChildViewById(missingId, view) as TextView? == null) return@found null
            missingId = R.id.home_part_blood_oxygen_view
            val homePartBloodOxygenView =
                ViewUtils.findChildViewById(missingId, view) as HistogramView? ?: return@found null
            missingId = R.id.home_part_heartrate_layout
            val homePartHeartrateLayout =
                ViewUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@found null
            missingId = R.id.home_part_heartrate_line_view
            val homePartHeartrateLineView =
                ViewUtils.findChildViewById(missingId, view) as MoreLineView? ?: return@found null
            missingId = R.id.home_part_heartrate_realtime
            val homePartHeartrateRealtime =
                ViewUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@found null
            missingId = R.id.home_part_heartrate_realtime_data
            val homePartHeartrateRealtimeData =
                ViewUtils.findChildViewById(missingId, view) as TextView? ?: return@found null
            missingId = R.id.home_part_heartrate_realtime_icon
            if (ViewUtils.findChildViewById(missingId, view) as ImageView? == null) return@found null
            missingId = R.id.home_part_heartrate_realtime_tv
            if (ViewUtils.findChildViewById(missingId, view) as TextView? == null) return@found null
            missingId = R.id.home_part_heartrate_realtime_unit
            if (ViewUtils.findChildViewById(missingId, view) as TextView? == null) return@found null
            missingId = R.id.home_part_sleep_layout
            val homePartSleepLayout =
                ViewUtils.findChildViewById(missingId, view) as FrameLayout? ?: return@found null
            missingId = R.id.home_part_sleep_view
            // Looked up as a plain View and then cast, so a view of the wrong type throws
            // ClassCastException here, not the missing-view exception.
            val sleepView = ViewUtils.findChildViewById<View>(missingId, view) ?: return@found null
            sleepView as ConstraintLayout
            // The sleep sub-layout is checked against sleepView with its own id tracker. A missing
            // child there throws at once with that child's name instead of returning to the outer
            // block.
            var sleepMissingId = R.id.home_part_sleep_other_layout
            val homePartSleep = run sleep@{
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as ConstraintLayout? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_other_progress1_tv1
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as TextView? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_other_progress1_tv2
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as TextView? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_other_progress1_tv_layout
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as LinearLayout? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_other_progress2_tv1
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as TextView? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_other_progress2_tv2
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as TextView? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_other_progress2_tv_layout
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as LinearLayout? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_other_progress3_tv1
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as TextView? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_other_progress3_tv2
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as TextView? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_other_progress3_tv_layout
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as LinearLayout? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_other_progress4_tv1
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as TextView? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_other_progress4_tv2
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as TextView? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_other_progress4_tv_layout
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as LinearLayout? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_progress_h
                val progressH = ViewUtils.findChildViewById(sleepMissingId, sleepView) as TextView? ?: return@sleep null
                sleepMissingId = R.id.home_part_sleep_progress_layout
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as LinearLayout? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_progress_m
                val progressM = ViewUtils.findChildViewById(sleepMissingId, sleepView) as TextView? ?: return@sleep null
                sleepMissingId = R.id.home_part_sleep_proportions_layout
                if (ViewUtils.findChildViewById(sleepMissingId, sleepView) as LinearLayout? == null) return@sleep null
                sleepMissingId = R.id.home_part_sleep_proportions_tabview
                val tabView = ViewUtils.findChildViewById(sleepMissingId, sleepView) as MyTabView? ?: return@sleep null
                sleepMissingId = R.id.home_part_sleep_quality
                val quality = ViewUtils.findChildViewById(sleepMissingId, sleepView) as TextView? ?: return@sleep null
                // Only progressH, progressM, tabView and quality are passed on. The other sleep
                // ids are checked for presence only.
                x_2(progressH, progressM, tabView, quality)
            } ?: throw NullPointerException(
                "Missing required view with ID: " + sleepView.resources.getResourceName(sleepMissingId)
            )
            missingId = R.id.home_part_sport_calorie
            val homePartSportCalorie =
                ViewUtils.findChildViewById(missingId, view) as StrokeTextView? ?: return@found null
            missingId = R.id.home_part_sport_calorie_unit
            if (ViewUtils.findChildViewById(missingId, view) as StrokeTextView? == null) return@found null
            missingId = R.id.home_part_sport_distance
            val homePartSportDistance =
                ViewUtils.findChildViewById(missingId, view) as StrokeTextView? ?: return@found null
            missingId = R.id.home_part_sport_distance_unit
            val homePartSportDistanceUnit =
                ViewUtils.findChildViewById(missingId, view) as StrokeTextView? ?: return@found null
            missingId = R.id.home_part_sport_other_layout
            if (ViewUtils.findChildViewById(missingId, view) as ConstraintLayout? == null) return@found null
            missingId = R.id.home_part_sport_other_layout1
            if (ViewUtils.findChildViewById(missingId, view) as LinearLayout? == null) return@found null
            missingId = R.id.home_part_sport_other_layout2
            if (ViewUtils.findChildViewById(missingId, view) as LinearLayout? == null) return@found null
            missingId = R.id.home_part_sport_other_layout3
            if (ViewUtils.findChildViewById(missingId, view) as LinearLayout? == null) return@found null
            missingId = R.id.home_part_sport_progress_top
            if (ViewUtils.findChildViewById(missingId, view) as TextView? == null) return@found null
            missingId = R.id.home_part_sport_step
            val homePartSportStep =
                ViewUtils.findChildViewById(missingId, view) as TextView? ?: return@found null
            missingId = R.id.home_part_sport_step_target
            val homePartSportStepTarget =
                ViewUtils.findChildViewById(missingId, view) as StrokeTextView? ?: return@found null
            missingId = R.id.home_part_sport_step_top_layout
            if (ViewUtils.findChildViewById(missingId, view) as ConstraintLayout? == null) return@found null
            missingId = R.id.home_part_sport_step_unit
            if (ViewUtils.findChildViewById(missingId, view) as StrokeTextView? == null) return@found null
            missingId = R.id.home_refresh_view
            val homeRefreshView =
                ViewUtils.findChildViewById(missingId, view) as PullToRefreshLayout? ?: return@found null
            // Unchecked cast: a layout root that is not a ConstraintLayout throws
            // ClassCastException here.
            val rootLayout = view as ConstraintLayout
            // The argument order must match HomeBinding's constructor. Each view is the typed
            // value found above, not looked up again.
            binding = HomeBinding(
                rootLayout,
                homeImgDevice, homeMyCircleprogress, homePartBloodOxygenLayout,
                homePartBloodOxygenRealtimeData, homePartBloodOxygenView,
                homePartHeartrateLayout, homePartHeartrateLineView, homePartHeartrateRealtime,
                homePartHeartrateRealtimeData, homePartSleepLayout,
                homePartSleep, homePartSportCalorie, homePartSportDistance,
                homePartSportDistanceUnit, homePartSportStep,
                homePartSportStepTarget, homeRefreshView
            )
            rootLayout
        }
        if (root != null) return root
        // Reached only when the outer block returned null. getResourceName turns the last id tried
        // into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * 用户界面初始化
     */
    override fun onServiceLost() {
        // 初始化分发数据
        parser = DispatchHandler()

        // The fragment itself is the listener for these six views, and handleClick branches on the
        // view id.
        binding.homeImgDevice.setOnClickListener(this)
        binding.homePartHeartrateRealtime.setOnClickListener(this)
        binding.homeMyCircleprogress.setOnClickListener(this)
        binding.homePartHeartrateLayout.setOnClickListener(this)
        binding.homePartBloodOxygenLayout.setOnClickListener(this)
        binding.homePartSleepLayout.setOnClickListener(this)
        binding.homeRefreshView.setOnRefreshListener(refreshListener)

        (binding.homePartSleep.c as MyTabView).setTabColors(
            intArrayOf(
                ColorUtils.getColor(context!!, R.color.main_sub_sleep_progress1),
                ColorUtils.getColor(context!!, R.color.main_sub_sleep_progress2),
                ColorUtils.getColor(context!!, R.color.main_sub_sleep_progress3),
                ColorUtils.getColor(context!!, R.color.main_sub_sleep_progress4)
            )
        )

        // Index 0 and 1 match unitTens values 0 and 1 through distanceUnit, which updateStepView
        // uses to pick the label.
        distanceUnits = arrayOf(
            resources.getString(R.string.setting_distance_unit1),
            resources.getString(R.string.setting_distance_unit2)
        )
        // showDate gets an actual date only in onServiceReady and onResume.
        showDate = ShowDate()
        // Sets the first device icon by running the same branch a connection event would. BLE
        // state 2 selects 1003 and any other state selects 1004.
        handleMessage(Message().apply { this.what = if (SyncManager.getInstance().getBleState() == 2) 1003 else 1004 })
    }

    override fun onServiceReady() {

        // Applies the blood-oxygen setting to the panel's visibility before any data is drawn into
        // it.
        updateConnectionView()

        // 设置当前日期
        val date = ViewUtils.getNowTime()
        // setDate takes the weekday from dayOfWeek as its third argument, between nums[1] and
        // nums[2].
        val nums = ViewUtils.splitDate(date)
        showDate!!.setDate(nums[0], nums[1], ViewUtils.dayOfWeek(date), nums[2])

        // Loads and draws every section for the date just set.
        refreshData()
    }

    /**
     * Each detail screen is started with an Intent that carries no extras. Only the real-time
     * heart-rate icon does something other than open a screen.
     */
    override fun handleClick(v: View) {
        when (v.id) {
            R.id.home_img_device -> {
                // 点击【绑定】按钮
                startActivity(Intent(activity, DeviceActivity::class.java))
            }

            R.id.home_my_circleprogress -> {
                // 点击步数信息
                startActivity(Intent(activity, DetailSportActivity::class.java))
            }

            R.id.home_part_heartrate_layout -> {
                // 点击【心率数据】区域
                startActivity(Intent(activity, DetailHeartRateActivity::class.java))
            }

            R.id.home_part_blood_oxygen_layout -> {
                // 点击【血氧数据】区域
                startActivity(Intent(activity, DetailBloodOxygenActivity::class.java))
            }

            R.id.home_part_sleep_layout -> {
                // 点击【睡眠数据】区域
                startActivity(Intent(activity, DetailSleepActivity::class.java))
            }

            R.id.home_part_heartrate_realtime -> {
                // 点击【实时心率】图标
                if (CommandPacketBuilder.ensureConnected(context)) {
                    val manager = SyncManager.getInstance()
                    // A 16-byte command in which only the first and last bytes are set; all others
                    // stay zero.
                    val bytes = ByteArray(16)
                    bytes[0] = 85
                    // The checksum is computed over the whole array while byte 15 is still zero,
                    // then stored in that last byte.
                    bytes[15] = CommandPacketBuilder.computeChecksum(bytes)
                    Logger.d("e", ViewUtils.bytesToHex(bytes))
                    // This method neither waits for nor reads any reply to the write.
                    manager.writeGattValue(bytes)
                }
            }
        }
    }

    /**
     * 页面停留时
     */
    override fun onPause() {
        super.onPause()
        Logger.d(logTag, "onPause")
    }

    /**
     * 获取焦点时
     */
    override fun onResume() {
        super.onResume()
        Logger.d(logTag, "onResume")
        //如果设置改动，则更新
        var mSPStepTarget = CameraConfig.getInstance().stepTarget
        var dUnitId = CameraConfig.getInstance().unitTens
        Logger.e(
            logTag, "mSPStepTarget = " + mSPStepTarget + "，stepTarget = " + stepTarget
                    + "，dUnitId = " + dUnitId + "，distanceUnit = " + distanceUnit
        )
        if (mSPStepTarget != stepTarget || dUnitId != distanceUnit) {
            if (mSPStepTarget != stepTarget) {
                stepTarget = mSPStepTarget
            }
            if (dUnitId != distanceUnit) {
                distanceUnit = dUnitId
                // unitTens is read again here. unitFactor follows the same rule as
                // loadSportSummary: 1 gives 0.6213712, anything else gives 1.0.
                dUnitId = CameraConfig.getInstance().unitTens
                unitFactor =
                    if (dUnitId != 0) if (dUnitId == 1) 0.6213712f else 1.0f else 1.0f
            }
            updateStepView()
        }

        // 与当前日期比较
        val date = ViewUtils.getNowTime()
        // Any nonzero day difference resets showDate to today and reloads every section. For
        // example, if the screen was set up one day and resumed after midnight, refreshData runs.
        val dayDiff = ViewUtils.daysBetween(date, showDate!!.dateStr)
        Logger.e(logTag, FragmentViewUtils.concatStringInt("day = ", dayDiff))
        if (dayDiff != 0) {
            val nums = ViewUtils.splitDate(date)
            showDate!!.setDate(nums[0], nums[1], ViewUtils.dayOfWeek(date), nums[2])
            refreshData()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.d(logTag, "onSaveInstanceState")
    }

    /**
     * 销毁视图时
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d(logTag, "onDestroyView")
    }

    /**
     * 销毁界面时
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.d(logTag, "onDestroy")
    }

    /**
     * 停止执行时
     */
    override fun onStop() {
        super.onStop()
        Logger.d(logTag, "onStop")
    }

    /**
     * Dispatches on msg.what and ignores unknown codes. Codes 10000, 10002, 10004 and 10006 need
     * msg.obj to be an Int and code 9 needs a RealTimeInfo; any other type throws
     * ClassCastException.
     */
    fun handleMessage(msg: Message) {
        when (msg.what) {
            // ******************** 蓝牙连接监听 ********************
            1003 -> {
                // 连接上设备
                binding.homeImgDevice.setImageResource(R.drawable.home_img_device_connected)
            }

            1004 -> {
                // 未连接设备
                binding.homeImgDevice.setImageResource(R.drawable.home_img_device_disconnected)
            }

            // Only reapplies the blood-oxygen visibility setting; the charts are not reloaded.
            1005 -> {
                // 更新血氧区域显示
                updateConnectionView()
            }

            // Every sync branch dismisses the prompt dialog and ends the pull-to-refresh with
            // result 0. Only the timeout code 10008 passes 1.
            10000 -> {
                //总运动信息同步完成
                AppHelper.dismissPromptDialog()
                val msgSuccess = msg.obj as Int
                binding.homeRefreshView.showRefreshResult(0)
                // Only a value of 0 reloads and redraws the sport section; any other value is just
                // logged.
                if (msgSuccess == 0) {
                    Logger.d(
                        logTag,
                        FragmentViewUtils.concatIntStringString(msgSuccess, "\u524d", "\u5929\u603b\u8fd0\u52a8\u4fe1\u606f\u540c\u6b65\u5b8c\u6210 ----- \u5237\u65b0\u8fd0\u52a8\u754c\u9762")
                    )
                    loadSportSummary()
                    updateStepView()
                } else {
                    Logger.d(logTag, FragmentViewUtils.concatIntStringString(msgSuccess, "\u524d", "\u5929\u603b\u8fd0\u52a8\u4fe1\u606f\u540c\u6b65\u5b8c\u6210"))
                }
            }

            10001 -> {
                //总运动信息同步完成
                AppHelper.dismissPromptDialog()
                binding.homeRefreshView.showRefreshResult(0)
                Logger.d(logTag, "总运动信息同步完成")
            }

            10002 -> {
                //详细运动信息同步完成
                AppHelper.dismissPromptDialog()
                val msgSuccess = msg.obj as Int
                binding.homeRefreshView.showRefreshResult(0)
                // Unlike the other result codes, which reload only on 0, this one also accepts 1.
                // It reloads and redraws the sleep section.
                if (msgSuccess == 0 || msgSuccess == 1) {
                    Logger.d(
                        logTag,
                        FragmentViewUtils.concatIntStringString(msgSuccess, "\u524d", "\u5929\u8be6\u7ec6\u8fd0\u52a8\u4fe1\u606f\u540c\u6b65\u5b8c\u6210 ----- \u5237\u65b0\u7761\u7720\u754c\u9762")
                    )
                    loadSleepDetail()
                    updateSleepView()
                } else {
                    Logger.d(logTag, FragmentViewUtils.concatIntStringString(msgSuccess, "\u524d", "\u5929\u8be6\u7ec6\u8fd0\u52a8\u4fe1\u606f\u540c\u6b65\u5b8c\u6210"))
                }
            }

            10003 -> {
                //详细运动信息同步完成
                AppHelper.dismissPromptDialog()
                binding.homeRefreshView.showRefreshResult(0)
                Logger.d(logTag, "详细运动信息同步完成")
            }

            10004 -> {
                //详细心率信息同步完成
                AppHelper.dismissPromptDialog()
                val msgSuccess = msg.obj as Int
                binding.homeRefreshView.showRefreshResult(0)
                if (msgSuccess == 0) {
                    Logger.d(
                        logTag,
                        FragmentViewUtils.concatIntStringString(msgSuccess, "\u524d", "\u5929\u8be6\u7ec6\u5fc3\u7387\u4fe1\u606f\u540c\u6b65\u5b8c\u6210 ----- \u5237\u65b0\u5fc3\u7387\u754c\u9762")
                    )
                    // loadSleep fills heartRateList, so this pair refreshes the heart-rate chart.
                    loadSleep()
                    updateHeartRateChart()
                } else {
                    Logger.d(logTag, FragmentViewUtils.concatIntStringString(msgSuccess, "\u524d", "\u5929\u8be6\u7ec6\u5fc3\u7387\u4fe1\u606f\u540c\u6b65\u5b8c\u6210"))
                }
            }

            10005 -> {
                //详细心率信息同步完成
                AppHelper.dismissPromptDialog()
                binding.homeRefreshView.showRefreshResult(0)
                Logger.d(logTag, "详细心率信息同步完成")
            }

            10006 -> {
                //详细血氧信息同步完成
                AppHelper.dismissPromptDialog()
                val msgSuccess = msg.obj as Int
                binding.homeRefreshView.showRefreshResult(0)
                if (msgSuccess == 0) {
                    Logger.d(
                        logTag,
                        FragmentViewUtils.concatIntStringString(msgSuccess, "\u524d", "\u5929\u8be6\u7ec6\u8840\u6c27\u4fe1\u606f\u540c\u6b65\u5b8c\u6210 ----- \u5237\u65b0\u8840\u6c27\u754c\u9762")
                    )
                    // When blood oxygen is disabled, loadBloodOxygen does nothing, so the chart is
                    // redrawn from the previous bloodOxygenInfo.
                    loadBloodOxygen()
                    updateBloodOxygenChart()
                } else {
                    Logger.d(logTag, FragmentViewUtils.concatIntStringString(msgSuccess, "\u524d", "\u5929\u8be6\u7ec6\u8840\u6c27\u4fe1\u606f\u540c\u6b65\u5b8c\u6210"))
                }
            }

            10007 -> {
                //详细血氧信息同步完成
                AppHelper.dismissPromptDialog()
                binding.homeRefreshView.showRefreshResult(0)
                Logger.d(logTag, "详细血氧信息同步完成")
            }

            10008 -> {
                // 数据同步刷新超时
                AppHelper.dismissPromptDialog()
                // Result 1 is the only nonzero value passed to showRefreshResult in this method.
                binding.homeRefreshView.showRefreshResult(1)
                Logger.e(logTag, "数据同步刷新超时")
            }

            // ******************** 实时信息更新 ********************
            9 -> {
                // Real-time values replace the stored totals whatever date showDate holds.
                // Distance and calories are scaled by 0.01 as in loadSportSummary, so a calorie
                // value of 5678 becomes 56.78. Only the step ring and the two real-time numbers
                // are redrawn; the charts stay as they were.
                val ri = msg.obj as RealTimeInfo
                steps = ri.step
                distance = ri.distance.toDouble() * 0.01
                calories = ri.calorie.toDouble() * 0.01
                heartRate = ri.heartrate
                bloodOxygen = ri.bloodOxygen
                updateStepView()
                binding.homePartHeartrateRealtimeData.text =
                    if (heartRate == 0) "--" else ViewUtils.formatInt(heartRate)
                binding.homePartBloodOxygenRealtimeData.text =
                    if (bloodOxygen != 0) ViewUtils.formatInt(bloodOxygen) else "--"
            }
        }
    }

    /**
     * Every load call comes before the update call that reads its fields; reordering them would
     * draw stale or default values.
     */
    fun refreshData() {
        loadSportSummary()
        // The stored real-time heart rate always overwrites the field. bloodOxygen is overwritten
        // only when the feature is enabled; otherwise the old value is shown.
        heartRate = CameraConfig.getInstance().realTimeInfo.heartrate
        loadSleep()
        if (RemindConfig.isBloodOxygenEnabled()) {
            bloodOxygen = CameraConfig.getInstance().realTimeInfo.bloodOxygen
        }
        loadBloodOxygen()
        loadSleepDetail()
        updateStepView()
        binding.homePartHeartrateRealtimeData.text =
            if (heartRate == 0) "--" else ViewUtils.formatInt(heartRate)
        updateHeartRateChart()
        binding.homePartBloodOxygenRealtimeData.text =
            if (bloodOxygen != 0) ViewUtils.formatInt(bloodOxygen) else "--"
        updateBloodOxygenChart()
        updateSleepView()
    }

    /**
     * Only sets the blood-oxygen panel to VISIBLE or GONE from RemindConfig. The device icon is
     * set by handleMessage for 1003 and 1004.
     */
    private fun updateConnectionView() {
        binding.homePartBloodOxygenLayout.visibility =
            if (RemindConfig.isBloodOxygenEnabled()) View.VISIBLE else View.GONE
    }

    /**
     * Queries heart-rate records for showDate and the current device address into heartRateList,
     * which updateHeartRateChart then draws.
     */
    private fun loadSleep() {
        val nowDate = ViewUtils.getNowDate()
        if (showDate!!.year == nowDate[0]) {
            if (showDate!!.month == nowDate[1]) {
                val day = showDate!!.day
                val today = nowDate[2]
            }
        }
        val address = SyncManager.getInstance().deviceAddress

        // 获取心率数据
        heartRateList = AppHelper.findHeartrateList(
            showDate!!.year, showDate!!.month,
            showDate!!.day, address
        )
    }

    /**
     * Returns without touching bloodOxygenInfo when the feature is off, leaving any earlier value
     * in place.
     */
    private fun loadBloodOxygen() {
        if (!RemindConfig.isBloodOxygenEnabled()) return
        val address = SyncManager.getInstance().deviceAddress
        // 查询血氧数据
        bloodOxygenInfo = AppHelper.findDetailBoxInfo(
            showDate!!.year, showDate!!.month,
            showDate!!.day, address
        )
        // setBloodOxgen runs on each non-null result before updateBloodOxygenChart reads
        // getDataBloodox.
        if (bloodOxygenInfo != null) {
            bloodOxygenInfo!!.setBloodOxgen()
        }
    }

    /**
     * Sleep data is queried with both showDate and the day before it, as returned by
     * getPreviousDate. Those parts come back untyped, hence the Number casts.
     */
    private fun loadSleepDetail() {
        // 获取睡眠数据
        val showDateNums =
            ViewUtils.getPreviousDate(showDate!!.year, showDate!!.month, showDate!!.day)
        val address = SyncManager.getInstance().deviceAddress
        val data = DialogUtils.loadDetailDataInfos(
            address, showDate!!.year, showDate!!.month,
            showDate!!.day, (showDateNums[0] as Number).toInt(), (showDateNums[1] as Number).toInt(),
            (showDateNums[2] as Number).toInt()
        )
        if (data != null) {
            val info = parser.parseSleepData(data)
            if (info != null) {
                // Example: no-sleep 30, normal 60, light 90 and deep 300 give a total of 480.
                // Awake is 3000/480 = 6, light 9000/480 = 18, normal 6000/480 = 12, and deep is
                // 100-6-18-12 = 64.
                sleepTotal = info.sleepNo + info.sleepNormal + info.sleepLight + info.sleepDeep
                // A zero sum leaves the percentages from the previous call. updateSleepView checks
                // sleepTotal first, so they are not drawn in that case.
                if (sleepTotal != 0) {
                    sleepAwakePercent = info.sleepNo * 100 / sleepTotal
                    sleepLightPercent = info.sleepLight * 100 / sleepTotal
                    sleepNormalPercent = info.sleepNormal * 100 / sleepTotal
                    // Deep sleep takes the remainder instead of its own quotient, so the four
                    // shares always add up to 100 despite integer truncation.
                    sleepDeepPercent = 100 - sleepAwakePercent - sleepLightPercent - sleepNormalPercent
                }
            }
        }
    }

    /**
     * Refreshes the cached settings along with the totals, so onResume compares against the latest
     * config after a reload. When no stored summary exists, steps, distance and calories keep
     * their previous values.
     */
    private fun loadSportSummary() {
        stepTarget = CameraConfig.getInstance().stepTarget
        distanceUnit = CameraConfig.getInstance().unitTens
        val dUnitId = CameraConfig.getInstance().unitTens
        // Example: with unitTens 1, a distance of 10.0 is displayed as 10.0 * 0.6213712 = 6.213712
        // before formatDecimal.
        unitFactor =
            if (dUnitId != 0) if (dUnitId == 1) 0.6213712f else 1.0f else 1.0f
        // 获取存储的数据
        val address = SyncManager.getInstance().deviceAddress
        val info = AppHelper.querySumSportInfo(
            showDate!!.year,
            showDate!!.month,
            showDate!!.day,
            address
        )
        if (info != null) {
            steps = info.sumSteps
            distance = info.sumDistances.toDouble() * 0.01
            calories = info.sumCalories.toDouble() * 0.01
        }
    }

    /**
     * Draws one red series of at least 48 slots: stored values first, then zeros. Each slot is
     * shifted down by 85 and clamped at 0, matching the chart's base of 85 and maximum of 15.
     */
    private fun updateBloodOxygenChart() {
        Logger.d(logTag, "setNextPartBloodOxygen")
        val values = ArrayList<ArrayList<Int?>>()
        val bottomTexts = ArrayList<String?>()
        var dataList = ArrayList<Int?>()
        var count = 0
        //step1  数据列表
        //设置图表数据
        if (bloodOxygenInfo != null) {
            // dataList becomes the list returned by getDataBloodox, and the padding and shifting
            // below are applied to that list.
            dataList = bloodOxygenInfo!!.getDataBloodox()
            count = dataList.size
        }
        //设置图标属性
        //step 2
        val chart: HistogramView = binding.homePartBloodOxygenView
        chart.setHasHorizontalLines(true)
        chart.setMaxValue(15)
        chart.setYCoordBase(85)
        //设置横坐标
        val xCount = max(count.toDouble(), 48.0).toInt()
        for (i in 1..xCount) {
            val flag = i % 2
            var tv = ViewUtils.formatInt(i / 2)
            if (flag == 0) {
                tv += ":00"
            } else {
                tv += ":30"
            }
            bottomTexts.add(tv)
        }
        chart.setBottomTextList(bottomTexts)
        // 不够的地方填充0
        if (count < xCount) {
            val count1 = xCount - count
            for (j in 0 until count1) {
                dataList.add(0)
            }
        }

        // 最小值设为0
        val dataCount: Int = dataList.size
        var zeroIndex: Int
        // Example: a reading of 97 becomes 12, while a reading of 80 or a padded 0 becomes 0.
        for (m in 0 until dataCount) {
            zeroIndex = dataList[m]!! - 85
            if (zeroIndex < 0) zeroIndex = 0
            dataList[m] = zeroIndex
        }
        values.add(dataList)
        chart.setDataWithColors(values, "#FF0000")
    }

    /**
     * Same column and label scheme as the blood-oxygen chart, but drawn as a line series with
     * dots. The chart uses base 30 and maximum 150, and each record's average heart rate is
     * truncated to Int.
     */
    private fun updateHeartRateChart() {
        Logger.d(logTag, "setNextPart")
        val values = ArrayList<ArrayList<Int?>>()
        val bottomTexts = ArrayList<String?>()
        var dataList = ArrayList<Int?>()
        var count = 0
        //step1  数据列表
        //设置图表数据
        if (heartRateList != null) {
            count = heartRateList!!.size
        }
        //设置图标属性
        //step 2
        val chart: MoreLineView = binding.homePartHeartrateLineView
        chart.setShowDots(true)
        chart.setSkipZero(true)
        chart.setMaxValue(150)
        chart.setYCoordBase(30)
        //设置横坐标
        val xCount = max(count.toDouble(), 48.0).toInt()
        for (i in 1..xCount) {
            var tv = ViewUtils.formatInt(i / 2)
            tv += if (i % 2 == 0) ":00" else ":30"
            bottomTexts.add(tv)
        }
        chart.setBottomTextList(bottomTexts)

        //转换数据
        for (i in 0 until count) {
            // heartRateList is non-null whenever count is above zero, so the forced unwrap only
            // runs when records exist.
            dataList.add(heartRateList!![i].getAvgHeartrate().toInt())
        }
        // 不够的地方填充0
        if (count < xCount) {
            val count1 = xCount - count
            for (j in 0 until count1) {
                dataList.add(0)
            }
        }

        // 最小值设为0
        val dataCount: Int = dataList.size
        var zeroIndex: Int
        for (m in 0 until dataCount) {
            // Example: an average of 72 becomes 42. Readings of 30 or below and all padded slots
            // end up as 0.
            zeroIndex = dataList[m]!! - 30
            if (zeroIndex < 0) zeroIndex = 0
            dataList[m] = zeroIndex
        }
        values.add(dataList)
        chart.setDataWithStyle(values, 2)
    }

    /**
     * With zero total, both time fields show formatInt(0), and the quality label and ratio bar
     * keep whatever they showed before.
     */
    private fun updateSleepView() {
        Logger.d(logTag, "setStepViewData")
        if (sleepTotal == 0) {
            (binding.homePartSleep.a as TextView).text = ViewUtils.formatInt(0)
            (binding.homePartSleep.b as TextView).text = ViewUtils.formatInt(0)
        } else {
            (binding.homePartSleep.a as TextView).text = ViewUtils.formatInt(sleepTotal / 60)
            (binding.homePartSleep.b as TextView).text = ViewUtils.formatInt(sleepTotal % 60)
            // Quality 1 needs a total of at least 480 and deep of at least 70. Quality 2 needs at
            // least 420 and deep or normal of at least 70. Quality 4 applies when the total is
            // below 360, or when both awake and light are above 20; quality 3 covers the rest.
            // Example: total 480 with deep 64, normal 12 and awake 6 gives quality 3.
            if (sleepTotal < 480 || sleepDeepPercent < 70) {
                if (sleepTotal < 420 || sleepDeepPercent < 70 && sleepNormalPercent < 70) {
                    if (sleepTotal < 360 || sleepAwakePercent > 20 && sleepLightPercent > 20) {
                        (binding.homePartSleep.d as TextView)
                            .setText(getString(R.string.main_sub_sleep0_quality4))
                        (binding.homePartSleep.d as TextView)
                            .setTextColor(ColorUtils.getColor(context!!, R.color.main_sub_sleep_quality4))
                    } else {
                        (binding.homePartSleep.d as TextView)
                            .setText(getString(R.string.main_sub_sleep0_quality3))
                        (binding.homePartSleep.d as TextView)
                            .setTextColor(ColorUtils.getColor(context!!, R.color.main_sub_sleep_quality3))
                    }
                } else {
                    (binding.homePartSleep.d as TextView)
                        .setText(getString(R.string.main_sub_sleep0_quality2))
                    (binding.homePartSleep.d as TextView)
                        .setTextColor(ColorUtils.getColor(context!!, R.color.main_sub_sleep_quality2))
                }
            } else {
                (binding.homePartSleep.d as TextView)
                    .setText(getString(R.string.main_sub_sleep0_quality1))
                (binding.homePartSleep.d as TextView)
                    .setTextColor(ColorUtils.getColor(context!!, R.color.main_sub_sleep_quality1))
            }
            (binding.homePartSleep.c as MyTabView).setRatios(
                floatArrayOf(
                    sleepAwakePercent * 0.01f,
                    sleepLightPercent * 0.01f,
                    sleepNormalPercent * 0.01f,
                    sleepDeepPercent * 0.01f
                )
            )
        }
    }

    /**
     * With zero steps, the ring is reset to progress 0 out of 100. Otherwise progress is steps
     * against a maximum of stepTarget, and both branches use the same color.
     */
    private fun updateStepView() {
        Logger.d(logTag, "setStepViewData")
        // step 1、MyCircleProgressNew
        val circleView1: MyCircleProgressNew = binding.homeMyCircleprogress
        if (steps != 0) {
            //动态改变circleProgress1的颜色
            circleView1.progressColor = Color.parseColor("#F29600")
            circleView1.progress = steps
            //动态设置circleProgress1的最大值
            circleView1.max = stepTarget
        } else {
            //动态改变circleProgress1的颜色
            circleView1.progressColor = Color.parseColor("#F29600")
            circleView1.progress = 0
            //动态设置circleProgress1的最大值
            circleView1.max = 100
        }
        circleView1.invalidate()
        binding.homePartSportStep.text = steps.toString()
        binding.homePartSportStepTarget.text = stepTarget.toString()
        // Example: distance 12.34 with unitFactor 0.6213712 is formatted from about 7.668.
        // Calories are shown without any unit factor.
        binding.homePartSportDistance.text =
            String.format("%s", ViewUtils.formatDecimal(distance * unitFactor))
        // distanceUnit indexes the two-element distanceUnits, so unitTens values other than 0 and
        // 1 throw ArrayIndexOutOfBoundsException here.
        binding.homePartSportDistanceUnit.text = distanceUnits[distanceUnit]
        binding.homePartSportCalorie.text = String.format("%s", ViewUtils.formatDecimal(calories))
    }

    companion object {
        var instance: HomeFragment? = null
    }
}
