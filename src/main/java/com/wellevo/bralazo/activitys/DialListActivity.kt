/*
 * Shows the background images that fit the watch's dial shape and size, lets the user pick one or
 * the default face, and starts sending the picked one to the device. onServiceLost does all setup
 * in order: it registers for EventBus, reads the DialInfo from the intent, loads the resource
 * arrays, then runs applyDialLayout, refreshDialList and updateSelectionState. selectedIndex is
 * the shared selection state: 0 means the default face and n means dialList[n - 1]. The click
 * handlers keep it and the entries' isEnabled flags in step and save it as dialInfo.dialId.
 * SppDataEvent messages update the dial data and layout and drive the download progress view.
 */
package com.wellevo.bralazo.activitys

import android.content.Intent
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import app.bridge.TaggedCallback

import color.ColorUtils
import image.ImageLoader

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.wellevo.bralazo.R
import com.wellevo.bralazo.adapters.DialListAdapter
import com.wellevo.bralazo.databinding.ActivityDiallistBinding
import com.wellevo.bralazo.entitys.BackgroundInfo
import com.wellevo.bralazo.entitys.DialInfo
import com.wellevo.bralazo.event.SppDataEvent
import com.wellevo.bralazo.views.CommonHeadView

import app.sync2.CommandPacketBuilder

import app.bralazo.listeners.CallbackDispatcher

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import app.ui2.WidgetClickListener

import log.Logger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import parsing.ParseHelper

import app.camera.ActivityPresenter

import app.format.DialogUtils
import app.format.ViewUtils

class DialListActivity : BaseActivity(), WidgetClickListener, OnItemClickListener {
    private val tag = "DialListActivity"
    private lateinit var binding: ActivityDiallistBinding
    /**
     * Read in parallel with dialImgIds by index in refreshDialList, which loops over
     * dialImgIds.size, so this array must be at least that long.
     */
    private var dialDescs = arrayOf<String>()
    private var dialImgIds = intArrayOf()
    /**
     * Colour resource ids indexed by dialInfo.plugInColor in applyDialLayout and also passed to
     * DialInfoActivity.
     */
    private var dialTextColors = intArrayOf()
    /**
     * Holds only the entries whose description matches the current dial; adapter position p
     * corresponds to selectedIndex p + 1.
     */
    private var dialList: ArrayList<BackgroundInfo>? = null
    private var selectedIndex = DEFAULT_POSITION
    private var adapter: DialListAdapter? = null
    private var dialInfo: DialInfo? = null
    /**
     * Subscription for the send pipeline started from the download button; it is also added to the
     * presenter's CompositeDisposable.
     */
    @JvmField var disposable: Disposable? = null

    override fun createView(): View {
        binding = ActivityDiallistBinding.inflate(layoutInflater)
        CommonHeadView(this, 1, R.string.device_frg_item1_tv).run {
            setOnClickLeftListener(this@DialListActivity)
            setTitleIcon(R.drawable.device_frg_icon_1)
            return wrapWithTitle(binding.root)
        }
    }

