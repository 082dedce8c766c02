/*
 * Stacks a header, a content view and a footer vertically and shifts them by a pull distance, so
 * the user can drag the header down to refresh or the footer up to load. dispatchTouchEvent turns
 * finger movement into a damped pullDistance and requests a relayout on each move. It also moves
 * the state among normal, drag, refreshing, load and loading through setState, which swaps the
 * header and footer texts, icons and animations. On release it starts a refresh or a load by
 * posting PullHandler messages, then starts the timer-driven spring-back through scheduleScroll.
 * onLayout places the three children from pullDistance plus scrollOffset, and on its first pass it
 * looks up the children and their sub-views.
 */
package com.wellevo.bralazo.views.pull;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.p0_2;
import androidx.appcompat.app.r0_2;
import androidx.fragment.app.FragmentActivity;

import com.wellevo.bralazo.R;

import java.util.Timer;
import java.util.TimerTask;

import log.Logger;

import app.camera.SyncManager;

import app.sync2.CommandPacketBuilder;
import app.sync2.WatchSyncManager;

import app.ui2.LocationTimerTask;

import w2.PullHandler;
import w2.OnRefreshListener;
import w2.Pullable;

import app.fragments.HomeFragment;

/**
 * Children must be declared in the order header, content, footer, and the content child must be a
 * PullableView, because initLayout and dispatchTouchEvent fetch and cast them by index.
 */
public class PullToRefreshLayout extends RelativeLayout {
    // 刷新结果：成功
    public static final int REFRESH_SUCCEED = 0;
    // 刷新回调接口
    public OnRefreshListener refreshListener;
    // 状态常量
    private static final int STATE_NORMAL = 0, STATE_DRAG = 1, STATE_REFRESHING = 2, STATE_LOAD = 3, STATE_LOADING = 4, STATE_SCROLLING = 5;
    // 箭头动画
    public RotateAnimation reverseAnimation;
    public RotateAnimation rotateAnimation;
    // 下拉、刷新状态及触摸点索引
    public int state = STATE_NORMAL, pointerState;
    // 触摸点与位移
    public float lastY, pullDistance = 0, scrollOffset = 0;
    // 下拉头部和上拉尾部高度
    public float headerHeight = 200, footerHeight = 200;
    // 触摸事件处理参数
    public float dragThreshold = 8, dampingFactor = 2;
    // 子View和布局初始化标志
    public boolean initialized = false;
    /**
     * Set true by a move made while already refreshing; cleared on a release that is past the
     * header or footer threshold.
     */
    public boolean isRefreshing = false;
    /**
     * Cleared when dragging back up would push pullDistance below zero, which makes the next move
     * skip pulling. That move restores it, and every ACTION_DOWN also resets it.
     */
    public boolean canPull = true;
    // 布局主要组件
    public View headerView, refreshingIcon, stateIcon, footerView, loadingIcon, loadStateIcon, contentView;
    public View pullIcon, pullUpIcon;
    public TextView stateText, loadStateText;
    public p0_2 autoScroller;
    /**
     * Built with code 0 and handed to the auto-scroller in initView; scheduleScroll creates each 5
     * ms task from the scroller's handler.
     */
    public final PullHandler handler = new PullHandler(this, 0);

