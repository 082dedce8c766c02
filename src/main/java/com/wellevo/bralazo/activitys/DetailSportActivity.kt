/*
 * Shows a device's steps, distance and calories with a step histogram for a chosen day, week or
 * month, read from local SQLite tables filtered by the synced device address. Setup in
 * onServiceLost depends on binding, which createView sets. It wires the clicks, seeds the date
 * parts from today, loads the data, draws the chart, builds the share options and starts a sync.
 * loadData fills sumSportInfo, detailDataList and the derived totals; refreshChart turns
 * detailDataList into bar values; updateSummaryViews formats the totals against stepGoal. Tab
 * clicks, EventBus sync messages and onResume all repeat this load-then-draw sequence after
 * changing dateType, the date range or the goal.
 */
package com.wellevo.bralazo.activitys

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.x_2
import app.camera.CameraConfig
import app.camera.SyncManager
import app.format.ViewUtils
import app.bralazo.listeners.CallbackDispatcher
import app.util2.AppHelper
import com.wellevo.bralazo.R
import com.wellevo.bralazo.entitys.DetailDataInfo
import com.wellevo.bralazo.entitys.ShareDialogInfo
import com.wellevo.bralazo.entitys.ShowDate
import com.wellevo.bralazo.entitys.SumSportInfo
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.charts.HistogramView
import storage.DbHelper
import databinding.DetailSportBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import log.Logger
import org.greenrobot.eventbus.ThreadMode
import color.ColorUtils

class DetailSportActivity() : BaseActivity() {

    /**
     * Null until loadData runs. In day mode it holds whatever AppHelper.querySumSportInfo returns;
     * in week and month mode it is a SumSportInfo filled from the aggregated row. When it is null,
     * loadData sets all totals to zero.
     */
    var sumSportInfo: SumSportInfo? = null      // 总运动信息
    /**
     * Holds rows per hour, weekday or day of month, depending on dateType. loadData replaces the
     * list on every call, and refreshChart matches bars against it by that key.
     */
    var detailDataList: ArrayList<DetailDataInfo>? = null       // 详细运动列表
    var totalSteps: Int = 0         // 总步数
    /**
     * Goal for the whole period on screen, recomputed by updateStepGoal from stepGoalPerUnit;
     * updateSummaryViews divides by it.
     */
    var stepGoal:Int = 0            // 步数目标
    /**
     * Copied from CameraConfig's step target in onResume. Because it starts at 0, the first
     * onResume recomputes the goal unless that target is also 0.
     */
    var stepGoalPerUnit:Int = 0     // 每天的步数目标
    /**
     * Set in loadData as the stored integer sum times 0.01, e.g. 1234 becomes 12.34.
     * distanceFactor is applied only when the value is displayed.
     */
    var totalDistance: Double = 0.0      // 距离
    var totalCalories: Double = 0.0      // 总热量
    /**
     * Last unit index seen in onResume. It indexes distanceUnitNames and is compared to detect a
     * change that needs a summary redraw.
     */
    var distanceUnitIndex: Int = 0       // 距离的单位
    /**
     * Either 1.0 or the factor chosen in onResume, applied to totalDistance only when the text is
     * formatted.
     */
    var distanceFactor: Float = 1.0f // 距离的换算系数


    /**
     * Always one of the three companion constants. It selects the queries in loadData, the bar
     * layout in refreshChart, the goal multiplier and the averaging in updateSummaryViews.
     */
    var dateType: Int = dateTypeDay
    val shareInfoList = ArrayList<ShareDialogInfo>()                  // 分享选项的列表
    /**
     * Created in onServiceLost, where its d field receives clickListener; widgetClick opens its
     * date picker with the current dateType.
     */
    lateinit var shareDialog: x_2
    /**
     * Loaded from R.array.clock_week in onServiceLost. In week mode its length sets the number of
     * bars and its entries become the labels.
     */
    var bottomLabels = arrayOf<String>()       // 柱状图底部的标签
    /**
     * Number of days in showDate's month, recomputed by resetDateRange whatever the dateType.
     * Month mode uses it for the bar count, the goal multiplier and the averaging divisor.
     */
    var daysInPeriod = 0
    /**
     * Four parts taken from today's date at setup or at a day rollover: the three parsed parts,
     * with the week number inserted at index 2. resetDateRange always rebuilds showDate from
     * these, so switching tabs returns to this date.
     */
    var dateParts: IntArray = IntArray(0)
    /**
     * Period on screen. Its year, month, week and day feed every query and the date label.
     */
    lateinit var showDate: ShowDate
    lateinit var binding: DetailSportBinding

    // 日期选择对话框的回调
    val clickListener = CallbackDispatcher(4, this)