    /**
     * Guarded registration, so a repeated call does not register this activity twice; onDestroy
     * unregisters it.
     */
    override fun onServiceLost() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        binding.run {
            diallistDownloadBtn.setOnClickListener(this@DialListActivity)
            diallistItem0Btn.setOnClickListener(this@DialListActivity)
            diallistLayoutDialItem.dialItemLayout.setOnClickListener(this@DialListActivity)
        }
        // The intent must carry "mDialInfo": the !! on the next line throws if it is absent, and
        // every later method dereferences dialInfo the same way.
        dialInfo = intent.getSerializableExtra("mDialInfo") as DialInfo?
        selectedIndex = dialInfo!!.dialId
        dialDescs = resources.getStringArray(R.array.dial_item_tv)
        // getResourceId returns 0 for items that are not resource references; the typed array is
        // recycled once it has been copied.
        org.xutils.x.app().resources.obtainTypedArray(R.array.dial_item_id).run {
            dialImgIds = IntArray(length())
            for (i in 0 until length())
                dialImgIds[i] = getResourceId(i, 0)
            recycle()
        }
        org.xutils.x.app().resources.obtainTypedArray(R.array.dial_text_color).run {
            dialTextColors = IntArray(length())
            for (i in 0 until length())
                dialTextColors[i] = getResourceId(i, 0)
            recycle()
        }
        // Must run after dialTextColors is filled, because applyDialLayout indexes that array by
        // plugInColor.
        applyDialLayout()
        binding.run {
            // The default entry is labelled with DEFAULT_POSITION + 1, so the list entries are
            // numbered from 2 upward.
            diallistLayoutDialItem.dialItemTv.text = String.format("%s%d", getString(R.string.dial_item_tv), DEFAULT_POSITION + 1)
            dialList = ArrayList()
            // The adapter gets the same ArrayList instance, so refreshDialList's clear and add
            // change the adapter's data directly.
            adapter = DialListAdapter(R.layout.layout_dial_item, dialList).apply {
                setOnItemClickListener(this@DialListActivity)
            }
            diallistRecyclerview.adapter = adapter
            // Refresh comes before updateSelectionState because it may clamp selectedIndex, and
            // the button state depends on the final value.
            refreshDialList()
            updateSelectionState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SppDataEvent) {
        val msg = event.msg
        when (msg.what) {
            // Copies size and download state from the device's reply and rebuilds dialDes. It
            // keeps characters 5 and 6 of the normalized stored description, puts "00000" before
            // them and the shape digit after them, then parses the result as binary. For example,
            // bits "10" with shape 1 give "00000101", which is 5. toInt(2) throws unless shape
            // prints as 0 or 1.
            89 -> {
                (msg.obj as DialInfo).run {
                    dialInfo!!.width = width
                    dialInfo!!.height = height
                    val desBits = ViewUtils.normalizeDes(dialInfo!!.dialDes)!!
                    val shapeBits = desBits.substring(5, 7)
                    val shapeStr = shape.toString()
                    val descriptionStr = "00000$shapeBits$shapeStr"
                    Logger.d(tag, "descriptionStr = $descriptionStr: 00000, $shapeBits, $shapeStr")
                    val dialDes = descriptionStr.toInt(2)
                    Logger.d(tag, "dialDes = $dialDes")
                    dialInfo!!.dialDes = dialDes
                    dialInfo!!.isDownload = isDownload
                    dialInfo!!.isDownload
                    runOnUiThread(
                        androidx.activity.ActionRunnable(
                            10,
                            this@DialListActivity
                        )
                    )
                }
            }
            // Replaces dialInfo entirely and redraws the preview. The list is not rebuilt here.
            20000 -> {
                dialInfo = (msg.obj as DialInfo)
                applyDialLayout()
            }
            // Send result: obj is a Boolean success flag and arg1 a failure code. Success moves
            // the progress view to state 1 and starts its expand animation. Failure moves it to
            // state 2 and stops the loop animation.
            1007 -> {
                val success = msg.obj as Boolean
                val failCode = msg.arg1
                if (success) {
                    DialogUtils.progressView?.run {
                        state = 1
                        expandAnimator.start()
                    }
                } else {
                    DialogUtils.progressView?.run {
                        state = 2
                        loopAnimator.cancel()
                    }
                    var failStr: String? = null
                    // Codes 1–4 each have their own message, 100 and 101 share one, and 102 has
                    // its own. Any other code leaves failStr null, so no toast appears.
                    when (failCode) {
                        1 -> failStr =
                            getString(R.string.dialinfo_toast_failed1)
                        2 -> failStr =
                            getString(R.string.dialinfo_toast_failed2)
                        3 -> failStr =
                            getString(R.string.dialinfo_toast_failed3)
                        4 -> failStr =
                            getString(R.string.dialinfo_toast_failed4)
                        100, 101 -> failStr =
                            getString(R.string.dialinfo_toast_failed5)
                        102 -> failStr =
                            getString(R.string.dialinfo_toast_failed6)
                    }
                    if (failStr != null)
                        DialogUtils.showToast(this, failStr)
                }
            }
            1008 -> {
                val pagemMax = msg.obj as Int
                val pagemNum = msg.arg1
                // Equals 100 × obj / arg1 in float arithmetic. For example, obj 3 and arg1 12 give
                // 30 / 12 = 2.5, then × 10 = 25. An arg1 of 0 yields Infinity rather than an
                // exception.
                val progress = pagemMax * 10.0f / pagemNum * 10.0f
                DialogUtils.progressView?.setProgress(progress)
            }
        }
    }

