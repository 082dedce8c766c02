/*
 * Drives animated horizontal scrolling of a ruler wheel: a Scroller computes positions while
 * handler messages 0 and 1 step the animation. animateScroll starts a scroll and raises the
 * started event once per scroll. settle runs when a message-0 animation ends; it snaps the
 * leftover offset toward a tick, then switches to message 1 so that the next finish ends the
 * scroll. host, scroller, handler and gestureDetector must be assigned before either method runs.
 */
package wheel;

import android.os.Handler;
import android.view.GestureDetector;
import android.widget.Scroller;

import androidx.appcompat.app.v_2;

import com.wellevo.bralazo.views.rulerwheel.RulerWheel;

public final class ScrollController {
    public v_2 host;
    public Scroller scroller;
    public int lastX;
    public android.os.Handler handler;
    public boolean scrollStarted;
    public float velocity;
    public GestureDetector gestureDetector;

    /**
     * Snaps the remaining offset to the nearest tick, then posts the finishing message.
     */
    public final void settle() {
        RulerWheel rulerWheel = (RulerWheel) this.host.b;
        int scrollOffset = 0;
        if (!RulerWheel.isScrollBlocked(rulerWheel) && Math.abs(rulerWheel.scrollOffset) > 1) {
            scrollOffset = rulerWheel.scrollOffset;
            // Offsets past half a tick move to the neighbouring tick and others move back by the
            // offset itself: with tickSpacing 20, offset -15 animates by 5, offset 15 by -5 and
            // offset 6 by 6.
            int threshold = -rulerWheel.tickSpacing / 2;
            ScrollController controller = rulerWheel.scrollController;
            if (scrollOffset < threshold) {
                controller.animateScroll(rulerWheel.tickSpacing + scrollOffset, 0);
            } else if (scrollOffset > rulerWheel.tickSpacing / 2) {
                controller.animateScroll(scrollOffset - rulerWheel.tickSpacing, 0);
            } else {
                controller.animateScroll(scrollOffset, 0);
            }
        }
        // This replaces the message 0 that animateScroll just posted with message 1, so when the
        // snap animation ends the handler reports completion instead of settling again.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    /**
     * 动画滚动
     */
    public final void animateScroll(int scrollOffset, int duration) {
        Scroller scroller = this.scroller;
        scroller.forceFinished(true);
        lastX = 0;
        // A duration of 0 selects the 400 ms default.
        if (duration == 0) duration = 400;
        scroller.startScroll(0, 0, scrollOffset, 0, duration);
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.sendEmptyMessage(0);
        // scrollStarted makes onScrollStarted fire once per scroll, until the handler clears the
        // flag at the end.
        if (!scrollStarted) {
            scrollStarted = true;
            RulerWheel rulerWheel = (RulerWheel) this.host.b;
            rulerWheel.isTouchScrolling = true;
            RulerWheelListener rulerWheelListener = rulerWheel.scrollListener;
            if (rulerWheelListener != null) {
                rulerWheelListener.onScrollStarted(rulerWheel);
            }
        }
    }
}