    /**
     * 初始化控件、日期和数据
     */
    override fun onServiceLost() {
        // The guard keeps a repeated setup from registering twice. onDestroy unregisters, and
        // onMessageEvent receives events only while registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // widgetClick branches on the id of each of these six views.
        binding.btnLeft.setOnClickListener(this)
        binding.btnRight.setOnClickListener(this)
        binding.date.setOnClickListener(this)
        binding.dateDay.setOnClickListener(this)
        binding.dateWeek.setOnClickListener(this)
        binding.dateMonth.setOnClickListener(this)

        showDate = ShowDate()
        // Packs the parsed date with the week number at index 2, the order in which resetDateRange
        // passes the parts to showDate.setDate.
        val dateParts = IntArray(4)
        val date = ViewUtils.getCurrentDate()
        val dateModes = ViewUtils.parseDateParts(date)
        val weekNumber = ViewUtils.getWeekNumber(date)
        dateParts[0] = dateModes[0]
        dateParts[1] = dateModes[1]
        dateParts[2] = weekNumber
        dateParts[3] = dateModes[2]
        this.dateParts = dateParts

        // The label holds today's date string, which onResume later compares with the current date
        // to detect a day change.
        binding.date.text = date
        updateTitles()
        // Must run before loadData, because loadData reads showDate, which resetDateRange rebuilds
        // from dateParts.
        resetDateRange()
        // 获取运动信息
        loadData(false)
        // loadData(false) above skips updateSummaryViews, so only the chart is drawn here. The
        // summary text waits for a later updateSummaryViews call, such as from onResume or a sync
        // message.
        refreshChart()
        shareDialog = x_2(this)
        shareDialog.d = clickListener

        // Assigned after refreshChart has already run; day mode, the starting type, does not read
        // these labels.
        bottomLabels = resources.getStringArray(R.array.clock_week)
        // Two entries, indexed by distanceUnitIndex in onResume, so that index has to stay 0 or 1.
        distanceUnitNames = arrayOf<String>(resources.getString(R.string.setting_distance_unit1), resources.getString(R.string.setting_distance_unit2))

        // This local shadows the activity's resources for the rest of the method, so the share
        // arrays come from the xUtils application object.
        val resources = org.xutils.x.app().resources
        val resShareName = resources.getStringArray(R.array.share_name)
        // Icon ids are copied into shareIcon before recycle, because a recycled TypedArray must
        // not be read again.
        val resShareIcon = resources.obtainTypedArray(R.array.share_icon)
        val shareIconLen = resShareIcon.length()
        val shareIcon = IntArray(shareIconLen)
        for (i in 0 until shareIconLen) {
            shareIcon[i] = resShareIcon.getResourceId(i, 0)
        }
        resShareIcon.recycle()
        // Pairs names with icons by index. The icon array must be at least as long as the name
        // array, or shareIcon[i] throws.
        for (i in resShareName.indices) {
            val dialogInfo = ShareDialogInfo()
            dialogInfo.name = resShareName[i]
            dialogInfo.resId = shareIcon[i]
            shareInfoList.add(dialogInfo)
        }

        // Runs after the EventBus registration above, so any SppDataEvent posted during the sync
        // finds this subscriber.
        SyncManager.getInstance().startSync(true, true, false, false)
    }

