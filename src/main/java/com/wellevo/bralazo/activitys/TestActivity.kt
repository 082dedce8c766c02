/*
 * A test screen that lists sync progress from a connected device, pushes a dial file and runs a
 * photo capture, crop and read flow. onServiceLost registers with EventBus, wires the three
 * buttons and builds an empty list adapter, then calls onServiceReady, which creates the
 * DialImageHelper and starts a sync if the list is visible. Each SppDataEvent from the sync adds a
 * status row and a log string of the matching stored data. Clicks, activity results and a task
 * posted on mainHandler share imagePresenter and imagePath, and onDestroy removes that task and
 * unregisters.
 */
package com.wellevo.bralazo.activitys

import app.sleep.DispatchHandler
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.ActionRunnable
import androidx.fragment.app.DialFileSender
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.ActivityPresenter
import app.camera.SyncManager
import app.format.ViewUtils
import app.format.DialogUtils
import app.bralazo.listeners.DialImageHelper
import app.bralazo.listeners.StopServiceCallback
import app.bralazo.listeners.SwitchingBooleanCallback
import app.util2.AppHelper
import com.wellevo.bralazo.R
import com.wellevo.bralazo.adapters.TestDataAdapter
import com.wellevo.bralazo.entitys.SleepDetailInfo
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.CommonHeadView
import fontprovider.ActivityTestBinding
import helper.PhotoHelper
import permission.PermissionConfig
import log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ble.TaskRunnable

