package androidx.appcompat.widget;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

/**
 * Send state of the message push: commandIndexes holds the command index of each queued text and
 * texts the text; packetCount is the packet count of the text at the head and packetIndex the
 * packet being sent (-1 before the first).
 */
public final class PushQueue {
    public int packetCount;
    public int packetIndex = -1;
    public final Object commandIndexes = new LinkedList<Integer>();
    public final Object texts = new LinkedList<String>();

    /** Drops the text at the head of the queue. */
    @SuppressWarnings("unchecked")
    public final void dropHead() {
        ((LinkedList<Integer>) commandIndexes).removeFirst();
        ((LinkedList<String>) texts).removeFirst();
    }

    /** Loads the text at the head: its bytes, cut into 13-byte packets. */
    @SuppressWarnings("unchecked")
    public final Object loadHead() {
        byte[] bytes = ((LinkedList<String>) texts).getFirst().getBytes(StandardCharsets.UTF_8);
        packetCount = Math.max(1, (bytes.length + 12) / 13);
        packetIndex = -1;
        return bytes;
    }
}
