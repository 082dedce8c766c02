/*
 * Lets the user customise a watch dial: its background photo, the text colour, and the corner and
 * type of the time overlay. The overlay choice is shown in a live preview and sent to the device.
 * onServiceLost does the setup: it reads the DialInfo and colour table from the intent, has
 * initDialData copy the dial's fields into the DialImageHelper held in presenter2, then draws the
 * preview and builds the pickers. Clicks, photo results and list taps change plugInColor,
 * plugInPosition and plugInType, redraw the preview and pass the change to presenter2. onComplete
 * starts a background send of presenter2's data. onMessageEvent handles the progress, result and
 * dial-info messages that come back over EventBus.
 */
package com.wellevo.bralazo.activitys

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.DialPhotoLoader
import androidx.appcompat.app.v_2
import androidx.fragment.app.DialFileSender
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.DialinfoBinding
import app.format.DialogUtils
import app.format.FileStorage
import app.format.ViewUtils
import log.Logger
import app.sleep.DispatchHandler
import app.bralazo.listeners.CameraHelper
import app.bralazo.listeners.DialImageHelper
import app.bralazo.listeners.DialPhotoCallback
import app.bralazo.listeners.DialogChoiceListener
import app.bralazo.listeners.SwitchingBooleanCallback
import app.sync2.CommandPacketBuilder
import app.ui2.OnCompleteListener
import app.ui2.WidgetClickListener
import color.ColorUtils
import helper.PhotoHelper
import image.ImageLoader
import permission.PermissionConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.wellevo.bralazo.R
import com.wellevo.bralazo.adapters.DialTextColorAdapter
import com.wellevo.bralazo.adapters.MCMultiSelectAdapter
import com.wellevo.bralazo.entitys.BackgroundInfo
import com.wellevo.bralazo.entitys.DialInfo
import com.wellevo.bralazo.entitys.MultiSelectInfo
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.CommonHeadView
import dialog.DialogHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.x