class TestActivity : BaseActivity() {
    /**
     * Assigned in createView, so reading it before createView has run throws.
     */
    lateinit var binding:ActivityTestBinding
    /**
     * Created in onServiceLost; onMessageEvent dereferences it with !!, so events must not arrive
     * before that.
     */
    var dataAdapter:TestDataAdapter? = null
    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.activity_test,null,false)
        binding = ActivityTestBinding.bind(view)
        val commonHeadView = CommonHeadView(this,"测试",0)
        return commonHeadView.wrapWithTitle(binding.root)
    }

    override fun onServiceReady() {
        imagePresenter = DialImageHelper()
        // A sync is started only while the list is on screen, so its results have somewhere to
        // appear.
        if(binding.testRecyclerview.visibility == View.VISIBLE){
            SyncManager.getInstance().startSync(true,true,true,true)
        }
    }

    override fun onServiceLost() {
        // The check keeps the activity from registering twice, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this))EventBus.getDefault().register(this)
        binding.testBtn.setOnClickListener(this)
        binding.testBtnPushmsg.setOnClickListener(this)
        binding.testImgBtn.setOnClickListener(this)
        dataAdapter = TestDataAdapter(R.layout.test_data_item, ArrayList<String>())
        binding.testRecyclerview.adapter = dataAdapter
        binding.testRecyclerview.layoutManager = LinearLayoutManager(this)
        // Calling onServiceReady here means the presenter and the sync are also set up on this
        // path.
        onServiceReady()
    }
    /**
     * Events are delivered on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val message = event.msg
        val str:String
        // For 10000, 10002, 10004 and 10006, obj is a days-ago Int; each of these adds a status
        // row, then sets str to that day's stored data. 10009 carries the text itself. 1007 ends
        // the dial push and returns without adding a row, and any other code is ignored.
        when (message.what) {
            10000 -> {
                val daysAgo = message.obj as Int
                dataAdapter!!.addData("前${daysAgo}天总运动信息同步完成")
                // The date string is split on dashes, and its three parts are parsed as year,
                // month and day.
                val date = ViewUtils.getDateBefore(daysAgo)!!.split("-".toRegex()).toTypedArray()
                str = AppHelper.querySumSportInfo(Integer.parseInt(date[0]),Integer.parseInt(date[1]),Integer.parseInt(date[2]), SyncManager.getInstance().deviceAddress).toLogString()
            }
            10002 -> {
                val daysAgo = message.obj as Int
                dataAdapter!!.addData("前${daysAgo}天详细运动信息同步完成")
                val date = ViewUtils.getDateBefore(daysAgo)!!.split("-".toRegex()).toTypedArray()
                val hour_minute = ViewUtils.getTimeSpan(Integer.parseInt(date[0]),Integer.parseInt(date[1]),Integer.parseInt(date[2]))
                val detailInfos = DialogUtils.loadDetailDataInfos(SyncManager.getInstance().deviceAddress,Integer.parseInt(date[0]),Integer.parseInt(date[1]),Integer.parseInt(date[2]),
                    hour_minute[0],hour_minute[1],hour_minute[2])
                val emptyInfo = SleepDetailInfo()
                // When nothing is loaded, an empty SleepDetailInfo is logged, so a row is still
                // added.
                str = (if(detailInfos!=null)DispatchHandler().parseSleepData(detailInfos) else emptyInfo).toLogString()
            }
            10004 -> {
                val daysAgo = message.obj as Int
                dataAdapter!!.addData("前${daysAgo}天详细心率信息同步完成")
                val date = ViewUtils.getDateBefore(daysAgo)!!.split("-".toRegex()).toTypedArray()
                str = AppHelper.queryHeartrateSummary(SyncManager.getInstance().deviceAddress,Integer.parseInt(date[0]),Integer.parseInt(date[1]),Integer.parseInt(date[2]),24).toLogString()
            }
            10006 -> {
                val daysAgo = message.obj as Int
                dataAdapter!!.addData("前${daysAgo}天详细血氧信息同步完成")
                val date = ViewUtils.getDateBefore(daysAgo)!!.split("-".toRegex()).toTypedArray()
                str = AppHelper.findDetailBoxInfo(Integer.parseInt(date[0]),Integer.parseInt(date[1]),Integer.parseInt(date[2]),SyncManager.getInstance().deviceAddress).toLogString()
            }
            10009 -> str = message.obj as String
            // obj is the success flag, and arg1 gives the failure reason: 1 means the watch does
            // not support dials, 2 means its memory is too small and 100 means a timeout. Any
            // other arg1 shows no toast. The prompt dialog is dismissed in every case.
            1007 ->{
                val obj = message.obj as Boolean
                val some = message.arg1
                if(obj){
                    DialogUtils.showToast(this,"同步成功")
                }else {
                    if(some==1){
                        DialogUtils.showToast(this,"手表不支持表盘下载")
                    }else if(some==2){
                        DialogUtils.showToast(this,"手表内存太小")
                    }else if(some==100){
                        DialogUtils.showToast(this,"同步超时")
                    }
                }
                AppHelper.dismissPromptDialog()
                return
            }
            else -> return
        }
        dataAdapter!!.addData(str)
    }
    var imagePath: String? = null
    /**
     * JvmField exposes these as plain fields with no accessors.
     */
    @JvmField var iStep = 0
    @JvmField val daysRange = 8
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted one second after the test button is pressed and removed in onDestroy.
     */
    val delayedTask = TaskRunnable(12, this)
    val tag = "TestActivity"
    var imagePresenter: DialImageHelper? = null
    override fun widgetClick(v: View) {
        when (v.id) {
            R.id.test_btn_pushmsg -> {
                AppHelper.showPromptDialog(
                    this,
                    DEFAULT_FLAG,
                    "",
                    false,
                    R.drawable.check_update_img1,
                    true
                )
                // imagePresenter is set in onServiceReady, which must run before this button is
                // used. The sender runs on its own thread, away from the main thread.
                val mImagePresenter = imagePresenter!!
                val callback = StopServiceCallback()
                Thread(DialFileSender(mImagePresenter, callback)).start()
            }
            R.id.test_btn ->{
                iStep = DEFAULT_FLAG
                DialogUtils.showDownloadDialog(this, "", 0, true, null)
                mainHandler.postDelayed(delayedTask, 1000)
            }
            // Asks for the photo permissions, with ActivityPresenter(10, this) as the result
            // callback.
            R.id.test_img_btn -> PermissionConfig.getPermissionConfig().requestPermissions(
                this,
                R.string.dialog_camera_write,
                ActivityPresenter(10, this),
                *PermissionConfig.getPermissionConfig().photoPermissions
            )
            else -> {}
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture, pick or crop stops here, so no crop or read is started.
        if (resultCode == RESULT_CANCELED) return
        // 5001: camera capture, 5002: picked from gallery, 5003: cropped image
        when (requestCode) {
            // A camera capture is cropped from the URI that PhotoHelper holds, not from the
            // returned Intent.
            5001 -> if (PhotoHelper.photoUri != null) imagePresenter!!.cropPhoto(
                this,
                requestCode,
                PhotoHelper.photoUri
            ) else Log.i(tag, "拍照失败")
            5002 -> if (data != null && data.data != null) imagePresenter!!.cropPhoto(
                this,
                requestCode,
                data.data
            ) else Log.i(tag, "选择图片失败")
            5003 -> {
                Logger.log(tag, "剪切后保存的照片路径：" + data?.data)
                // A null result keeps the cropUri already stored in PhotoHelper.
                if(data != null && data.data!=null)PhotoHelper.cropUri = data.data
                if (PhotoHelper.cropUri != null) {
                    imagePath = PhotoHelper.cropUri.toString()
                    runOnUiThread(ActionRunnable(13, this))
                    AppHelper.showPrompt(
                        this,
                        "",
                        R.drawable.check_update_img1,true
                    )
                    // filePath must be set before readPhoto, which reads the file from that path.
                    imagePresenter!!.filePath = imagePath
                    imagePresenter!!.readPhoto(SwitchingBooleanCallback(1, this))
                } else Log.i(tag, "图片剪切失败")
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending task keeps it from running on a destroyed activity.
        mainHandler.removeCallbacks(delayedTask)
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
