/*
 * Routes gesture callbacks to one of two scrolling widgets chosen by kind: 0 means target is a
 * ScrollController driving a horizontal ruler, and any other value means target is a WheelView
 * scrolled vertically. Flings start a Scroller fling and then hand off to the target's
 * handler-driven animation, while scrolls on the wheel move it directly through doScroll. onDown
 * intercepts only for kind 1, where it stops a running wheel animation.
 */
package wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.ble.FragmentViewUtils;

import com.wellevo.bralazo.views.wheel.WheelView;

import java.util.Iterator;

public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final Object target;
    public final int kind;

    public GestureHandler(int kind, Object obj) {
        this.target = obj;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        switch (kind) {
            case 1:
                WheelView wheelView = (WheelView) target;
                // While the wheel is still scrolling, a touch stops the scroller and drops both
                // pending animation messages, and returning true claims the gesture; otherwise
                // returning false lets the detector ignore the touch.
                if (wheelView.isScrollingPerformed) {
                    wheelView.scroller.forceFinished(true);
                    wheelView.animationHandler.removeMessages(0);
                    wheelView.animationHandler.removeMessages(1);
                    return true;
                }
                return false;
            default:
                return super.onDown(e);
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (kind) {
            case 0:
                ScrollController controller = (ScrollController) target;
                // The fling starts from x 0, so lastX is reset to make the handler's first delta
                // measure from zero; x is unbounded in both directions and y is fixed at 0.
                controller.lastX = 0;
                controller.scroller.fling(0, 0, (int) -velocityX, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
                controller.handler.removeMessages(0);
                controller.handler.removeMessages(1);
                // Message 0 drives the fling, and when it ends the handler calls settle to snap to
                // the nearest tick.
                controller.handler.sendEmptyMessage(0);
                return true;
            default:
                WheelView wheelView = (WheelView) target;
                // Half of the negated y velocity is used, so a velocity of 3000 gives a fling
                // velocity of -1500.
                int y = (int) -velocityY / 2;
                int h = wheelView.currentItem;
                // The fling starts from the absolute position: the current item times the item
                // height, plus the partial scrolling offset.
                wheelView.lastScrollY = wheelView.scrollingOffset + h * WheelView.getItemHeight(wheelView);
                boolean cyclic = wheelView.isCyclic;
                // A non-cyclic wheel is bounded to 0 through the adapter's getItemsCount() times the
                // item height. A cyclic wheel is bounded to plus or minus Integer.MAX_VALUE.
                int maxY = cyclic ? Integer.MAX_VALUE : wheelView.adapter.getItemsCount() * WheelView.getItemHeight(wheelView);
                int minY = wheelView.isCyclic ? -maxY : 0;
                wheelView.scroller.fling(0, wheelView.lastScrollY, 0, y, 0, 0, minY, maxY);
                WheelView.startScrolling(wheelView);
                return true;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (kind) {
            case 0:
                // For the ruler, scroll events are consumed here but move nothing.
                return true;
            default:
                int[] colors = WheelView.SHADOWS_COLORS;
                WheelView wheelView = (WheelView) target;
                Iterator listeners;
                if (!wheelView.isScrollingPerformed) {
                    wheelView.isScrollingPerformed = true;
                    listeners = wheelView.scrollingListeners.iterator();
                    while (listeners.hasNext()) {
                        FragmentViewUtils.requireNullCast(listeners.next());
                        throw null;
                    }
                }
                // The negated scroll distance is applied directly, so the wheel moves with each
                // scroll event.
                WheelView.doScroll(wheelView, (int) -distanceY);
                return true;
        }
    }
}
