/*
 * Steps a ScrollController's animation on each handler message. It advances the Scroller, passes
 * the x change since the last step to host.dragBy, and reposts the same message until the scroll
 * finishes. On finish, message 0 hands off to settle, while message 1 ends the scroll by notifying
 * the listener, clearing the offset and redrawing.
 */
package wheel;

import android.os.Handler;
import android.os.Message;

import com.wellevo.bralazo.views.rulerwheel.RulerWheel;

public final class ScrollHandler implements Handler.Callback {
    public final ScrollController controller;

    public ScrollHandler(ScrollController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        ScrollController controller = this.controller;
        controller.scroller.computeScrollOffset();
        int currX = controller.scroller.getCurrX();
        // delta is last minus current, so lastX 30 and currX 45 give -15, and forward scroller
        // motion drags the host in the negative direction.
        int delta = controller.lastX - currX;
        controller.lastX = currX;
        if (delta != 0) {
            controller.host.dragBy(delta);
        }

        // Within one pixel of the end the scroller is forced to finish, so tiny remaining steps do
        // not keep the message loop alive.
        if (Math.abs(currX - controller.scroller.getFinalX()) < 1) {
            controller.lastX = controller.scroller.getFinalX();
            controller.scroller.forceFinished(true);
        }

        if (!controller.scroller.isFinished()) {
            controller.handler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            controller.settle();
        } else if (controller.scrollStarted) {
            RulerWheel rulerWheel = (RulerWheel) controller.host.b;
            if (!RulerWheel.isScrollBlocked(rulerWheel)) {
                if (rulerWheel.isTouchScrolling) {
                    RulerWheelListener rulerWheelListener = rulerWheel.scrollListener;
                    if (rulerWheelListener != null) {
                        rulerWheelListener.onScrollFinished(rulerWheel);
                    }

                    rulerWheel.isTouchScrolling = false;
                }

                rulerWheel.scrollOffset = 0;
                rulerWheel.invalidate();
            }

            // The flag is cleared even when the wheel is blocked, so the next animateScroll raises
            // onScrollStarted again.
            controller.scrollStarted = false;
        }

        return true;
    }
}
