/*
 * Opens the user agreement or the privacy policy of its AgreementView when clicked, chosen by
 * mode.
 */
package app.ui2;

import android.view.View;

import com.wellevo.bralazo.views.AgreementView;

/**
 * 定义了 AgreementClickListener 类，实现了 View.OnClickListener 接口。
 * 用于处理协议点击事件，点击时调用 AgreementView 的相应方法。
 * 该类通过 switch 语句根据不同的模式选择不同的方法来执行点击操作。
 */
public final class AgreementClickListener implements View.OnClickListener {
    /**
     * 0 opens the user agreement; every other value opens the privacy policy.
     */
    public final int mode;
    public final AgreementView view;

    public AgreementClickListener(AgreementView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AgreementView.openUserAgreement(this.view);
                break;
            default:
                AgreementView.openPrivacyPolicy(this.view);
                break;
        }
    }
}
