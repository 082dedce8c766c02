/*
 * Shows an agreement prompt built from the view_agreement layout, with a text holding two tappable
 * ranges, a checkbox and two buttons. The ranges carry AgreementSpan objects wrapping
 * AgreementClickListener with indices 0 and 1. The companion openers start AgreementActivity with
 * extra 2 or 1. The right button proceeds only when the box is ticked: it stores the "agreement"
 * flag and asks SplashActivity for notification permission. The left button finishes
 * SplashActivity. Nothing happens until setAgreementListener supplies a listener, which must be a
 * v_2 whose b is a SplashActivity, or the casts throw ClassCastException.
 */
package com.wellevo.bralazo.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.v_2

import com.wellevo.bralazo.R
import com.wellevo.bralazo.activitys.AgreementActivity
import com.wellevo.bralazo.activitys.SplashActivity

import app.ui2.AgreementCallback
import app.ui2.AgreementClickListener
import app.ui2.AgreementSpan
import app.util2.AppHelper
import settings.SettingsStore

import java.util.Locale

class AgreementView : FrameLayout, View.OnClickListener {
    private lateinit var context: Context
    private var contentView: TextView? = null
    private lateinit var checkBox: CheckBox
    /**
     * Stays null until setAgreementListener is called; while null, both buttons and both companion
     * openers do nothing.
     */
    private var listener: AgreementCallback? = null
    private var shakeAnimation: TranslateAnimation? = null
    /**
     * Index 0 is bound to the first text range and index 1 to the second in initView.
     */
    private val firstLinkListener: View.OnClickListener = AgreementClickListener(this, 0)
    private val secondLinkListener: View.OnClickListener = AgreementClickListener(this, 1)

    /**
     * Every constructor runs initView, so the layout, listeners and spans are set up however the
     * view is created.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    fun initView(context: Context) {
        this.context = context
        // Inflating with this as root attaches the layout under this FrameLayout, which is why the
        // later findViewById calls on this find its ids.
        val contentLayoutView: View = LayoutInflater.from(context).inflate(R.layout.view_agreement, this)
        contentView = contentLayoutView.findViewById(R.id.view_agreement_content)
        val content = "%s"
        contentView?.setText(String.format(content, this.context.resources.getString(R.string.agreement_content)))
        findViewById<View>(R.id.view_agreement_btn_left)!!.setOnClickListener(this)
        findViewById<View>(R.id.view_agreement_btn_right)!!.setOnClickListener(this)
        checkBox = findViewById<View>(R.id.agreement_checkBox) as CheckBox
        // 初始化抖动那个动画
        shakeAnimation = TranslateAnimation(checkBox.width.toFloat(), (checkBox.width + 10).toFloat(), checkBox.height.toFloat(), checkBox.height.toFloat())
        // The animation moves x from width to width + 10 pixels and leaves y unchanged;
        // CycleInterpolator(3f) turns that into three back-and-forth swings within the 300 ms.
        shakeAnimation?.interpolator = CycleInterpolator(3f)
        shakeAnimation?.duration = 300


        val agreement = context.getString(R.string.agreement_content)
        val builder = SpannableString(agreement)
        // Only the language code is compared, so any Chinese locale, whatever its region, takes
        // the first pair of ranges, and every other language takes the second pair.
        val language = Locale.getDefault().language
        if (language == Locale.CHINESE.language) {
            // Offsets are fixed character indices into agreement_content with an exclusive end, so
            // 45 to 51 covers six characters; if the string is shorter than an end index, setSpan
            // throws IndexOutOfBoundsException, so editing the string means updating these
            // numbers.
            builder.setSpan(AgreementSpan(this,firstLinkListener), 45, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(AgreementSpan(this,secondLinkListener), 52, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            builder.setSpan(AgreementSpan(this,firstLinkListener), 116, 132, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(AgreementSpan(this,secondLinkListener), 137, 153, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        contentView!!.text = builder
        // LinkMovementMethod passes taps on the text to its spans, and the transparent highlight
        // hides the background that would otherwise show while a range is pressed.
        contentView!!.movementMethod = LinkMovementMethod.getInstance()
        contentView!!.highlightColor = Color.TRANSPARENT
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_agreement_btn_left -> {
                if (listener != null) {
                    val callback = listener as v_2
                    AppHelper.dismissLoadingDialog()
                    (callback.b as SplashActivity).finish()
                }
            }
            R.id.view_agreement_btn_right -> {
                // An unticked box blocks acceptance: the shake plays and nothing is stored or
                // requested.
                if (!checkBox.isChecked) {
                    checkBox.startAnimation(shakeAnimation)
                    return
                }
                if (listener != null) {
                    val callback = listener as v_2
                    AppHelper.dismissLoadingDialog()
                    SettingsStore.getInstance()
                    // Acceptance is persisted before the permission request starts.
                    SettingsStore.store.putBoolean("agreement", true)
                    (callback.b as SplashActivity).requestNotificationPermission()
                }
            }
        }
    }

    fun getHeightF(): Float {
        return -1f
    }

    fun getWidthF(): Float {
        return 0.8f
    }

    fun setAgreementListener(listener: AgreementCallback?) {
        this.listener = listener
    }

    companion object {

        /**
         * Extra value 2 asks AgreementActivity for the user agreement and 1 for the privacy
         * policy. Both calls do nothing until a listener is set.
         */
        @JvmStatic
        fun openUserAgreement(agreementView: AgreementView) {
            if (agreementView.listener != null) {
                val listener = agreementView.listener as v_2
                // The intent's context and the starting activity both come from the listener's b.
                val intent = Intent(listener.b as SplashActivity, AgreementActivity::class.java)
                intent.putExtra("agreement", 2)
                listener.b.startActivity(intent)
            }
        }

        @JvmStatic
        fun openPrivacyPolicy(agreementView: AgreementView) {
            if (agreementView.listener != null) {
                val listener = agreementView.listener as v_2
                val intent = Intent(listener.b as SplashActivity, AgreementActivity::class.java)
                intent.putExtra("agreement", 1)
                listener.b.startActivity(intent)
            }
        }
    }
}
