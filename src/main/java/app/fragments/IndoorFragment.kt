/*
 * Drives the indoor workout screen. It binds the layout's views by hand, then shows the session
 * distance, the month's summed distance and the live heart rate, and runs the start, resume and
 * stop controls. Session data comes from the IndoorManager held in SyncManager's indoorModule, or
 * else from the newest IndoorInfo row in the database. The monthly total comes from a raw SQL sum
 * over tb_indoorinfo. createContentView must run first because every other method reads binding,
 * and onServiceLost must run before a start click or onPause because it creates countDownTimer.
 */
package app.fragments

import android.database.Cursor
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.v_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.CameraConfig
import app.camera.SyncManager
import app.databinding.IndoorFragmentBinding
import storage.DbHelper
import app.format.CodeCountDownTimer
import app.format.ViewUtils
import indoor.IndoorManager
import log.Logger
import color.ColorUtils
import com.wellevo.bralazo.R
import com.wellevo.bralazo.entitys.IndoorInfo
import com.wellevo.bralazo.entitys.RealTimeInfo
import com.wellevo.bralazo.views.TasksCompletedView
import java.text.SimpleDateFormat
import java.util.Date
import org.xutils.ex.DbException

class IndoorFragment : BaseFragment() {
    /**
     * Class simple name, used as the log tag when handleMessage logs the live record.
     */
    private val TAG = IndoorFragment::class.java.simpleName
    /**
     * Last heart rate received; 0 is shown as "--".
     */
    private var heartRate = 0
    /**
     * Created in onServiceLost; start clicks and onPause dereference it with !!, so both depend on
     * that method having run first.
     */
    private var countDownTimer: CodeCountDownTimer? = null
    /**
     * Assigned only at the end of createContentView, and its b part is cast to
     * IndoorFragmentBinding everywhere, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: v_2

    companion object{
        @JvmField
        var sInstance: IndoorFragment? = null
    }

    /**
     * A lookup that returns null leaves the run block, and the throw after it names childId, which
     * always holds the id of the last lookup tried. For example, if outdoor_distance_tv2 is
     * missing, the exception message names that id.
     */
    override fun createContentView(): View {
        val inflate =
            layoutInflater.inflate(R.layout.fragment_indoor, null, false)
        // 绑定布局，缺少视图时抛出异常
        var rootId = R.id.fragment_indoor_layout
        // The inner layout is looked up inside the inflated root; if it is absent, control goes
        // straight to the final throw, where rootId still holds this id.
        val indoorLayout = ViewUtils.findChildViewById<View>(rootId, inflate)
        if (indoorLayout != null) {
            var childId = R.id.outdoor_btn_pause
            run bind@{
                val outdoorBtnPause = ViewUtils.findChildViewById(childId, indoorLayout) as TasksCompletedView? ?: return@bind
                childId = R.id.outdoor_btn_resume
                val outdoorBtnResume = ViewUtils.findChildViewById(childId, indoorLayout) as TasksCompletedView? ?: return@bind
                childId = R.id.outdoor_btn_start_timer
                val outdoorBtnStartTimer = ViewUtils.findChildViewById(childId, indoorLayout) as TextView? ?: return@bind
                childId = R.id.outdoor_btn_start_timer_layout
                // Some lookups only check that the view exists and discard the result; a missing
                // view still makes the binding fail.
                ViewUtils.findChildViewById(childId, indoorLayout) as ConstraintLayout? ?: return@bind
                childId = R.id.outdoor_btn_stop
                val outdoorBtnStop = ViewUtils.findChildViewById(childId, indoorLayout) as TasksCompletedView? ?: return@bind
                childId = R.id.outdoor_btn_stop_layout
                val outdoorBtnStopLayout = ViewUtils.findChildViewById(childId, indoorLayout) as ConstraintLayout? ?: return@bind
                childId = R.id.outdoor_distance_data
                val outdoorDistanceData = ViewUtils.findChildViewById(childId, indoorLayout) as TextView? ?: return@bind
                childId = R.id.outdoor_distance_data_total
                val outdoorDistanceDataTotal = ViewUtils.findChildViewById(childId, indoorLayout) as TextView? ?: return@bind
                childId = R.id.outdoor_distance_data_total_layout
                val outdoorDistanceDataTotalLayout = ViewUtils.findChildViewById(childId, indoorLayout) as ConstraintLayout? ?: return@bind
                childId = R.id.outdoor_distance_tv0
                val outdoorDistanceTv0 = ViewUtils.findChildViewById(childId, indoorLayout) as TextView? ?: return@bind
                childId = R.id.outdoor_distance_tv1
                val outdoorDistanceTv1 = ViewUtils.findChildViewById(childId, indoorLayout) as TextView? ?: return@bind
                childId = R.id.outdoor_distance_tv2
                val outdoorDistanceTv2 = ViewUtils.findChildViewById(childId, indoorLayout) as TextView? ?: return@bind
                childId = R.id.outdoor_distance_tv3
                val outdoorDistanceTv3 = ViewUtils.findChildViewById(childId, indoorLayout) as TextView? ?: return@bind
                childId = R.id.outdoor_heartrate_data
                val outdoorHeartrateData = ViewUtils.findChildViewById(childId, indoorLayout) as TextView? ?: return@bind
                childId = R.id.outdoor_heartrate_icon
                ViewUtils.findChildViewById(childId, indoorLayout) as ImageView? ?: return@bind
                childId = R.id.outdoor_heartrate_layout
                ViewUtils.findChildViewById(childId, indoorLayout) as ConstraintLayout? ?: return@bind
                childId = R.id.outdoor_heartrate_unit
                ViewUtils.findChildViewById(childId, indoorLayout) as TextView? ?: return@bind
                childId = R.id.outdoor_layout_timer
                val outdoorLayoutTimer = ViewUtils.findChildViewById(childId, indoorLayout) as ConstraintLayout? ?: return@bind
                childId = R.id.outdoor_tv_timer
                val outdoorTvTimer = ViewUtils.findChildViewById(childId, indoorLayout) as TextView? ?: return@bind
                // Casts the inner layout to ConstraintLayout; a different view type here throws
                // ClassCastException rather than the NullPointerException used for missing views.
                indoorLayout as ConstraintLayout
                val layoutBinding = IndoorFragmentBinding(outdoorBtnPause, outdoorBtnResume, outdoorBtnStartTimer,
                    outdoorBtnStop, outdoorBtnStopLayout, outdoorDistanceData, outdoorDistanceDataTotal,
                    outdoorDistanceDataTotalLayout, outdoorDistanceTv0, outdoorDistanceTv1, outdoorDistanceTv2,
                    outdoorDistanceTv3, outdoorHeartrateData, outdoorLayoutTimer, outdoorTvTimer)
                // rootId is reused for the name label, so the throw below names this id and not
                // the inner layout.
                rootId = R.id.sport_frg_indoor_name
                if (ViewUtils.findChildViewById(rootId, inflate) as TextView? != null) {
                    val root = inflate as ConstraintLayout
                    // The IndoorFragmentBinding passed here is what later methods read back
                    // through binding.b.
                    binding = v_2(root, layoutBinding, 12)
                    return root
                }
                throw NullPointerException("Missing required view with ID: " + (inflate.resources.getResourceName(rootId)))
            }
            throw NullPointerException("Missing required view with ID: " + (indoorLayout.resources.getResourceName(childId)))
        }
        throw NullPointerException("Missing required view with ID: " + (inflate.resources.getResourceName(rootId)))
    }

