/*
 * Shows and edits the menstrual-cycle settings of a connected device over Bluetooth. On
 * initialization it fills a blank MenstrualCycleInfo with defaults, renders it and asks the device
 * for its stored values; a reply carrying a MenstrualCycleInfo replaces that object and renders
 * again. An edit records which setting is pending in selectType, and sendSettingCommand sends all
 * six working fields at once. EventBus replies then either copy the pending working value into
 * cycleInfo and the screen, or restore it from cycleInfo, so cycleInfo keeps the last confirmed
 * state.
 */
package com.wellevo.bralazo.activitys

import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.x_2
import color.ColorUtils
import com.wellevo.bralazo.R
import com.wellevo.bralazo.activitys.calendar.CalendarActivity
import com.wellevo.bralazo.adapters.MCMultiSelectAdapter
import com.wellevo.bralazo.entitys.MenstrualCycleInfo
import com.wellevo.bralazo.entitys.MultiSelectInfo
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.CommonHeadView
import com.wellevo.bralazo.views.SwitchButton
import databinding.MenstrualCycleBinding
import dialog.DialogHelper
import app.util2.AppHelper
import app.bralazo.listeners.MenstrualCycleListener
import log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.sync2.CommandPacketBuilder
import app.camera.SyncManager
import app.ui2.WidgetClickListener
import app.format.ViewUtils
import java.text.SimpleDateFormat
import java.util.Date

class MenstrualCycleActivity : BaseActivity(), WidgetClickListener {
    private var picker: x_2? = null
    /**
     * Which setting the last edit touched: 0 switch, 1 cycle length, 2 period length, 3 start
     * date, 4 reminder modules, 5 reminder time. Replies are handled by this value, so only one
     * pending edit is tracked at a time.
     */
    @JvmField var selectType = INITIAL_SELECT_TYPE
    /**
     * Reminder-module rows for the multi-select dialog; bindCycleInfo rebuilds it with four
     * entries, and position i is matched to character i of remindModuleBits.
     */
    @JvmField var moduleList: ArrayList<MultiSelectInfo>? = null
    @JvmField var remindWayAdapter: MCMultiSelectAdapter? = null
    /**
     * Last confirmed or defaulted settings; the working fields below hold candidate values and are
     * restored from here when a command fails.
     */
    private var cycleInfo: MenstrualCycleInfo? = null

    // ── 月经周期数据字段 ──────────────────────────────────────────────────────
    private var switchState: Int = 0   // 开关状态 (0=关, 1=开)
    @JvmField var cycleDays: Int = 0   // 周期长度 (天)
    @JvmField var periodDays: Int = 0   // 经期时长 (天)
    @JvmField var startDate: String? = null                  // 月经开始日期
    @JvmField var remindModule: Int = 0   // 提醒模块位掩码
    /**
     * Bit string derived from remindModule, where a '1' at position i marks module i as selected.
     */
    @JvmField var remindModuleBits: String? = null
    @JvmField var remindTime: String? = null                 // 提醒时间 (HH:mm)
    private lateinit var binding: MenstrualCycleBinding

    /**
     * Given to the picker at initialization; the reminder-way dialog is handed a separate new
     * instance.
     */
    private val menstrualCycleListener = MenstrualCycleListener(this)

