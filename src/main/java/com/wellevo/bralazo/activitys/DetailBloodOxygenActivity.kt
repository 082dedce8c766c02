/*
 * Shows blood-oxygen readings for one day, week or month as three summary values and a bar chart,
 * read from the local database for the current device address. onServiceLost does the setup: it
 * registers for EventBus, wires the clicks, seeds the date from today, builds the share list and
 * starts a sync whose SppDataEvent results come back through onMessageEvent. Every change of view
 * runs the same steps in order: updateDateRange copies dateParts into showDate, loadData fills
 * detailBOxInfo (and detailList for week and month) and the summary labels, and refreshChart
 * builds the chart from those fields. dateType picks the branch in each step.
 */
package com.wellevo.bralazo.activitys

import android.graphics.Color
import android.view.View

import androidx.emoji2.text.x_2

import com.wellevo.bralazo.R
import com.wellevo.bralazo.entitys.DetailBOxInfo
import com.wellevo.bralazo.entitys.ShareDialogInfo
import com.wellevo.bralazo.entitys.ShowDate
import com.wellevo.bralazo.event.SppDataEvent

import color.ColorUtils

import log.Logger

import app.camera.CameraConfig
import app.camera.SyncManager

import app.bralazo.listeners.CallbackDispatcher

import org.greenrobot.eventbus.ThreadMode
import org.xutils.x

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.format.ViewUtils

import app.util2.AppHelper

import storage.DbHelper

import w1.DetailBloodOxygenBinding

/**
 * 详细血氧
 */
class DetailBloodOxygenActivity : BaseActivity() {
    /**
     * Log tag used by every Logger call in this class.
     */
    val tag = DetailBloodOxygenActivity::class.java.simpleName
    /**
     * Set in createView; each other method reaches views through it, so createView must run first.
     */
    lateinit var binding: DetailBloodOxygenBinding
    /**
     * Holds the summary values and, in day view, the per-slot readings; while it is null the
     * summary labels keep their old text and the day chart is all zeros.
     */
    var detailBOxInfo: DetailBOxInfo? = null

    /**
     * Created in onServiceLost and filled by updateDateRange; the !! reads in widgetClick,
     * loadData and refreshChart depend on that having run.
     */
    @JvmField var showDate: ShowDate? = null//所显示的数据日期
    /**
     * Any other value makes refreshChart return without setting chart data.
     */
    var dateType = 0//日期类型 0：天，1：周，2：月
    /**
     * Filled once in onServiceLost, pairing share_name and share_icon entries by index.
     */
    val shareList = ArrayList<ShareDialogInfo>()

    /**
     * Per-weekday (week view) or per-day (month view) rows; refreshChart matches them to x slots
     * by weekday index or day number.
     */
    var detailList: ArrayList<DetailBOxInfo>? = null
    /**
     * Number of x slots and labels in month view; set by updateDateRange.
     */
    var monthDays: Int = 0//月天数
    /**
     * One x slot per entry in week view; entry i is matched against a row's weekday value i.
     */
    var weekNames: Array<String> = arrayOf()//一周每日名称
    /**
     * Layout is [year, month, week of year, day], passed in that order to showDate.setDate; in the
     * shown code it is only ever set to today's date.
     */
    var dateParts = IntArray(0)//临时保存当前选择日期
    /**
     * Zero is shown as "--" in the summary labels.
     */
    var avgBloodox = ZERO//平均值
    var maxBloodox = ZERO//最大值
    var minBloodox = ZERO//最小值
    /**
     * Created in onServiceLost; widgetClick dereferences it with !!.
     */
    var pickerDialog: x_2? = null

    val callbackDispatcher = CallbackDispatcher(1, this)