    override fun widgetClick(v: View) {
        when (v.id) {
            // Selects the default face. It does nothing if the default is already selected;
            // otherwise it clears the previous entry's flag and saves dialId 0.
            R.id.dial_item_layout -> {
                if (selectedIndex == DEFAULT_POSITION) {
                    return
                }
                dialList!![selectedIndex - 1].isEnabled = false
                adapter!!.notifyDataSetChanged()
                selectedIndex = DEFAULT_POSITION
                updateSelectionState()
                dialInfo!!.dialId = selectedIndex
                DialogUtils.saveDialInfo(dialInfo)
            }
            // Reachable only while the default face is selected, since updateSelectionState makes
            // this button clickable only in that case.
            R.id.diallist_item0_btn -> {
                Intent(this, DialInfoActivity::class.java).apply {
                    putExtra("mDialInfo", dialInfo)
                    putExtra("dialTextColors", dialTextColors)
                    startActivity(this)
                }
            }
            // This button is clickable only while a list entry is selected, which keeps
            // selectedIndex - 1 a valid position. Nothing is sent unless ensureConnected passes.
            R.id.diallist_download_btn -> {
                val desc = "desc = ${dialList!![selectedIndex - 1].desc}"
                Logger.d(tag, desc)
                if (CommandPacketBuilder.ensureConnected(this)) {
                    val dialId = dialList!![selectedIndex - 1].imgId
                    // The boolean argument is true for a shape-0 dial, the same case that
                    // applyDialLayout draws as round.
                    DialogUtils.showDownloadDialog(
                        this,
                        "",
                        dialId,
                        dialInfo!!.shape == 0,
                        TaggedCallback(
                            8,
                            this
                        )
                    )
                    val dialDesc: String = dialList!![selectedIndex - 1].desc
                    // The CallbackDispatcher work runs on the io scheduler. On success,
                    // SyncManager is started on the main thread; errors go to the
                    // ActivityPresenter handler.
                    disposable = Observable.create(CallbackDispatcher(5, dialDesc))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ app.sync2.SyncManager.getInstance().start() }, ActivityPresenter(9, this))
                    (presenter!!.target as CompositeDisposable).add(disposable!!)
                }
            }
        }
    }

    /**
     * Rebuilds dialList in place from the resource arrays. Only entries for which isSameDial
     * accepts the "shape_width_height" key are kept, and each keeps its original image id and
     * description.
     */
    fun refreshDialList() {
        Logger.d(tag, "info = $dialInfo")
        dialList!!.clear()
        var index = 0
        val des = "${dialInfo!!.shape}_${ViewUtils.formatNumber(dialInfo!!.width)}_${ViewUtils.formatNumber(dialInfo!!.height)}"
        val iconLength = dialImgIds.size
        for (i in 0 until iconLength) {
            if (ParseHelper.isSameDial(dialDescs[i], des)) {
                val backgroundInfo = BackgroundInfo()
                backgroundInfo.name = getString(R.string.dial_item_tv) + (index + 2)
                backgroundInfo.imgId = dialImgIds[i]
                backgroundInfo.desc = dialDescs[i]
                // Marks the entry at selectedIndex - 1 among the matches, not among the whole
                // resource array.
                backgroundInfo.isEnabled = index == selectedIndex - 1
                backgroundInfo.cropType = dialInfo!!.cropType
                dialList!!.add(backgroundInfo)
                index++
            }
        }
        Logger.d(tag, "dialIndex = $index")
        // Clamps a stored selection that is past the end of the filtered list. For example,
        // selectedIndex 5 with 3 matches becomes 3 and enables dialList[2]. With no matches it
        // becomes 0, the default face.
        if (selectedIndex > index) {
            selectedIndex = index
            if (index > 0)
                dialList!![index - 1].isEnabled = true
        }
        // Crop type 1 shows three columns; every other value shows two.
        var spanCount = 2
        if (dialInfo!!.cropType == 1)
            spanCount = 3
        binding.diallistRecyclerview.layoutManager = GridLayoutManager(this, spanCount)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * The two buttons are exclusive: the default face enables the customise button and disables
     * download, and a list entry does the reverse. The isClickable checks change a background only
     * when the state actually flips.
     */
    fun updateSelectionState() {
        if (selectedIndex == DEFAULT_POSITION) {
            // Only the default branch sets the selected icon; onItemClick is the method that
            // switches it back to unselected.
            binding.diallistLayoutDialItem.dialItemIcon.setImageResource(R.drawable.dial_item_selected)
            if (!binding.diallistItem0Btn.isClickable) {
                binding.diallistItem0Btn.isClickable = true
                binding.diallistItem0Btn.setBackgroundResource(R.drawable.dialinfo_choose)
            }
            if (binding.diallistDownloadBtn.isClickable){
                binding.diallistDownloadBtn.isClickable = false
                binding.diallistDownloadBtn.setBackgroundResource(R.drawable.dialinfo_reset)
            }
        } else {
            if (binding.diallistItem0Btn.isClickable) {
                binding.diallistItem0Btn.isClickable = false
                binding.diallistItem0Btn.setBackgroundResource(R.drawable.dialinfo_reset)
            }
            if (!binding.diallistDownloadBtn.isClickable){
                binding.diallistDownloadBtn.isClickable = true
                binding.diallistDownloadBtn.setBackgroundResource(R.drawable.dialinfo_choose)
            }
        }
    }

    /**
     * Shape 0 gets a round image with even 22dp padding. Other shapes get a square image with 8dp
     * vertical padding, plus 8dp horizontal padding for crop type 1 or 24dp otherwise. Cropping is
     * on only for crop type 0.
     */
    fun applyDialLayout() {
        if (dialInfo!!.shape == 0) {
            binding.diallistLayoutDialItem.dialItemImg.isCrop =
                dialInfo!!.cropType == 0
            binding.diallistLayoutDialItem.dialItemImg.setRound(true)
            resources.getDimension(R.dimen.dimen_22dp).toInt().run {
                binding.diallistTimeLayout0.setPadding(this, this, this, this)
            }
        } else {
            binding.diallistLayoutDialItem.dialItemImg.isCrop =
                dialInfo!!.cropType == 0
            binding.diallistLayoutDialItem.dialItemImg.setRound(false)
            val padUnit = resources.getDimension(R.dimen.dimen_8dp).toInt()
            binding.diallistTimeLayout0.setPadding(
                if (dialInfo!!.cropType == 1) padUnit else padUnit * 3,
                padUnit,
                if (dialInfo!!.cropType == 1) padUnit else padUnit * 3,
                padUnit
            )
        }
        ImageLoader.loadImage(
            binding.diallistLayoutDialItem.dialItemImg,
            dialInfo!!.imgUrl,
            if (dialInfo!!.cropType == 1) R.drawable.dial_item1 else R.drawable.dial_item0
        )
        // Positions 0–3 are top-start, top-end, bottom-start and bottom-end. Crop type 1 centres
        // the block horizontally and keeps only the top or bottom edge. Other values leave the
        // gravity unchanged.
        when (dialInfo!!.plugInPosition) {
            0 -> {
                binding.diallistTimeLayout0.gravity =
                    if (dialInfo!!.cropType == 1) Gravity.CENTER_HORIZONTAL or Gravity.TOP else Gravity.START or Gravity.TOP
                binding.diallistTimeLayout.gravity = Gravity.START
            }
            1 -> {
                binding.diallistTimeLayout0.gravity =
                    if (dialInfo!!.cropType == 1) Gravity.CENTER_HORIZONTAL or Gravity.TOP else Gravity.END or Gravity.TOP
                binding.diallistTimeLayout.gravity = Gravity.END
            }
            2 -> {
                binding.diallistTimeLayout0.gravity =
                    if (dialInfo!!.cropType == 1) Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM else Gravity.START or Gravity.BOTTOM
                binding.diallistTimeLayout.gravity = Gravity.START
            }
            3 -> {
                binding.diallistTimeLayout0.gravity =
                    if (dialInfo!!.cropType == 1) Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM else Gravity.END or Gravity.BOTTOM
                binding.diallistTimeLayout.gravity = Gravity.END
            }
        }
        // All three time views share dialTextColors[plugInColor], so plugInColor must be a valid
        // index into that array.
        binding.diallistTimeTv1.setTextColor(
            ColorUtils.getColor(
                this,
                dialTextColors[dialInfo!!.plugInColor]
            )
        )
        binding.diallistTimeTv2.setTextColor(
            ColorUtils.getColor(
                this,
                dialTextColors[dialInfo!!.plugInColor]
            )
        )
        binding.diallistTimeTv3.setTextColor(
            ColorUtils.getColor(
                this,
                dialTextColors[dialInfo!!.plugInColor]
            )
        )
        // Type 0 hides the first time view and type 1 shows it; any other value leaves its
        // visibility as it was.
        when (dialInfo!!.plugInType) {
            0 -> {
                binding.diallistTimeTv1.visibility = View.GONE
            }
            1 -> {
                binding.diallistTimeTv1.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * i is the adapter position, so the new selectedIndex is i + 1. Clicking the entry that is
     * already selected does nothing. The previous entry is cleared only when selectedIndex > 0,
     * because the default face has no list entry.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        if (selectedIndex - 1 != i) {
            dialList!![i].isEnabled = true
            if (selectedIndex > 0)
                dialList!![selectedIndex - 1].isEnabled = false
            binding.diallistLayoutDialItem.dialItemIcon.setImageResource(R.drawable.dial_item_unselect)
            selectedIndex = i + 1
            dialInfo!!.dialId = selectedIndex
            DialogUtils.saveDialInfo(dialInfo)
            adapter.notifyDataSetChanged()
            updateSelectionState()
        }
    }

    companion object {
        /**
         * Selection value meaning the default face rather than any dialList entry.
         */
        const val DEFAULT_POSITION = 0
    }
}