    override fun onServiceReady() {

    }

    /**
     * Sets up the whole screen. It wires click listeners, restyles the distance panel and sets the
     * buttons from SyncManager's indoorState. It then builds the countdown timer, loads the
     * session record and fills in distance, monthly total and heart rate.
     */
    override fun onServiceLost() {
        (binding.b as IndoorFragmentBinding).outdoorBtnStartTimer.setOnClickListener(this)
        (binding.b as IndoorFragmentBinding).outdoorDistanceDataTotalLayout.setOnClickListener(this)
        (binding.b as IndoorFragmentBinding).outdoorBtnResume.setOnClickListener(this)
        (binding.b as IndoorFragmentBinding).outdoorBtnStop.setOnClickListener(this)

        //距离
        (binding.b as IndoorFragmentBinding).outdoorDistanceTv0.visibility = View.GONE
        (binding.b as IndoorFragmentBinding).outdoorDistanceTv1.setBackgroundResource(R.drawable.indoor_tv_bg1)
        (binding.b as IndoorFragmentBinding).outdoorDistanceTv1.setTextColor(ColorUtils.getColor(context!!,R.color.color_FFFFFF))
        (binding.b as IndoorFragmentBinding).outdoorDistanceDataTotalLayout.setBackgroundResource(R.drawable.indoor_tv_bg2)
        (binding.b as IndoorFragmentBinding).outdoorDistanceData.setTextColor(ColorUtils.getColor(context!!,R.color.color_FFFFFF))
        (binding.b as IndoorFragmentBinding).outdoorDistanceTv2.text = getString(R.string.indoor_distance_tv2)
        (binding.b as IndoorFragmentBinding).outdoorDistanceTv2.setTextColor(ColorUtils.getColor(context!!,R.color.color_FFFFFF))
        (binding.b as IndoorFragmentBinding).outdoorDistanceTv3.setTextColor(ColorUtils.getColor(context!!,R.color.color_FFFFFF))


        // State 0 shows the start button with pause ready. State 1 hides start and shows pause
        // inside the stop layout. Any other value shows resume and stop in place of pause.
        if (SyncManager.getInstance().indoorState == 0){
            (binding.b as IndoorFragmentBinding).outdoorBtnStartTimer.visibility = View.VISIBLE
            (binding.b as IndoorFragmentBinding).outdoorBtnStopLayout.visibility = View.GONE

            (binding.b as IndoorFragmentBinding).outdoorBtnPause.visibility = View.VISIBLE
            (binding.b as IndoorFragmentBinding).outdoorBtnResume.visibility = View.GONE
            (binding.b as IndoorFragmentBinding).outdoorBtnStop.visibility = View.GONE
        }else if (SyncManager.getInstance().indoorState == 1) {
            (binding.b as IndoorFragmentBinding).outdoorBtnStartTimer.visibility = View.GONE
            (binding.b as IndoorFragmentBinding).outdoorBtnStopLayout.visibility = View.VISIBLE

            (binding.b as IndoorFragmentBinding).outdoorBtnPause.visibility = View.VISIBLE
            (binding.b as IndoorFragmentBinding).outdoorBtnResume.visibility = View.GONE
            (binding.b as IndoorFragmentBinding).outdoorBtnStop.visibility = View.GONE
        }else{
            (binding.b as IndoorFragmentBinding).outdoorBtnStartTimer.visibility = View.GONE
            (binding.b as IndoorFragmentBinding).outdoorBtnStopLayout.visibility = View.VISIBLE

            (binding.b as IndoorFragmentBinding).outdoorBtnPause.visibility = View.GONE
            (binding.b as IndoorFragmentBinding).outdoorBtnResume.visibility = View.VISIBLE
            (binding.b as IndoorFragmentBinding).outdoorBtnStop.visibility = View.VISIBLE
        }

        //倒计时
        val timerView = (binding.b as IndoorFragmentBinding).outdoorTvTimer
        // The countdown writes to outdoorTvTimer with "GO" as its base text; when it finishes,
        // IndoorStateListener takes over. A separate instance of that listener class also receives
        // the pause button's task events.
        val timer = CodeCountDownTimer(3000, 1000)
        timer.textView = timerView
        timer.baseText = "GO"
        countDownTimer = timer
        timer.finishListener = IndoorStateListener(this)
        (binding.b as IndoorFragmentBinding).outdoorBtnPause.setOnTasksListener(IndoorStateListener(this))

        // Prefers the record held by the live IndoorManager; a missing module or manager is logged
        // and yields null, which triggers the database fallback below.
        var syncManager = SyncManager.getInstance()
        var indoorModule = syncManager.indoorModule
        indoorInfo = if (indoorModule != null){
            var indoorManager = indoorModule.secondary as IndoorManager?
            if (indoorManager != null){
                indoorManager.indoorInfo
            }else{
                Logger.log(indoorModule.primary as String, "indoorManager is null")
                null
            }
        }else{
            Logger.log(syncManager.tag, "mIndoorModule is null")
            null
        }
        if (indoorInfo == null){
            val sInstance = IndoorSumDate.getInstance()
            val dbManager = DbHelper.getDbManager()
            var info: IndoorInfo? = null
            try {
                // With the descending flag set, findFirst returns the row with the highest
                // positive id. Any exception is swallowed and leaves info null.
                info = dbManager.selector(IndoorInfo::class.java).where("id", ">", 0).orderBy("id", true).findFirst()
            } catch (e: Exception) {

            }
            indoorInfo = info
            // An empty table ends with a blank IndoorInfo, so updateDistance can dereference
            // indoorInfo with !! afterwards.
            if (indoorInfo == null){
                indoorInfo = IndoorInfo()
            }
        }
        updateDistance()
        updateSumDistance()
        // Seeds the heart rate from CameraConfig's last real-time reading before any message
        // arrives.
        heartRate = CameraConfig.getInstance().getRealTimeInfo().getHeartrate()
        updateHeartRate()
    }

