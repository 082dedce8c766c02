/*
 * Animator listener for DownloadProgressView: in mode 0 a cancel starts the expand or collapse
 * animator according to the view's state, and in mode 1 the end of phase one switches the view to
 * phase two and starts collapseAnimator.
 */
package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.wellevo.bralazo.views.DownloadProgressView;

/**
 * 继承自 AnimatorListenerAdapter，用于监听动画状态变化。
 * 处理阶段一和阶段二的动画结束或取消事件，根据状态启动相应的动画。
 * 重写 onAnimationCancel 和 onAnimationEnd 方法以适应不同模式下的逻辑处理。
 */
public final class DownloadAnimatorListener extends AnimatorListenerAdapter {
    public final DownloadProgressView view;
    public final int mode;

    public DownloadAnimatorListener(DownloadProgressView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.mode) {
            // state 1 picks expandAnimator and any other value collapseAnimator; other modes fall
            // to the adapter's empty handler.
            case 0:
                (this.view.state == 1 ?
                        this.view.expandAnimator
                        : this.view.collapseAnimator
                ).start();
                break;
            default:
                super.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 1:
                // The phaseIndex check lets the switch happen only once, and phase2Fraction is
                // reset to 0 before collapseAnimator starts.
                if (this.view.phaseIndex == 0) {
                    this.view.phase2Fraction = 0.0f;
                    this.view.phaseIndex = 1;
                    this.view.collapseAnimator.start();
                }
                break;
            default:
                super.onAnimationEnd(animation);
        }
    }
}
