package fontprovider;

import android.database.Cursor;
import android.net.Uri;

/**
 * Source of cursors queried by uri.
 */
public interface CursorQuery {

    /**
     * Queries the given uri and returns the resulting cursor.
     */
    Cursor query(Uri uri, String[] args, String[] params);

    /**
     * Releases this query source.
     */
    void close();
}
