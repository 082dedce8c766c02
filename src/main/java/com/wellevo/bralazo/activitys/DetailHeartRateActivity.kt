/*
 * Shows heart-rate statistics for the connected device over one day, one week or one month: live,
 * average, maximum and minimum readings, time spent in four intensity zones with their
 * percentages, and a line chart. The state is driven by datePickerType (0 day, 1 week, 2 month)
 * and by currentDate, which collectData copies into currentShowDate. Every refresh runs
 * collectData, then showDetailHeartrateInfo, then onDraw. showDetailHeartrateInfo fills
 * heartrateInfo and mDetailList, and onDraw turns mDetailList into chart points. onServiceLost
 * wires the clicks, seeds today's date, runs that sequence once and starts a sync; tab clicks,
 * onResume and EventBus sync events run it again.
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
import com.wellevo.bralazo.R
import com.wellevo.bralazo.entitys.DetailHeartrateInfo
import com.wellevo.bralazo.entitys.RealTimeInfo
import com.wellevo.bralazo.entitys.ShareDialogInfo
import com.wellevo.bralazo.entitys.ShowDate
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.MyTabView
import com.wellevo.bralazo.views.TextViewDrawable
import com.wellevo.bralazo.views.charts.MoreLineView
import app.sync2.CommandPacketBuilder
import databinding.DetailHeartRateBinding
import storage.DbHelper
import app.camera.CameraConfig
import app.camera.SyncManager
import app.util2.AppHelper
import app.bralazo.listeners.CallbackDispatcher
import log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.x
import color.ColorUtils
import app.format.ViewUtils

class DetailHeartRateActivity : BaseActivity() {
    /**
     * Holds the summary for the selected period and stays null until the first
     * showDetailHeartrateInfo. If a week or month query throws before its object is created, it is
     * set back to null, and the text views then keep their previous values.
     */
    var heartrateInfo: DetailHeartrateInfo? = null
        private set
    /**
     * Latest live reading, seeded in onServiceLost and replaced by message 9 in onMessageEvent; 0
     * is shown as "--".
     */
    var realtimeHeartrate = 0
        private set
    /**
     * The average is truncated from the double held in heartrateInfo, so 72.8 becomes 72.
     */
    var avgHeartrate = 0
        private set
    /**
     * Maximum and minimum come straight from heartrateInfo; like the average, 0 is shown as "--"
     * rather than a number.
     */
    var maxHeartrate = 0
        private set
    var minHeartrate = 0
        private set
    /**
     * Zone totals in minutes, as the display splits them with /60 and %60 into hours and minutes;
     * the four of them also form the base for the percentages.
     */
    var extremeTime = 0
        private set
    var cardiopulmonaryTime = 0
        private set
    var fatBurnTime = 0
        private set
    var warmUpTime = 0
        private set
    /**
     * Created in onServiceLost with dateSelectListener attached; widgetClick dereferences it with
     * !! when the date text is tapped.
     */
    private var dialogDate: x_2? = null
    /**
     * 0 selects the day view, 1 the week view, 2 the month view. It picks the query, the chart
     * layout, the highlighted tab and the picker mode; the tab handlers return early when it
     * already has their value.
     */
    @JvmField var datePickerType = 0
    /**
     * Set by collectData from the selected year and month; in the month view it sets both the
     * number of x labels and the number of chart values.
     */
    private var daysInSelectedMonth = 0
    /**
     * Read with !! throughout; it is null until onServiceLost creates it, so every refresh path
     * must run after that.
     */
    @JvmField var currentShowDate: ShowDate? = null
    /**
     * Per-slot rows for the chart. The day view gets them from AppHelper.findHeartrateList, the
     * week view gets one row per weekday with data, and the month view gets one row per day with
     * data.
     */
    private var mDetailList: ArrayList<DetailHeartrateInfo>? = null
    lateinit var binding: DetailHeartRateBinding
    private val logTag = "DetailHeartRateActivity"
    /**
     * Filled by fillShareData; entries are appended and the list is never cleared.
     */
    private val mShareDialogInfoList = ArrayList<ShareDialogInfo?>()
    /**
     * Loaded from R.array.clock_week in onServiceLost; its length is the number of slots in the
     * week chart.
     */
    private var weekNames: Array<String?> = emptyArray<String?>()
    /**
     * Four values in the order year, month, week number, day, as filled by onServiceLost and
     * onResume; collectData passes them to ShowDate.setDate in that same index order.
     */
    @JvmField var currentDate = IntArray(0)
    /**
     * Built with 2 and this activity, then handed to the date dialog in onServiceLost.
     */
    private val dateSelectListener = CallbackDispatcher(2, this)

    /**
     * Inflates the layout without a parent, checks that every listed child exists with the
     * expected type, and keeps 24 of them plus the root in binding. Views that are looked up but
     * not stored are only checked: a missing id throws the NullPointerException, and a wrong type
     * throws ClassCastException.
     */
    public override fun createView(): View {
        val contentView = layoutInflater.inflate(R.layout.activity_detail_heartrate, null, false)
        // The root must be a ConstraintLayout; it is both the binding's first argument and the
        // view returned to the base class.
        val rootLayout = contentView as ConstraintLayout
        // Every view of the layout has to exist; the first missing one fails with its resource name
        fun requireView(id: Int): View = ViewUtils.findChildViewById(id, contentView)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(id))
        // The result is discarded on purpose. The call only enforces that this view is present and
        // castable.
        requireView(R.id.detail_heartrate_bottom_layout) as ConstraintLayout
        val btnLeft = requireView(R.id.detail_heartrate_btn_left) as ImageView
        val btnRight = requireView(R.id.detail_heartrate_btn_right) as ImageView
        val cardiopulmonaryExercise = requireView(R.id.detail_heartrate_cardiopulmonary_exercise) as TextView
        val cardiopulmonaryPro = requireView(R.id.detail_heartrate_cardiopulmonary_pro) as TextView
        val dataAvg = requireView(R.id.detail_heartrate_data_avg) as TextView
        requireView(R.id.detail_heartrate_data_avg_tv) as TextViewDrawable
        requireView(R.id.detail_heartrate_data_avg_unit) as TextView
        val dataMax = requireView(R.id.detail_heartrate_data_max) as TextView
        requireView(R.id.detail_heartrate_data_max_unit) as TextView
        val dataMin = requireView(R.id.detail_heartrate_data_min) as TextView
        requireView(R.id.detail_heartrate_data_min_unit) as TextView
        val date = requireView(R.id.detail_heartrate_date) as TextView
        val dateDay = requireView(R.id.detail_heartrate_date_day) as Button
        requireView(R.id.detail_heartrate_date_layout) as LinearLayout
        val dateMonth = requireView(R.id.detail_heartrate_date_month) as Button
        val dateWeek = requireView(R.id.detail_heartrate_date_week) as Button
        requireView(R.id.detail_heartrate_exercise_item0) as ConstraintLayout
        requireView(R.id.detail_heartrate_exercise_item0_icon) as ImageView
        requireView(R.id.detail_heartrate_exercise_item1) as ConstraintLayout
        val item1Tabview = requireView(R.id.detail_heartrate_exercise_item1_tabview) as MyTabView
        requireView(R.id.detail_heartrate_exercise_item1_tv2) as TextView
        requireView(R.id.detail_heartrate_exercise_item2) as ConstraintLayout
        val item2Tabview = requireView(R.id.detail_heartrate_exercise_item2_tabview) as MyTabView
        requireView(R.id.detail_heartrate_exercise_item2_tv2) as TextView
        requireView(R.id.detail_heartrate_exercise_item3) as ConstraintLayout
        val item3Tabview = requireView(R.id.detail_heartrate_exercise_item3_tabview) as MyTabView
        requireView(R.id.detail_heartrate_exercise_item3_tv2) as TextView
        requireView(R.id.detail_heartrate_exercise_item4) as ConstraintLayout
        val item4Tabview = requireView(R.id.detail_heartrate_exercise_item4_tabview) as MyTabView
        requireView(R.id.detail_heartrate_exercise_item4_tv2) as TextView
        val fatExercise = requireView(R.id.detail_heartrate_fat_exercise) as TextView
        val fatPro = requireView(R.id.detail_heartrate_fat_pro) as TextView
        requireView(R.id.detail_heartrate_horizontalscrollview) as FrameLayout
        requireView(R.id.detail_heartrate_layout_data) as ConstraintLayout
        requireView(R.id.detail_heartrate_layout_data_avg) as ConstraintLayout
        requireView(R.id.detail_heartrate_layout_data_max) as ConstraintLayout
        requireView(R.id.detail_heartrate_layout_data_min) as ConstraintLayout
        requireView(R.id.detail_heartrate_layout_exercise) as ConstraintLayout
        requireView(R.id.detail_heartrate_layout_realtime) as ConstraintLayout
        val lineView = requireView(R.id.detail_heartrate_line_view) as MoreLineView
        val peakExercise = requireView(R.id.detail_heartrate_peak_exercise) as TextView
        val peakPro = requireView(R.id.detail_heartrate_peak_pro) as TextView
        val realtimeData = requireView(R.id.detail_heartrate_realtime_data) as TextView
        val realtimeIcon = requireView(R.id.detail_heartrate_realtime_icon) as ImageView
        requireView(R.id.detail_heartrate_realtime_status) as TextView
        requireView(R.id.detail_heartrate_realtime_unit) as TextView
        requireView(R.id.detail_heartrate_title_layout) as ConstraintLayout
        requireView(R.id.detail_heartrate_top_layout) as ConstraintLayout
        val warmUpExercise = requireView(R.id.detail_heartrate_warmUp_exercise) as TextView
        val warmUpPro = requireView(R.id.detail_heartrate_warmUp_pro) as TextView
        // The arguments are positional and must follow DetailHeartRateBinding's parameter order.
        // Several neighbours share a type, for example the date-month and date-week buttons or the
        // many TextViews, so a swap would still compile and would wire the wrong view.
        binding = DetailHeartRateBinding(rootLayout,
            btnLeft,
            btnRight,
            cardiopulmonaryExercise,
            cardiopulmonaryPro,
            dataAvg,
            dataMax,
            dataMin,
            date,
            dateDay,
            dateMonth,
            dateWeek,
            item1Tabview,
            item2Tabview,
            item3Tabview,
            item4Tabview,
            fatExercise,
            fatPro,
            lineView,
            peakExercise,
            peakPro,
            realtimeData,
            realtimeIcon,
            warmUpExercise,
            warmUpPro
        )
        // Returning the root gives the base class the view to display; binding is set before this,
        // so later methods can use it.
        return rootLayout
    }

    // 加载详细心率信息
    fun showDetailHeartrateInfo() {
        // Any other datePickerType value skips both queries, so heartrateInfo and mDetailList keep
        // what the previous refresh left.
        when (datePickerType) {
            0 -> {
                // The indices used here are year, month and day at 0 to 2 and the current hour at
                // 3. At 14:xx today the summary covers 15 slots; any other date covers 24.
                val now = ViewUtils.getDateArray()
                // Today only counts the hours up to the current one
                val timeSlots = if (currentShowDate!!.year == now[0] &&
                    currentShowDate!!.month == now[1] &&
                    currentShowDate!!.day == now[2]
                ) now[3] + 1 else 24
                val address = SyncManager.getInstance().deviceAddress
                // The day summary comes from AppHelper.queryHeartrateSummary with the slot count
                // worked out above, so the aggregation for a single day is done there and not in
                // inline SQL.
                this.heartrateInfo = AppHelper.queryHeartrateSummary(
                    address,
                    currentShowDate!!.year, currentShowDate!!.month, currentShowDate!!.day, timeSlots
                )
                val listAddress = SyncManager.getInstance().deviceAddress
                // The day list comes from AppHelper, and onDraw plots it in list order without
                // matching rows to a time.
                this.mDetailList = AppHelper.findHeartrateList(
                    currentShowDate!!.year, currentShowDate!!.month,
                    currentShowDate!!.day, listAddress
                )
            }

            // Week summary. Rows of tb_detail_heartrate for this address, year and week that have
            // a positive heartrate_avg are combined. The average is a plain mean of row averages,
            // the min and max are taken over the row extremes, and the zone columns are summed.
            // Grouping by week yields at most one row.
            1 -> {
                val address = SyncManager.getInstance().deviceAddress
                val year = currentShowDate!!.year
                val week = currentShowDate!!.week
                // The same database is opened again for the list query further down; both queries
                // use ? placeholders, so year and week are bound as strings.
                val database = DbHelper.getDbManager().database
                var detailHeartrateInfo: DetailHeartrateInfo? = null
                try {
                    val rawQuery = database.rawQuery(
                        "select address, year, week, avg(heartrate_avg) as avgHeartrate, min(heartrate_min) as minHeartrate, " +
                                "max(heartrate_max) as maxHeartrate, " +
                                "sum(extreme) as sumExtreme, sum(cardiopulmonary) as sumCardiopulmonary, sum(fat) as sumFat, sum(warm_up) as sumWarmUp, sum(rest) as sumRest " +
                                "from tb_detail_heartrate where address=? and year=? and week=? and heartrate_avg>0 group by week",
                        arrayOf<String?>(address, "$year", "$week")
                    )
                    // Created before any row is read, so a week with no qualifying rows still
                    // leaves a non-null heartrateInfo, and the display block runs with whatever
                    // DetailHeartrateInfo holds by default.
                    detailHeartrateInfo = DetailHeartrateInfo()
                    if (rawQuery != null) {
                        // With one group at most, this loop copies a single row; if several rows
                        // came back, the last one would win.
                        while (rawQuery.moveToNext()) {
                            detailHeartrateInfo.setAddress(rawQuery.getString(rawQuery.getColumnIndex("address")))
                            detailHeartrateInfo.setYear(rawQuery.getInt(rawQuery.getColumnIndex("year")))
                            detailHeartrateInfo.setWeek(rawQuery.getInt(rawQuery.getColumnIndex("week")))
                            // The average column is read as a double because avg() can be
                            // fractional; the min, max and zone sums are read as ints.
                            detailHeartrateInfo.setAvgHeartrate(
                                rawQuery.getDouble(
                                    rawQuery.getColumnIndex(
                                        "avgHeartrate"
                                    )
                                )
                            )
                            detailHeartrateInfo.setMinHeartrate(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "minHeartrate"
                                    )
                                )
                            )
                            detailHeartrateInfo.setMaxHeartrate(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "maxHeartrate"
                                    )
                                )
                            )
                            detailHeartrateInfo.setSumExtreme(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "sumExtreme"
                                    )
                                )
                            )
                            detailHeartrateInfo.setSumCardiopulmonary(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "sumCardiopulmonary"
                                    )
                                )
                            )
                            detailHeartrateInfo.setSumFat(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "sumFat"
                                    )
                                )
                            )
                            detailHeartrateInfo.setSumWarmUp(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "sumWarmUp"
                                    )
                                )
                            )
                            detailHeartrateInfo.setSumRest(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "sumRest"
                                    )
                                )
                            )
                        }
                        rawQuery.close()
                    }
                } catch (e: Exception) {
                }
                // Assigned even when no row matched, which is what makes the empty-week case clear
                // the old figures instead of keeping them.
                this.heartrateInfo = detailHeartrateInfo

                // Week detail list: one aggregated row per weekday, and weekdays with no data
                // produce no row, so onDraw fills those gaps with zeros.
                val listAddress = SyncManager.getInstance().deviceAddress
                val listYear = currentShowDate!!.year
                val listWeek = currentShowDate!!.week
                // 查询心率明细列表
                val detail = DbHelper.getDbManager().database
                // A fresh list is used on each call, so a failed query still replaces mDetailList
                // with an empty list and the chart draws zeros.
                val list = ArrayList<DetailHeartrateInfo>()
                try {
                    val cursor = detail.rawQuery(
                        "select address, year, week, weekday, avg(heartrate_avg) as avgHeartrate, min(heartrate_min) as minHeartrate, max(heartrate_max) as maxHeartrate, " +
                                "sum(extreme) as sumExtreme, sum(cardiopulmonary) as sumCardiopulmonary, sum(fat) as sumFat, sum(warm_up) as sumWarmUp, sum(rest) as sumRest " +
                                "from tb_detail_heartrate where address=? and year=? and week=? and heartrate_avg>0 group by weekday",
                        arrayOf<String?>(
                            listAddress,
                            "$listYear",
                            "$listWeek"
                        )
                    )
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // A new object for each row, unlike the summary, which reuses one
                            // object.
                            val dayInfo = DetailHeartrateInfo()
                            dayInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")))
                            dayInfo.setYear(cursor.getInt(cursor.getColumnIndex("year")))
                            dayInfo.setWeek(cursor.getInt(cursor.getColumnIndex("week")))
                            dayInfo.setWeekday(cursor.getInt(cursor.getColumnIndex("weekday")))
                            dayInfo.setAvgHeartrate(
                                cursor.getDouble(
                                    cursor.getColumnIndex(
                                        "avgHeartrate"
                                    )
                                )
                            )
                            dayInfo.setMinHeartrate(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "minHeartrate"
                                    )
                                )
                            )
                            dayInfo.setMaxHeartrate(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "maxHeartrate"
                                    )
                                )
                            )
                            dayInfo.setSumExtreme(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "sumExtreme"
                                    )
                                )
                            )
                            dayInfo.setSumCardiopulmonary(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "sumCardiopulmonary"
                                    )
                                )
                            )
                            dayInfo.setSumFat(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "sumFat"
                                    )
                                )
                            )
                            dayInfo.setSumWarmUp(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "sumWarmUp"
                                    )
                                )
                            )
                            dayInfo.setSumRest(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "sumRest"
                                    )
                                )
                            )
                            list.add(dayInfo)
                        }
                        cursor.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Replaces the previous list; onDraw relies on this being the list for the current
                // week.
                mDetailList = list
            }

            // Month branch. It mirrors the week branch, with the summary grouped by month and the
            // list grouped by day.
            2 -> {
                val address = SyncManager.getInstance().deviceAddress
                val year = currentShowDate!!.year
                val month = currentShowDate!!.month
                val database = DbHelper.getDbManager().database
                var detailHeartrateInfo: DetailHeartrateInfo? = null
                try {
                    // Grouping by month over one month yields at most one row; the row filter
                    // heartrate_avg>0 keeps empty slots out of the average and the min.
                    val rawQuery = database.rawQuery(
                        "select address, year, month, avg(heartrate_avg) as avgHeartrate, min(heartrate_min) as minHeartrate, " +
                                "max(heartrate_max) as maxHeartrate, " +
                                "sum(extreme) as sumExtreme, sum(cardiopulmonary) as sumCardiopulmonary, sum(fat) as sumFat, sum(warm_up) as sumWarmUp, sum(rest) as sumRest " +
                                "from tb_detail_heartrate where address=? and year=? and month=? and heartrate_avg>0 group by month",
                        arrayOf<String?>(
                            address,
                            "$year",
                            "$month"
                        )
                    )
                    // Same rule as the week branch: no matching row still gives a non-null,
                    // default-valued summary.
                    detailHeartrateInfo = DetailHeartrateInfo()
                    if (rawQuery != null) {
                        while (rawQuery.moveToNext()) {
                            detailHeartrateInfo.setAddress(rawQuery.getString(rawQuery.getColumnIndex("address")))
                            detailHeartrateInfo.setYear(rawQuery.getInt(rawQuery.getColumnIndex("year")))
                            detailHeartrateInfo.setMonth(rawQuery.getInt(rawQuery.getColumnIndex("month")))
                            detailHeartrateInfo.setAvgHeartrate(
                                rawQuery.getDouble(
                                    rawQuery.getColumnIndex(
                                        "avgHeartrate"
                                    )
                                )
                            )
                            detailHeartrateInfo.setMinHeartrate(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "minHeartrate"
                                    )
                                )
                            )
                            detailHeartrateInfo.setMaxHeartrate(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "maxHeartrate"
                                    )
                                )
                            )
                            detailHeartrateInfo.setSumExtreme(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "sumExtreme"
                                    )
                                )
                            )
                            detailHeartrateInfo.setSumCardiopulmonary(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "sumCardiopulmonary"
                                    )
                                )
                            )
                            detailHeartrateInfo.setSumFat(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "sumFat"
                                    )
                                )
                            )
                            detailHeartrateInfo.setSumWarmUp(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "sumWarmUp"
                                    )
                                )
                            )
                            detailHeartrateInfo.setSumRest(
                                rawQuery.getInt(
                                    rawQuery.getColumnIndex(
                                        "sumRest"
                                    )
                                )
                            )
                        }
                        rawQuery.close()
                    }
                } catch (e: Exception) {
                }
                this.heartrateInfo = detailHeartrateInfo

                val listAddress = SyncManager.getInstance().deviceAddress
                val listYear = currentShowDate!!.year
                val listMonth = currentShowDate!!.month
                // 查询心率明细列表
                val detail = DbHelper.getDbManager().database
                val list = ArrayList<DetailHeartrateInfo>()
                try {
                    // Days without data return no row; onDraw matches each row to its slot by
                    // getDay().
                    val cursor = detail.rawQuery(
                        "select address, year, month, day, avg(heartrate_avg) as avgHeartrate, min(heartrate_min) as minHeartrate, max(heartrate_max) as maxHeartrate, " +
                                "sum(extreme) as sumExtreme, sum(cardiopulmonary) as sumCardiopulmonary, sum(fat) as sumFat, sum(warm_up) as sumWarmUp, sum(rest) as sumRest " +
                                "from tb_detail_heartrate where address=? and year=? and month=? and heartrate_avg>0 group by day",
                        arrayOf<String?>(
                            listAddress,
                            "$listYear",
                            "$listMonth"
                        )
                    )
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            val dayInfo = DetailHeartrateInfo()
                            dayInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")))
                            dayInfo.setYear(cursor.getInt(cursor.getColumnIndex("year")))
                            dayInfo.setMonth(cursor.getInt(cursor.getColumnIndex("month")))
                            dayInfo.setDay(cursor.getInt(cursor.getColumnIndex("day")))
                            dayInfo.setAvgHeartrate(
                                cursor.getDouble(
                                    cursor.getColumnIndex(
                                        "avgHeartrate"
                                    )
                                )
                            )
                            dayInfo.setMinHeartrate(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "minHeartrate"
                                    )
                                )
                            )
                            dayInfo.setMaxHeartrate(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "maxHeartrate"
                                    )
                                )
                            )
                            dayInfo.setSumExtreme(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "sumExtreme"
                                    )
                                )
                            )
                            dayInfo.setSumCardiopulmonary(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "sumCardiopulmonary"
                                    )
                                )
                            )
                            dayInfo.setSumFat(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "sumFat"
                                    )
                                )
                            )
                            dayInfo.setSumWarmUp(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "sumWarmUp"
                                    )
                                )
                            )
                            dayInfo.setSumRest(
                                cursor.getInt(
                                    cursor.getColumnIndex(
                                        "sumRest"
                                    )
                                )
                            )
                            list.add(dayInfo)
                        }
                        cursor.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Replaces the list even when it is empty, so the month chart becomes all zeros.
                mDetailList = list
            }
        }

        // Copies the summary into the fields and formats every label. It runs for all three views,
        // so the display logic is written once here.
        val detailHeartrateInfo = this.heartrateInfo
        if (detailHeartrateInfo != null) {
            Logger.log(this.logTag, "mDetailHeartrateInfo = " + detailHeartrateInfo.toLogString())
            // Truncation toward zero, not rounding.
            this.avgHeartrate = detailHeartrateInfo.getAvgHeartrate().toInt()
            this.maxHeartrate = detailHeartrateInfo.getMaxHeartrate()
            this.minHeartrate = detailHeartrateInfo.getMinHeartrate()
            this.extremeTime = detailHeartrateInfo.getSumExtreme()
            this.cardiopulmonaryTime = detailHeartrateInfo.getSumCardiopulmonary()
            this.fatBurnTime = detailHeartrateInfo.getSumFat()
            this.warmUpTime = detailHeartrateInfo.getSumWarmUp()
            // The live value is rewritten here as well, so a period switch keeps the latest
            // reading visible.
            binding.detailHeartrateRealtimeData.setText(if (this.realtimeHeartrate == 0) "--" else ViewUtils.formatNumber(
                this.realtimeHeartrate
            ))
            binding.detailHeartrateDataAvg.setText(if (this.avgHeartrate == 0) "--" else ViewUtils.formatNumber(
                this.avgHeartrate
            ))
            binding.detailHeartrateDataMax.setText(if (this.maxHeartrate == 0) "--" else ViewUtils.formatNumber(
                this.maxHeartrate
            ))
            binding.detailHeartrateDataMin.setText(if (this.minHeartrate == 0) "--" else ViewUtils.formatNumber(
                this.minHeartrate
            ))
            // Minutes become "H" and "Min" parts, so 135 shows as formatNumber(2) + "H " +
            // formatNumber(15) + "Min".
            binding.detailHeartratePeakExercise.setText(
                String.format("%sH %sMin",
                ViewUtils.formatNumber(this.extremeTime / 60),
                ViewUtils.formatNumber(this.extremeTime % 60))
            )
            binding.detailHeartrateCardiopulmonaryExercise
                .setText(
                    String.format("%sH %sMin",
                    ViewUtils.formatNumber(
                        cardiopulmonaryTime / 60
                    ),
                    ViewUtils.formatNumber(
                        cardiopulmonaryTime % 60
                    ))
                )
            binding.detailHeartrateFatExercise.setText(String.format("%sH %sMin",
                ViewUtils.formatNumber(fatBurnTime / 60),
                ViewUtils.formatNumber(fatBurnTime % 60)))
            binding.detailHeartrateWarmUpExercise.setText(String.format("%sH %sMin",
                ViewUtils.formatNumber(warmUpTime / 60),
                ViewUtils.formatNumber(warmUpTime % 60)))
            // Only the four displayed zones are summed; the rest column read by the queries is not
            // part of the base.
            val totalTime = extremeTime + cardiopulmonaryTime + fatBurnTime + this.warmUpTime
            var peakPercent = 0
            var cardiopulmonaryPercent = 0
            var fatPercent = 0
            var warmUpPercent = 0
            // A zero total leaves all four percentages at 0, which avoids a division by zero for
            // empty periods.
            if (totalTime != 0) {
                // Integer division truncates. For zone times 10, 10, 10 and 1 the total is 31, the
                // first three become 32 each, and warm-up gets 100 - 96 = 4, so the four always
                // add up to 100 when there is data.
                peakPercent = extremeTime * 100 / totalTime
                cardiopulmonaryPercent = cardiopulmonaryTime * 100 / totalTime
                fatPercent = fatBurnTime * 100 / totalTime
                // The warm-up share takes the rounding remainder
                warmUpPercent = (100 - peakPercent - cardiopulmonaryPercent - fatPercent)
            }
            // "%s%%" prints the number followed by a literal percent sign.
            binding.detailHeartratePeakPro
                .setText(String.format("%s%%", ViewUtils.formatNumber(peakPercent)))
            binding.detailHeartrateCardiopulmonaryPro
                .setText(String.format("%s%%", ViewUtils.formatNumber(cardiopulmonaryPercent)))
            binding.detailHeartrateFatPro
                .setText(String.format("%s%%", ViewUtils.formatNumber(fatPercent)))
            binding.detailHeartrateWarmUpPro
                .setText(String.format("%s%%", ViewUtils.formatNumber(warmUpPercent)))
            // Ratios run from 0 to 1, for example 20% becomes 0.2. The tab numbering runs
            // backwards: item4 shows the peak zone and item1 shows warm-up.
            binding.detailHeartrateExerciseItem4Tabview
                .setRatios(floatArrayOf(peakPercent * 0.01f))
            binding.detailHeartrateExerciseItem3Tabview
                .setRatios(floatArrayOf(cardiopulmonaryPercent * 0.01f))
            binding.detailHeartrateExerciseItem2Tabview
                .setRatios(floatArrayOf(fatPercent * 0.01f))
            binding.detailHeartrateExerciseItem1Tabview
                .setRatios(floatArrayOf(warmUpPercent * 0.01f))
        }
    }

    /**
     * Highlights the tab that matches datePickerType with the selected drawable and
     * R.color.color_FFFFFF text, and gives the other two a transparent background with
     * R.color.color_FF8D00 text. Other type values change nothing.
     */
    private fun initTabBackground() {
        when (datePickerType) {
            0 -> {
                this.binding.detailHeartrateDateDay
                    .setBackgroundResource(R.drawable.sport_date_btn_selected)
                binding.detailHeartrateDateDay
                    .setTextColor(ColorUtils.getColor(this, R.color.color_FFFFFF))
                binding.detailHeartrateDateWeek.setBackgroundColor(Color.TRANSPARENT)
                binding.detailHeartrateDateWeek
                    .setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
                binding.detailHeartrateDateMonth.setBackgroundColor(Color.TRANSPARENT)
                binding.detailHeartrateDateMonth
                    .setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
            }

            1 -> {
                this.binding.detailHeartrateDateDay.setBackgroundColor(Color.TRANSPARENT)
                binding.detailHeartrateDateDay
                    .setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
                binding.detailHeartrateDateWeek
                    .setBackgroundResource(R.drawable.sport_date_btn_selected)
                binding.detailHeartrateDateWeek
                    .setTextColor(ColorUtils.getColor(this, R.color.color_FFFFFF))
                binding.detailHeartrateDateMonth.setBackgroundColor(Color.TRANSPARENT)
                binding.detailHeartrateDateMonth
                    .setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
            }

            2 -> {
                this.binding.detailHeartrateDateDay.setBackgroundColor(Color.TRANSPARENT)
                binding.detailHeartrateDateDay
                    .setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
                binding.detailHeartrateDateWeek.setBackgroundColor(Color.TRANSPARENT)
                binding.detailHeartrateDateWeek
                    .setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
                binding.detailHeartrateDateMonth
                    .setBackgroundResource(R.drawable.sport_date_btn_selected)
                binding.detailHeartrateDateMonth
                    .setTextColor(ColorUtils.getColor(this, R.color.color_FFFFFF))
            }
        }
    }

    /**
     * Builds one series of chart points and its x labels from mDetailList for the current view,
     * then hands them to the line view. Every stored value is the average minus 30, clamped at 0,
     * so 75 is stored as 45 and 20 as 0.
     */
    fun onDraw() {
        // Holds exactly one series, added by whichever branch runs.
        val chartData = ArrayList<ArrayList<Int?>?>()
        val bottomTexts = ArrayList<String?>()
        val values = ArrayList<Int?>()
        // A null list counts as empty.
        val size = mDetailList?.size ?: 0
        binding.detailHeartrateLineView.setShowPopup(true)
        binding.detailHeartrateLineView.setShowDots(true)
        binding.detailHeartrateLineView.setSkipZero(true)
        // The maximum of 150 and the y base of 30 go with the subtraction of 30 applied below;
        // changing one without the others shifts the plotted line.
        binding.detailHeartrateLineView.setMaxValue(150)
        binding.detailHeartrateLineView.setYCoordBase(30)
        when (datePickerType) {
            0 -> {
                // At least 48 points; a longer list adds more points and labels instead of being
                // cut off.
                val pointCount = Math.max(size.toDouble(), 48.0).toInt()
                // One label per half hour
                for (index in 1..pointCount) {
                    bottomTexts.add(ViewUtils.formatNumber(index / 2) + (if (index % 2 == 0) ":00" else ":30"))
                }
                binding.detailHeartrateLineView.setBottomTextList(bottomTexts)
                // Rows are placed in list order, so position i is the i-th row returned by
                // AppHelper and not a fixed time of day.
                for (index in 0 until size) {
                    values.add(mDetailList!!.get(index).getAvgHeartrate().toInt())
                }
                // Pads with zeros up to pointCount, so values and labels have the same length.
                if (size < pointCount) {
                    for (index in 0 until pointCount - size) {
                        values.add(0)
                    }
                }
                // Values are drawn relative to the Y base of 30
                for (index in 0 until values.size) {
                    var value = values.get(index)!! - 30
                    if (value < 0) {
                        value = 0
                    }
                    values.set(index, value)
                }
                chartData.add(values)
            }

            // The week labels come straight from weekNames.
            1 -> {
                for (str in this.weekNames) {
                    bottomTexts.add(str)
                }
                binding.detailHeartrateLineView.setBottomTextList(bottomTexts)
                // With no rows, the else branch adds one zero per weekday; the offset is skipped
                // there because 0 - 30 would clamp to 0 anyway.
                if (size != 0) {
                    // Reset after each match, so the flag only ever describes the weekday being
                    // processed.
                    var found = false
                    // Slot i takes the first row whose getWeekday() equals i + 1 (weekdays are
                    // stored from 1, Monday, in the order of R.array.clock_week). A day
                    // with no row gets 0, and since the query groups by weekday, at most one row
                    // can match.
                    for (weekday in this.weekNames.indices) {
                        for (index in 0 until size) {
                            if (weekday + 1 == mDetailList!!.get(index).getWeekday()) {
                                values.add(mDetailList!!.get(index).getAvgHeartrate().toInt())
                                found = true
                                break
                            }
                        }
                        if (!found) {
                            values.add(0)
                        } else {
                            found = false
                        }
                    }
                    for (index in 0 until values.size) {
                        var value = values.get(index)!! - 30
                        if (value < 0) {
                            value = 0
                        }
                        values.set(index, value)
                    }
                    chartData.add(values)
                } else {
                    // Same length as the labels, so the chart always has one point per weekday.
                    for (index in this.weekNames.indices) {
                        values.add(0)
                    }
                    chartData.add(values)
                }
            }

            2 -> {
                // Labels are the plain day numbers from 1 to daysInSelectedMonth, which
                // collectData must have set for the current month.
                for (day in 1..this.daysInSelectedMonth) {
                    bottomTexts.add(day.toString())
                }
                binding.detailHeartrateLineView.setBottomTextList(bottomTexts)
                if (size != 0) {
                    // The nested scan costs days times rows, at most about 31 × 31 comparisons.
                    var found = false
                    // One value per day of the month, taken from the row whose getDay() equals the
                    // slot index + 1, or 0. The list length always equals daysInSelectedMonth,
                    // matching the labels built above.
                    for (day in 0 until daysInSelectedMonth) {
                        for (index in 0 until size) {
                            if (day + 1 == mDetailList!!.get(index).getDay()) {
                                values.add(mDetailList!!.get(index).getAvgHeartrate().toInt())
                                found = true
                                break
                            }
                        }
                        if (!found) {
                            values.add(0)
                        } else {
                            found = false
                        }
                    }
                    for (index in 0 until values.size) {
                        var value = values.get(index)!! - 30
                        if (value < 0) {
                            value = 0
                        }
                        values.set(index, value)
                    }
                    chartData.add(values)
                } else {
                    // The empty month still gets daysInSelectedMonth zeros so the axis keeps every
                    // day.
                    for (day in 0 until daysInSelectedMonth) {
                        values.add(0)
                    }
                    chartData.add(values)
                }
            }

            else -> return
        }
        // Reached only by the three known types; the else branch returns first and leaves the
        // chart unchanged. The style argument 3 is passed as is.
        binding.detailHeartrateLineView.setDataWithStyle(chartData, 3)
    }

    /**
     * Must run before showDetailHeartrateInfo and onDraw, because both read currentShowDate and
     * onDraw reads daysInSelectedMonth.
     */
    fun collectData() {
        // Index order matters: 0 year, 1 month, 2 week, 3 day, as the arrays built in
        // onServiceLost and onResume lay them out.
        this.currentShowDate!!.setDate(
            this.currentDate.get(0),
            this.currentDate.get(1),
            this.currentDate.get(2),
            this.currentDate.get(3)
        )
        ViewUtils.setYear(this.currentShowDate!!.year)
        // The month is passed minus one, so a currentShowDate month of 2 asks for
        // getDaysInMonth(year, 1); the helper therefore takes zero-based months.
        this.daysInSelectedMonth =
            ViewUtils.getDaysInMonth(this.currentShowDate!!.year, this.currentShowDate!!.month - 1)
    }

    /**
     * Sets up the screen: listeners, today's date, the dialog, the week names, the live value, the
     * tab colours, a first full refresh and a sync start.
     */
    override fun onServiceLost() {
        // The guard matters because EventBus throws when the same subscriber registers twice,
        // which could happen if this method runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Each click goes to the base class with this activity as the listener, and from there
        // reaches widgetClick.
        binding.detailHeartrateBtnLeft.setOnClickListener(this)
        binding.detailHeartrateBtnRight.setOnClickListener(this)
        binding.detailHeartrateDate.setOnClickListener(this)
        binding.detailHeartrateDateDay.setOnClickListener(this)
        binding.detailHeartrateDateWeek.setOnClickListener(this)
        binding.detailHeartrateDateMonth.setOnClickListener(this)
        binding.detailHeartrateRealtimeIcon.setOnClickListener(this)
        // A new ShowDate on every call; collectData fills it from currentDate below.
        this.currentShowDate = ShowDate()
        // Built as parsed part 0, parsed part 1, the week number of today, then parsed part 2,
        // which is the year, month, week, day layout that collectData expects.
        val tmpIntArr = IntArray(4)
        val currentDateString = ViewUtils.getCurrentDateString()
        val dateArray = ViewUtils.parseDateParts(currentDateString)
        val weekOfDate = ViewUtils.getWeekOfDate(currentDateString)
        tmpIntArr[0] = dateArray[0]
        tmpIntArr[1] = dateArray[1]
        tmpIntArr[2] = weekOfDate
        tmpIntArr[3] = dateArray[2]
        this.currentDate = tmpIntArr
        binding.detailHeartrateDate.setText(currentDateString)
        // The dialog receives dateSelectListener through its d field, before anything can call
        // showDatePicker on it.
        this.dialogDate = x_2(this).also { it.d = this.dateSelectListener }
        // The number of entries here fixes the number of week-chart slots.
        this.weekNames =
            resources.getStringArray(R.array.clock_week)
        // Seeds the live value before the first display, so the realtime text shows it right away
        // instead of "--" while waiting for message 9.
        this.realtimeHeartrate = CameraConfig.getInstance().getRealTimeInfo().getHeartrate()
        // Each zone tab gets a single colour, matching the single ratio set in
        // showDetailHeartrateInfo.
        binding.detailHeartrateExerciseItem1Tabview.setTabColors(
            intArrayOf(
                ColorUtils.getColor(
                    this,
                    R.color.detail_heartrate_exercise_item1
                )
            )
        )
        binding.detailHeartrateExerciseItem2Tabview.setTabColors(
            intArrayOf(
                ColorUtils.getColor(
                    this,
                    R.color.detail_heartrate_exercise_item2
                )
            )
        )
        binding.detailHeartrateExerciseItem3Tabview.setTabColors(
            intArrayOf(
                ColorUtils.getColor(
                    this,
                    R.color.detail_heartrate_exercise_item3
                )
            )
        )
        binding.detailHeartrateExerciseItem4Tabview.setTabColors(
            intArrayOf(
                ColorUtils.getColor(
                    this,
                    R.color.detail_heartrate_exercise_item4
                )
            )
        )
        // The order is required: collectData prepares the date, showDetailHeartrateInfo loads the
        // data, and onDraw uses the list that was just loaded.
        collectData()
        showDetailHeartrateInfo()
        onDraw()
        // Appends the share entries; calling this method a second time would add them again.
        fillShareData()
        // Starts a sync with these four flags; completion arrives later as message 10004 or 10005
        // in onMessageEvent.
        SyncManager.getInstance().startSync(false, false, true, false)
    }

    /**
     * Dispatches clicks by view id; ids that are not listed are ignored.
     */
    public override fun widgetClick(v: View) {
        when (v.getId()) {
            // The left button closes the screen, and the right button has no action.
            R.id.detail_heartrate_btn_left -> finish()
            R.id.detail_heartrate_btn_right -> {}
            // Opens the picker in the current view's mode with a "year-weekOrMonth-day" string,
            // for example the week view with week 12 and day 3 passes year + "-12-3".
            R.id.detail_heartrate_date -> {
                val year = currentShowDate!!.year
                // The week view passes the week number, the other views the month
                val weekOrMonth = if (this.datePickerType == 1) this.currentShowDate!!.week else this.currentShowDate!!.month
                val day = this.currentShowDate!!.day
                // dialogDate is created in onServiceLost, the same method that wires this click.
                this.dialogDate!!.showDatePicker(
                    this.datePickerType,
                    "$year-$weekOrMonth-$day"
                )
            }

            // Day tab. It returns early if the day view is already shown; otherwise it switches
            // type, resets currentShowDate from currentDate, rewrites the date text and refreshes.
            R.id.detail_heartrate_date_day -> {
                if (datePickerType == 0) {
                    return
                }
                // The type must change before initTabBackground, showDetailHeartrateInfo and
                // onDraw, because all three branch on it.
                datePickerType = 0
                // Restores currentShowDate from currentDate, so the view shows the date held in
                // currentDate.
                collectData()
                val builder = StringBuilder()
                builder.append(ViewUtils.formatNumber(currentShowDate!!.year))
                builder.append("-")
                builder.append(ViewUtils.formatNumber(currentShowDate!!.month))
                builder.append("-")
                builder.append(ViewUtils.formatNumber(currentShowDate!!.day))
                // Built from formatNumber parts; onResume later compares this text with today's
                // date string to decide whether to refresh.
                binding.detailHeartrateDate.setText(builder.toString())
                initTabBackground()
                showDetailHeartrateInfo()
                onDraw()
            }

            // Month tab, same sequence as the day tab; the label is the year and month separated
            // by the R.string.main_sub_date_year and R.string.main_sub_date_month texts.
            R.id.detail_heartrate_date_month -> {
                if (datePickerType == 2) {
                    return
                }
                this.datePickerType = 2
                collectData()
                val builder2 = StringBuilder()
                builder2.append(ViewUtils.formatNumber(this.currentShowDate!!.year))
                builder2.append(this.resources.getString(R.string.main_sub_date_year))
                builder2.append(ViewUtils.formatNumber(this.currentShowDate!!.month))
                builder2.append(this.resources.getString(R.string.main_sub_date_month))
                binding.detailHeartrateDate.setText(builder2.toString())
                initTabBackground()
                showDetailHeartrateInfo()
                onDraw()
            }

            // Week tab, same sequence; it needs the week number, which collectData copies in from
            // currentDate index 2.
            R.id.detail_heartrate_date_week -> {
                if (datePickerType == 1) {
                    return
                }
                datePickerType = 1
                collectData()
                val builder3 = StringBuilder()
                builder3.append(ViewUtils.formatNumber(currentShowDate!!.year))
                builder3.append(resources.getString(R.string.main_sub_date_year))
                // The label is the week number followed by R.string.main_sub_date_week.
                builder3.append(ViewUtils.formatNumber(currentShowDate!!.week))
                builder3.append(resources.getString(R.string.main_sub_date_week))
                binding.detailHeartrateDate.setText(builder3.toString())
                initTabBackground()
                showDetailHeartrateInfo()
                onDraw()
            }

            // Sends a live-reading command only when CommandPacketBuilder.ensureConnected returns
            // true.
            R.id.detail_heartrate_realtime_icon -> {
                if (CommandPacketBuilder.ensureConnected(this)) {
                    val syncManager = SyncManager.getInstance()
                    val commandPacketBuilder = CommandPacketBuilder.getInstance()
                    // A zeroed 16-byte packet; only the first byte and the last byte are set.
                    val command = ByteArray(16)
                    command[0] = 85
                    // The checksum is computed while the last byte is still 0, then written into
                    // that last byte.
                    command[command.size - 1] = CommandPacketBuilder.computeChecksum(command)
                    Logger.log("e", ViewUtils.bytesToHexFun3(command))
                    // Written through SyncManager; the answer is expected to arrive as message 9,
                    // which updates the live text.
                    syncManager.writeGattValue(command)
                }
            }
        }
    }

    /**
     * Only the day view follows the calendar. If the shown date differs from today, the view is
     * reset to today and refreshed; the week and month views are left unchanged.
     */
    override fun onResume() {
        super.onResume()
        if (this.datePickerType == 0) {
            val shownDate = binding.detailHeartrateDate.getText().toString()
            val currentDateString = ViewUtils.getCurrentDateString()
            // Both strings must be in the format getCurrentDateString produces for the difference
            // to be meaningful; a difference of 0 means the shown day is still today.
            val dayDifference = ViewUtils.getDayDifference(currentDateString, shownDate)
            Logger.logError(this.logTag, "day = $dayDifference")
            // Rebuilds currentDate exactly as onServiceLost does, so collectData puts today back
            // into currentShowDate.
            if (dayDifference != 0) {
                val tmpIntArr = IntArray(4)
                val dateArray = ViewUtils.parseDateParts(currentDateString)
                val weekOfDate = ViewUtils.getWeekOfDate(currentDateString)
                tmpIntArr[0] = dateArray[0]
                tmpIntArr[1] = dateArray[1]
                tmpIntArr[2] = weekOfDate
                tmpIntArr[3] = dateArray[2]
                this.currentDate = tmpIntArr
                binding.detailHeartrateDate.setText(currentDateString)
                collectData()
                showDetailHeartrateInfo()
                onDraw()
            }
        }
    }

    /**
     * Runs on the main thread, so the binding can be changed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val message =
            event.getMsg()
        // Only codes 9, 10004, 10005 and 10008 are handled; all other codes are ignored.
        when (message.what) {
            // The obj must be a RealTimeInfo, or the cast throws ClassCastException. Only the live
            // text changes; the summary and chart stay as they are.
            9 -> {
                val realTimeInfo = message.obj as RealTimeInfo
                this.realtimeHeartrate = realTimeInfo.getHeartrate()
                binding.detailHeartrateRealtimeData
                    .setText(if (this.realtimeHeartrate == 0) "--" else ViewUtils.formatNumber(
                        this.realtimeHeartrate
                    ))
            }

            // Closes the prompt dialog and logs; the screen is not refreshed.
            10005 -> {
                AppHelper.dismissPromptDialog()
                Logger.log(this.logTag, "详细心率信息同步完成")
            }

            // The obj is an Int. Only 0 triggers a reload of the summary and chart, while other
            // values just close the dialog and log.
            10004 -> {
                AppHelper.dismissPromptDialog()
                val intValue = message.obj as Int
                // Returns after refreshing, so the second log line below runs only for nonzero
                // values.
                if (intValue == 0) {
                    Logger.log(this.logTag,
                        "前${intValue}天详细心率信息同步完成 ----- 刷新心率界面"
                    )
                    showDetailHeartrateInfo()
                    onDraw()
                    return
                }
                Logger.log(this.logTag, "前${intValue}天详细心率信息同步完成")
            }

            // Closes the prompt dialog and logs an error; no data is reloaded.
            10008 -> {
                AppHelper.dismissPromptDialog()
                Logger.logError(this.logTag, "数据同步刷新超时")
            }
        }
    }

    /**
     * Pairs names from R.array.share_name with icon ids from R.array.share_icon by index.
     * share_name must not have more entries than share_icon, or iconIds[index] goes out of bounds.
     */
    private fun fillShareData() {
        val stringArray = x.app().resources.getStringArray(R.array.share_name)
        val obtainTypedArray = x.app().resources.obtainTypedArray(R.array.share_icon)
        // The icon ids are copied into a plain array first, because the typed array is recycled
        // before the pairing loop.
        val length = obtainTypedArray.length()
        val iconIds = IntArray(length)
        for (index in 0 until length) {
            // An entry that is not a resource gives 0, the default passed here.
            iconIds[index] = obtainTypedArray.getResourceId(index, 0)
        }
        // A recycled typed array must not be read again, which is why the ids are copied above.
        obtainTypedArray.recycle()
        for (index in stringArray.indices) {
            val shareDialogInfo = ShareDialogInfo()
            shareDialogInfo.setName(stringArray[index])
            // Entries are appended to mShareDialogInfoList without clearing what is already there.
            shareDialogInfo.setResId(iconIds[index])
            mShareDialogInfoList.add(shareDialogInfo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onServiceLost, so the destroyed activity stops receiving
        // SppDataEvent messages.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Holds only the compile-time constant DEFAULT_INDEX, equal to 0.
     */
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