    // 切换状态并更新头部、尾部视图
    public final void setState(int state) {
        // Stored first, so the STATE_SCROLLING branch, which recurses with STATE_NORMAL, leaves
        // state as STATE_NORMAL.
        this.state = state;
        switch (state) {
            // Normal resets both ends: the result icons are hidden, the prompt texts are restored
            // and the arrows are shown without animation.
            case PullToRefreshLayout.STATE_NORMAL:
                stateIcon.setVisibility(View.GONE);
                this.stateText.setText(R.string.pull_to_refresh);
                pullIcon.clearAnimation();
                pullIcon.setVisibility(View.VISIBLE);
                loadStateIcon.setVisibility(View.GONE);
                loadStateText.setText(R.string.pullup_to_load);
                pullUpIcon.clearAnimation();
                pullUpIcon.setVisibility(View.VISIBLE);
                break;
            case PullToRefreshLayout.STATE_DRAG:
                this.stateText.setText(R.string.release_to_refresh);
                // The arrow flips once the pull passes headerHeight, and the text asks the user to
                // release.
                pullIcon.startAnimation(reverseAnimation);
                break;
            case PullToRefreshLayout.STATE_REFRESHING:
                pullIcon.clearAnimation();
                // The spinner replaces the arrow; INVISIBLE rather than GONE keeps the arrow's
                // space in the header.
                refreshingIcon.setVisibility(View.VISIBLE);
                pullIcon.setVisibility(View.INVISIBLE);
                refreshingIcon.startAnimation(rotateAnimation);
                this.stateText.setText(R.string.refreshing);
                break;
            case PullToRefreshLayout.STATE_LOAD:
                loadStateText.setText(R.string.release_to_load);
                pullUpIcon.startAnimation(reverseAnimation);
                break;
            // Loading mirrors refreshing, using the footer views.
            case PullToRefreshLayout.STATE_LOADING:
                pullUpIcon.clearAnimation();
                loadingIcon.setVisibility(View.VISIBLE);
                pullUpIcon.setVisibility(View.INVISIBLE);
                loadingIcon.startAnimation(rotateAnimation);
                loadStateText.setText(R.string.loading);
                break;
            case PullToRefreshLayout.STATE_SCROLLING:
                setState(PullToRefreshLayout.STATE_NORMAL);
                break;
        }
    }

