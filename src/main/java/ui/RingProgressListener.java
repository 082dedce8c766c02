package ui;

/**
 * The listener type MyCircleProgressNew's setter takes; the view keeps no listener and calls none.
 */
public interface RingProgressListener {
}
