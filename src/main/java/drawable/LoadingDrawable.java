package drawable;

import android.graphics.drawable.Drawable;

/**
 * A loading animation drawable; TaskRunnable id 8 sets it running and redraws it.
 */
public abstract class LoadingDrawable extends Drawable {
    public boolean running;

    public void setRunning(boolean running) {
        this.running = running;
    }
}
