/*
 * Loads typefaces from a font provider and caches up to 16 of them by string key. loadFont returns
 * a cached typeface at once; otherwise it fetches the font family, turns its status into a result
 * code and builds a typeface only when every font reports 0. The static block also sets up a
 * single-thread executor, a lock and a pending-request map for callers that load fonts
 * asynchronously.
 */
package fontprovider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.appcompat.app.i_2;

import collection.BoundedCache;
import collection.SimpleMap;

import typeface.TypefaceHelper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    public static final BoundedCache typefaceCache = new BoundedCache(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    // Guarded by lock.
    public static final SimpleMap pendingRequests;

    static {
        PriorityThreadFactory threadFactory = new PriorityThreadFactory();
        threadFactory.threadName = "fonts-androidx";
        threadFactory.priority = 10;
        // With zero core threads and a maximum of one, tasks run one at a time on a single worker
        // that exits after 10000 ms idle.
        ThreadPoolExecutor pool =
                new ThreadPoolExecutor(0, 1, 10000,
                TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(),
                threadFactory);
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        lock = new Object();
        pendingRequests = new SimpleMap();
    }

    /*
     * Returns the cached typeface for the key, or loads it from the font provider.
     * A non-zero code in the result reports why no typeface was created.
     */
    public static FontLoadResult loadFont(
      String key, Context context,
      FontRequest fontRequest, int style) {
    BoundedCache cache = typefaceCache;
    Typeface typeface = (Typeface)cache.get(key);
    if (typeface != null) {
      return new FontLoadResult(typeface);
      }
    i_2 familyResult;
    try {
      familyResult = PacketParser.getFontFamilyResult(context, fontRequest);
    }
    catch (PackageManager.NameNotFoundException nameNotFoundException) {
      // A missing provider package gives code -1.
      return new FontLoadResult(-1);
    }
    FontInfo[] fonts = (FontInfo[])familyResult.b;
    int statusCode = familyResult.a;
    int resultCode;
    if (statusCode != 0) {
      // A family status of 1 maps to -2, and any other nonzero status maps to -3.
      resultCode = statusCode != 1 ? -3 : -2;
    } else {
      if (fonts != null && fonts.length != 0) {
        resultCode = 0;
        int index = 0;
        // The first font with a nonzero code decides the result: a negative code gives -3 and a
        // positive one is returned as is, so the codes [0, 2, -1] give 2.
        while (index < fonts.length) {
          int fontResult = fonts[index].resultCode;
          if (fontResult != 0) {
            if (fontResult < 0) {
              resultCode = -3;
              break;
            }
            resultCode = fontResult;
            break;
          }
          ++index;
        }
      } else {
        // A null or empty font list gives code 1.
        resultCode = 1;
      }
    }
    if (resultCode != 0) {
      return new FontLoadResult(resultCode);
    }
    Typeface created = TypefaceHelper.impl.createFromFontInfo(context, fonts, style);
    if (created != null) {
      cache.put(key, created);

      return new FontLoadResult(created);
    }
    // A failed creation is not cached, so a later call with the same key tries again.
    return new FontLoadResult(-3);
    }
}
