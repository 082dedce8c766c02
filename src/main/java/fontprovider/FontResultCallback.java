package fontprovider;

import collection.SimpleMap;
import indoor.IndoorModuleHolder;
import pool.ResultCallback;

import java.util.ArrayList;

/**
 * Delivers a font load result either to a single holder (kind 0) or to every
 * callback pending for the request key held in the payload.
 */
public final class FontResultCallback implements ResultCallback {
  public final Object payload;
  public final int kind;

  public FontResultCallback(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final void onResult(Object object) {
    FontLoadResult result = (FontLoadResult) object;
    // Kind 0 treats payload as an IndoorModuleHolder; every other kind treats it as the request
    // key into FontLoader.pendingRequests.
    switch (this.kind) {
      default: {
        ArrayList callbacks;
        synchronized (FontLoader.lock) {
          SimpleMap pending = FontLoader.pendingRequests;
          callbacks = (ArrayList) pending.getOrDefault((String) this.payload, null);
          if (callbacks == null) {
            return;
          }
          // The entry is removed under the lock, so each pending list is notified at most once; a
          // later result for the same key finds nothing and returns.
          pending.remove((String) this.payload);
        }
        // Callbacks are notified outside the lock.
        int index = 0;
        while (index < callbacks.size()) {
          ((ResultCallback) callbacks.get(index)).onResult(result);
          ++index;
        }
        return;
      }
      case 0:
        {
          // A null result reaches the holder as code -3.
          FontLoadResult delivered = result == null ? new FontLoadResult(-3) : result;
          ((IndoorModuleHolder) this.payload).onFontLoaded(delivered);
          return;
        }
    }
  }
}