class DialInfoActivity : BaseActivity(), WidgetClickListener, OnCompleteListener,
    OnItemClickListener {
    /**
     * Adapter for the colour grid; it shows the backgrounds list, so both must change together.
     */
    @JvmField var textColorAdapter: DialTextColorAdapter? = null
    @JvmField var dialInfo: DialInfo? = null
    /**
     * Dial background path; initDialData copies it from dialInfo, and onServiceLost passes it to
     * setImageUrl.
     */
    @JvmField var imgUrl: String? = null
    /**
     * 0 hides the first time view and 1 shows it; it also indexes typeList, so it must be 0 to 3.
     */
    @JvmField var plugInType = 0
    /**
     * Index into textColors and backgrounds at the same time, so it must be valid for both arrays.
     */
    @JvmField var plugInColor = 0
    /**
     * Overlay corner, 0 to 3, matching the four entries of positionList and the cases in
     * updatePluginPosition.
     */
    @JvmField var plugInPosition = 0
    @JvmField var positionAdapter: MCMultiSelectAdapter? = null

    private var typeAdapter: MCMultiSelectAdapter? = null
    /**
     * Created in onServiceLost before initDialData runs, because almost every method dereferences
     * it with !! and would throw if it were still null.
     */
    @JvmField var presenter2: DialImageHelper? = null
    lateinit var binding: DialinfoBinding
    @JvmField val logTag = "DialInfoActivity"
    /**
     * Drawable ids read from the dial_text_color_imgid array; there is one colour swatch per
     * entry.
     */
    private var imageIds: IntArray = IntArray(0)
    /**
     * Colour resource ids passed in the intent; falls back to an empty array, and then any
     * plugInColor index fails in updateTextColors.
     */
    private var textColors: IntArray = IntArray(0)
    @JvmField var backgrounds: ArrayList<BackgroundInfo> = ArrayList()
    @JvmField var positionList: ArrayList<MultiSelectInfo> = ArrayList()
    private var typeList: ArrayList<MultiSelectInfo> = ArrayList()
    override fun createView(): View {
        binding = DialinfoBinding.inflate(layoutInflater)
        // The right and left header clicks both go to this activity's listeners.
        val mCommonHeadView = CommonHeadView(this, 8, R.string.dialinfo_title_tv)
        mCommonHeadView.apply {
            setTitleIcon(R.drawable.device_frg_icon_1)
            leftTV.text = getString(R.string.dialog_cancel)
            rightTV.text = getString(R.string.dialinfo_right_tv)
            setOnClickLeftListener(this@DialInfoActivity)
            setOnClickRightListener(this@DialInfoActivity)
        }
        return mCommonHeadView.wrapWithTitle(binding.root)
    }

    /**
     * An empty or null url clears the helper's path and both byte buffers. Any other url is stored
     * as the helper's path, and readPhoto loads it, reporting to callback, which may be null.
     */
    fun setImageUrl(url: String?, callback: DialPhotoCallback?) {
        //获取该表盘的url
        if (TextUtils.isEmpty(url)) {
            presenter2!!.apply {
                filePath = ""
                dialBytes = null
                frameBytes = null
            }
        } else {
            presenter2!!.filePath = url
            presenter2!!.readPhoto(callback)
        }
    }

    /**
     * With no dialInfo, a blank DialInfo is created and the plugin fields keep their current
     * values. Otherwise the plugin fields and imgUrl are copied from it. After that, the helper's
     * fields are derived from the dial's packed values and size.
     */
    private fun initDialData() {
        val dialInfo = dialInfo
        if (dialInfo == null) {
            this.dialInfo = DialInfo()
        } else {
            imgUrl = dialInfo.imgUrl
            dialInfo.shape
            dialInfo.format
            plugInColor = dialInfo.plugInColor
            plugInPosition = dialInfo.plugInPosition
            plugInType = dialInfo.plugInType
        }
        presenter2!!.dialInfo = this.dialInfo
        //处理presenter2
        val currentDialInfo = this.dialInfo
        if (currentDialInfo == null) {
            presenter2!!.dialInfo = DialInfo()
        } else {
            var mWidth = 0
            var mHeight = 0
            presenter2!!.run {
                filePath = currentDialInfo.imgUrl
                cropType = currentDialInfo.dialDes
                // toBinaryString must return at least 8 characters, because the substrings at 5
                // and 7 throw on a shorter string. enabled is true only when the last character is
                // 0.
                hexColor = ViewUtils.toBinaryString(cropType)
                hexColor!!.substring(5, 7)
                enabled = hexColor!!.substring(7).toInt() == 0
                colorCode = currentDialInfo.plugIn
                // plugIn is split by position: the first 2 characters, the next 4, and everything
                // from index 6 on.
                hexValue = ViewUtils.toBinaryString(colorCode)
                hourHex = hexValue!!.substring(0, 2)
                minuteHex = hexValue!!.substring(2, 6)
                secondHex = hexValue!!.substring(6)
                mWidth = currentDialInfo.width
                mHeight = currentDialInfo.height
                maxWidth = mWidth
                maxHeight = mHeight
                // Looks up the crop box from the exact dial size. For example, 240x280 gives
                // 144x168, and 320x385 reaches the else branch and gives 196x216. Any size not
                // listed gives 240x240.
                when {
                    mWidth == 80 && mHeight == 160 -> {
                        cropWidth = 50
                        cropHeight = 100
                    }

                    mWidth == 240 && mHeight == 240 -> {
                        cropWidth = 136
                        cropHeight = 136
                    }

                    mWidth == 240 && mHeight == 280 -> {
                        cropWidth = 144
                        cropHeight = 168
                    }

                    mWidth == 240 && mHeight == 360 -> {
                        cropWidth = 136
                        cropHeight = 196
                    }

                    mWidth != 320 || mHeight != 385 -> {
                        if (mWidth == 360 && mHeight == 360) {
                            this.cropWidth = 240
                            this.cropHeight = 240
                        } else if (mWidth != 420 || mHeight != 485) {
                            //兼容其他尺寸的表盘
                            if (mWidth != 454 || mHeight != 454) {
                                // If either side is 0, the maximum falls back to 360x360 while the
                                // crop stays 240x240. For example, a size of 0x200 gives a 360x360
                                // maximum and a 240x240 crop.
                                if (mWidth == 0 || mHeight == 0) {
                                    maxWidth = 360
                                    maxHeight = 360
                                }
                            }
                            this.cropWidth = 240
                            this.cropHeight = 240
                        } else {
                            // Only the exact size 420x485 reaches this branch.
                            cropWidth = 224
                            cropHeight = 256
                        }
                    }

                    else -> {
                        cropWidth = 196
                        cropHeight = 216
                    }
                }
            }
        }
    }

    fun updateTextColors() {
        // All three time views get the same colour, taken from the colour resource at plugInColor.
        binding.dialinfoTimeTv1.setTextColor(ColorUtils.getColor(this, textColors[plugInColor]))
        binding.dialinfoTimeTv2.setTextColor(ColorUtils.getColor(this, textColors[plugInColor]))
        binding.dialinfoTimeTv3.setTextColor(ColorUtils.getColor(this, textColors[plugInColor]))
    }

    /**
     * Positions 0 and 1 place the overlay at the top, 2 and 3 at the bottom; even numbers align it
     * to the start and odd numbers to the end. When cropType is 1, the outer layout is centred
     * horizontally, but the inner layout still follows the side. Any other value leaves the layout
     * unchanged.
     */
    fun updatePluginPosition() {
        when (plugInPosition) {
            0 -> {
                if (dialInfo!!.cropType == 1) {
                    binding.dialinfoDataLayout0.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                } else {
                    binding.dialinfoDataLayout0.gravity = Gravity.TOP or Gravity.START
                }
                binding.dialinfoDataLayout.gravity = Gravity.START
                binding.dialinfoPluginPositionTxt.setText(R.string.dialInfo_plugin_position1)
            }

            1 -> {
                if (dialInfo!!.cropType == 1) {
                    binding.dialinfoDataLayout0.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                } else {
                    binding.dialinfoDataLayout0.gravity = Gravity.TOP or Gravity.END
                }
                binding.dialinfoDataLayout.gravity = Gravity.END
                binding.dialinfoPluginPositionTxt.setText(R.string.dialInfo_plugin_position2)
            }

            2 -> {
                if (dialInfo!!.cropType == 1) {
                    binding.dialinfoDataLayout0.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                } else {
                    binding.dialinfoDataLayout0.gravity = Gravity.BOTTOM or Gravity.START
                }
                binding.dialinfoDataLayout.gravity = Gravity.START
                binding.dialinfoPluginPositionTxt.setText(R.string.dialInfo_plugin_position3)
            }

            3 -> {
                if (dialInfo!!.cropType == 1) {
                    binding.dialinfoDataLayout0.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                } else {
                    binding.dialinfoDataLayout0.gravity = Gravity.BOTTOM or Gravity.END
                }
                binding.dialinfoDataLayout.gravity = Gravity.END
                binding.dialinfoPluginPositionTxt.setText(R.string.dialInfo_plugin_position4)
            }
        }
    }

    /**
     * Shape 0 draws a round image with 22dp padding on all sides. Any other shape draws a
     * non-round image with 8dp padding at top and bottom, and 8dp on the sides when cropType is 1,
     * or 24dp on the sides otherwise.
     */
    fun updateDialImage() {
        val round: Boolean
        if (dialInfo!!.shape == 0) {
            round = true
            binding.dialinfoImg.apply {
                setCrop(dialInfo!!.cropType == 0)
                setRound(round)
            }
            var padding = resources.getDimension(R.dimen.dimen_22dp).toInt()
            binding.dialinfoDataLayout0.setPadding(padding, padding, padding, padding)
        } else {
            round = false
            binding.dialinfoImg.apply {
                setCrop(dialInfo!!.cropType == 0)
                setRound(round)
            }
            var padding2 = resources.getDimension(R.dimen.dimen_8dp).toInt()
            val paddingLeft = if (dialInfo!!.cropType == 1) padding2 else padding2 * 3
            val paddingRight = if (dialInfo!!.cropType == 1) padding2 else padding2 * 3
            binding.dialinfoDataLayout0.setPadding(paddingLeft, padding2, paddingRight, padding2)
        }
        val imgUrl = dialInfo!!.imgUrl
        // The placeholder drawable matches the cropType, so the preview keeps the expected outline
        // until the image loads.
        val resId = if (dialInfo!!.cropType == 1) R.drawable.dial_item1 else R.drawable.dial_item0
        ImageLoader.loadImage(binding.dialinfoImg, imgUrl, resId)
    }

    override fun onServiceLost() {
        // The isRegistered check keeps a repeated call from registering twice, which EventBus does
        // not allow.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        binding.dialinfoBtnChoose.setOnClickListener(this)
        binding.dialinfoBtnReset.setOnClickListener(this)
        binding.dialinfoPluginPositionLayout.setOnClickListener(this)
        binding.dialinfoPluginTypeSwitch.setOnClickListener(this)
        presenter2 = DialImageHelper()
        // The intent's dial is read before initDialData, which relies on it. If the extra is
        // missing, initDialData creates an empty DialInfo.
        dialInfo = intent.getSerializableExtra("mDialInfo") as DialInfo?
        textColors = intent.getIntArrayExtra("dialTextColors") ?: IntArray(0)
        val obtainTypedArray = x.app().resources.obtainTypedArray(R.array.dial_text_color_imgid)
        val size = obtainTypedArray.length()
        imageIds = IntArray(size)
        for (index in 0 until size)
            imageIds[index] = obtainTypedArray.getResourceId(index, 0)
        // Each TypedArray must be recycled after use; the ids are already copied into imageIds.
        obtainTypedArray.recycle()
        initDialData()
        // Called after initDialData because it needs imgUrl and presenter2 to be set.
        setImageUrl(imgUrl, null)
        //显示图片
        updateDialImage()
        //显示插件位置
        updatePluginPosition()
        //显示插件颜色
        updateTextColors()
        //显示插件类型
        when (plugInType) {
            0 -> {
                binding.dialinfoTimeTv1.visibility = View.GONE
                binding.dialinfoPluginTypeSwitch.isChecked = false
            }

            1 -> {
                binding.dialinfoTimeTv1.visibility = View.VISIBLE
                binding.dialinfoPluginTypeSwitch.isChecked = true
            }
        }
        // Builds one swatch per imageIds entry and marks only the one at plugInColor as enabled;
        // onItemClick later keeps that single enabled flag in step.
        backgrounds = ArrayList()
        for (index in imageIds.indices) {
            val bean = BackgroundInfo()
            bean.imgId = imageIds[index]
            if (index == plugInColor) {
                bean.isEnabled = true
            }
            backgrounds.add(bean)
        }
        binding.dialinfoTxtcolorRecyclerview.apply {
            // Five swatches per row.
            this.layoutManager = GridLayoutManager(context, 5)
            textColorAdapter = DialTextColorAdapter(R.layout.dialinfo_txtcolor_item, backgrounds)
            adapter = textColorAdapter
            textColorAdapter!!.setOnItemClickListener(this@DialInfoActivity)
        }
        positionList = ArrayList()
        // The four position entries are added in the same order as the 0 to 3 cases in
        // updatePluginPosition, so an entry's list index equals its id.
        positionAdapter = MCMultiSelectAdapter(positionList, R.color.color_00AF90)
        var msBean = MultiSelectInfo()
        msBean.run {
            id = 0
            name = getString(R.string.dialInfo_plugin_position1)
            positionList.add(this)
        }
        msBean = MultiSelectInfo()
        msBean.run {
            id = 1
            name = getString(R.string.dialInfo_plugin_position2)
            positionList.add(this)
        }
        msBean = MultiSelectInfo()
        msBean.run {
            id = 2
            name = getString(R.string.dialInfo_plugin_position3)
            positionList.add(this)
        }
        msBean = MultiSelectInfo()
        msBean.run {
            id = 3
            name = getString(R.string.dialInfo_plugin_position4)
            positionList.add(this)
        }
        // Throws if plugInPosition is outside 0 to 3.
        positionList[plugInPosition].select = true
        typeList = ArrayList()
        typeAdapter = MCMultiSelectAdapter(typeList, R.color.color_00AF90)
        msBean = MultiSelectInfo()
        msBean.run {
            id = 0
            name = getString(R.string.dialInfo_plugin_type1)
            typeList.add(this)
        }
        msBean = MultiSelectInfo()
        msBean.run {
            id = 1
            name = getString(R.string.dialInfo_plugin_type2)
            typeList.add(this)
        }
        msBean = MultiSelectInfo()
        msBean.run {
            id = 2
            name = getString(R.string.dialInfo_plugin_type3)
            typeList.add(this)
        }
        msBean = MultiSelectInfo()
        msBean.run {
            id = 3
            name = getString(R.string.dialInfo_plugin_type4)
            typeList.add(this)
        }

        // Throws if plugInType is outside 0 to 3.
        typeList[plugInType].select = true
    }

    override fun onComplete() {
        // Stops quietly when CommandPacketBuilder rejects the operation.
        if (!CommandPacketBuilder.getInstance().isEnableOperation(this)) return
        // Sending is attempted only when the dial is flagged as downloadable. The dialog is shown
        // first, then the send runs on a new thread so the UI thread is not blocked.
        if (dialInfo!!.isDownload) {
            DialogUtils.showDownloadDialog(
                this,
                imgUrl,
                0,
                dialInfo!!.shape == 0,
                CameraHelper()
            )
            Thread(DialFileSender(presenter2!!, SwitchingBooleanCallback(0, this))).start()
        } else {
            DialogUtils.showToast(this, getString(R.string.dialinfo_toast_failed1))
        }
    }

    override fun widgetClick(v: View) {
        when (v.id) {
            R.id.dialinfo_btn_choose -> {
                // Requests the photo permissions, and the result goes to DispatchHandler with code
                // 6.
                PermissionConfig.getPermissionConfig().requestPermissions(
                    this@DialInfoActivity,
                    R.string.dialog_camera_write,
                    DispatchHandler(6, this@DialInfoActivity),
                    *PermissionConfig.getPermissionConfig().photoPermissions
                )
            }

            // Asks for confirmation before a reset; the answer is handled by v_2 with code 7.
            R.id.dialinfo_btn_reset -> {
                DialogHelper.showConfirmDialog(
                    this,
                    getString(R.string.dialog_pointMessage),
                    getString(R.string.dialinfo_reset_tips),
                    arrayOf(getString(R.string.dialog_confirm), getString(R.string.dialog_cancel)),
                    v_2(7, this)
                )
            }

            R.id.dialinfo_plugin_position_layout -> {
                DialogHelper.showMultiSelectDialog(
                    this,
                    positionAdapter,
                    DialogChoiceListener(this, 0)
                )
            }

            // The switch has already changed state when the click arrives, so isChecked is the new
            // value.
            R.id.dialinfo_plugin_type_switch -> {
                if (binding.dialinfoPluginTypeSwitch.isChecked) {
                    binding.dialinfoTimeTv1.visibility = View.VISIBLE
                    plugInType = 1
                } else {
                    binding.dialinfoTimeTv1.visibility = View.GONE
                    plugInType = 0
                }
                // Passes -1 in the two slots it does not change, and only the type slot carries a
                // value; onItemClick does the same with the colour slot.
                presenter2!!.updateColor(-1, -1, plugInType)
            }
        }
    }

    //图片选择后的回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera, gallery or crop result changes nothing.
        if (resultCode == Activity.RESULT_CANCELED) return
        val uri: Uri?
        when (requestCode) {
            //拍照
            5001 -> {
                if (PhotoHelper.photoUri == null) {
                    Logger.log(logTag, "拍照失败")
                    return
                }
                uri = PhotoHelper.photoUri
                // The camera result uses the uri saved in PhotoHelper before the camera opened,
                // because the intent may not carry it.
                presenter2!!.cropPhoto(this, requestCode, uri)
            }

            //相册
            5002 -> {
                if (data == null || data.data == null) {
                    Logger.log(logTag, "选择图片失败")
                    return
                }
                uri = data.data
                presenter2!!.cropPhoto(this, requestCode, uri)
            }

            //剪切
            5003 -> {
                // If the crop result carries no URI, the URI stored earlier in PhotoHelper.cropUri
                // is used.
                if (data?.data != null) {
                    // The uri from the crop result replaces the stored one, so this line runs
                    // before the null check below.
                    PhotoHelper.cropUri = data.data
                }
                if (PhotoHelper.cropUri != null) {
                    FileStorage.getInstance()
                    // The cropped image is copied into the dial directory, and DialPhotoLoader
                    // then runs with that file on the UI thread.
                    val file = FileStorage.uriToFile(
                        PhotoHelper.cropUri,
                        FileStorage.getDialDirPath(),
                        this
                    )
                    runOnUiThread(DialPhotoLoader(this, 2, file))

                } else {
                    Logger.log(logTag, "图片剪切失败")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val msg = event.msg
        when (msg.what) {
            //表盘传输进度
            1008 -> {
                // Evaluated left to right, this is ((obj × 10) / arg1) × 10, that is a percentage.
                // For example, obj 50 and arg1 200 give 500/200 = 2.5, then 25.
                val f = msg.obj as Int * 10f / msg.arg1 * 10f
                DialogUtils.progressView?.setProgress(f)
            }

            //表盘传输结果
            1007 -> {
                if (msg.obj as Boolean) {
                    //发送指令成功
                    DialogUtils.progressView?.run {
                        state = 1
                        expandAnimator!!.start()
                    }
                    //根据情况更新表盘信息
                    var flag = false
                    presenter2!!.run {
                        val info = dialInfo!!
                        if (!TextUtils.equals(filePath, info.imgUrl)) {
                            info.imgUrl = filePath
                            flag = true
                        }
                        if (info.dialDes != cropType) {
                            info.dialDes = cropType
                            flag = true
                        }
                        if (info.plugIn != colorCode) {
                            info.plugIn = colorCode
                            flag = true
                        }
                        if (flag) {
                            //保存到本地
                            DialogUtils.saveDialInfo(info)
                            //通知其他页面表盘信息已更新
                            EventBus.getDefault().post(SppDataEvent(20000, info))
                        }
                    }
                } else {
                    DialogUtils.progressView?.run {
                        state = 2
                        //取消动画
                        loopAnimator!!.cancel()
                    }
                    // Codes 100 and 101 share one message. Any other code returns without a toast,
                    // after the progress view has already moved to state 2.
                    val toastRes = when (msg.arg1) {
                        1 -> R.string.dialinfo_toast_failed1
                        2 -> R.string.dialinfo_toast_failed2
                        3 -> R.string.dialinfo_toast_failed3
                        4 -> R.string.dialinfo_toast_failed4
                        100, 101 -> R.string.dialinfo_toast_failed5
                        102 -> R.string.dialinfo_toast_failed6
                        else -> return
                    }
                    DialogUtils.showToast(this, getString(toastRes))
                }
            }

            //设备返回的表盘信息
            89 -> {
                val dialInfo = msg.obj as DialInfo
                // Throws if this.dialInfo is still null; normally it is set in onServiceLost.
                val mCurrentDialInfo = this.dialInfo!!
                mCurrentDialInfo.width = dialInfo.width
                mCurrentDialInfo.height = dialInfo.height
                val hexString = ViewUtils.toBinaryString(mCurrentDialInfo.dialDes)!!
                val substring = hexString.substring(5, 7)
                val shapeStr = dialInfo.shape.toString()
                // Builds the new 8-bit description from 5 zeros, characters 5 and 6 of the old
                // value, and the device's shape. For example, "10" with shape 1 gives "00000101",
                // which is 5.
                val descriptionStr = "00000" + substring + shapeStr
                val logMessage = "descriptionStr = " + descriptionStr + ": 00000, " + substring + ", " + shapeStr
                Logger.log(logTag, logMessage)
                val fileDes = descriptionStr.toInt(2)
                Logger.log(logTag, "dialDes = $fileDes")
                mCurrentDialInfo.dialDes = fileDes
                mCurrentDialInfo.isDownload = dialInfo.isDownload

                mCurrentDialInfo.isDownload

                //更新信息
                initDialData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onServiceLost.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Swaps the enabled flag from the old swatch to the tapped one, recolours the preview, and
     * sends only the colour index to the helper. The grid is refreshed even when the tapped colour
     * is already selected.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (plugInColor != position) {
            backgrounds[position].isEnabled = true
            backgrounds[plugInColor].isEnabled = false
            plugInColor = position
            updateTextColors()
            presenter2!!.updateColor(-1, plugInColor, -1)
        }
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