    public PullToRefreshLayout(Context context) {
        super(context);
        // Each constructor prepares only the scroller and the animations; the child views are
        // looked up later in onLayout, once they exist and have been measured.
        initView(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    // 取消旧的回弹任务，每5毫秒触发一次回弹
    public final void scheduleScroll() {
        // Only one spring-back task runs at a time: the previous task is cancelled and cleared
        // before a new one is created.
        p0_2 scroller = this.autoScroller;
        TimerTask task = (LocationTimerTask) scroller.d;
        if (task != null) {
            task.cancel();
            scroller.d = null;
        }
        // The new task starts at once (delay 0) and repeats every 5 ms until a later
        // scheduleScroll replaces it.
        LocationTimerTask newTask = new LocationTimerTask((Handler) scroller.b, 2);
        scroller.d = newTask;
        ((Timer) scroller.c).schedule(newTask, 0L, 5L);
    }

    public final void initView(Context context) {
        // Built once per view with this class's handler and a fresh Timer; scheduleScroll relies
        // on both being set.
        p0_2 scroller = new p0_2((byte) 0, 12);
        scroller.b = handler;
        scroller.c = new Timer();
        autoScroller = scroller;
        //旋转动画
        reverseAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
        // A shared linear interpolator makes the arrow flip and the spinner turn at a constant
        // speed.
        LinearInterpolator lir = new LinearInterpolator();
        reverseAnimation.setInterpolator(lir);
        rotateAnimation.setInterpolator(lir);
    }

    // 获取头部、内容、尾部子view及其组件
    private void initLayout() {
        // Runs once, from the first onLayout; the fixed indices require header, content and footer
        // to be children 0, 1 and 2.
        headerView = getChildAt(0);
        contentView = getChildAt(1);
        footerView = getChildAt(2);
        initialized = true;
        // 从header中获取 视图组件
        pullIcon = headerView.findViewById(R.id.pull_icon);
        stateText = (TextView) headerView.findViewById(R.id.state_tv);
        refreshingIcon = headerView.findViewById(R.id.refreshing_icon);
        stateIcon = headerView.findViewById(R.id.state_iv);
        // 从footer中获取 视图组件
        pullUpIcon = footerView.findViewById(R.id.pullup_icon);
        loadStateText = (TextView) footerView.findViewById(R.id.loadstate_tv);
        loadingIcon = footerView.findViewById(R.id.loading_icon);
        loadStateIcon = footerView.findViewById(R.id.loadstate_iv);
        //从头部、尾部的第一个子view获取高度
        headerHeight = ((ViewGroup) headerView).getChildAt(0).getMeasuredHeight();
        footerHeight = ((ViewGroup) footerView).getChildAt(0).getMeasuredHeight();
    }

    /**
     * Any result other than REFRESH_SUCCEED (0) counts as a failure. Both cases stop the spinner
     * and show the state icon.
     */
    public final void showRefreshResult(int result){
        refreshingIcon.clearAnimation();
        refreshingIcon.setVisibility(View.GONE);
        if (result != REFRESH_SUCCEED){
            this.stateIcon.setVisibility(View.VISIBLE);
            this.stateText.setText(R.string.refresh_fail);
            this.stateIcon.setBackgroundResource(R.drawable.refresh_failed);
        } else {
            this.stateIcon.setVisibility(View.VISIBLE);
            this.stateText.setText(R.string.refresh_succeed);
            this.stateIcon.setBackgroundResource(R.drawable.refresh_succeed);
        }
        // PullHandler code 1 is posted 1000 ms later, so the result stays visible for one second.
        PullHandler refreshHandler = new PullHandler(this, 1);
        refreshHandler.sendEmptyMessageDelayed(0, 1000L);

    }
    // --------------------- 触摸事件处理 ---------------------

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // 指针状态处理
        switch (event.getActionMasked()) {
            // A new gesture records its start Y, stops any running spring-back, and clears the
            // pointer flag and the canPull block.
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // 停止回弹
                autoScroller.cancelTimer();
                pointerState = 0;
                canPull = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // pointerState is -1 right after a second finger goes down or up. That move only
                // resyncs lastY and clears the flag, so switching fingers does not make the
                // distance jump.
                if (pointerState == 0) {
                    Pullable child = (Pullable) contentView;
                    // 未滚动到边界，不处理触摸
                    if (((PullableView) child).getScrollY() != 0 || !canPull || state == STATE_LOADING) {
                        // Reached when the content is not at its top, the previous move blocked
                        // pulling, or a load is running. Nothing is pulled, and canPull is
                        // restored so that only one move is skipped.
                        canPull = true;
                    } else {
                        // 计算拖拽距离（带阻尼）
                        pullDistance += (event.getY() - lastY) / dampingFactor;
                        // The finger delta is divided by the damping factor: a 40 px move with
                        // dampingFactor 2 adds 20 px. Dragging back below zero clamps the distance
                        // to 0 and blocks the next move.
                        if (pullDistance < 0) {
                            pullDistance = 0;
                            canPull = false;
                        }
                        // The distance is capped at this layout's measured height.
                        if (pullDistance > getMeasuredHeight())
                            pullDistance = getMeasuredHeight();
                        if (state == STATE_REFRESHING) {
                            isRefreshing = true;
                        }
                    }
                }
                else
                    pointerState = 0;
                lastY = event.getY();
                // 动态调整阻尼
                dampingFactor = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (Math.abs(scrollOffset) + pullDistance)));
                // The factor computed above is 2 + 2·tan(π/2 · offset / height). With a height of
                // 1000, an offset of 0 gives 2 and an offset of 500 gives tan(π/4) = 1, so 4; near
                // the full height it grows without bound and the drag nearly stops. The relayout
                // then moves the children.
                requestLayout();
                // 拖拽到指定状态
                if (pullDistance <= headerHeight && this.state == STATE_DRAG)
                    setState(STATE_NORMAL);
                // Both checks are inclusive, so at exactly headerHeight a DRAG state drops to
                // NORMAL above and is set back to DRAG here.
                if (pullDistance >= headerHeight && this.state == STATE_NORMAL)
                    setState(STATE_DRAG);
                // The footer uses the same test, with the negated scrollOffset against
                // footerHeight, switching between NORMAL and LOAD.
                if (-scrollOffset <= footerHeight && this.state == STATE_LOAD)
                    setState(STATE_NORMAL);
                if (-scrollOffset >= footerHeight && this.state == STATE_NORMAL)
                    setState(STATE_LOAD);
                // Once the total offset exceeds dragThreshold (8 px), the event passed on to the
                // children becomes ACTION_CANCEL, so the content stops treating the gesture as its
                // own.
                if (pullDistance + Math.abs(scrollOffset) > dragThreshold)
                    event.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
                // 判断是否重置状态
                if (pullDistance > headerHeight || -scrollOffset > footerHeight)
                    isRefreshing = false;
                // 根据状态触发刷新回调
                if (state == STATE_DRAG) {
                    // A release in DRAG starts refreshing. The listener is not called: it is cast
                    // to r0_2, and the owning HomeFragment is taken from it.
                    setState(STATE_REFRESHING);
                    if (refreshListener != null) {
                        r0_2 delegate = (r0_2) refreshListener;
                        HomeFragment fragment = (HomeFragment) delegate.b;
                        FragmentActivity activity = fragment.getActivity();
                        // If connected but the watch sync has not finished, an error is logged and
                        // PullHandler code 4 is posted after one second; if it has finished, a
                        // full sync starts and the fragment's 60 s timeout is armed.
                        if (CommandPacketBuilder.ensureConnected(activity)) {
                            if (!WatchSyncManager.getInstance().finished) {
                                Logger.e(fragment.logTag, "\u521d\u59cb\u5316\u547d\u4ee4\u672a\u5b8c\u6210", new Object[0]);
                                new PullHandler(this, 4).sendEmptyMessageDelayed(0, 1000L);
                            } else {
                                SyncManager.getInstance().startSync(true, true, true, true);
                                fragment.handler.postDelayed(fragment.syncTimeoutRunnable, 60000L);
                            }
                        } else {
                            // If not connected, PullHandler code 5 is posted on the main looper
                            // after one second.
                            new PullHandler(this, Looper.getMainLooper(), 5).sendEmptyMessageDelayed(0, 1000L);
                        }
                    }
                } else if (state == STATE_LOAD) {
                    // A release in LOAD starts loading; if a listener is set, PullHandler code 3
                    // is posted on the main looper after 1500 ms.
                    setState(STATE_LOADING);
                    if (refreshListener != null) {
                        PullHandler loadHandler = new PullHandler(this, Looper.getMainLooper(), 3);
                        loadHandler.sendEmptyMessageDelayed(0, 1500L);
                    }
                }
                // Every release schedules the spring-back, including releases that start nothing.
                scheduleScroll();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // An extra finger going down or up marks the next move to be skipped for pulling.
                pointerState = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // The children always get the event, possibly rewritten to ACTION_CANCEL, and returning
        // true claims every event for this layout.
        super.dispatchTouchEvent(event);
        return true;
    }

