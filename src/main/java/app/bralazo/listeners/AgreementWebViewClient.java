/*
 * Routes link loads inside the agreement WebView to background work. Each URL the view is about to
 * load goes to a LinkOpenTask together with the view and the owning AgreementActivity, and that
 * task runs on its own new thread.
 */
package app.bralazo.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellevo.bralazo.activitys.AgreementActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AgreementWebViewClient extends WebViewClient {
    public final AgreementActivity activity;

    public AgreementWebViewClient(AgreementActivity activity) {
        super();
        this.activity = activity;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        AgreementActivity activity = this.activity;
        activity.getClass();
        androidx.emoji2.text.LinkOpenTask task = new androidx.emoji2.text.LinkOpenTask(activity, url, webView, 1);
        // Returning false lets the WebView keep loading the URL itself. Nothing here waits for the
        // background thread.
        new Thread(task).start();
        return false;
    }
}
