package app.sync;

/**
 * The task a TaskGate holds until it is started.
 */
public interface Action {
    void execute();
}
