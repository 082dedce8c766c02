package w2;

/**
 * The listener PullToRefreshLayout is given. The layout runs the refresh itself and calls no
 * method on it; it only reaches the home screen through it.
 */
public interface OnRefreshListener {
}