    /**
     * Shows indoorInfo.distance multiplied by 0.001 with two decimals; for example, a distance of
     * 1234 is passed to formatDecimal as 1.234. indoorInfo must be non-null here or !! throws.
     */
    fun updateDistance() {
        val distanceStr = ViewUtils.formatDecimal(indoorInfo!!.distance * 0.001, 2)
        (binding.b as IndoorFragmentBinding).outdoorDistanceData.text = "$distanceStr"
    }

    /**
     * Writes "--" for a heart rate of 0 and the formatted integer otherwise.
     */
    fun updateHeartRate() {
        heartRate.run {
            (binding.b as IndoorFragmentBinding).outdoorHeartrateData.text = if (this == 0) "--" else ViewUtils.formatInt(this)
        }
    }

    /**
     * Sums distance for the year and month stored in IndoorSumDate, which may differ from the
     * current month. onResume moves that date to now first when the month has changed.
     */
    fun updateSumDistance() {
        val tvInfo = (binding.b as IndoorFragmentBinding).outdoorDistanceDataTotal
        val instance = IndoorSumDate.getInstance()
        val year = instance.getDate()[0]
        val month = instance.getDate()[1]
        val dbManager = DbHelper.getDbManager()
        val database = dbManager.database
        var cursor: Cursor? = null
        var indoorInfo: IndoorInfo? = null
        try {
            // Year and month are both fixed by the where clause, so grouping by month yields at
            // most one row.
            cursor = database.rawQuery("select year, month, sum(distance) as sumDistance from tb_indoorinfo where year=? and month=? group by month", arrayOf("$year", "$month"))
            indoorInfo = IndoorInfo()
            if (cursor != null) {
                // The loop keeps the values of the last row read; with no matching rows, the fresh
                // IndoorInfo keeps its default sumDistance.
                while (cursor.moveToNext()) {
                    indoorInfo.year = cursor.getInt(cursor.getColumnIndex("year"))
                    indoorInfo.month = cursor.getInt(cursor.getColumnIndex("month"))
                    indoorInfo.sumDistance = cursor.getDouble(cursor.getColumnIndex("sumDistance"))
                }
                cursor.close()
            }
        } catch (e: Exception) {

        }
        // If the query threw before the assignment, indoorInfo is still null and a blank record is
        // used instead, so the label is always written. The 0.001 scaling matches updateDistance.
        val distanceStr = ViewUtils.formatDecimal((indoorInfo ?: IndoorInfo()).sumDistance * 0.001, 2)
        tvInfo.text = "$distanceStr"
    }

