/*
 * Drives a one-second CountDownTimer over a TextView; when it ends, the finish text is set and
 * finishTask is posted on the main-thread handler a second later to call the listener. Because the
 * listener is read only when finishTask runs, it can be set after start.
 */
package countdown;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts down whole seconds in a TextView, shows the finish text for one more second, then calls
 * the finish listener.
 */
public final class CountdownHelper {
    public interface OnFinishListener {
        void onFinish();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CountDownTimer timer;
    public OnFinishListener listener;

    public final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public CountdownHelper(int seconds, final TextView textView, final String finishText) {
        // The long multiply keeps large counts from overflowing int; with 0 seconds the timer goes
        // straight to onFinish.
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up: 2500 ms left shows 3.
                textView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                textView.setText(finishText);
                handler.postDelayed(finishTask, 1000L);
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
        // Cancelling the timer alone would not cover the second after onFinish, when only the
        // posted finishTask is left.
        handler.removeCallbacks(finishTask);
    }
}
