/*
 * Lists three clock entries (week, hour, minute) kept through DialogUtils and keeps them in step
 * with a connected device. onServiceLost registers with EventBus, reloads or seeds the stored
 * clocks, binds them to a ClockListAdapter and asks the device for slot syncIndex. Each reply
 * (message 36) is copied into the matching stored clock and triggers the request for the next
 * slot. Other SppDataEvent codes save or restore the clock being edited and close the prompt, and
 * onActivityResult reloads the list after request 0x0B.
 */
package com.wellevo.bralazo.activitys

import app.ui.list.ClockListAdapter
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout
import app.camera.SyncManager
import com.wellevo.bralazo.R
import com.wellevo.bralazo.entitys.ClockInfo
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.CommonHeadView
import app.util2.AppHelper
import app.format.DialogUtils
import app.format.ViewUtils
import holders.SimpleScreenBinding
import app.ui2.WidgetClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.sync2.CommandPacketBuilder

class ClockListActivity : BaseActivity(), WidgetClickListener {

    private lateinit var binding: SimpleScreenBinding

    @JvmField var clockList: List<ClockInfo>? = emptyList()
    private var adapter: ClockListAdapter? = null
    @JvmField var editingClock: ClockInfo? = null
    /**
     * -1 means no clock is selected; on message -93 a non-negative value puts the stored clock at
     * that index back into the adapter.
     */
    @JvmField var selectedIndex: Int = -1
    /**
     * Index of the clock slot last requested from the device; message 36 advances it 0, 1, 2 and
     * then wraps back to 0.
     */
    private var syncIndex = 0
    @JvmField val TAG: String = "ClockListActivity"

    override fun createView(): View {
        val inflated = layoutInflater.inflate(R.layout.activity_clocklist, null, false)
        val listViewId = R.id.clocklist_lv
        val listView = ViewUtils.findChildViewById(listViewId, inflated) as ListView?
        if (listView == null) {
            val resourceName = inflated.resources.getResourceName(listViewId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = SimpleScreenBinding(inflated as RelativeLayout, listView, 0x0E, false)

        val headView = CommonHeadView(this, 1, R.string.clocklist_title_tv)
        headView.setTitleIcon(R.drawable.device_frg_icon_3)
        val wrapped = headView.wrapWithTitle(binding.root as RelativeLayout)
        headView.setOnClickLeftListener(this)
        return wrapped
    }

    override fun onServiceReady() {
        clockList = DialogUtils.loadClockInfos()
        // With nothing stored, three defaults are saved and reloaded: week is idx squared and hour
        // is idx*4+8, giving week 0, 1 and 4 at 8:00, 12:00 and 16:00.
        if (clockList == null) {
            for (idx in 0 until 3) {
                val clock = ClockInfo()
                clock.setWeek(Math.pow(idx.toDouble(), 2.0).toInt())
                clock.setHour(idx * 4 + 8)
                clock.setMinute(0)
                DialogUtils.saveClockInfo(clock)
            }
            clockList = DialogUtils.loadClockInfos()
        }
        val message = "clocks = " + clockList.toString()
        Log.i(TAG, message)
    }

    override fun onServiceLost() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Reloads clockList before the adapter is built; a null list gives the adapter an empty
        // one instead.
        onServiceReady()
        val list = clockList
        val adapterInstance = ClockListAdapter()
        adapterInstance.clocks = list ?: ArrayList<ClockInfo>()
        adapterInstance.context = this
        adapterInstance.inflater = LayoutInflater.from(this)
        adapterInstance.weekNames = resources.getStringArray(R.array.clock_week)
        adapter = adapterInstance
        (binding.child as ListView).setAdapter(adapterInstance)
        // Starts the slot-by-slot read at the current syncIndex, only when a connection is
        // reported.
        if (CommandPacketBuilder.ensureConnected(null)) {
            SyncManager.getInstance().writeGattValue(
                CommandPacketBuilder.buildSwitchPacket(syncIndex)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 0 is RESULT_CANCELED, so a cancelled child screen leaves the list as it was.
        if (resultCode == 0) {
            return
        }
        if (requestCode == 0x0B) {
            clockList = DialogUtils.loadClockInfos()
            // Requires that onServiceLost has already created the adapter.
            val currentAdapter = adapter!!
            currentAdapter.clocks = clockList ?: ArrayList<ClockInfo>()
            currentAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val msg = event.msg
        when (msg.what) {
            -93 -> {
                if (selectedIndex >= 0) {
                    adapter!!.replaceClock(clockList!!.get(selectedIndex))
                    selectedIndex = -1
                }
                AppHelper.dismissPromptDialog()
                AppHelper.showPrompt(this, "", R.drawable.check_update_img3, false)
            }
            -92 -> {
                syncIndex = 0
                return
            }
            35 -> {
                // Message 35 saves editingClock, shows it in the list and clears the selection.
                DialogUtils.saveClockInfo(editingClock)
                adapter!!.replaceClock(editingClock)
                selectedIndex = -1
                AppHelper.dismissPromptDialog()
                clockList = DialogUtils.loadClockInfos()
                return
            }
            36 -> {
                val updated = msg.obj as ClockInfo
                // clockList must hold an entry at syncIndex; with the three seeded clocks, the
                // replies for slots 0, 1 and 2 each update one entry.
                val clock = clockList!!.get(syncIndex)
                clock.setHour(updated.getHour())
                clock.setMinute(updated.getMinute())
                clock.setWeek(updated.getWeek())
                DialogUtils.saveClockInfo(clock)
                adapter!!.replaceClock(clock)
                clockList = DialogUtils.loadClockInfos()
                // Request the next of the three clock slots until all are read
                if (syncIndex < 2) {
                    syncIndex++
                    SyncManager.getInstance().writeGattValue(
                        CommandPacketBuilder.buildSwitchPacket(syncIndex)
                    )
                } else {
                    syncIndex = 0
                }
                return
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
