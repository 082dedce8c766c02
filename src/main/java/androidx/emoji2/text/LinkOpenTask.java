package androidx.emoji2.text;

import android.app.Activity;
import android.webkit.WebView;

/**
 * One class for several small roles, chosen by the id given to the constructor. 1:
 * AgreementWebViewClient, a link tapped in an agreement page: b is the activity, c the link, d the
 * WebView that opens it.
 */
public final class LinkOpenTask implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public LinkOpenTask(Object b, Object c, Object d, int id) {
        this.a = id;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (this.a) {
            case 1:
                WebView webView = (WebView) this.d;
                String url = (String) this.c;
                ((Activity) this.b).runOnUiThread(() -> webView.loadUrl(url));
                return;
        }
    }
}
