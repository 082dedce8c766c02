package androidx.appcompat.widget;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

/**
 * Send state of the message push: c holds the command index of each queued text and d the text;
 * a is the packet count of the text at the head and b the packet being sent (-1 before the first).
 */
public final class t0_2 {
    public int a;
    public int b = -1;
    public final Object c = new LinkedList<Integer>();
    public final Object d = new LinkedList<String>();

    /** Drops the text at the head of the queue. */
    @SuppressWarnings("unchecked")
    public final void b() {
        ((LinkedList<Integer>) c).removeFirst();
        ((LinkedList<String>) d).removeFirst();
    }

    /** Loads the text at the head: its bytes, cut into 13-byte packets. */
    @SuppressWarnings("unchecked")
    public final Object d() {
        byte[] bytes = ((LinkedList<String>) d).getFirst().getBytes(StandardCharsets.UTF_8);
        a = Math.max(1, (bytes.length + 12) / 13);
        b = -1;
        return bytes;
    }
}
