package j2;

/**
 * Hears the step count of i1.SportManager's session.
 */
public interface StepCallback {
    /** steps: the phone's step counter total. */
    void onStepChanged(int steps);
}
