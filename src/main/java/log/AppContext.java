package log;

import android.content.Context;

/**
 * Holds the application Context for code that has none at hand. MyApplication sets context in
 * onCreate; until then it is null.
 */
public final class AppContext {
    private static final AppContext instance = new AppContext();

    public Context context;

    public static AppContext getInstance() {
        return instance;
    }
}
