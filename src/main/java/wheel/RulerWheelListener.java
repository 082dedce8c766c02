/*
 * Callbacks for a ruler wheel's scroll start, for each scroll step with an integer value, and for
 * scroll end.
 */
package wheel;

import com.wellevo.bralazo.views.rulerwheel.RulerWheel;

public interface RulerWheelListener {
    void onScrollStarted(RulerWheel rulerWheel);

    void onScroll(RulerWheel rulerWheel, int i);

    void onScrollFinished(RulerWheel rulerWheel);
}