    override fun createView(): View {
        // Each child below must exist in this layout, otherwise requireChild throws and the screen
        // is not created.
        var layout = layoutInflater.inflate(R.layout.activity_menstrual_cycle, null, false)
        // 查找必需的子控件，缺失时抛出异常
        fun <T : View> requireChild(id: Int): T =
            ViewUtils.findChildViewById<T>(id, layout)
                ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(id))
        val tvDaynum: TextView = requireChild(R.id.menstrual_cycle_daynum)
        val tvJqnum: TextView = requireChild(R.id.menstrual_cycle_jqnum)
        val llCalendar: RelativeLayout = requireChild(R.id.menstrual_cycle_layout_calendar)
        val llDaynum: RelativeLayout = requireChild(R.id.menstrual_cycle_layout_daynum)
        val llJqnum: RelativeLayout = requireChild(R.id.menstrual_cycle_layout_jqnum)
        val llRemindTme: RelativeLayout = requireChild(R.id.menstrual_cycle_layout_remind_time)
        val llRemidWay: RelativeLayout = requireChild(R.id.menstrual_cycle_layout_remind_way)
        val llStartTime: RelativeLayout = requireChild(R.id.menstrual_cycle_layout_starttime)
        val llSwitch: RelativeLayout = requireChild(R.id.menstrual_cycle_layout_switch)
        val tvRemindTime: TextView = requireChild(R.id.menstrual_cycle_remind_time)
        val ivRemindTime: ImageView = requireChild(R.id.menstrual_cycle_remind_time_righticon)
        val tvRemindWay: TextView = requireChild(R.id.menstrual_cycle_remind_way)
        val ivRemindWay: ImageView = requireChild(R.id.menstrual_cycle_remind_way_righticon)
        val tvStartTime: TextView = requireChild(R.id.menstrual_cycle_starttime)
        val ivStartTime: ImageView = requireChild(R.id.menstrual_cycle_starttime_righticon)
        val switchButton: SwitchButton = requireChild(R.id.menstrual_cycle_switchbutton)
        val textView2: TextView = requireChild(R.id.textView2)
        val textView3: TextView = requireChild(R.id.textView3)
        val textView4: ImageView = requireChild(R.id.textView4)
        val textView5: TextView = requireChild(R.id.textView5)
        val textView7: TextView = requireChild(R.id.textView7)
        val textView8: ImageView = requireChild(R.id.textView8)
        // Only some of the looked-up views go into the binding; the rest are fetched just to
        // confirm they exist.
        binding = MenstrualCycleBinding(
            layout as ConstraintLayout,
            tvDaynum, tvJqnum, llCalendar, llDaynum, llJqnum,
            llRemindTme, llRemidWay, llStartTime,
            tvRemindTime, tvStartTime, switchButton
        )
        // The header wraps the inflated content, and its left-button click is routed to
        // widgetClick through this activity.
        val commonHeadView = CommonHeadView(this, 1, R.string.menstrual_cycle_title_tv)
        commonHeadView.setTitleIcon(R.drawable.device_frg_icon_5)
        commonHeadView.setTitleDescribe(getString(R.string.menstrual_cycle_title_describe))
        commonHeadView.describeTv.setTextColor(ColorUtils.getColor(this, R.color.color_B4B4B4))
        commonHeadView.setOnClickLeftListener(this)
        return commonHeadView.wrapWithTitle(binding.root)
    }

    @JvmField val TAG = "MenstrualCycleActivity"

    /**
     * 根据 remindModule 的位串更新提醒方式的选中状态
     *
     * 值 0     → "00000000"（全部关闭）
     */
    fun updateRemindModuleSelection() {
        // Requires cycleInfo to be set, which happens during initialization before this is first
        // reached.
        cycleInfo!!.let {
            this.remindModule = it.remindModule
        }
        // For example, remindModule 0 gives "00000000" and all four rows end up unselected; any
        // other value comes from ViewUtils.remindModuleToBits.
        this.remindModuleBits = if (remindModule == 0) {
            "00000000"
        } else {
            ViewUtils.remindModuleToBits(remindModule)
        }
        // Reads one character per row, so the bit string must be at least as long as moduleList
        // (four rows after bindCycleInfo).
        for (i in 0 until moduleList!!.size) {
            moduleList!![i].select = TextUtils.equals("${remindModuleBits!![i]}", "1")
        }
    }

    /**
     * 发送蓝牙设置指令
     */
    fun sendSettingCommand() {
        // Does nothing unless the connection check passes, so no prompt is shown and no pending
        // change is sent.
        if (CommandPacketBuilder.ensureConnected(this)) {
            // This prompt stays up until a -41 or 87 reply dismisses it.
            AppHelper.showPrompt(this, "", R.drawable.check_update_img1, true)
            // Sends every working value, not only the edited one, so a stale working field would
            // also be written to the device.
            SyncManager.getInstance().writeGattValue(
                CommandPacketBuilder.getInstance().buildMenstrualCycleSettingCommand(
                    this.switchState,
                    this.startDate,
                    this.cycleDays,
                    this.periodDays,
                    this.remindModule,
                    this.remindTime
                )
            )
        }
    }

    /**
     * 用周期信息刷新界面，缺省时周期为 30 天、经期为 4 天
     */
    private fun bindCycleInfo() {
        // Copies the object into the working fields, then puts any defaults back into both, so a
        // later failure restores the default rather than zero or empty.
        cycleInfo!!.let {
            this.switchState = it.mcSwitch
            this.cycleDays = it.cycle
            this.periodDays = it.number
            this.startDate = it.startDate
            this.remindModule = it.remindModule
            this.remindTime = it.remindTime
            // For example, a device reply with cycle 0 and number 5 displays a 30-day cycle and a
            // 5-day period.
            if (cycleDays == 0) {
                this.cycleDays = 30
                it.cycle = cycleDays
            }

            if (periodDays == 0) {
                this.periodDays = 4
                it.number = periodDays
            }

            if (TextUtils.isEmpty(startDate)) {
                this.startDate = ViewUtils.todayDate()
                it.startDate = startDate
            }
            if (TextUtils.isEmpty(remindTime)) {
                // Remind time falls back to the current clock time in HH:mm.
                this.remindTime = SimpleDateFormat("HH:mm").format(Date())
                it.remindTime = remindTime
            }
        }
        binding.menstrualCycleSwitchbutton.setChecked(cycleInfo!!.mcSwitch == 1)
        binding.menstrualCycleDaynum.text = String.format(
            "%s%s",
            cycleInfo!!.cycle, getString(R.string.menstrual_cycle_unit_day)
        )
        binding.menstrualCycleJqnum.text = String.format(
            "%s%s",
            cycleInfo!!.number, getString(R.string.menstrual_cycle_unit_day)
        )
        binding.menstrualCycleStarttime.text = cycleInfo!!.startDate
        binding.menstrualCycleRemindTime.text = cycleInfo!!.remindTime

        // Clearing first keeps repeated replies from piling up duplicate rows; the list is
        // refilled in place rather than replaced.
        moduleList!!.clear()
        var moduleInfo = MultiSelectInfo()
        moduleInfo.name = getString(R.string.menstrual_cycle_remind_module1)
        moduleList!!.add(moduleInfo)
        moduleInfo = MultiSelectInfo()
        moduleInfo.name = getString(R.string.menstrual_cycle_remind_module2)
        moduleList!!.add(moduleInfo)
        moduleInfo = MultiSelectInfo()
        moduleInfo.name = getString(R.string.menstrual_cycle_remind_module3)
        moduleList!!.add(moduleInfo)
        moduleInfo = MultiSelectInfo()
        moduleInfo.name = getString(R.string.menstrual_cycle_remind_module4)
        moduleList!!.add(moduleInfo)
        // Runs last because it marks rows that must already be in the list.
        updateRemindModuleSelection()

    }

    /**
     * 初始化
     */
    override fun onServiceLost() {
        // The guard avoids registering twice if this runs more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.menstrualCycleSwitchbutton.setOnClickListener(this)
        binding.menstrualCycleLayoutDaynum.setOnClickListener(this)
        binding.menstrualCycleLayoutJqnum.setOnClickListener(this)
        binding.menstrualCycleLayoutStarttime.setOnClickListener(this)
        binding.menstrualCycleLayoutRemindWay.setOnClickListener(this)
        binding.menstrualCycleLayoutRemindTime.setOnClickListener(this)
        binding.menstrualCycleLayoutCalendar.setOnClickListener(this)
        picker = x_2(this)
        picker!!.d = menstrualCycleListener
        // cycleInfo and moduleList must be created before bindCycleInfo, which dereferences both
        // with !!.
        cycleInfo = MenstrualCycleInfo()//初始化对象
        moduleList = ArrayList()//初始化对象
        remindWayAdapter = MCMultiSelectAdapter(moduleList, R.color.color_EB6877)//初始化对象

        bindCycleInfo()
        // The read request goes out only when connected; otherwise the defaults stay on screen
        // until a reply arrives.
        if (CommandPacketBuilder.ensureConnected(null)) {
            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildReadMenstrualCyclePacket())
        }
    }

    // ── 处理设备返回的消息 ──────────────────────────────────────────────────
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val msg: Message = event.msg
        when (msg.what) {
            -41 -> {
                AppHelper.dismissPromptDialog()
                AppHelper.showPrompt(
                    this, getString(R.string.dialog_command_failed),
                    R.drawable.check_update_img3, false
                )
                when (selectType) {
                    0 -> {
                        val switchButton = binding.menstrualCycleSwitchbutton
                        // The click already changed the switch, so flipping it again restores the
                        // previous state and the working field follows it.
                        switchButton.setChecked(!switchButton.isChecked())
                        this.switchState =
                            if (binding.menstrualCycleSwitchbutton.isChecked()) 1 else 0
                        cycleInfo!!.let {
                            it.mcSwitch = switchState
                        }
                    }
                    1 -> this.cycleDays = cycleInfo!!.cycle
                    2 -> this.periodDays = cycleInfo!!.number
                    3 -> this.startDate = cycleInfo!!.startDate
                    // Recomputes the module bits and row selections from the confirmed
                    // cycleInfo.remindModule.
                    4 -> updateRemindModuleSelection()
                    5 -> this.remindTime = cycleInfo!!.remindTime
                }
                Logger.log(TAG, "mMenstrualCycleInfo = $cycleInfo")
                Logger.log(
                    TAG,
                    "mcSwitch = $switchState, cycle = $cycleDays, number = $periodDays, " + "startDate = $startDate, remindModule = $remindModule, remindTime = $remindTime"
                )
            }
            // Success reply: commits the pending working value into cycleInfo and, where it has a
            // label, onto the screen.
            87 -> {
                // 设置成功
                AppHelper.dismissPromptDialog()
                when (selectType) {
                    0 -> cycleInfo!!.let { it.mcSwitch = switchState }
                    1 -> {
                        binding.menstrualCycleDaynum.text = String.format(
                            "%s%s", cycleDays, getString(R.string.menstrual_cycle_unit_day)
                        )
                        cycleInfo!!.let { it.cycle = cycleDays }
                    }
                    2 ->  {
                        binding.menstrualCycleJqnum.text = String.format(
                            "%s%s", periodDays, getString(R.string.menstrual_cycle_unit_day)
                        )
                        cycleInfo!!.let { it.number = periodDays }
                    }
                    3 -> {
                        binding.menstrualCycleStarttime.text = startDate
                        cycleInfo!!.let { it.startDate = startDate }
                    }
                    // Reminder modules have no label of their own here; only cycleInfo is updated.
                    4 -> cycleInfo!!.let { it.remindModule = remindModule }
                    5 -> {
                        binding.menstrualCycleRemindTime.text = remindTime
                        cycleInfo!!.let { it.remindTime = remindTime }
                    }
                }
                Logger.log(TAG, "mMenstrualCycleInfo = $cycleInfo")
                Logger.log(
                    TAG,
                    "mcSwitch = $switchState, cycle = $cycleDays, number = $periodDays, " + "startDate = $startDate, remindModule = $remindModule, remindTime = $remindTime"
                )
            }
            // Reply carrying the device's stored settings; the object replaces cycleInfo outright
            // and the screen is re-rendered with defaults applied.
            88 -> {
                cycleInfo = msg.obj as MenstrualCycleInfo
                bindCycleInfo()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made during initialization.
        EventBus.getDefault().unregister(this)
    }

    override fun widgetClick(v: View) {
        when (v.id) {
            R.id.menstrual_cycle_switchbutton -> {
                this.selectType = 0
                // Reads the switch state at click time, i.e. the state the user just chose.
                this.switchState = if (binding.menstrualCycleSwitchbutton.isChecked()) {
                    1
                } else {
                    0
                }

                sendSettingCommand()
            }
            R.id.menstrual_cycle_layout_daynum -> {
                this.selectType = 1
                // Cycle length is picked from 21 to 45 days, starting at the current working
                // value.
                picker!!.showNumberPicker(
                    21,
                    45,
                    cycleDays,
                    getString(R.string.menstrual_cycle_tv1)
                )
            }
            R.id.menstrual_cycle_layout_jqnum -> {
                this.selectType = 2
                // Period length is picked from 1 to 7 days.
                picker!!.showNumberPicker(
                    1,
                    7,
                    this.periodDays,
                    getString(R.string.menstrual_cycle_tv2)
                )
            }
            R.id.menstrual_cycle_layout_starttime -> {
                this.selectType = 3
                picker!!.showDatePicker(0, startDate)
            }
            R.id.menstrual_cycle_layout_remind_way -> {
                this.selectType = 4
                DialogHelper.showMultiSelectDialog(
                    this, remindWayAdapter, MenstrualCycleListener(this)
                )
            }
            R.id.menstrual_cycle_layout_remind_time -> {
                this.selectType = 5
                picker!!.showTimePicker(getString(R.string.menstrual_cycle_tv5), remindTime)
            }
            R.id.menstrual_cycle_layout_calendar -> {
                // Passes the current cycleInfo, which may still hold an unconfirmed start date, to
                // the calendar screen under the "mMenstrualCycleInfo" key.
                val calendarIntent = Intent(this, CalendarActivity::class.java)
                calendarIntent.putExtra("mMenstrualCycleInfo", cycleInfo)
                startActivity(calendarIntent)
            }
        }
    }

    companion object {
        /**
         * The starting selectType, the same code as the switch.
         */
        const val INITIAL_SELECT_TYPE = 0
    }
}
