/*
 * Collects candidate points reported while a barcode is being decoded into the viewfinder's
 * possibleResults list. It holds the list's lock while adding and trimming, so the list stays
 * bounded.
 */
package app.bridge;

import com.wellevo.bralazo.modules.zxing.decoding.ViewfinderView;

import java.util.ArrayList;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ResultPointAdder implements ResultPointCallback {
    public final ViewfinderView view;

    public ResultPointAdder(ViewfinderView view) {
        this.view = view;
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint point) {
        ArrayList possible = view.possibleResults;
        synchronized (possible) {
            possible.add(point);
            int size = possible.size();
            // once over 20 entries, keep only the newest 10
            if (size > 20) {
                // With 21 entries, start is 11, so indices 0 to 10 are cleared and the last 10
                // stay.
                int start = size - 10;
                possible.subList(0, start).clear();
            }
        }
    }
}
