package ui;

/**
 * The listener type MyCircleProgress's setter takes; the view keeps no listener and calls none.
 */
public interface ProgressChangeListener {
}
