/*
 * Repeating runnable for TimeSettingActivity that resends the time command every 1000 ms through
 * the activity's handler. Mode 0 continues only while isTouch is true. Any other mode first
 * cancels resetRunnable, sets rotation to 2 and sets isStop, then reposts itself with no stop
 * check inside run.
 */
package app.bralazo.listeners;

import com.wellevo.bralazo.activitys.TimeSettingActivity;

public final class TimeSettingTicker implements Runnable {
    public final int mode;
    public final TimeSettingActivity activity;

    public TimeSettingTicker(TimeSettingActivity timeSettingActivity, int i) {
        this.mode = i;
        this.activity = timeSettingActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                TimeSettingActivity timeSettingActivity = this.activity;
                if (timeSettingActivity.isTouch) {
                    TimeSettingActivity.sendTimeCommand(timeSettingActivity);
                    // Reposting itself forms the loop; once isTouch turns false, the next tick
                    // returns and the loop ends.
                    timeSettingActivity.handler.postDelayed(this, 1000L);
                    return;
                }
                return;
            default:
                TimeSettingActivity timeSettingActivity2 = this.activity;
                timeSettingActivity2.handler.removeCallbacks(timeSettingActivity2.resetRunnable);
                timeSettingActivity2.rotation = 2;
                timeSettingActivity2.isStop = true;
                TimeSettingActivity.sendTimeCommand(timeSettingActivity2);
                // Nothing in this branch ends the loop; it repeats until this runnable is removed
                // from the handler.
                timeSettingActivity2.handler.postDelayed(this, 1000L);
                return;
        }
    }
}
