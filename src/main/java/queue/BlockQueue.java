package queue;

import java.util.LinkedList;

/**
 * Queue of the dial transfer: items holds the file's blocks in order; index and size are the
 * cursor and count of the 182-byte writes of the block being sent.
 */
public final class BlockQueue {
    public LinkedList items;
    public int index;
    public int size;
}
