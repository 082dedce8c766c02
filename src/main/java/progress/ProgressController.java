package progress;

/**
 * A view that shows a progress value; TaskRunnable id 13 resets it to 0.
 */
public interface ProgressController {
    void setProgress(int progress);
}
