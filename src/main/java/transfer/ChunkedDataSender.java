/*
 * Splits a byte array into 4096-byte packets and queues them in order in a BlockQueue, using one
 * shared instance from getInstance(). splitData resets blockIndex, replaces the queue contents and
 * records the packet count in queueSize.
 */
package transfer;

import app.ble.TaskRunnable;
import app.format.ViewUtils;

import android.os.Handler;
import android.os.Looper;

import log.Logger;
import queue.BlockQueue;

import java.util.LinkedList;

public final class ChunkedDataSender {
    public final String tag = ChunkedDataSender.class.getSimpleName();
    public byte[] data, pending = null;
    public int blockIndex = -1, queueSize;
    public ViewUtils callback;
    public final BlockQueue queue;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile ChunkedDataSender instance;

    public final TaskRunnable timeoutTask = new TaskRunnable(20, this);
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static ChunkedDataSender getInstance() {
        if (instance == null) {
            synchronized (ChunkedDataSender.class) {
                if (instance == null) {
                    instance = new ChunkedDataSender();
                }
            }
        }
        return instance;
    }

    public ChunkedDataSender() {
        BlockQueue blockQueue = new BlockQueue();
        blockQueue.items = new LinkedList<>();
        blockQueue.size = 0;
        blockQueue.index = -1;
        queue = blockQueue;
    }

    public void splitData(byte[] data) {
        this.data = data;
        blockIndex = -1;
        // Null or empty input returns before the queue is cleared, so earlier packets and
        // queueSize stay as they were.
        if (data == null || data.length == 0) return;
        Logger.log(tag, "总数据：" + this.data.length);

        queue.items.clear();
        final int packetSize = 4096;
        int count = this.data.length / packetSize;
        if (this.data.length % packetSize > 0) count++;
        for (int i = 0; i < count; i++) {
            // The last packet takes only the remainder: 10000 bytes give 3 packets of 4096, 4096
            // and 1808, while 8192 bytes give 2 full packets.
            int need = (i + 1) * packetSize >= this.data.length ? (this.data.length - i * packetSize) : packetSize;
            byte[] packet = new byte[need];
            System.arraycopy(data, i * packetSize, packet, 0, need);
            Logger.log(tag, "分包value = " + ViewUtils.formatBytes(packet));
            queue.items.addLast(packet);
        }
        queueSize = queue.items.size();
        Logger.log(tag, "队列数：" + this.queueSize);
    }
}
