package pager;

/**
 * Scroll callbacks of a paging view: position and offset while scrolling, the settled position,
 * and the scroll state.
 */
public interface PageListener {
    void onScroll(int position, float offset);

    void onScrollFinished(int position);

    void onStateChanged(int state);
}