    /**
     * Inflates the binding before anything else can touch the views.
     */
    override fun createView(): View {
        binding = DetailBloodOxygenBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Field order matters: showDate must exist before updateDateRange, and updateDateRange,
     * loadData and refreshChart must run in that order because each reads what the one before it
     * set.
     */
    override fun onServiceLost() {
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        /********************************* 初始化控件 */
        binding.detailBloodOxygenBtnLeft.setOnClickListener(this)
        binding.detailBloodOxygenBtnRight.setOnClickListener(this)
        binding.detailBloodOxygenDate.setOnClickListener(this)
        binding.detailBloodOxygenDateDay.setOnClickListener(this)
        binding.detailBloodOxygenDateWeek.setOnClickListener(this)
        binding.detailBloodOxygenDateMonth.setOnClickListener(this)
        binding.detailBloodOxygenIcon.setOnClickListener(this)

        /********************************* 处理日期显示 */
        showDate = ShowDate()
        // The label gets this raw string, and onResume later compares the label text with a fresh
        // todayDate().
        val today = ViewUtils.todayDate()
        val todayParts = ViewUtils.parseDate(today)
        // Today's parts [y, m, d] become [y, m, weekOfYear(today), d], the order updateDateRange
        // expects.
        dateParts = intArrayOf(todayParts[0], todayParts[1], ViewUtils.weekOfYear(today), todayParts[2])
        binding.detailBloodOxygenDate.text = today

        /********************************* 日期选择框 */
        pickerDialog = x_2(this).apply {
            d = callbackDispatcher
        }

        /********************************* 更新数据 */
        weekNames = resources.getStringArray(R.array.clock_week)

        CameraConfig.getInstance().realTimeInfo.bloodOxygen
        // First load always uses day view, because dateType is still 0.
        updateDateRange()
        loadData()
        refreshChart()

        val shareNames = x.app().resources.getStringArray(R.array.share_name)
        // Icon ids are read from the typed array into ress so it can be recycled before the list
        // is built.
        val shareIconRes = x.app().resources.obtainTypedArray(R.array.share_icon)
        val ress = IntArray(shareIconRes.length())
        run {
            var i = 0
            while (i < ress.size) {
                // An entry that is not a resource gives 0.
                ress[i] = shareIconRes.getResourceId(i, 0)
                i++
            }
        }
        // The TypedArray is released here; only the ids copied into ress are used after this.
        shareIconRes.recycle()
        var i = 0
        // Indexes ress with the same i as shareNames, so share_icon needs at least as many entries
        // as share_name or ress[i] throws.
        while (i < shareNames.size) {
            val shareDialogInfo = ShareDialogInfo()
            shareDialogInfo.name = shareNames[i]
            shareDialogInfo.resId = ress[i]
            shareList.add(shareDialogInfo)
            i++
        }

        // Results of this sync arrive as SppDataEvent messages in onMessageEvent.
        SyncManager.getInstance().startSync(false, false, false, true)
    }

    /**
     * Each tab click returns early if that tab is already active; otherwise it switches dateType,
     * resets showDate from dateParts, rewrites the label and reloads in the fixed order.
     */
    override fun widgetClick(v: View) {
        when (v.id) {
            // The left button closes the screen.
            R.id.detail_blood_oxygen_btn_left -> finish()

            R.id.detail_blood_oxygen_date -> {
                // Builds the picker's start value without padding: week view puts the week number
                // in the middle field, so week 7 and day 3 give "<year>-7-3", while the other
                // views use the month there.
                val value = if (dateType == 1) showDate!!.year.toString() + "-" + showDate!!.week + "-" + showDate!!.day
                else showDate!!.year.toString() + "-" + showDate!!.month + "-" + showDate!!.day
                pickerDialog!!.showDatePicker(dateType, value)
            }

            R.id.detail_blood_oxygen_date_day -> {
                if (dateType == 0)
                    return
                dateType = 0
                // showDate is rebuilt from dateParts here, so switching tabs returns to the date
                // held in dateParts.
                updateDateRange()
                // Fields are zero-padded, so month 3 and day 5 give "<year>-03-05".
                binding.detailBloodOxygenDate.text = ViewUtils.formatTwoDigits(showDate!!.year) + "-" + ViewUtils.formatTwoDigits(showDate!!.month) + "-" + ViewUtils.formatTwoDigits(showDate!!.day)
                // Tab colors are keyed off dateType, so they update only after it is set.
                updateTabColors()
                loadData()
                refreshChart()
            }

            R.id.detail_blood_oxygen_date_week -> {
                if (dateType == 1)
                    return
                dateType = 1
                updateDateRange()
                // Week label is year, the year suffix string, the two-digit week number and the
                // week suffix string.
                binding.detailBloodOxygenDate.text = ViewUtils.formatTwoDigits(showDate!!.year) + resources.getString(R.string.main_sub_date_year) + ViewUtils.formatTwoDigits(showDate!!.week) + resources.getString(R.string.main_sub_date_week)
                updateTabColors()
                loadData()
                refreshChart()
            }

            R.id.detail_blood_oxygen_date_month -> {
                if (dateType == 2)
                    return
                dateType = 2
                updateDateRange()
                // Month label follows the week label's pattern, with the month number and month
                // suffix.
                binding.detailBloodOxygenDate.text = ViewUtils.formatTwoDigits(showDate!!.year) + resources.getString(R.string.main_sub_date_year) + ViewUtils.formatTwoDigits(showDate!!.month) + resources.getString(R.string.main_sub_date_month)
                updateTabColors()
                loadData()
                refreshChart()
            }
        }
    }

    /**
     * Only the day view follows the calendar: if the label's date is no longer today, the whole
     * view is reset to today and reloaded.
     */
    override fun onResume() {
        super.onResume()
        if (dateType == 0) {
            val tempDate = ViewUtils.todayDate()
            // Any non-zero difference, in either direction, triggers the reset below.
            val day = ViewUtils.daysBetween(tempDate, binding.detailBloodOxygenDate.getText().toString())
            Logger.error(tag, "day = $day")
            if (day != 0) {
                val tempParts = ViewUtils.parseDate(tempDate)
                dateParts = intArrayOf(tempParts[0], tempParts[1], ViewUtils.weekOfYear(tempDate), tempParts[2])
                binding.detailBloodOxygenDate.text = tempDate
                updateDateRange()
                loadData()
                refreshChart()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in onServiceLost.
        EventBus.getDefault().unregister(this)
    }

    //监听事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        // Runs on the main thread (ThreadMode.MAIN), so views can be updated directly; each
        // handled code closes the prompt dialog.
        val msg = event.msg
        when (msg.what) {
            10006 -> {
                AppHelper.dismissPromptDialog()
                // obj must be an Int for this code or the cast throws; only 0 reloads the screen,
                // and other values are just logged.
                val num = msg.obj as Int
                if (num == 0) {
                    Logger.info(tag, "前${num}天详细血氧信息同步完成 ----- 刷新血氧界面")
                    loadData()
                    refreshChart()
                } else
                    Logger.info(tag, "前${num}天详细血氧信息同步完成")
            }

            // Only closes the dialog and logs; nothing is reloaded.
            10007 -> {
                AppHelper.dismissPromptDialog()
                Logger.info(tag, "详细血氧信息同步完成")
            }

            // Same as above: the dialog is closed and nothing is reloaded.
            10008 -> {
                AppHelper.dismissPromptDialog()
                Logger.error(tag, "数据同步刷新超时")
            }
        }
    }

    /**
     * Day view uses a single AppHelper lookup; week and month each run two parameterized queries,
     * one for the period's summary row and one for per-slot rows. The summary labels are refreshed
     * at the end from whatever detailBOxInfo now holds.
     */
    fun loadData() {
        when (dateType) {
            0 -> {
                val address = SyncManager.getInstance().deviceAddress
                val year = showDate!!.year
                val month = showDate!!.month
                val day = showDate!!.day
                // May be null, in which case the summary block at the end is skipped.
                detailBOxInfo = AppHelper.findDetailBoxInfo(year, month, day, address)
            }
            1 -> {
                val address1 = SyncManager.getInstance().deviceAddress
                val year1 = showDate!!.year
                val selectedWeek = showDate!!.week
                val db = DbHelper.getDbManager().database
                var info: DetailBOxInfo? = null
                try {
                    // The filter fixes one week, so grouping by week gives at most one row.
                    val selectBOxInfoSQL = "select address, year, week from tb_detail_blood_oxygen where address=? and year=? and week=? group by week"
                    val cursor = db.rawQuery(selectBOxInfoSQL, arrayOf(address1, "$year1", "$selectedWeek"))
                    // Created before the cursor is checked, so an empty result still yields a
                    // non-null object with default fields; it stays null only if rawQuery throws.
                    info = DetailBOxInfo()
                    if (cursor != null) {
                        try {
                            // Each row overwrites the same object, so the last row read wins.
                            while (cursor.moveToNext()) {
                                info.apply {
                                    address = cursor.getString(cursor.getColumnIndex("address"))
                                    year = cursor.getInt(cursor.getColumnIndex("year"))
                                    week = cursor.getInt(cursor.getColumnIndex("week"))
                                    bloodOxgen = cursor.getString(cursor.getColumnIndex("blood_oxgen"))
                                }
                            }
                        } finally {
                            // Closes the cursor even if a getter throws; the exception then
                            // reaches the outer catch.
                            cursor.close()
                        }
                    }
                } catch (e: Exception) {
                    // Failures are only printed; the view still shows whatever info holds.
                    e.printStackTrace()
                }
                detailBOxInfo = info

                val address2 = SyncManager.getInstance().deviceAddress
                val year2 = showDate!!.year
                val week1 = showDate!!.week
                val db1 = DbHelper.getDbManager().database
                // A fresh list each time, so rows from the previously shown week never carry over.
                val list = ArrayList<DetailBOxInfo>()
                try {
                    val selectBOxInfoSQL1 = "select address, year, week, weekday from tb_detail_blood_oxygen where address=? and year=? and week=? group by weekday"
                    val cursor1 = db1.rawQuery(selectBOxInfoSQL1, arrayOf(address2, "$year2", "$week1"))
                    if (cursor1 != null) {
                        try {
                            while (cursor1.moveToNext()) {
                                // This local val shadows the field of the same name; the field is
                                // not changed here.
                                val detailBOxInfo = DetailBOxInfo().apply {
                                    address = cursor1.getString(cursor1.getColumnIndex("address"))
                                    year = cursor1.getInt(cursor1.getColumnIndex("year"))
                                    week = cursor1.getInt(cursor1.getColumnIndex("week"))
                                    weekday = cursor1.getInt(cursor1.getColumnIndex("weekday"))
                                    bloodOxgen = cursor1.getString(cursor1.getColumnIndex("blood_oxgen"))
                                }
                                list.add(detailBOxInfo)
                            }
                        } finally {
                            cursor1.close()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Empty when there are no rows or the query failed.
                detailList = list
            }
            2 -> {
                val address2 = SyncManager.getInstance().deviceAddress
                val year2 = showDate!!.year
                val month2 = showDate!!.month
                val db = DbHelper.getDbManager().database
                var info: DetailBOxInfo? = null
                try {
                    // Month counterpart of the week summary query: at most one group for the fixed
                    // month.
                    val selectBOxInfoSQL = "select address, year, month from tb_detail_blood_oxygen where address=? and year=? and month=? group by month"
                    val cursor = db.rawQuery(selectBOxInfoSQL, arrayOf(address2, "$year2", "$month2"))
                    // As in the week branch, non-null unless rawQuery throws.
                    info = DetailBOxInfo()
                    if (cursor != null) {
                        try {
                            while (cursor.moveToNext()) {
                                info.apply {
                                    address = cursor.getString(cursor.getColumnIndex("address"))
                                    year = cursor.getInt(cursor.getColumnIndex("year"))
                                    month = cursor.getInt(cursor.getColumnIndex("month"))
                                    bloodOxgen = cursor.getString(cursor.getColumnIndex("blood_oxgen"))
                                }
                            }
                        } finally {
                            cursor.close()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                detailBOxInfo = info

                val address3 = SyncManager.getInstance().deviceAddress
                val year3 = showDate!!.year
                val month1 = showDate!!.month
                val db1 = DbHelper.getDbManager().database

                // One entry per day group of the selected month.
                val list = ArrayList<DetailBOxInfo>()
                try {
                    val selectBOxInfoSQL1 = "select address, year, month, day from tb_detail_blood_oxygen where address=? and year=? and month=? group by day"
                    val cursor1 = db1.rawQuery(selectBOxInfoSQL1, arrayOf(address3, "$year3", "$month1"))
                    if (cursor1 != null) {
                        try {
                            while (cursor1.moveToNext()) {
                                val detailBOxInfo = DetailBOxInfo().apply {
                                    address = cursor1.getString(cursor1.getColumnIndex("address"))
                                    year = cursor1.getInt(cursor1.getColumnIndex("year"))
                                    month = cursor1.getInt(cursor1.getColumnIndex("month"))
                                    day = cursor1.getInt(cursor1.getColumnIndex("day"))
                                    bloodOxgen = cursor1.getString(cursor1.getColumnIndex("blood_oxgen"))
                                }
                                list.add(detailBOxInfo)
                            }
                        } finally {
                            cursor1.close()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Empty when there are no rows or the query failed.
                detailList = list
            }
        }

        detailBOxInfo?.let {
            // setBloodOxgen runs before avgBloodox, maxBloodox and minBloodox are read from the
            // same object.
            it.setBloodOxgen()
            Logger.info(tag, "mDetailBOxInfo = ${it.toLogString()}")

            avgBloodox = it.avgBloodox
            maxBloodox = it.maxBloodox
            minBloodox = it.minBloodox
            // Zero means no value and shows "--"; otherwise two digits, so 97 shows "97" and 5
            // shows "05".
            binding.dataAvg.text = if (avgBloodox == 0) "--" else ViewUtils.formatTwoDigits(avgBloodox)
            binding.dataMax.text = if (maxBloodox == 0) "--" else ViewUtils.formatTwoDigits(maxBloodox)
            binding.dataMin.text = if (minBloodox == 0) "--" else ViewUtils.formatTwoDigits(minBloodox)
        }
    }

    /**
     * Exactly one tab gets the selected drawable and color_FFFFFF text; the other two get a
     * transparent background and color_FF8D00 text.
     */
    fun updateTabColors() {
        when (dateType) {
            0 -> {
                binding.detailBloodOxygenDateDay.setBackgroundResource(R.drawable.sport_date_btn_selected)
                binding.detailBloodOxygenDateDay.setTextColor(ColorUtils.getColor(this, R.color.color_FFFFFF))
                binding.detailBloodOxygenDateWeek.setBackgroundColor(Color.TRANSPARENT)
                binding.detailBloodOxygenDateWeek.setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
                binding.detailBloodOxygenDateMonth.setBackgroundColor(Color.TRANSPARENT)
                binding.detailBloodOxygenDateMonth.setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
            }

            1 -> {
                binding.detailBloodOxygenDateDay.setBackgroundColor(Color.TRANSPARENT)
                binding.detailBloodOxygenDateDay.setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
                binding.detailBloodOxygenDateWeek.setBackgroundResource(R.drawable.sport_date_btn_selected)
                binding.detailBloodOxygenDateWeek.setTextColor(ColorUtils.getColor(this, R.color.color_FFFFFF))
                binding.detailBloodOxygenDateMonth.setBackgroundColor(Color.TRANSPARENT)
                binding.detailBloodOxygenDateMonth.setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
            }

            2 -> {
                binding.detailBloodOxygenDateDay.setBackgroundColor(Color.TRANSPARENT)
                binding.detailBloodOxygenDateDay.setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
                binding.detailBloodOxygenDateWeek.setBackgroundColor(Color.TRANSPARENT)
                binding.detailBloodOxygenDateWeek.setTextColor(ColorUtils.getColor(this, R.color.color_FF8D00))
                binding.detailBloodOxygenDateMonth.setBackgroundResource(R.drawable.sport_date_btn_selected)
                binding.detailBloodOxygenDateMonth.setTextColor(ColorUtils.getColor(this, R.color.color_FFFFFF))
            }
        }
    }

    /**
     * 刷新图表
     */
    fun refreshChart() {
        // Builds one series (item) inside dataList plus matching x labels; every slot without data
        // is filled with zero.
        val dataList = ArrayList<ArrayList<Int>>()
        val items = ArrayList<String>()
        var item = ArrayList<Int>()
        var zero = 0
        val dataHSize: Int
        //x方格数量，每半小时一格
        var XMaxCount = 0
        if (detailBOxInfo != null) {
            // In day view this list becomes the series itself.
            val dataBloodox = detailBOxInfo!!.dataBloodox
            // In week and month views only whether this is zero matters: at zero the chart is all
            // zeros even if detailList has rows.
            dataHSize = dataBloodox.size
            // 直接使用原列表，下面的补零和减基准值会作用于它
            if (dateType == 0) item = dataBloodox
        } else {
            dataHSize = 0
        }
        Logger.info(tag, "dataHSize = $dataHSize")

        when (dateType) {//数据的x轴数量
            // At least 48 half-hour slots, more if the list is longer; 30 readings give 48 slots,
            // with 18 zeros added.
            0 -> XMaxCount = Math.max(dataHSize, 48)
        }
        binding.chart.setHasHorizontalLines(true)
        // Day values are plotted minus 85, so a reading of 97 is drawn as 12 against this maximum
        // of 15.
        binding.chart.setMaxValue(15)
        binding.chart.setYCoordBase(85)
        when (dateType) {
            0 -> {
                for (i in 1..XMaxCount) {
                    // Slot i is labeled with hour i/2 and ":00" when i is even, ":30" when odd: 1
                    // gives "00:30", 2 gives "01:00", 48 gives "24:00".
                    items.add(ViewUtils.formatTwoDigits(i / 2) + if (i % 2 == 0) ":00" else ":30")
                }
                binding.chart.setBottomTextList(items)
                if (dataHSize < XMaxCount) {
                    // Pads the series to the slot count so every label has a bar.
                    for (i in 0 until XMaxCount - dataHSize) {
                        item.add(zero)
                    }
                }
                for (i in 0 until item.size) {
                    // Shifts each reading down by 85 and clamps at zero, so 97 becomes 12 and 80
                    // becomes 0.
                    var data = item[i] - 85
                    if (data < 0) data = 0
                    item[i] = data
                }
                dataList.add(item)
            }
            1 -> {
                for (weekName in weekNames) {
                    items.add(weekName)
                }
                binding.chart.setBottomTextList(items)
                if (dataHSize != 0) {
                    var isFind = false
                    // For each weekday index, the first detailList row with that weekday supplies
                    // avgBloodox; with no match the slot is zero, so weekday must use the same
                    // zero-based order as weekNames.
                    for (i in weekNames.indices) {
                        for (j in detailList!!.indices) {
                            if (i == detailList!![j].weekday) {
                                item.add(detailList!![j].avgBloodox)
                                isFind = true
                                break
                            }
                        }
                        if (!isFind) {
                            item.add(zero)
                        } else {
                            // Reset so the next weekday starts unmatched.
                            isFind = false
                        }
                    }
                    dataList.add(item)
                } else {
                    // No data still produces one zero per weekday so the axis keeps its slots.
                    for (i in weekNames.indices) {
                        item.add(zero)
                    }
                    dataList.add(item)
                }
            }

            2 -> {
                // Labels run from "1" to monthDays.
                for (i in 0 until monthDays) {
                    items.add((i + 1).toString())
                }
                binding.chart.setBottomTextList(items)
                if (dataHSize != 0) {
                    var isFind = false
                    for (i in 0 until monthDays) {
                        for (j in detailList!!.indices) {
                            // Days are one-based, so a row with day 15 fills slot index 14.
                            if (i + 1 == detailList!![j].day) {
                                item.add(detailList!![j].avgBloodox)
                                isFind = true
                                break
                            }
                        }
                        if (!isFind) {
                            item.add(zero)
                        } else {
                            isFind = false
                        }
                    }
                    dataList.add(item)
                } else {
                    // As in week view, no data still gives one zero per day of the month.
                    for (i in 0 until monthDays) {
                        item.add(zero)
                    }
                    dataList.add(item)
                }
            }

            else -> return
        }
        // Sends the single series with a white color string.
        binding.chart.setDataWithColors(dataList, "#FFFFFF")
    }

    fun updateDateRange() {
        // Copies dateParts into showDate; every loader and label reads showDate, so this must run
        // before them.
        showDate!!.setDate(dateParts[0], dateParts[1], dateParts[2], dateParts[3])

        ViewUtils.isLeapYear(showDate!!.year)
        // Passes the month minus one, so showDate.month 2 is passed as 1; the result sets the
        // month view's slot count.
        monthDays = ViewUtils.daysInMonth(showDate!!.year, showDate!!.month - 1)
    }

    companion object {
        /**
         * Starting value for the three summary fields.
         */
        const val ZERO = 0
    }
}
