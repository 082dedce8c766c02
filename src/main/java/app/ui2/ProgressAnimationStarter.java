/*
 * Runnable that starts DownloadProgressView's loopAnimator when mode is 0 and, for any other mode,
 * cancels it only while it is running.
 */
package app.ui2;

import com.wellevo.bralazo.views.DownloadProgressView;

/**
 * 实现 Runnable 接口，处理开始和取消循环动画的逻辑。
 * 根据模式启动或取消循环动画。
 */
public final class ProgressAnimationStarter implements Runnable {
    public final int mode;

    public final DownloadProgressView view;

    public ProgressAnimationStarter(DownloadProgressView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.view.loopAnimator.start();
                break;
            default:
                if (this.view.loopAnimator.isRunning()) {
                    this.view.loopAnimator.cancel();
                }
        }
    }
}