    /**
     * 处理点击事件的抽象方法
     *
     */
    override fun handleClick(v: View?) {
        // Requires a non-null view; only the start, resume and stop ids are handled, and any other
        // click does nothing.
        when (v!!.id){
            R.id.outdoor_btn_start_timer ->{ // 开始运动
                //显示倒计时
                (binding.b as IndoorFragmentBinding).outdoorBtnStartTimer.isClickable = false
                (binding.b as IndoorFragmentBinding).outdoorLayoutTimer.visibility = View.VISIBLE
                countDownTimer!!.start()
            }

            // Swaps back to the pause button and sets the manager's running flag, which
            // handleMessage checks before it shows live distance.
            R.id.outdoor_btn_resume ->{ // 恢复运动
                (binding.b as IndoorFragmentBinding).outdoorBtnPause.visibility = View.VISIBLE
                (binding.b as IndoorFragmentBinding).outdoorBtnResume.visibility = View.GONE
                (binding.b as IndoorFragmentBinding).outdoorBtnStop.visibility = View.GONE

                var syncManager = SyncManager.getInstance()
                var indoorModule = syncManager.indoorModule
                if (indoorModule != null){
                    var indoorManager = indoorModule.secondary as IndoorManager?
                    if (indoorManager != null){
                        indoorManager.running = true
                    }else{
                        Logger.log(indoorModule.primary as String, "indoorManager is null")
                    }
                }else{
                    Logger.log(syncManager.tag, "mIndoorModule is null")
                }
            }

            // Clears running first, stamps the manager's record with date parts, weekday and stop
            // time, and saves it. It then clears the manager's session fields and refreshes the
            // monthly total so the total includes the saved distance.
            R.id.outdoor_btn_stop ->{   //停止运动
                (binding.b as IndoorFragmentBinding).outdoorBtnStartTimer.visibility = View.VISIBLE
                (binding.b as IndoorFragmentBinding).outdoorBtnStopLayout.visibility = View.GONE
                var syncManager = SyncManager.getInstance()
                val indoorModule = syncManager.indoorModule

                if (indoorModule != null){
                    val indoorManager = indoorModule.secondary as IndoorManager?
                    if (indoorManager != null){
                        indoorManager.running = false
                        var cycleInfo = indoorManager.indoorInfo
                        if (cycleInfo != null) {
                            cycleInfo.date = indoorManager.date
                            // dateParts is read as year at 0, month at 1, week at 2 and day at 3;
                            // it must be non-null here or !! throws.
                            cycleInfo.year = indoorManager.dateParts!![0]
                            cycleInfo.month = indoorManager.dateParts!![1]
                            cycleInfo.day = indoorManager.dateParts!![3]
                            cycleInfo.week = indoorManager.dateParts!![2]
                            cycleInfo.weekday = ViewUtils.getWeekday(indoorManager.indoorInfo!!.date)
                            // The stop time is the current local time in yyyy-MM-dd HH:mm:ss form.
                            cycleInfo.stopDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                            Logger.log(indoorManager.tag, "mPauseDataInfo = $cycleInfo")
                            // This is the same object stamped just above, so the copy below also
                            // carries the new date and stop-time fields.
                            val savedCycleInfo = indoorManager.indoorInfo
                            val dbManager = DbHelper.getDbManager()
                            try {
                                val cycleInfoNew = IndoorInfo()
                                if (savedCycleInfo != null) {
                                    // Copying the id lets saveOrUpdate match the existing row for
                                    // this record.
                                    cycleInfoNew.id = savedCycleInfo.id
                                    cycleInfoNew.date = savedCycleInfo.date
                                    cycleInfoNew.year = savedCycleInfo.year
                                    cycleInfoNew.month = savedCycleInfo.month
                                    cycleInfoNew.day = savedCycleInfo.day
                                    cycleInfoNew.week = savedCycleInfo.week
                                    cycleInfoNew.weekday = savedCycleInfo.weekday
                                    cycleInfoNew.stopDate = savedCycleInfo.stopDate
                                    cycleInfoNew.step = savedCycleInfo.step
                                    cycleInfoNew.distance = savedCycleInfo.distance
                                    cycleInfoNew.calorie = savedCycleInfo.calorie
                                    cycleInfoNew.duration = savedCycleInfo.duration
                                    cycleInfoNew.heartrate = savedCycleInfo.heartrate
                                }
                                dbManager.saveOrUpdate(cycleInfoNew)
                            } catch (e: DbException) {

                                // A failed save is only printed; the manager's fields are still
                                // cleared below, so the save is not attempted again.
                                e.printStackTrace()
                            }
                        }
                        // The reset runs whether or not a record existed, so the next session
                        // starts with no date, date parts, pending date or record.
                        indoorManager.date = ""
                        indoorManager.dateParts = null
                        indoorManager.pendingDate = null
                        indoorManager.indoorInfo = null
                    }else{
                        Logger.log(indoorModule.primary as String, "indoorManager is null")
                    }
                }else{
                    Logger.log(syncManager.tag, "mIndoorModule is null")
                }
                // Runs even when the module or manager is missing, so the label reflects whatever
                // the database holds.
                updateSumDistance()
            }
        }
    }
    /**
     * The record whose distance is shown. onServiceLost fills it, and handleMessage reassigns it
     * on every code 9 message, sometimes to null.
     */
    private var indoorInfo: IndoorInfo? = null
    /**
     * Code 9 carries a RealTimeInfo in obj, and other codes are ignored; msg must not be null.
     */
    fun handleMessage(msg: Message?) {
        when (msg!!.what) {
            9 -> {
                heartRate = (msg.obj as RealTimeInfo).heartrate
                updateHeartRate()
                var syncManager = SyncManager.getInstance()
                var indoorModule = syncManager.indoorModule
                indoorInfo= if (indoorModule != null){
                    var indoorManager = indoorModule.secondary as IndoorManager?
                    if (indoorManager != null){
                        // Live distance is taken only while running and once the record has a
                        // non-zero step count. Otherwise indoorInfo becomes null and the distance
                        // on screen stays as it was.
                        if (indoorManager.running && indoorManager.indoorInfo != null && indoorManager.indoorInfo!!.step != 0){
                                indoorManager.indoorInfo
                        }else{
                            null
                        }
                    }else{
                        Logger.log(indoorModule.primary as String, "indoorManager is null")
                        null
                    }
                }else{
                    Logger.log(syncManager.tag, "mIndoorModule is null")
                    null
                }
                // This check is what keeps updateDistance's !! from throwing.
                if (indoorInfo != null){
                    Logger.log(TAG, "mNewIndoorInfo = $indoorInfo")
                    updateDistance()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Hides a countdown overlay that may still be visible from before the pause, because
        // onPause cancels the timer mid-count.
        if ((binding.b as IndoorFragmentBinding).outdoorLayoutTimer.visibility != View.GONE) {
            (binding.b as IndoorFragmentBinding).outdoorLayoutTimer.visibility = View.GONE
        }
        (binding.b as IndoorFragmentBinding).outdoorBtnStartTimer.isClickable = true

        //如果跨月了，计算这个月的总和
        val currentDate = ViewUtils.getNowDate()
        val sInstance = IndoorSumDate.getInstance()
        val lastDate = sInstance.getDate()
        // When the current year or month differs from the stored one, the stored date moves to now
        // and the monthly total is recomputed for the new month.
        if (currentDate[0] !== lastDate[0] || currentDate[1] !== lastDate[1]) {
            sInstance.setDate(ViewUtils.getNowDate())
            updateSumDistance()
        }

    }

    override fun onPause() {
        super.onPause()
        // Cancels the countdown that a start click began; this requires onServiceLost to have
        // created the timer, otherwise !! throws.
        countDownTimer!!.cancel() // 取消 countDownTimer 执行
    }
}
