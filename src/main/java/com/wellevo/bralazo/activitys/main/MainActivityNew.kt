/*
 * Hosts the app's four bottom tabs (home, sport, device, mine), shows each tab's pages in one view
 * pager, and routes device and app events from the event bus to whichever fragment is currently
 * shown. Setup in onServiceLost registers for events, wires the tab clicks, builds the share
 * items, selects the home tab, then starts phone-state listening and the device connection.
 * setMode is the only method that changes currentTab, fragments, pageIndex and currentFragment,
 * and the event handlers read currentFragment to pick a receiver. onResume reapplies the
 * background skin when the stored value changes, and the back key sends the task to the home
 * screen.
 */
package com.wellevo.bralazo.activitys.main

import app.ui.list.ClockPagerAdapter
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.wellevo.bralazo.R
import com.wellevo.bralazo.activitys.BaseActivity
import com.wellevo.bralazo.activitys.CameraActivity
import com.wellevo.bralazo.entitys.ShareDialogInfo
import com.wellevo.bralazo.event.AppInitEvent
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.event.StartAlarmEvent
import log.AppContext
import log.Logger
import databinding.ActivityMainNewBinding
import dialog.DialogHelper
import app.format.DialogUtils
import app.fragments.DeviceFragment
import app.fragments.HomeFragment
import app.fragments.IndoorFragment
import app.fragments.MineFragment
import app.fragments.OnWidgetClickListener
import app.ble.SystemServiceHelper
import listener.PageClickListener
import app.bralazo.listeners.CameraHelper
import dialog.DialogActionListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.x
import app.sleep.PageChangeListener
import app.camera.SyncManager
import color.ColorUtils
import settings.SettingsStore
import app.util2.AppHelper

/**
 * The four tab containers register this activity as their click listener, and widgetClick maps
 * their view ids to setMode.
 */
class MainActivityNew : BaseActivity(), OnWidgetClickListener {

    val tag = "MainActivityNew"

    /**
     * Indexed by tab number, so its order must match homeTab=0, sportTab=1, deviceTab=2,
     * mineTab=3. It is empty until setup runs, so calling setMode before setup fails on the index.
     */
    private var tabTexts: Array<TextView> = arrayOf()
    /**
     * Pages of the tab being shown. setMode clears and refills it on every tab change, and each
     * tab currently adds exactly one fragment.
     */
    @JvmField var fragments: ArrayList<Fragment>? = null
    @JvmField var currentFragment: Fragment? = null
    /**
     * Reset to 0 on every tab change. It picks the highlighted page indicator, the pager's
     * starting item and the fragment stored in currentFragment.
     */
    @JvmField var pageIndex = 0
    /**
     * The tab constants also serve as indexes into tabTexts and as the values of currentTab.
     */
    companion object {
        const val homeTab = 0
    }

    @JvmField val sportTab = 1
    private val deviceTab = 2
    private val mineTab = 3
    /**
     * -1 means no tab has been selected yet, so the first setMode skips restyling a previous tab.
     */
    @JvmField var currentTab = -1
    /**
     * -1 never matches a stored skin index, so the first onResume always applies the skin.
     */
    @JvmField var skinId = -1
    private var shareItems: ArrayList<ShareDialogInfo>? = null

    lateinit var binding: ActivityMainNewBinding

