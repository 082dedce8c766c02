package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * The content (uri, description, link) of an input method's commitContent, kept in the platform's
 * InputContentInfo from API 25 on (DispatchHandler kind 10 holds it).
 */
public final class IndoorClickListener {
    public final InputContentInfo info;

    public IndoorClickListener(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
