/*
 * Counts down on a TextView, showing the whole seconds left with a fade-in-and-grow animation on
 * each tick, then restoring baseText. The text view is disabled while ticking, and textView must
 * be set before the timer starts. finishListener is optional: when baseText is empty it is told to
 * reset at once; otherwise a task built from this timer is posted one second after finishing.
 */
package app.format;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.ble.TaskRunnable;
import app.fragments.IndoorStateListener;
import log.Logger;

public final class CodeCountDownTimer extends CountDownTimer {
    public String baseText;
    public IndoorStateListener finishListener;
    public TextView textView;

    @Override
    public final void onFinish() {
        this.textView.setText(this.baseText);
        if (TextUtils.isEmpty(this.baseText)) {
            IndoorStateListener indoorStateListener = this.finishListener;
            if (indoorStateListener != null) {
                indoorStateListener.resetUi();
                return;
            }
            return;
        }
        if (this.finishListener != null) {
            // The new Handler binds to the looper of the thread running onFinish.
            new Handler().postDelayed(new TaskRunnable(15, this), 1000L);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        Logger.debug("timer", "millisUntilFinished = " + millisUntilFinished);
        this.textView.setEnabled(false);
        // Seconds round up: 4200 ms left shows 5 and exactly 4000 ms shows 4, so 0 is never shown
        // while time remains.
        this.textView.setText((millisUntilFinished % 1000 != 0 ? (millisUntilFinished / 1000) + 1 : millisUntilFinished / 1000) + "");
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000L);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        // Grows from half to double size around the view's center; pivot type 1 is relative to the
        // view itself.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 2.0f, 0.5f, 2.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(1000L);
        animationSet.addAnimation(scaleAnimation);
        this.textView.startAnimation(animationSet);
    }

    public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
