/*
 * Clickable text span that forwards clicks to the given listener and draws its text in the
 * agreement color without an underline.
 */
package app.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.AgreementView;

/**
 * 定义了 AgreementSpan 类，继承自 ClickableSpan。
 * 处理协议点击事件及文本样式更新的功能。
 * 在点击时调用传入的监听器并在更新绘制状态时设置文本颜色和下划线。
 */
public final class AgreementSpan extends ClickableSpan {
    /**
     * 持有 AgreementView 的实例
     */
    public final AgreementView view;

    /**
     * 点击事件的监听器，通过构造函数传入
     */
    public final View.OnClickListener listener;

    public AgreementSpan(AgreementView view, View.OnClickListener mListener) {
        this.view = view;
        this.listener = mListener;
    }

    @Override
    public final void onClick(View v) {
        // Clicks go straight to listener; within this class the view field is only used for the
        // color lookup.
        this.listener.onClick(v);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The color is looked up through view's resources on each draw-state update, and
        // ClickableSpan's default underline is turned off.
        ds.setColor(view.getResources().getColor(R.color.agreement_color));
        ds.setUnderlineText(false);
    }
}
