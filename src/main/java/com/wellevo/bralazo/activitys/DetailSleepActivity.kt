/*
 * Shows one day's sleep breakdown: a total in hours and minutes, four parts (awake, light, normal,
 * deep) with times, percentages and bar ratios, a quality label, start and end times and a chart.
 * Setup happens in onServiceLost, which sets the shown day to today, renders it and then starts a
 * sync. Three things re-render the screen: a day picked through tabListener, a day change seen in
 * onResume, and sync events in onMessageEvent. Each writes dateParts, copies them into showDate
 * through syncDateFromParts, and then calls updateSleepSummary before updateSleepTimes, because
 * the summary refreshes the sleepDetailInfo that updateSleepTimes reads.
 */
package com.wellevo.bralazo.activitys

import android.content.res.TypedArray
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.emoji2.text.x_2
import picker.TextCallback
import color.ColorUtils
import com.wellevo.bralazo.R
import com.wellevo.bralazo.entitys.DetailDataInfo
import com.wellevo.bralazo.entitys.ShareDialogInfo
import com.wellevo.bralazo.entitys.ShowDate
import com.wellevo.bralazo.entitys.SleepDetailInfo
import com.wellevo.bralazo.event.SppDataEvent
import databinding.DetailSleepBinding
import app.util2.AppHelper
import log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.x
import app.sleep.DispatchHandler
import app.camera.SyncManager
import app.format.DialogUtils
import app.format.ViewUtils

class DetailSleepActivity: BaseActivity(){
    @JvmField
    val tag = "DetailSleepActivity"
    lateinit var binding: DetailSleepBinding
    @JvmField
    var sleepInfoLoader: DispatchHandler? = null
    @JvmField
    var sleepDetailInfo: SleepDetailInfo? = null

    /**
     * Sum of the four parts below. The parts are split into hours and minutes with / 60 and % 60.
     */
    @JvmField
    var totalSleepMinutes = 0
    @JvmField
    var deepSleepMinutes = 0
    @JvmField
    var lightSleepMinutes = 0
    @JvmField
    var normalSleepMinutes = 0
    @JvmField
    var awakeMinutes = 0
    @JvmField
    var sleepQualities: List<DetailDataInfo>? = emptyList()
    @JvmField
    val shareDialogInfos = ArrayList<ShareDialogInfo>()
    /**
     * Layout is [0] year, [1] month, [2] week of year from getWeekOfYear, [3] day. It is rebuilt
     * whole on each date change, never edited in place.
     */
    var dateParts = IntArray(0)
    @JvmField
    var showDate: ShowDate? = null
    @JvmField
    var dateSelector: x_2? = null

    // 日期选择回调：按所选日期刷新显示
    @JvmField
    val tabListener = TextCallback { dateString: String ->
        val datePartsArray = ViewUtils.parseDateParts(dateString)
        // The third element holds the week of year, not a weekday, so showDate receives it as its
        // third setDate argument.
        val weekOfYear = ViewUtils.getWeekOfYear(dateString)
        dateParts = intArrayOf(datePartsArray[0], datePartsArray[1], weekOfYear, datePartsArray[2])
        binding.mainSubDate.setText(dateString)
        // showDate has to be updated first, because updateSleepSummary loads the data for
        // showDate's year, month and day.
        this.syncDateFromParts()
        //更新显示
        this.updateSleepSummary()
        this.updateSleepTimes()
    }

