// Stands in for androidx.core.graphics.TypefaceCompat's implementation object, which is not
// public (ActionRunnable, type 3, builds the emoji typeface with it).
package font;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiFontLoader;

public final class TypefaceCompat {
    public static final TypefaceCompat IMPL = new TypefaceCompat();

    public Typeface createFromFonts(Context context, EmojiFontLoader.FontResult[] fonts, int style) {
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            infos[i] = fonts[i].info;
        }
        return androidx.core.graphics.TypefaceCompat.createFromFontInfo(context, null, infos, style);
    }
}
