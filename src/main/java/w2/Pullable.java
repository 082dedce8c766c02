package w2;

/**
 * The content child of PullToRefreshLayout; the layout reads only its scroll position.
 */
public interface Pullable {
}