    /**
     * 读取数据
     */
    fun loadData(update:Boolean) {
        // Each branch replaces sumSportInfo and detailDataList for the current dateType, and the
        // shared tail derives the totals. update=true also redraws the summary text; the chart is
        // left to refreshChart.
        Logger.debug(TAG,"showDate = $showDate, dateType = $dateType")
        // Day mode takes the summary from AppHelper and the hourly rows from tb_detail_dataInfo.
        if (dateType == dateTypeDay) {
            // 根据日期查找总运动信息
            sumSportInfo = AppHelper.querySumSportInfo(showDate.year, showDate.month,
                showDate.day, SyncManager.getInstance().deviceAddress)

            // 查找一天内每小时的详细信息
            detailDataList = ArrayList()

            val db = DbHelper.getDbManager().database
            try {
                // Sums every stored detail row of the chosen day per hour, giving at most one row
                // per distinct hour value for refreshChart to match. All filter values are bound
                // as strings, so the numeric date parts are converted to text first.
                val rs = db.rawQuery("select address, year, month, day, hour, sum(step) as sumSteps, sum(distance) as sumDistances, sum(calorie) as sumCalories, sum(running_steps) as sumRunningSteps, sum(deep_sleep) as sumDeepSleepTimes, sum(light_sleep) as sumLightSleepTimes, sum(total_sleep) as sumSeepTimes from tb_detail_dataInfo where address=? and year=? and month=? and day=? group by hour", arrayOf(SyncManager.getInstance().deviceAddress, "${showDate.year}", "${showDate.month}", "${showDate.day}"))
                // A null cursor leaves detailDataList empty, which refreshChart draws as all-zero
                // bars.
                if (rs != null) {
                    while (rs.moveToNext()) {
                        val detailDataInfo = DetailDataInfo()
                        detailDataInfo.address = rs.getString(rs.getColumnIndex("address"))
                        detailDataInfo.year = rs.getInt(rs.getColumnIndex("year"))
                        detailDataInfo.month = rs.getInt(rs.getColumnIndex("month"))
                        detailDataInfo.day = rs.getInt(rs.getColumnIndex("day"))
                        detailDataInfo.hour = rs.getInt(rs.getColumnIndex("hour"))
                        detailDataInfo.sumSteps = rs.getInt(rs.getColumnIndex("sumSteps"))
                        detailDataInfo.sumDistances = rs.getInt(rs.getColumnIndex("sumDistances"))
                        detailDataInfo.sumCalories = rs.getInt(rs.getColumnIndex("sumCalories"))
                        detailDataInfo.sumNormalSleepTimes = rs.getInt(rs.getColumnIndex("sumRunningSteps"))
                        detailDataInfo.sumDeepSleepTimes = rs.getInt(rs.getColumnIndex("sumDeepSleepTimes"))
                        detailDataInfo.sumLightSleepTimes = rs.getInt(rs.getColumnIndex("sumLightSleepTimes"))
                        detailDataInfo.sumSeepTimes = rs.getInt(rs.getColumnIndex("sumSeepTimes"))
                        (detailDataList)!!.add(detailDataInfo)
                    }
                    rs.close()
                }
            } catch (e: Exception) {
                // A query or column error is printed and keeps any rows already added before it.
                e.printStackTrace()
            }
        } else if (dateType == dateTypeWeek) {
            // 根据年份和周的序列查找 这一周运动信息
            sumSportInfo = null
            val db = DbHelper.getDbManager().database
            try {
                // Reads the week summary from tb_sum_sportInfo grouped by week. Because the filter
                // fixes the week, the query returns a single row: sums of steps, distance,
                // calories, sport time and sleep, plus the average, minimum and maximum heart
                // rate.
                val rs = db.rawQuery("select address, year, week, " +
                        "sum(step) as sumSteps, sum(distance) as sumDistances, sum(calorie) as sumCalories, " +
                        "sum(sportTime) as sumSportTimes, sum(deep_sleep) as sumDeepSleeps, sum(light_sleep) as sumLightSleeps, " +
                        "sum(normal_sleep) as sumNormalSleeps, avg(heartrate_avg) as avgHeartrate, min(heartrate_min) as minHeartrate, " +
                        "max(heartrate_max) as maxHeartrateMax from tb_sum_sportInfo where address=? and year=? and week=? group by week",
                    arrayOf(SyncManager.getInstance().deviceAddress, "${showDate.year}", "${showDate.week}"))

                // A new object is created even when the cursor has no rows, so an empty week gives
                // SumSportInfo defaults rather than null. Only an exception thrown before this
                // line keeps the null set above.
                sumSportInfo = SumSportInfo()
                if (rs != null) {
                    // With one grouped row the loop runs once; if several rows came back, the last
                    // one would overwrite the rest.
                    while (rs.moveToNext()) {
                        sumSportInfo!!.address = rs.getString(rs.getColumnIndex("address"))
                        sumSportInfo!!.year = rs.getInt(rs.getColumnIndex("year"))
                        sumSportInfo!!.week = rs.getInt(rs.getColumnIndex("week"))
                        sumSportInfo!!.sumSteps = rs.getInt(rs.getColumnIndex("sumSteps"))
                        sumSportInfo!!.sumDistances = rs.getInt(rs.getColumnIndex("sumDistances"))
                        sumSportInfo!!.sumCalories = rs.getInt(rs.getColumnIndex("sumCalories"))
                        sumSportInfo!!.sumSportTimes = rs.getInt(rs.getColumnIndex("sumSportTimes"))
                        sumSportInfo!!.sumDeepSleeps = rs.getInt(rs.getColumnIndex("sumDeepSleeps"))
                        sumSportInfo!!.sumLightSleeps = rs.getInt(rs.getColumnIndex("sumLightSleeps"))
                        sumSportInfo!!.sumNormalSleeps = rs.getInt(rs.getColumnIndex("sumNormalSleeps"))
                        sumSportInfo!!.avgHeartrate = rs.getDouble(rs.getColumnIndex("avgHeartrate"))
                        sumSportInfo!!.minHeartrate = rs.getInt(rs.getColumnIndex("minHeartrate"))
                        sumSportInfo!!.maxHeartrate = rs.getInt(rs.getColumnIndex("maxHeartrateMax"))
                    }
                    rs.close()
                }
            } catch (e: java.lang.Exception) {}

            // 查找一周内每天的详细消息
            detailDataList = ArrayList()
            try {
                // Per-weekday sums from tb_detail_dataInfo for the same year and week.
                // refreshChart matches their weekday against 1..bottomLabels.size.
                val rs = db.rawQuery("select address, year, week, weekday, sum(step) as sumSteps, " +
                        "sum(distance) as sumDistances, sum(calorie) as sumCalories, " +
                        "sum(running_steps) as sumRunningSteps, sum(deep_sleep) as sumDeepSleepTimes, " +
                        "sum(light_sleep) as sumLightSleepTimes, sum(total_sleep) as sumSeepTimes " +
                                "from tb_detail_dataInfo where address=? and year=? and week=? group by weekday",
                    arrayOf(SyncManager.getInstance().deviceAddress, "${showDate.year}", "${showDate.week}"))

                if (rs != null) {
                    while (rs.moveToNext()) {
                        val detailDataInfo = DetailDataInfo()
                        detailDataInfo.address = rs.getString(rs.getColumnIndex("address"))
                        detailDataInfo.year = rs.getInt(rs.getColumnIndex("year"))
                        detailDataInfo.week = rs.getInt(rs.getColumnIndex("week"))
                        detailDataInfo.weekday = rs.getInt(rs.getColumnIndex("weekday"))
                        detailDataInfo.sumSteps = rs.getInt(rs.getColumnIndex("sumSteps"))
                        detailDataInfo.sumDistances = rs.getInt(rs.getColumnIndex("sumDistances"))
                        detailDataInfo.sumCalories = rs.getInt(rs.getColumnIndex("sumCalories"))
                        detailDataInfo.sumNormalSleepTimes = rs.getInt(rs.getColumnIndex("sumRunningSteps"))
                        detailDataInfo.sumDeepSleepTimes = rs.getInt(rs.getColumnIndex("sumDeepSleepTimes"))
                        detailDataInfo.sumLightSleepTimes = rs.getInt(rs.getColumnIndex("sumLightSleepTimes"))
                        detailDataInfo.sumSeepTimes = rs.getInt(rs.getColumnIndex("sumSeepTimes"))
                        detailDataList!!.add(detailDataInfo)
                    }
                    rs.close()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }else if (dateType == dateTypeMonth) {

            // 根据年份和月查找 这一个月运动信息
            sumSportInfo = null
            val db = DbHelper.getDbManager().database
            try {
                // Same aggregate as the week branch, but filtered and grouped by month.
                val rs = db.rawQuery("select address, year, month, " +
                        "sum(step) as sumSteps, sum(distance) as sumDistances, sum(calorie) as sumCalories, " +
                        "sum(sportTime) as sumSportTimes, sum(deep_sleep) as sumDeepSleeps, sum(light_sleep) as sumLightSleeps, " +
                        "sum(normal_sleep) as sumNormalSleeps, avg(heartrate_avg) as avgHeartrate, min(heartrate_min) as minHeartrate, " +
                        "max(heartrate_max) as maxHeartrateMax from tb_sum_sportInfo where address=? and year=? and month=? group by month",
                    arrayOf(SyncManager.getInstance().deviceAddress, "${showDate.year}", "${showDate.month}"))

                // As in the week branch, an empty cursor still leaves a new SumSportInfo rather
                // than null.
                sumSportInfo = SumSportInfo()
                if (rs != null) {
                    while (rs.moveToNext()) {
                        sumSportInfo!!.address = rs.getString(rs.getColumnIndex("address"))
                        sumSportInfo!!.year = rs.getInt(rs.getColumnIndex("year"))
                        sumSportInfo!!.month = rs.getInt(rs.getColumnIndex("month"))
                        sumSportInfo!!.sumSteps = rs.getInt(rs.getColumnIndex("sumSteps"))
                        sumSportInfo!!.sumDistances = rs.getInt(rs.getColumnIndex("sumDistances"))
                        sumSportInfo!!.sumCalories = rs.getInt(rs.getColumnIndex("sumCalories"))
                        sumSportInfo!!.sumSteps = rs.getInt(rs.getColumnIndex("sumSteps"))
                        sumSportInfo!!.sumDistances = rs.getInt(rs.getColumnIndex("sumDistances"))
                        sumSportInfo!!.sumCalories = rs.getInt(rs.getColumnIndex("sumCalories"))
                        sumSportInfo!!.sumSportTimes = rs.getInt(rs.getColumnIndex("sumSportTimes"))
                        sumSportInfo!!.sumDeepSleeps = rs.getInt(rs.getColumnIndex("sumDeepSleeps"))
                        sumSportInfo!!.sumLightSleeps = rs.getInt(rs.getColumnIndex("sumLightSleeps"))
                        sumSportInfo!!.sumNormalSleeps = rs.getInt(rs.getColumnIndex("sumNormalSleeps"))
                        sumSportInfo!!.avgHeartrate = rs.getDouble(rs.getColumnIndex("avgHeartrate"))
                        sumSportInfo!!.minHeartrate = rs.getInt(rs.getColumnIndex("minHeartrate"))
                        sumSportInfo!!.maxHeartrate = rs.getInt(rs.getColumnIndex("maxHeartrateMax"))
                    }
                    rs.close()
                }
            } catch (e: java.lang.Exception) {}

            // 查找一个月内每天的详细消息
            detailDataList = ArrayList()
            try {
                // Per-day sums for the chosen month. refreshChart matches the day against
                // 1..daysInPeriod, so a row for a later day number is not drawn.
                val rs = db.rawQuery("select address, year, month, day, " +
                        "sum(step) as sumSteps, sum(distance) as sumDistances, sum(calorie) as sumCalories, " +
                        "sum(running_steps) as sumRunningSteps, sum(deep_sleep) as sumDeepSleepTimes, " +
                        "sum(light_sleep) as sumLightSleepTimes, sum(total_sleep) as sumSeepTimes " +
                        "from tb_detail_dataInfo where address=? and year=? and month=? group by day",
                    arrayOf(SyncManager.getInstance().deviceAddress, "${showDate.year}", "${showDate.month}"))

                if (rs != null) {
                    while (rs.moveToNext()) {
                        val detailDataInfo = DetailDataInfo()
                        detailDataInfo.address = rs.getString(rs.getColumnIndex("address"))
                        detailDataInfo.year = rs.getInt(rs.getColumnIndex("year"))
                        detailDataInfo.month = rs.getInt(rs.getColumnIndex("month"))
                        detailDataInfo.day = rs.getInt(rs.getColumnIndex("day"))
                        detailDataInfo.sumSteps = rs.getInt(rs.getColumnIndex("sumSteps"))
                        detailDataInfo.sumDistances = rs.getInt(rs.getColumnIndex("sumDistances"))
                        detailDataInfo.sumCalories = rs.getInt(rs.getColumnIndex("sumCalories"))
                        detailDataInfo.sumNormalSleepTimes = rs.getInt(rs.getColumnIndex("sumRunningSteps"))
                        detailDataInfo.sumDeepSleepTimes = rs.getInt(rs.getColumnIndex("sumDeepSleepTimes"))
                        detailDataInfo.sumLightSleepTimes = rs.getInt(rs.getColumnIndex("sumLightSleepTimes"))
                        detailDataInfo.sumSeepTimes = rs.getInt(rs.getColumnIndex("sumSeepTimes"))
                        detailDataList!!.add(detailDataInfo)
                    }
                    rs.close()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // 总步数
        if (sumSportInfo != null) {
            // The stored sums are integers; distance and calories are scaled by 0.01 here, e.g.
            // sumDistances 1234 gives 12.34 and sumCalories 5678 gives 56.78.
            totalSteps = sumSportInfo!!.sumSteps
            totalDistance = sumSportInfo!!.sumDistances * .01
            totalCalories = sumSportInfo!!.sumCalories * 0.01
        } else {
            // A null summary, from AppHelper in day mode or from a query that failed early, sets
            // every total to zero so the views show 0.
            totalSteps = 0
            totalDistance = 0.0
            totalCalories = 0.0
        }
        // A caller passing true after changing the period must first call resetDateRange and
        // updateStepGoal, because updateSummaryViews divides by daysInPeriod and stepGoal.
        if (update) {
            updateSummaryViews()
        }
    }

    /**
     * 更新类型选择按钮的样式
     */
    fun updateTabStyles() {
        // The active tab gets the selected drawable and color_FFFFFF text; the other two become
        // transparent with color_FF8D00 text.
        when (dateType) {
            dateTypeDay -> {
                binding.dateDay.setBackgroundResource(R.drawable.sport_date_btn_selected)
                binding.dateDay.setTextColor(ColorUtils.getColor(this, R.color.color_FFFFFF))
                binding.dateWeek.setBackgroundColor(Color.TRANSPARENT)
                binding.dateWeek.setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
                binding.dateMonth.setBackgroundColor(Color.TRANSPARENT)
                binding.dateMonth.setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
            }
            dateTypeWeek -> {
                binding.dateDay.setBackgroundColor(Color.TRANSPARENT)
                binding.dateDay.setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
                binding.dateWeek.setBackgroundResource(R.drawable.sport_date_btn_selected)
                binding.dateWeek.setTextColor(ColorUtils.getColor(this, R.color.color_FFFFFF))
                binding.dateMonth.setBackgroundColor(Color.TRANSPARENT)
                binding.dateMonth.setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
            }
            dateTypeMonth -> {
                binding.dateDay.setBackgroundColor(Color.TRANSPARENT)
                binding.dateDay.setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
                binding.dateWeek.setBackgroundColor(Color.TRANSPARENT)
                binding.dateWeek.setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
                binding.dateMonth.setBackgroundResource(R.drawable.sport_date_btn_selected)
                binding.dateMonth.setTextColor(ColorUtils.getColor(this, R.color.color_FFFFFF))
            }
        }
    }

    /**
     * Rebuilds showDate from dateParts, so each call resets the period to the stored date rather
     * than moving it. It then calls ViewUtils.prepareYear for that year and recomputes
     * daysInPeriod for showDate's month, passing month - 1.
     */
    fun resetDateRange() {
        showDate.setDate( dateParts[0], dateParts[1], dateParts[2], dateParts[3])
        ViewUtils.prepareYear(showDate.year)
        daysInPeriod = ViewUtils.getDaysInMonth(showDate.year, showDate.month - 1)
    }

    fun refreshChart() {
        // barGroups carries a single series, so setDataList receives a list holding one list of
        // bar values.
        val barGroups = ArrayList<ArrayList<Int>>()
        val labels = ArrayList<String>()
        val barValues = ArrayList<Int>()
        val hasDetails = this.detailDataList != null && this.detailDataList!!.size > 0
        val detailCount = this.detailDataList?.size ?: 0
        when (this.dateType) {
            dateTypeDay -> {
                // Labels run from 01:00 to 24:00 while bars use hours 0..23, so the bar for hour 0
                // sits under 01:00 and hour 23 under 24:00.
                for (hour in 0..23) {
                    labels.add(padTwoDigits(hour + 1) + ":00")
                }
                this.binding.histogram.setBottomTextList(labels)
                if (hasDetails && detailCount != 0) {
                    // For each hour, the first matching row supplies its sumSteps and a missing
                    // hour gets 0. The list always has 24 values; e.g. rows for hours 8 and 9 only
                    // give zeros everywhere except indices 8 and 9.
                    for (hour in 0..23) {
                        var matched = false
                        for (index in 0 until detailCount) {
                            if (hour == this.detailDataList!![index].hour) {
                                barValues.add(this.detailDataList!![index].sumSteps)
                                matched = true
                                break
                            }
                        }
                        if (!matched) {
                            barValues.add(0)
                        }
                    }
                    barGroups.add(barValues)
                } else {
                    // With no rows there are still 24 zeros, so the bar count matches the 24
                    // labels.
                    for (hour in 0..23) {
                        barValues.add(0)
                    }
                    barGroups.add(barValues)
                }
            }
            dateTypeWeek -> {
                for (index in this.bottomLabels.indices) {
                    labels.add(this.bottomLabels[index])
                }
                this.binding.histogram.setBottomTextList(labels)
                if (hasDetails && detailCount != 0) {
                    // Weekdays are matched as 1..N, where N is the number of labels; a row whose
                    // weekday falls outside that range is not drawn.
                    for (dayIndex in 1..this.bottomLabels.size) {
                        var matched = false
                        for (index in 0 until detailCount) {
                            if (dayIndex == this.detailDataList!![index].weekday) {
                                barValues.add(this.detailDataList!![index].sumSteps)
                                matched = true
                                break
                            }
                        }
                        if (!matched) {
                            barValues.add(0)
                        }
                    }
                    barGroups.add(barValues)
                } else {
                    for (index in this.bottomLabels.indices) {
                        barValues.add(0)
                    }
                    barGroups.add(barValues)
                }
            }
            dateTypeMonth -> {
                // Month labels are the numbers 1 to daysInPeriod, e.g. 30 labels for a 30-day
                // month.
                for (day in 1..daysInPeriod) {
                    labels.add(day.toString())
                }
                this.binding.histogram.setBottomTextList(labels)
                if (hasDetails && detailCount != 0) {
                    // day is zero-based, so day + 1 is compared with the stored day of the month.
                    for (day in 0 until daysInPeriod) {
                        var matched = false
                        for (index in 0 until detailCount) {
                            if (day + 1 == this.detailDataList!![index].day) {
                                barValues.add(this.detailDataList!![index].sumSteps)
                                matched = true
                                break
                            }
                        }
                        if (!matched) {
                            barValues.add(0)
                        }
                    }
                    barGroups.add(barValues)
                } else {
                    for (day in 0 until daysInPeriod) {
                        barValues.add(0)
                    }
                    barGroups.add(barValues)
                }
            }
            else -> return
        }
        // Reached only from the three handled types; any other dateType returns before either
        // labels or data change.
        this.binding.histogram.setDataList(barGroups)
    }

    /**
     * Scales the daily goal to the period, e.g. 8000 becomes 56000 for a week and 240000 for a
     * 30-day month. It reads daysInPeriod, so resetDateRange has to run first; for any other
     * dateType it returns and leaves stepGoal unchanged.
     */
    fun updateStepGoal() {
        stepGoal = when (this.dateType) {
            dateTypeDay -> this.stepGoalPerUnit
            dateTypeWeek -> this.stepGoalPerUnit * 7
            dateTypeMonth -> this.stepGoalPerUnit * this.daysInPeriod
            else -> return
        }
    }

    fun updateSummaryViews() {
        // In week and month mode steps are shown as a daily average by integer division, e.g.
        // 70000 over 7 gives 10000. The percentage still uses the full period total.
        var displaySteps = this.totalSteps
        when (this.dateType) {
            dateTypeWeek -> displaySteps /= 7
            dateTypeMonth -> displaySteps /= this.daysInPeriod
        }
        this.binding.step.text = displaySteps.toString()
        // Integer percentage capped at 100, e.g. 60000 steps against a 56000 week goal gives 107
        // and is shown as 100%. stepGoal is the divisor, so updateStepGoal is expected to have set
        // it beforehand.
        var stepPercent = this.totalSteps * 100 / this.stepGoal
        if (stepPercent > 100) {
            stepPercent = 100
        }
        var text = String.format("%s%%", stepPercent.toString())
        this.binding.percentStep.text = text
        // Distance is converted only for display, e.g. a total of 10.0 with factor 0.6213712 is
        // formatted from 6.213712.
        text = String.format("%s", ViewUtils.formatDecimal(totalDistance * distanceFactor))
        this.binding.distance.text = text
        // Calories are shown without any unit factor.
        text = String.format("%s", ViewUtils.formatDecimal(totalCalories))
        this.binding.calorie.text = text
    }

    fun updateTitles() {
        // Day mode uses the first pair of title strings and week and month share the second pair;
        // any other dateType leaves the titles unchanged.
        when (this.dateType) {
            dateTypeDay -> {
                this.binding.stepTitle.text = getString(R.string.detail_sport_step_title)
                this.binding.stepPercentTitle.text = getString(R.string.detail_sport_step_percent_title)
            }
            dateTypeWeek, dateTypeMonth -> {
                this.binding.stepTitle.text = getString(R.string.detail_sport_step_title1)
                this.binding.stepPercentTitle.text = getString(R.string.detail_sport_step_percent_title1)
            }
        }
    }

    /**
     * Log tag used by loadData, onMessageEvent and onResume.
     */
    val TAG = "DetailSportActivity"

    /**
     * 加载布局并查找控件
     */
    override fun createView(): View {
        // Inflated without a parent; the root must be a ConstraintLayout, or the cast below
        // throws.
        val view = layoutInflater.inflate(R.layout.activity_detail_sport, null, false)
        val root = view as ConstraintLayout
        // id is set before each lookup, so when one fails, id still names the missing view for the
        // exception message.
        var id = R.id.detail_sport_bottom_layout
        // return@run leaves the block at the first missing view and falls through to the throw;
        // only a complete walk reaches return root.
        run {
            // Views that are only checked for presence are not stored; just the ones passed to
            // DetailSportBinding are kept.
            if (ViewUtils.findChildViewById<ConstraintLayout>(id, view) == null) return@run
            id = R.id.detail_sport_btn_left
            val btnLeft = ViewUtils.findChildViewById<ImageView>(id, view) ?: return@run
            id = R.id.detail_sport_btn_right
            val btnRight = ViewUtils.findChildViewById<ImageView>(id, view) ?: return@run
            id = R.id.detail_sport_calorie
            val calorie = ViewUtils.findChildViewById<TextView>(id, view) ?: return@run
            id = R.id.detail_sport_calorie_icon
            if (ViewUtils.findChildViewById<ImageView>(id, view) == null) return@run
            id = R.id.detail_sport_calorie_img
            if (ViewUtils.findChildViewById<ImageView>(id, view) == null) return@run
            id = R.id.detail_sport_calorie_layout
            if (ViewUtils.findChildViewById<ConstraintLayout>(id, view) == null) return@run
            id = R.id.detail_sport_calorie_title
            if (ViewUtils.findChildViewById<TextView>(id, view) == null) return@run
            id = R.id.detail_sport_calorie_unit
            if (ViewUtils.findChildViewById<TextView>(id, view) == null) return@run
            id = R.id.detail_sport_date
            val date = ViewUtils.findChildViewById<TextView>(id, view) ?: return@run
            id = R.id.detail_sport_date_day
            val dateDay = ViewUtils.findChildViewById<Button>(id, view) ?: return@run
            id = R.id.detail_sport_date_layout
            if (ViewUtils.findChildViewById<LinearLayout>(id, view) == null) return@run
            id = R.id.detail_sport_date_month
            val dateMonth = ViewUtils.findChildViewById<Button>(id, view) ?: return@run
            id = R.id.detail_sport_date_week
            val dateWeek = ViewUtils.findChildViewById<Button>(id, view) ?: return@run
            id = R.id.detail_sport_distance
            val distance = ViewUtils.findChildViewById<TextView>(id, view) ?: return@run
            id = R.id.detail_sport_distance_icon
            if (ViewUtils.findChildViewById<ImageView>(id, view) == null) return@run
            id = R.id.detail_sport_distance_img
            if (ViewUtils.findChildViewById<ImageView>(id, view) == null) return@run
            id = R.id.detail_sport_distance_layout
            if (ViewUtils.findChildViewById<ConstraintLayout>(id, view) == null) return@run
            id = R.id.detail_sport_distance_title
            if (ViewUtils.findChildViewById<TextView>(id, view) == null) return@run
            id = R.id.detail_sport_distance_unit
            val distanceUnit = ViewUtils.findChildViewById<TextView>(id, view) ?: return@run
            id = R.id.detail_sport_histogram_view
            val histogram = ViewUtils.findChildViewById<HistogramView>(id, view) ?: return@run
            id = R.id.detail_sport_horizontalscrollview
            if (ViewUtils.findChildViewById<FrameLayout>(id, view) == null) return@run
            id = R.id.detail_sport_percent_step
            val percentStep = ViewUtils.findChildViewById<TextView>(id, view) ?: return@run
            id = R.id.detail_sport_step
            val step = ViewUtils.findChildViewById<TextView>(id, view) ?: return@run
            id = R.id.detail_sport_step_icon
            if (ViewUtils.findChildViewById<ImageView>(id, view) == null) return@run
            id = R.id.detail_sport_step_img
            if (ViewUtils.findChildViewById<ImageView>(id, view) == null) return@run
            id = R.id.detail_sport_step_layout
            if (ViewUtils.findChildViewById<ConstraintLayout>(id, view) == null) return@run
            id = R.id.detail_sport_step_percent
            if (ViewUtils.findChildViewById<ConstraintLayout>(id, view) == null) return@run
            id = R.id.detail_sport_step_percent_icon
            if (ViewUtils.findChildViewById<ImageView>(id, view) == null) return@run
            id = R.id.detail_sport_step_percent_img
            if (ViewUtils.findChildViewById<ImageView>(id, view) == null) return@run
            id = R.id.detail_sport_step_percent_title
            val stepPercentTitle = ViewUtils.findChildViewById<TextView>(id, view) ?: return@run
            id = R.id.detail_sport_step_percent_unit
            if (ViewUtils.findChildViewById<TextView>(id, view) == null) return@run
            id = R.id.detail_sport_step_title
            val stepTitle = ViewUtils.findChildViewById<TextView>(id, view) ?: return@run
            id = R.id.detail_sport_step_unit
            if (ViewUtils.findChildViewById<TextView>(id, view) == null) return@run
            id = R.id.detail_sport_title_layout
            if (ViewUtils.findChildViewById<ConstraintLayout>(id, view) == null) return@run
            id = R.id.detail_sport_top_layout
            if (ViewUtils.findChildViewById<ConstraintLayout>(id, view) == null) return@run
            // Arguments must follow DetailSportBinding's constructor order. binding is assigned
            // only here, and the rest of the activity reaches its views through it.
            binding = DetailSportBinding(root, btnLeft, btnRight, calorie, date, dateDay, dateMonth,
                dateWeek, distance, distanceUnit, histogram, percentStep, step, stepPercentTitle, stepTitle)
            return root
        }
        // 布局中缺少必需的控件
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * 注销EventBus
     */
    override fun onDestroy() {
        // Unregisters unconditionally after super.onDestroy; registration happens in
        // onServiceLost.
        super.onDestroy()

        // 注销EventBus
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so loadData and the view updates can use binding directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val message = event.msg
        // Codes 10001 and 10000 reload the data and redraw only the summary; 10003 and 10002 also
        // rebuild the chart; 10008 only closes the prompt dialog. Any other code is ignored.
        when (message.what) {
            10001 -> run {
                AppHelper.dismissPromptDialog()
                loadData(true)
                Logger.info(TAG, "总运动信息同步完成")
            }
            10003 -> run {
                AppHelper.dismissPromptDialog()
                loadData(true)
                refreshChart()
                Logger.info(TAG, "详细运动信息同步完成")
            }
            10000 -> run {
                AppHelper.dismissPromptDialog()
                // message.obj must be an Int for this cast; the value is used only in the log
                // line.
                val daySum = message.obj as Int
                Logger.info(TAG, "前${daySum}天总运动信息同步完成")
                loadData(true)
            }
            10002 -> run {
                AppHelper.dismissPromptDialog()
                val daySum = message.obj as Int
                Logger.info(TAG, "前${daySum}天详细运动信息同步完成")
                loadData(true)
                refreshChart()
            }
            10008 -> run {
                AppHelper.dismissPromptDialog()
                Logger.debug(TAG, "数据同步刷新超时")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 重新设置目标步数
        if (CameraConfig.getInstance().stepTarget != stepGoalPerUnit) {
            stepGoalPerUnit = CameraConfig.getInstance().stepTarget
            updateStepGoal()
            updateSummaryViews()
        }

        CameraConfig.getInstance().getUserInfo()

        // 重新设置距离
        val unitTensIndex = CameraConfig.getInstance().getUnitTens()
        when (unitTensIndex) {
            0 -> distanceFactor = 1.0f
            1 -> distanceFactor = 0.6213712f
            else -> distanceFactor = 1.0f
        }
        // Redraws only when the index changed. The factor is derived from the index, so a factor
        // change always comes with an index change.
        if (unitTensIndex != distanceUnitIndex) {
            distanceUnitIndex = unitTensIndex
            updateSummaryViews()
        }
        // Indexes the two-entry distanceUnitNames array filled in onServiceLost.
        binding.distanceUnit.text = distanceUnitNames[distanceUnitIndex]

        // 判断是否进入下一天，如果是则重新读取数据
        if (dateType == dateTypeDay) {
            val oldDate = binding.date.text.toString()
            val date = ViewUtils.getCurrentDate()
            // Compares the label text with today; any non-zero difference re-seeds dateParts from
            // today and reloads.
            val nowDay = ViewUtils.getDayDiff(date, oldDate)
            Logger.debug(TAG, "day = $nowDay")
            if (nowDay != 0) {
                // 重新设置标题栏日期 并读取数据 刷新图表
                val dateParts = IntArray(4)
                val dateModes = ViewUtils.parseDateParts(date)
                val weekNumber = ViewUtils.getWeekNumber(date)
                dateParts[0] = dateModes[0]
                dateParts[1] = dateModes[1]
                dateParts[2] = weekNumber
                dateParts[3] = dateModes[2]
                this.dateParts = dateParts

                binding.date.text = date
                updateTitles()
                // Same order as setup, except loadData(true) also refreshes the summary text.
                resetDateRange()
                loadData(true)
                refreshChart()
            }
        }
    }

    /**
     * Filled in onServiceLost with the two distance unit strings.
     */
    var distanceUnitNames = arrayOf<String>()

    companion object {
        // dateTypeDay is public and the other two are private; dateType only ever holds one of
        // these three.
        const val dateTypeDay = 0
        private const val dateTypeWeek = 1
        private const val dateTypeMonth = 2

        // Pads to two digits, e.g. 5 gives 05 and 12 stays 12; values of 100 or more are returned
        // unchanged.
        @JvmStatic fun padTwoDigits(value: Int): String {
            return if (value < 10) "0$value" else value.toString()
        }

    }

    /**
     * 子项的点击回调
     */
    override fun widgetClick(v: View) {
        val id = v.id
        // The left button closes the screen; the right button skips every branch and does nothing.
        if (id == R.id.detail_sport_btn_left) {
            finish()
        } else if (id != R.id.detail_sport_btn_right) {
            if (id == R.id.detail_sport_date) {
                var dateString = ""
                // Week mode puts the week number in the middle field and other modes put the
                // month; the picker opens and the method returns without reloading.
                if (dateType == dateTypeWeek) {
                    dateString =
                        "${showDate.year}-${showDate.week}-${showDate.day}"

                } else {
                    dateString =
                        "${showDate.year}-${showDate.month}-${showDate.day}"
                }

                shareDialog.showDatePicker( dateType,dateString)
                return
            } else if (id == R.id.detail_sport_date_day) {
                // Reselecting the active tab returns early, so nothing is reloaded.
                if (dateType == dateTypeDay) {
                    return
                }
                this.dateType = dateTypeDay
                // resetDateRange runs before the label and goal updates so that they use the
                // rebuilt showDate and daysInPeriod.
                resetDateRange()
                // Zero-padded parts, e.g. month 3 and day 7 give a label ending in -03-07.
                val dateString = padTwoDigits(showDate.year) + "-" + padTwoDigits(showDate.month) + "-" + padTwoDigits(showDate.day)
                binding.date.text = dateString
                updateTitles()
                updateTabStyles()
                updateStepGoal()
            } else if (id == R.id.detail_sport_date_week) {
                if (dateType == dateTypeWeek) {
                    return
                }
                dateType = dateTypeWeek
                resetDateRange()
                // Week label joins the year, the year string resource, the padded week number and
                // the week string resource.
                val dateString = padTwoDigits(showDate.year) + resources.getString(R.string.main_sub_date_year) + padTwoDigits(showDate.week) + resources.getString(R.string.main_sub_date_week)
                binding.date.text = dateString
                updateTitles()
                updateTabStyles()
                updateStepGoal()
            } else {
                // Any id not handled above, or the month tab while it is already active, returns
                // before the reload.
                if (id != R.id.detail_sport_date_month || dateType == dateTypeMonth) {
                    return
                }
                dateType = dateTypeMonth
                resetDateRange()
                val dateString = padTwoDigits(showDate.year) + resources.getString(R.string.main_sub_date_year) + padTwoDigits(showDate.month) + resources.getString(R.string.main_sub_date_month)
                binding.date.text = dateString
                updateTitles()
                updateTabStyles()
                updateStepGoal()
            }
            // Reached only after a tab actually changed. updateStepGoal ran first because
            // loadData(true) calls updateSummaryViews, which divides by stepGoal.
            loadData(true)
            refreshChart()
        }
    }

}