    override fun createView(): View {
        binding = ActivityMainNewBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Registration is guarded because EventBus throws when the same subscriber registers twice, so
     * this setup can run more than once.
     */
    override fun onServiceLost() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        Logger.info(tag, "onCreate")
        binding.horizontalScrollViewHome.overScrollMode = View.OVER_SCROLL_NEVER
        tabTexts = arrayOf(
            binding.mainTabTvHome,
            binding.mainTabTvSport,
            binding.mainTabTvDevice,
            binding.mainTabTvMine
        )
        binding.mainTabHome.setOnClickListener(this)
        binding.mainTabSport.setOnClickListener(this)
        binding.mainTabDevice.setOnClickListener(this)
        binding.mainTabMine.setOnClickListener(this)
        //分享
        val sharer: Array<String> =
            x.app().resources.getStringArray(R.array.share_name)
        val array: TypedArray =
            x.app().resources.obtainTypedArray(R.array.share_icon)
        // Each icon is resolved to its resource id, and 0 stands in for an entry that has none.
        // The array is recycled right after reading, as TypedArray requires.
        val icons = IntArray(array.length())
        for (i in icons.indices) {
            icons[i] = array.getResourceId(i, 0)
        }
        array.recycle()
        shareItems = java.util.ArrayList()
        // The loop runs over the share names and indexes icons with the same i, so share_icon
        // needs at least as many entries as share_name.
        for (i in sharer.indices) {
            val item = ShareDialogInfo()
            item.setName(sharer[i])
            item.setResId(icons[i])
            shareItems?.add(item)
        }
        // This must follow the tabTexts assignment, because setMode colours tabTexts[mode].
        setMode(homeTab)
        //注册电话状态监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SyncManager.getInstance().listenPhoneState(
                SystemServiceHelper.checkReadPhoneStatePermission(this) == PackageManager.PERMISSION_GRANTED
            )
        } else {
            SyncManager.getInstance().listenPhoneState(true)
        }
        // Posted once the tabs and listeners are wired, so subscribers see the app as initialised.
        EventBus.getDefault().post(AppInitEvent(true))
        // Connects to the device address that SyncManager already holds.
        SyncManager.getInstance().connectDevice(
            this,
            SyncManager.getInstance().deviceAddress
        )
    }

    /**
     * Dispatches on message.what to the type of currentFragment. The safe casts drop a message
     * when the matching page isn't shown. For example, 1005 on the home tab makes the
     * DeviceFragment cast null, so the elvis branch hands it to HomeFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val message = event.getMsg()
        when (message.what) {
            -109, -39, 19, 89, 98, 1002 -> (currentFragment as? DeviceFragment)?.handleMessage(message)
            // Home shows or hides its SpO2 card on 1005 too.
            1005 -> (currentFragment as? DeviceFragment)?.handleMessage(message)
                ?: (currentFragment as? HomeFragment)?.handleMessage(message)
            // Codes 9 and 10000 to 10008 go to home or indoor pages. Any other page ignores them.
            9, in 10000..10008 -> {
                if (currentFragment is HomeFragment) {
                    (currentFragment as HomeFragment).handleMessage(message)
                } else if (currentFragment is IndoorFragment) {
                    (currentFragment as IndoorFragment).handleMessage(message)
                }
            }
            76 -> {
                // 相机页已在栈中时关闭其上的页面，否则打开相机页
                CameraHelper.getInstance()
                // With no stack the handler returns without opening the camera. The scan walks a
                // copy of the stack rather than the live collection.
                val activities = CameraHelper.stack ?: return
                var cameraOpened = false
                for (activity in ArrayList<Activity>(activities)) {
                    if (activity.javaClass == CameraActivity::class.java) {
                        cameraOpened = true
                    }
                }
                if (cameraOpened) {
                    val stack = CameraHelper.stack
                    if (stack != null && stack.size != 0) {
                        val list = ArrayList<Activity>(stack)
                        // Walks down from the top and stops at the topmost CameraActivity or at
                        // index 0, which is never finished. Example: [Main, Camera, A, B] finishes
                        // B, then A, and stops at index 1, leaving the camera on top.
                        var i = list.size - 1
                        while (i > 0 && list[i].javaClass != CameraActivity::class.java) {
                            if (!list[i].isFinishing) {
                                list[i].finish()
                            }
                            i--
                        }
                    }
                } else {
                    startActivity(
                        Intent(
                            AppContext.getInstance().context,
                            CameraActivity::class.java
                        )
                    )
                }
            }
            // Codes 1003 and 1004 go to the device page if it is shown, otherwise to home.
            1003, 1004 -> {
                if (currentFragment is DeviceFragment) {
                    (currentFragment as DeviceFragment).handleMessage(message)
                } else if (currentFragment is HomeFragment) {
                    (currentFragment as HomeFragment).handleMessage(message)
                }
            }
            // Only the mine page reacts, by reloading the user info. On other tabs the message is
            // dropped.
            20002 -> {
                currentFragment.let {
                    if (it is MineFragment) {
                        if (message.what == 20002) {
                            it.loadUserInfo()
                        }
                    }
                }
            }
            // Only the home page handles 20003 and 20004.
            20003, 20004 -> {
                (currentFragment as? HomeFragment)?.handleMessage(message)
            }
            // 20005 is only logged.
            20005 -> {
                Logger.warn(tag, "APP_IS_INIT")
            }
            else -> {
            }
        }
    }

    /**
     * Only an event whose isAlarm() is true shows the find-device dialog. It has a single confirm
     * button, and its listener callbacks do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StartAlarmEvent) {
        if (event.isAlarm()) {
            // 查找设备对话框
            DialogHelper.showConfirmDialog(
                this,
                getString(R.string.setting_find_device),
                getString(R.string.setting_find_device_finding),
                arrayOf(getString(R.string.dialog_confirm)),
                object : DialogActionListener {
                    override fun onOkClick() {}
                    override fun onLeftClick() {}
                    override fun onRightClick() {}
                }
            )
        }
    }

    /**
     * Ids other than the four tab containers fall through without effect.
     */
    override fun widgetClick(v: View) {
        when (v.id) {
            R.id.main_tab_home -> setMode(homeTab)
            R.id.main_tab_sport -> setMode(sportTab)
            R.id.main_tab_device -> setMode(deviceTab)
            R.id.main_tab_mine -> setMode(mineTab)
        }
    }

    /**
     * Reselecting the current tab does nothing beyond the else-branch log. A new tab goes through
     * these steps: restyle the old tab as normal and the new one as selected, detach the old
     * pages, add the new tab's page, rebuild the indicator row, then install a fresh pager
     * adapter.
     */
    fun setMode(mode: Int) {
        Logger.debug(tag, "setMode mode = $mode, mMode = $currentTab")
        if (mode != currentTab) {
            // Skipped on the first call, when currentTab is -1 and tabTexts[-1] would throw.
            if (currentTab >= 0) {
                when (currentTab) {
                    homeTab -> binding.mainTabIconHome.setImageResource(R.drawable.main_tab_icon_home_normal)
                    mineTab -> binding.mainTabIconMine.setImageResource(R.drawable.main_tab_icon_mine_normal)
                    sportTab -> binding.mainTabIconSport.setImageResource(R.drawable.main_tab_icon_sport_normal)
                    deviceTab -> binding.mainTabIconDevice.setImageResource(R.drawable.main_tab_icon_device_normal)
                }
                tabTexts[currentTab].setTextColor(ColorUtils.getColor(this, R.color.main_tab_tv_color_normal))
            }
            when (mode) {
                homeTab -> binding.mainTabIconHome.setImageResource(R.drawable.main_tab_icon_home_selected)
                mineTab -> binding.mainTabIconMine.setImageResource(R.drawable.main_tab_icon_mine_selected)
                sportTab -> binding.mainTabIconSport.setImageResource(R.drawable.main_tab_icon_sport_selected)
                deviceTab -> binding.mainTabIconDevice.setImageResource(R.drawable.main_tab_icon_device_selected)
            }
            tabTexts[mode].setTextColor(ColorUtils.getColor(this, R.color.main_tab_tv_color_selected))
            currentTab = mode
            pageIndex = 0
            if (fragments == null) {
                fragments = java.util.ArrayList()
            }
            fragments?.let {
                for (fragment in it) {
                    if (fragment.isAdded) {
                        // Executing pending transactions after each commit applies the removal at
                        // once, before the new adapter can add the same reused HomeFragment
                        // instance again.
                        supportFragmentManager.beginTransaction().remove(fragment).commit()
                        supportFragmentManager.executePendingTransactions()
                    }
                }
                it.clear()
            }
            if (currentTab == homeTab) {
                // The home page is one shared instance, created on the first home selection with a
                // double-checked lock and reused on later visits.
                if (HomeFragment.instance == null) {
                    synchronized(HomeFragment::class.java) {
                        if (HomeFragment.instance == null) {
                            HomeFragment.instance = HomeFragment()
                        }
                    }
                }
                fragments?.add(HomeFragment.instance!!)
            } else if (currentTab == sportTab) {
                fragments?.add(DialogUtils.getConfigHelper())
            } else if (currentTab == deviceTab) {
                fragments?.add(AppHelper.getDeviceFragment())
            } else if (currentTab == mineTab) {
                fragments?.add(AppHelper.getMineFragment())
            }
            // The indicator row only appears when the tab has more than one page. With one page
            // per tab, the size is 1 and the row is hidden.
            val size = fragments?.size
            if (currentTab >= 0) {
                binding.mainPageItemIconLayout.removeAllViews()
                size?.let {
                    if (size > 1) {
                        binding.llShouyebiaoqian.visibility = View.VISIBLE
                        // Sport pages get white-backed 70dp by 22dp labels taken from
                        // outdoor_page, so that array needs at least size entries. Other tabs get
                        // 10dp square dots.
                        if(currentTab == sportTab) {
                            binding.llShouyebiaoqian.gravity=(Gravity.CENTER_VERTICAL)
                            binding.llShouyebiaoqian.setBackgroundResource(R.color.color_FFFFFF)
                        }else{
                            binding.llShouyebiaoqian.gravity=(Gravity.CENTER)
                            binding.llShouyebiaoqian.setBackgroundColor(Color.TRANSPARENT)
                        }
                        val pageNames = resources.getStringArray(R.array.outdoor_page)
                        for (i in 0 until size) {
                            val llayout = LinearLayout(this)
                            llayout.gravity = Gravity.CENTER
                            val params: LinearLayout.LayoutParams
                            if(currentTab == sportTab) {
                                params = LinearLayout.LayoutParams(resources.getDimension(R.dimen.dimen_70dp).toInt(),resources.getDimension(R.dimen.dimen_22dp).toInt())
                                val textView = TextView(this)
                                textView.text = pageNames[i]
                                textView.setTextColor(Color.WHITE)
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dimen_5dp))
                                textView.gravity=(Gravity.CENTER)
                                llayout.addView(textView)
                            }else{
                                params = LinearLayout.LayoutParams(resources.getDimension(R.dimen.dimen_10dp).toInt(),resources.getDimension(R.dimen.dimen_10dp).toInt())
                            }
                            // setMargins takes raw pixels, so these are 5 px gaps, not dp.
                            params.setMargins(5,0,5,0)
                            llayout.layoutParams = params
                            // Each indicator's view id is its page position, starting at 0.
                            llayout.id = i
                            // The page at pageIndex gets the "on" drawable and the rest "off",
                            // with outdoor variants on the sport tab.
                            llayout.setBackgroundResource(
                                if(currentTab == sportTab) {if (i == pageIndex) R.drawable.pager_img_on_outdoor else R.drawable.pager_img_off_outdoor}else{
                                    if (i == pageIndex) R.drawable.pager_img_on else R.drawable.pager_img_off})
                            llayout.setOnClickListener(
                                PageClickListener(
                                    this,
                                    1
                                )
                            )
                            binding.mainPageItemIconLayout.addView(llayout)
                        }
                    } else {
                        binding.llShouyebiaoqian.visibility = View.GONE
                    }
                }
            }
            // A new adapter is built per tab change and is also registered as a page change
            // listener on the pager.
            val pagerAdapter = ClockPagerAdapter().also {
                it.fragments=fragments
                it.fragmentManager= supportFragmentManager
            }
            binding.viewpagerHome.apply {
                adapter = pagerAdapter
                addOnPageChangeListener(pagerAdapter)
            }
            binding.viewpagerHome.addOnPageChangeListener(PageChangeListener(this, 0))
            binding.viewpagerHome.currentItem = pageIndex
            // currentFragment becomes the first page, which is what onMessageEvent routes to.
            fragments?.get(pageIndex)?.let {
                currentFragment = it
            }

            // Logs how many fragments the manager holds after the switch, then each one.
            Logger.info(tag, "frag size = ${supportFragmentManager.fragments.size}")
            supportFragmentManager.fragments.forEach{
                Logger.info(tag,"frag = $it")
            }
        } else {
            Logger.warn(tag, "onActivityResult unReView")
        }
    }

    fun onFragmentClick(v: View) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Logger.info(tag, "onRestoreInstanceState")
    }

    /**
     * Back launches the home screen in a new task and consumes the key, so this activity moves to
     * the background instead of finishing. Other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Logger.info(tag, "onKeyDown keyCode = $keyCode")
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            var intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        Logger.info(tag, "onResume")
        // 判断皮肤是否改变: "skin" indexes background_id (3 until one is chosen, as the
        // background screen reads it); the first resume applies it, later ones only a change.
        val skin = SettingsStore.getInstance().preferences.getInt("skin", 3)
        // Example: stored skin 5 with skinId -1 applies index 5 and records it. The next resume
        // reads 5 again and skips the redraw.
        if (skinId != skin) {
            applySkin(skin)
            skinId = skin
        }
    }

    /** 刷新皮肤: the skin is drawn behind the pages. */
    fun applySkin(skin: Int) {
        // skin must be a valid index into background_id. The drawable is read before the array is
        // recycled.
        val backgrounds = resources.obtainTypedArray(R.array.background_id)
        binding.root.background = backgrounds.getDrawable(skin)
        backgrounds.recycle()
    }

    override fun onPause() {
        super.onPause()
        Logger.info(tag, "onPause")
    }

    override fun onStop() {
        super.onStop()
        Logger.info(tag, "onStop")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.info(tag, "onSaveInstanceState")
    }

    override fun onRestart() {
        super.onRestart()
        Logger.info(tag, "onRestart")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration done during setup, so the destroyed activity receives no
        // further events.
        EventBus.getDefault().unregister(this)
        Logger.info(tag, "onDestroy")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Logger.info(tag, "onBackPressed")
    }
}
