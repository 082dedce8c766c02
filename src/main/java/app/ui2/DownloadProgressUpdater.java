/*
 * Feeds animator values into DownloadProgressView and redraws it: mode 0 moves the dot and decides
 * when the loop ends, mode 1 sets phase1Fraction, and other modes set phase2Fraction.
 */
package app.ui2;

import android.animation.ValueAnimator;

import com.wellevo.bralazo.views.DownloadProgressView;

/**
 * 实现 ValueAnimator.AnimatorUpdateListener 接口，处理动画更新事件。
 * 负责更新进度视图的动画状态，包括相位分数和点偏移量。
 * 根据当前动画值调整点的偏移量并检查是否需要结束循环动画。
 */
public final class DownloadProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    public final DownloadProgressView view;

    public DownloadProgressUpdater(DownloadProgressView downloadProgressView, int mode) {
        this.mode = mode;
        this.view = downloadProgressView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.mode) {
            case 0:
                float animatedValue = (Float) animation.getAnimatedValue();
                this.view.animFraction = animatedValue;
                float value = (Float) animation.getAnimatedValue();
                // The dot travels a span of two paddings and two dot radii: padding 4, dotRadius 6
                // and value 0.5 give (8 + 12) * 0.5 = 10.
                this.view.dotOffset = (this.view.padding * 2.0f + this.view.dotRadius * 2.0f) * value;
                // Once dotOffset exceeds waveY by more than 1%, progress below maxProgress clears
                // running, while progress at or above maxProgress with a value above 0.99 sets
                // state 1 and cancels loopAnimator; state is set first, so a cancel listener
                // reading it, as DownloadAnimatorListener mode 0 does, sees 1.
                if (this.view.dotOffset / this.view.waveY > 1.01) {
                    if (this.view.progressPercent < this.view.maxProgress) {
                        if (this.view.running) {
                            this.view.running = false;
                        }
                    } else if ((Float) animation.getAnimatedValue() > 0.99) {
                        this.view.state = 1;
                        this.view.loopAnimator.cancel();
                    }
                } else {
                    this.view.running = true;
                }
                this.view.invalidate();
                break;
            case 1:
                this.view.phase1Fraction = (Float) animation.getAnimatedValue();
                this.view.invalidate();
                break;
            default:
                this.view.phase2Fraction = (Float) animation.getAnimatedValue();
                this.view.invalidate();
        }
    }
}