    // 布局参数调整, 调整及更新子view位置参数
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Initialised lazily, because the children and their measured sizes are only ready at the
        // first layout.
        if (!initialized)
            initLayout();
        // 设置位置参数
        headerView.layout(0, (int) (pullDistance + scrollOffset) - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), (int) (pullDistance + scrollOffset));
        // All three children shift by pullDistance + scrollOffset. With 120, the header's bottom
        // edge sits at 120, the content starts at 120 and the footer follows the content; a
        // positive offset reveals the header and a negative one the footer.
        contentView.layout(0, (int) (pullDistance + scrollOffset), contentView.getMeasuredWidth(), (int) (pullDistance + scrollOffset) + contentView.getMeasuredHeight());
        // footer变化
        footerView.layout(0, (int) (pullDistance + scrollOffset) + contentView.getMeasuredHeight(), footerView.getMeasuredWidth(),
                (int) (pullDistance + scrollOffset) + contentView.getMeasuredHeight() + footerView.getMeasuredHeight());
    }

    // 设置刷新监听
    public void setOnRefreshListener(OnRefreshListener refreshListener) {

        // The listener is only stored; on refresh, dispatchTouchEvent checks that it is non-null
        // and casts it to r0_2.
        this.refreshListener = refreshListener;
    }

    // 只有按下事件不拦截
    @Override
    public final boolean onInterceptHoverEvent(MotionEvent event) {
        // Every hover event except ACTION_DOWN is intercepted.
        return event.getAction() != MotionEvent.ACTION_DOWN;
    }
}
