package bridge;

/**
 * Listener type of ViewfinderView's setOnDrawFinishListener, which keeps none.
 */
public interface DrawFinishListener {
}
