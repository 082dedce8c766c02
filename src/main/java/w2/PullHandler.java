package w2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.views.pull.PullToRefreshLayout;

/**
 * The handlers of PullToRefreshLayout, chosen by the id given to the constructor. 0: one step of
 * the header/footer spring-back, sent by the 5 ms timer. 1: the refresh result has been shown, hide
 * the header. 3: load-more done. 4: the watch's start commands are not done yet, 5: no watch
 * connected; both end the refresh as failed.
 */
public final class PullHandler extends Handler {
    public final PullToRefreshLayout layout;
    public final int id;

    public PullHandler(PullToRefreshLayout layout, int id) {
        super(Looper.myLooper());
        this.layout = layout;
        this.id = id;
    }

    public PullHandler(PullToRefreshLayout layout, Looper looper, int id) {
        super(looper);
        this.layout = layout;
        this.id = id;
    }

    @Override
    public void handleMessage(Message msg) {
        PullToRefreshLayout layout = this.layout;
        switch (this.id) {
            case 0:
                // The step grows with the pulled distance.
                float step = (float) (8 + 5 * Math.tan(Math.PI / 2 / layout.getMeasuredHeight() * (layout.pullDistance + Math.abs(layout.scrollOffset))));
                if (!layout.isRefreshing) {
                    // While refreshing (loading) the header (footer) stays out at its full height.
                    if (layout.state == 2 && layout.pullDistance <= layout.headerHeight) {
                        layout.pullDistance = layout.headerHeight;
                        layout.autoScroller.cancelTimer();
                    } else if (layout.state == 4 && -layout.scrollOffset <= layout.footerHeight) {
                        layout.scrollOffset = -layout.footerHeight;
                        layout.autoScroller.cancelTimer();
                    }
                }
                if (layout.pullDistance > 0) {
                    layout.pullDistance -= step;
                } else if (layout.scrollOffset < 0) {
                    layout.scrollOffset += step;
                }
                if (layout.pullDistance < 0) {
                    layout.pullDistance = 0;
                    layout.pullIcon.clearAnimation();
                    if (layout.state != 2 && layout.state != 4) {
                        layout.setState(0);
                    }
                    layout.autoScroller.cancelTimer();
                }
                if (layout.scrollOffset > 0) {
                    layout.scrollOffset = 0;
                    layout.pullUpIcon.clearAnimation();
                    if (layout.state != 2 && layout.state != 4) {
                        layout.setState(0);
                    }
                    layout.autoScroller.cancelTimer();
                }
                layout.requestLayout();
                if (layout.pullDistance + Math.abs(layout.scrollOffset) == 0) {
                    layout.autoScroller.cancelTimer();
                }
                return;
            case 1:
                layout.setState(5);
                layout.scheduleScroll();
                return;
            case 3:
                layout.loadingIcon.clearAnimation();
                layout.loadingIcon.setVisibility(View.GONE);
                layout.loadStateText.setText(R.string.load_succeed);
                new PullHandler(layout, 1).sendEmptyMessageDelayed(0, 1000L);
                return;
            default:
                layout.showRefreshResult(1);
        }
    }
}
