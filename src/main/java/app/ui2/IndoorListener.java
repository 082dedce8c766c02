package app.ui2;

/**
 * The listener a TasksCompletedView (hold-to-confirm button) is given; it is told when the hold
 * completes or is let go early (IndoorStateListener).
 */
public interface IndoorListener {
    /** completed: the hold reached the end; false when it was let go early. */
    void updateIndoorState(boolean completed);
}
