package ui;

/**
 * The listener type MyTabView's setter takes; the view keeps no listener and calls none.
 */
public interface TabClickListener {
}
