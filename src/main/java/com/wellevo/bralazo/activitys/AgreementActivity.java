/*
 * Shows a bundled HTML agreement page in a WebView under a title header. createView keeps the
 * layout root and the WebView in a holder and wraps the root with a header whose left button calls
 * onClick. BaseActivity.onCreate then calls onServiceLost, which configures the WebView and picks
 * an asset page by agreement type and device language. Both back paths step back through the
 * WebView history first and close the screen only when there is none.
 */
package com.wellevo.bralazo.activitys;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.holder.MultiTypeHolder;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.CommonHeadView;

import java.util.Locale;

import app.ui2.WidgetClickListener;

import kotlin.jvm.internal.Intrinsics;

import app.format.ViewUtils;

import app.bralazo.listeners.AgreementWebViewClient;

public final class AgreementActivity extends BaseActivity implements WidgetClickListener {
    public static final int TYPE_NONE = 0;
    public final String TAG = "AgreementActivity";
    /**
     * Read from the "agreement" extra: 1 shows the privacy policy and 2 the user agreement. Any
     * other value, including 0 when the extra is absent, loads nothing.
     */
    public int agreementType;
    public MultiTypeHolder binding;
    public TextView titleView;

    @Override // com.wellevo.bralazo.activitys.BaseActivity
    public View createView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_agreement, null, false);
        int missingId = R.id.agreement_webview;
        WebView webView = (WebView) ViewUtils.findChildView(R.id.agreement_webview, inflate);
        if (webView != null) {
            // first holds the layout root and second the WebView; the other methods cast second
            // back to WebView.
            this.binding = new MultiTypeHolder((RelativeLayout) inflate, 12, webView);
            CommonHeadView commonHeadView = new CommonHeadView(this, "", 1);
            View wrapWithTitle = commonHeadView.wrapWithTitle((RelativeLayout) this.binding.first);
            this.titleView = commonHeadView.getTitle();
            commonHeadView.setOnClickLeftListener(this);
            return wrapWithTitle;
        }
        // Reached only when the layout lacks the WebView.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public void onClick() {
        if (((WebView) this.binding.second).canGoBack()) {
            ((WebView) this.binding.second).goBack();
        } else {
            finish();
        }
    }

    /**
     * Runs from BaseActivity.onCreate after the content view is set, so binding and titleView
     * already exist.
     */
    @Override // com.wellevo.bralazo.activitys.BaseActivity, app.service.ServiceEventListener
    public void onServiceLost() {
        String str;
        this.agreementType = getIntent().getIntExtra("agreement", 0);
        WebSettings settings = ((WebView) this.binding.second).getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "getSettings(...)");
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(2);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        ((WebView) this.binding.second).setWebViewClient(new AgreementWebViewClient(this));
        switch (this.agreementType) {
            case 1:
                this.titleView.setText(R.string.about_privacy_policy);
                // Only a Chinese default language selects the _cn page. Any other language, French
                // for example, loads the _en page.
                if (Intrinsics.areEqual(Locale.getDefault().getLanguage(), Locale.CHINESE.getLanguage())) {
                    str = "file:////android_asset/agreement/privacy_policy_cn.html";
                    ((WebView) this.binding.second).loadUrl(str);
                    return;
                }
                str = "file:////android_asset/agreement/privacy_policy_en.html";
                ((WebView) this.binding.second).loadUrl(str);
                return;
            case 2:
                this.titleView.setText(R.string.about_user_agreement);
                if (Intrinsics.areEqual(Locale.getDefault().getLanguage(), Locale.CHINESE.getLanguage())) {
                    str = "file:////android_asset/agreement/user_agreement_cn.html";
                    ((WebView) this.binding.second).loadUrl(str);
                    return;
                }
                str = "file:////android_asset/agreement/user_agreement_en.html";
                ((WebView) this.binding.second).loadUrl(str);
                return;
            // Unknown type: the title stays at the empty text given to CommonHeadView, and no page
            // is loaded.
            default:
                return;
        }
    }

    /**
     * Applies the same history-then-finish rule as onClick to the system back key.
     */
    @Override
    public void onBackPressed() {
        if (((WebView) this.binding.second).canGoBack()) {
            ((WebView) this.binding.second).goBack();
        } else {
            finish();
        }
    }
}