    public override fun createView(): View {
        binding = DetailSleepBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Runs all setup. The date and showDate must be in place before the first render, and the
     * share list is built before the sync starts.
     */
    override fun onServiceLost() {
        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Must exist before the updateSleepSummary call below, which dereferences it.
        sleepInfoLoader = DispatchHandler()
        binding.detailSleepBtnLeft.setOnClickListener(this)
        binding.detailSleepBtnRight.setOnClickListener(this)
        binding.mainSubDate.setOnClickListener(this)
        showDate = ShowDate()
        // 初始化日期部分：[0]=年, [1]=月, [2]=星期, [3]=日
        val dateString = ViewUtils.getCurrentDate()
        val datePartsArray = ViewUtils.parseDateParts(dateString)
        val weekOfYear = ViewUtils.getWeekOfYear(dateString)
        dateParts = intArrayOf(datePartsArray[0], datePartsArray[1], weekOfYear, datePartsArray[2])
        binding.mainSubDate.setText(dateString)
        this.syncDateFromParts()
        dateSelector = x_2(this).apply{d= this@DetailSleepActivity.tabListener}
        // These four colours go in the same order as the ratios that updateSleepSummary passes:
        // awake, light, normal, deep. Each bottom item below takes the one colour at the same
        // position.
        val colorStates = intArrayOf(
            ColorUtils.getColor(this, R.color.main_sub_sleep_progress1),
            ColorUtils.getColor(this, R.color.main_sub_sleep_progress2),
            ColorUtils.getColor(this, R.color.main_sub_sleep_progress3),
            ColorUtils.getColor(this, R.color.main_sub_sleep_progress4)
        )
        binding.detailSleepProportionsTabview.setTabColors(colorStates)
        val colorStates2 = intArrayOf(
            ColorUtils.getColor(this, R.color.main_sub_sleep_progress1),
        )
        binding.detailSleepBottomItem1Tabview.setTabColors(colorStates2)
        val colorStates3 = intArrayOf(
            ColorUtils.getColor(this, R.color.main_sub_sleep_progress2),
        )
        binding.detailSleepBottomItem2Tabview.setTabColors(colorStates3)
        val colorStates4 = intArrayOf(
            ColorUtils.getColor(this, R.color.main_sub_sleep_progress3),
        )
        binding.detailSleepBottomItem3Tabview.setTabColors(colorStates4)
        val colorStates5 = intArrayOf(
            ColorUtils.getColor(this, R.color.main_sub_sleep_progress4),
        )
        binding.detailSleepBottomItem4Tabview.setTabColors(colorStates5)
        // Renders whatever data is already stored; the sync started at the end of this method
        // triggers another render through onMessageEvent.
        this.updateSleepSummary()
        this.updateSleepTimes()
        //初始化分享选项
        val shareNames: Array<String> = x.app().resources.getStringArray(R.array.share_name)
        val shareIconArray: TypedArray = x.app().resources.obtainTypedArray(R.array.share_icon)
        // shareIcons is sized by the icon array but indexed by shareNames below, so share_name
        // must not have more entries than share_icon.
        val length = shareIconArray.length()
        val shareIcons = IntArray(length)
        for (i in 0 until length) {
            // Entries that are not resources come back as 0.
            shareIcons[i] = shareIconArray.getResourceId(i, 0)
        }
        // A TypedArray must be recycled after use; the IDs are copied into shareIcons first.
        shareIconArray.recycle()
        // 使用 shareNames 和 shareIcons 初始化 shareDialogInfos
        for (i in shareNames.indices) {
            val shareDialogInfo = ShareDialogInfo()
            shareDialogInfo.setName(shareNames[i])
            shareDialogInfo.setResId(shareIcons[i])
            shareDialogInfos.add(shareDialogInfo)
        }
        //同步数据
        SyncManager.getInstance().startSync(false, true, false, false)
    }

    /**
     * Delivered on the main thread, so the views can be updated directly. Codes 10000 and 10001
     * refresh only the summary, which leaves the start and end times and the chart showing the
     * earlier data. Codes 10002 and 10003 refresh both parts in the required order. Code 10008
     * only closes the prompt, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val receiveMsg: Message = event.msg
        when (receiveMsg.what) {
            10008 -> {
                AppHelper.dismissPromptDialog()
                Logger.error(tag, "数据同步刷新超时")
            }

            10000 -> {
                AppHelper.dismissPromptDialog()
                // obj must be an Int here, or the cast throws.
                Logger.info(tag, "前" + (receiveMsg.obj as Int) + "天总运动信息同步完成")
                this.updateSleepSummary()
            }
            10001 -> {
                AppHelper.dismissPromptDialog()
                this.updateSleepSummary()
                Logger.info(tag, "总运动信息同步完成")
            }
            10002 ->  {
                AppHelper.dismissPromptDialog()
                Logger.info(tag, "前" + (receiveMsg.obj as Int) + "天详细运动信息同步完成")
                this.updateSleepSummary()
                this.updateSleepTimes()
            }
            10003 ->  {
                AppHelper.dismissPromptDialog()
                this.updateSleepSummary()
                this.updateSleepTimes()
                Logger.info(tag, "详细运动信息同步完成")
            }
        }
    }

    // 更新睡眠摘要，显示总睡眠时间及各类睡眠时长和百分比
    fun updateSleepSummary() {
        // Used only as a 100 cap on each shown percentage.
        val hours2Digits = 100
        val dateParts = ViewUtils.convertDate(showDate!!.year, showDate!!.month, showDate!!.day)
        sleepQualities = DialogUtils.loadDetailDataInfos(
            SyncManager.getInstance().deviceAddress,
            showDate!!.year, showDate!!.month, showDate!!.day, dateParts[0], dateParts[1], dateParts[2]
        )
        // Cleared first so that a result from an earlier day never survives when the load returns
        // null.
        sleepDetailInfo = null
        if (sleepQualities != null) {
            sleepDetailInfo = this.sleepInfoLoader!!.parseSleepData(sleepQualities)
        }
        // The fallback keeps the !! reads below and in updateSleepTimes from failing.
        if (sleepDetailInfo == null) {
            sleepDetailInfo = SleepDetailInfo()
        }
        // 将睡眠数据部分依次为未睡眠, 普通睡眠 , 浅睡, 深睡.
        this.awakeMinutes = sleepDetailInfo!!.sleepNo
        this.normalSleepMinutes = sleepDetailInfo!!.sleepNormal
        this.lightSleepMinutes = sleepDetailInfo!!.sleepLight
        this.deepSleepMinutes = sleepDetailInfo!!.sleepDeep
        // The total includes awake minutes, so each percentage is a share of all recorded time.
        this.totalSleepMinutes = awakeMinutes + normalSleepMinutes + lightSleepMinutes + deepSleepMinutes
        //无睡眠数据时全部显示为零
        if (totalSleepMinutes == 0) {
            binding.detailSleepProgressH.setText(ViewUtils.formatTwoDigits(0))
            binding.detailSleepProgressM.setText(ViewUtils.formatTwoDigits(0))
            binding.detailSleepProportionsTabview.setRatios(floatArrayOf(1f))
            binding.detailSleepBottomItem1Tabview.setRatios(floatArrayOf(0f))
            binding.detailSleepBottomItem2Tabview.setRatios(floatArrayOf(0f))
            binding.detailSleepBottomItem3Tabview.setRatios(floatArrayOf(0f))
            binding.detailSleepBottomItem4Tabview.setRatios(floatArrayOf(0f))
            binding.detailSleepBottomItem1Time.setText("00:00")
            binding.detailSleepBottomItem2Time.setText("00:00")
            binding.detailSleepBottomItem3Time.setText("00:00")
            binding.detailSleepBottomItem4Time.setText("00:00")
            binding.detailSleepBottomItem1Pro.setText(String.format("%s%%", "0"))
            binding.detailSleepBottomItem2Pro.setText(String.format("%s%%", "0"))
            binding.detailSleepBottomItem3Pro.setText(String.format("%s%%", "0"))
            binding.detailSleepBottomItem4Pro.setText(String.format("%s%%", "0"))
        } else {
            binding.detailSleepProgressH.setText(ViewUtils.formatTwoDigits(totalSleepMinutes / 60))
            binding.detailSleepProgressM.setText(ViewUtils.formatTwoDigits(totalSleepMinutes % 60))

            binding.detailSleepBottomItem1Time.setText(String.format("%s:%s", ViewUtils.formatTwoDigits(awakeMinutes / 60), ViewUtils.formatTwoDigits(awakeMinutes % 60)))
            binding.detailSleepBottomItem2Time.setText(String.format("%s:%s", ViewUtils.formatTwoDigits(lightSleepMinutes / 60), ViewUtils.formatTwoDigits(lightSleepMinutes % 60)))
            binding.detailSleepBottomItem3Time.setText(String.format("%s:%s", ViewUtils.formatTwoDigits(normalSleepMinutes / 60), ViewUtils.formatTwoDigits(normalSleepMinutes % 60)))
            binding.detailSleepBottomItem4Time.setText(String.format("%s:%s", ViewUtils.formatTwoDigits(deepSleepMinutes / 60), ViewUtils.formatTwoDigits(deepSleepMinutes % 60)))
            //计算百分比
            val awakePercent = awakeMinutes * 100 / totalSleepMinutes
            binding.detailSleepBottomItem1Tabview.setRatios(floatArrayOf(awakePercent * 0.01f))
            binding.detailSleepBottomItem1Pro.setText(String.format("%s%%", if (awakePercent > hours2Digits) hours2Digits else awakePercent))

            val lightSleepPercent = lightSleepMinutes * 100 / totalSleepMinutes
            binding.detailSleepBottomItem2Tabview.setRatios(floatArrayOf(lightSleepPercent * 0.01f))
            binding.detailSleepBottomItem2Pro.setText(String.format("%s%%", if (lightSleepPercent > hours2Digits) hours2Digits else lightSleepPercent))

            val normalSleepPercent = normalSleepMinutes * 100 / totalSleepMinutes
            binding.detailSleepBottomItem3Tabview.setRatios(floatArrayOf(normalSleepPercent * 0.01f))
            binding.detailSleepBottomItem3Pro.setText(String.format("%s%%", if (normalSleepPercent > hours2Digits) hours2Digits else normalSleepPercent))

            // Deep takes the remainder so the four always add up to 100. In the example it is
            // 100-6-31-41 = 22, while the exact share is 20.8.
            val deepSleepPercent = 100 - awakePercent - lightSleepPercent - normalSleepPercent
            binding.detailSleepBottomItem4Tabview.setRatios(floatArrayOf(deepSleepPercent * 0.01f))
            binding.detailSleepBottomItem4Pro.setText(String.format("%s%%", if (deepSleepPercent > hours2Digits) hours2Digits else deepSleepPercent))
            //睡眠-质量
            if (totalSleepMinutes >= 480 && deepSleepPercent >= 70) {
                binding.detailSleepQuality.setText(getString(R.string.main_sub_sleep0_quality1))
                binding.detailSleepQuality.setTextColor(ColorUtils.getColor(this, R.color.main_sub_sleep_quality1))
            }else if (totalSleepMinutes >= 420 && (deepSleepPercent >= 70 || normalSleepPercent >= 70)) {
                binding.detailSleepQuality.setText(getString(R.string.main_sub_sleep0_quality2))
                binding.detailSleepQuality.setTextColor(ColorUtils.getColor(this, R.color.main_sub_sleep_quality2))
            }else if (totalSleepMinutes >= 360 && (awakePercent <= 20 || lightSleepPercent <= 20)) {
                binding.detailSleepQuality.setText(getString(R.string.main_sub_sleep0_quality3))
                binding.detailSleepQuality.setTextColor(ColorUtils.getColor(this, R.color.main_sub_sleep_quality3))
            }else {
                binding.detailSleepQuality.setText(getString(R.string.main_sub_sleep0_quality4))
                binding.detailSleepQuality.setTextColor(ColorUtils.getColor(this, R.color.main_sub_sleep_quality4))
            }

            binding.detailSleepProportionsTabview.setRatios(floatArrayOf(awakePercent * 0.01f ,lightSleepPercent * 0.01f, normalSleepPercent * 0.01f, deepSleepPercent * 0.01f))
        }
    }

    /**
     * Reads the sleepDetailInfo left by the last updateSleepSummary call; it only creates an empty
     * one if no summary has run yet.
     */
    fun updateSleepTimes() {
        if (sleepDetailInfo == null) {
            sleepDetailInfo = SleepDetailInfo()
        }
        // 解析睡眠开始时间并更新视图
        var startSleepTimeStr = sleepDetailInfo!!.getStartSleepTimeStr()
        // TextUtils.isEmpty is true for both null and "", so either one shows as "00:00".
        if (TextUtils.isEmpty(startSleepTimeStr)) {
            startSleepTimeStr = "00:00"
        }
        binding.detailSleepStart.setText(startSleepTimeStr)
        // 解析睡眠结束时间并更新视图
        var endSleepTimeStr = sleepDetailInfo!!.getEndSleepTimeStr()
        endSleepTimeStr = if (TextUtils.isEmpty(endSleepTimeStr)) "00:00" else endSleepTimeStr
        binding.detailSleepEnd.setText(endSleepTimeStr)
        // 更新睡眠图表数据
        val qualitys = sleepDetailInfo!!.getQualitys()
        binding.detailSleepView.setdata(qualitys)
    }

    /**
     * Any shown date that differs from today, including one picked by hand, is reset to today when
     * the activity resumes. That date is then re-rendered the same way as in tabListener.
     */
    override fun onResume() {
        super.onResume()
        //检查日期是否相同
        val dateString = binding.mainSubDate.text.toString()
        val currentDate = ViewUtils.getCurrentDate()
        val iDay = ViewUtils.daysBetween(currentDate, dateString )
        Logger.error(tag, "day = $iDay", *emptyArray<Any>())
        if (iDay != 0) {
            // 初始化日期部分：[0]=年, [1]=月, [2]=星期, [3]=日
            val datePartsArray = ViewUtils.parseDateParts(currentDate)
            val weekOfYear = ViewUtils.getWeekOfYear(currentDate)
            this.dateParts = intArrayOf(
                datePartsArray[0],
                datePartsArray[1],
                weekOfYear,
                datePartsArray[2]
            )
            binding.mainSubDate.setText(currentDate)
            this.syncDateFromParts()
            //更新显示
            this.updateSleepSummary()
            this.updateSleepTimes()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onServiceLost.
        EventBus.getDefault().unregister(this)
    }

    public override fun widgetClick(v: View) {
        when (v.id) {
            R.id.detail_sleep_btn_left -> finish()
            R.id.detail_sleep_btn_right -> {
                // 右侧按钮无操作
            }
            R.id.main_sub_date -> {
                // The numbers are joined without zero padding, so month 3 and day 5 appear as "3"
                // and "5".
                val dateString = "${showDate!!.year}-${showDate!!.month}-${showDate!!.day}"
                this.dateSelector!!.showDatePicker(0, dateString)
            }

        }
    }

    /**
     * Passes the values in dateParts order: year, month, week of year, day. It must run after
     * dateParts changes and before any render.
     */
    fun syncDateFromParts() {
        // 初始化日期部分：[0]=年, [1]=月, [2]=星期, [3]=日
        showDate!!.setDate(dateParts[0], dateParts[1], dateParts[2], dateParts[3])
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
