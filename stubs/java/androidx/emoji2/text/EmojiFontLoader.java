// Stands in for androidx.emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader, whose
// members are not public (ActionRunnable, type 3, loads the emoji font with it).
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public final class EmojiFontLoader {
    public final Object mLock = new Object();
    public Context mContext;
    public FontRequest mRequest;
    public EmojiCompat.MetadataRepoLoaderCallback mCallback;

    /** The first font of the family: its result code (statusCode) and its Uri. */
    public static final class FontResult {
        public final FontsContractCompat.FontInfo info;
        public final int statusCode;
        public final Uri uri;

        public FontResult(FontsContractCompat.FontInfo info) {
            this.info = info;
            this.statusCode = info.getResultCode();
            this.uri = info.getUri();
        }
    }

    public FontResult fetchFonts() throws Exception {
        FontsContractCompat.FontFamilyResult family = FontsContractCompat.fetchFonts(mContext, null, mRequest);
        if (family.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + family.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = family.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return new FontResult(fonts[0]);
    }

    /** The load is over: the callback is dropped. */
    public void finish() {
        synchronized (mLock) {
            mCallback = null;
        }
    }
}
