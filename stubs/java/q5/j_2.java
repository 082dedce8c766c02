// Stands in for EventBus's PendingPost (package-private in the served eventbus 3.3.1): a node of
// MultiTypeHolder's queue, c the next one.
package q5;

public final class j_2 {
    public j_2 c;
}
