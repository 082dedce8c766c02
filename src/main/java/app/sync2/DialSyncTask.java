/*
 * Runs one step of the watch-face sync, chosen by mode, as a Runnable posted on the owning
 * SyncManager's handler. Modes 0 to 2 abort the transfer: each stops ChunkedDataSender's timeout,
 * empties its queue, sends simple packet 1 and then calls finishSync with code 100, 101 or 102.
 * Modes 3 to 5 build 16-byte command packets from ChunkedDataSender's data, pending block and
 * blockIndex. They write them through app.camera.SyncManager and arm the owner's 5-second
 * singleCommandTimeoutTask after each successful write. Every failed write reposts the same task 2
 * seconds later, and in mode 3 and above a link state other than 2 cancels the owner's scheduled
 * tasks instead of writing.
 */
package app.sync2;

import app.format.ViewUtils;
import log.Logger;
import queue.BlockQueue;
import transfer.ChunkedDataSender;

/**
 * 实现 Runnable 接口，用于执行表盘同步过程中的各个步骤。
 * 根据模式处理超时、发送文件总大小、发送数据块等命令，并处理命令写入结果。
 * 命令写入失败时 2 秒后重试。
 */
public final class DialSyncTask implements Runnable {
    /**
     * Selects the branch of run: 0 total timeout, 1 single-command timeout, 2 manual end, 3 total
     * size, 4 next block header, 5 block confirmation; any other value, such as the 6 of
     * SyncManager.retryTask, sends simple packet 0.
     */
    public final int mode;
    /**
     * 同步管理器实例，用于管理命令发送与定时任务。
     */
    public final SyncManager manager;

    /**
     * @param manager 所属的 SyncManager 实例
     * @param mode 任务类型
     */
    public DialSyncTask(SyncManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    /**
     * Each call handles one mode and returns; nothing loops here, so a retry is this same object
     * reposted through owner.handler, and it repeats the whole branch, including its logging and
     * state changes.
     */
    @Override
    public final void run() {
        final SyncManager owner = this.manager;
        switch (mode) {
            case 0:
                {
                    // The three abort branches differ only in log text and result code; timedOut
                    // is set even for a manual end, and a retried abort repeats the log, the flag
                    // and the queue clearing.
                    Logger.error(owner.tag, "同步表盘命令超时");
                    owner.timedOut = true;
                    ChunkedDataSender sender = ChunkedDataSender.getInstance();
                    sender.handler.removeCallbacks(sender.timeoutTask);
                    sender.queue.items.clear(); // 清除发送队列
                    // finishSync runs only once packet 1 has been written; until then this task
                    // reposts itself every 2 seconds with no attempt limit, so no failure result
                    // is published while writes keep failing.
                    if (!app.camera.SyncManager.getInstance().writeCommand(CommandPacketBuilder.getInstance().buildSimplePacket(1))) {
                        owner.handler.postDelayed(this, 2000L);
                    } else {
                        // 通知同步结束
                        SyncManager.finishSync(owner, false, 100);
                    }
                    return;
                }
            case 1:
                {
                    // Reached through singleCommandTimeoutTask, which modes 3 to 5 post 5 seconds
                    // after each successful write; this branch reports code 101.
                    Logger.error(owner.tag, "单个命令超时无回复");
                    owner.timedOut = true;
                    ChunkedDataSender sender = ChunkedDataSender.getInstance();
                    sender.handler.removeCallbacks(sender.timeoutTask);
                    sender.queue.items.clear(); // 清除发送队列
                    if (!app.camera.SyncManager.getInstance().writeCommand(CommandPacketBuilder.getInstance().buildSimplePacket(1))) {
                        owner.handler.postDelayed(this, 2000L);
                    } else {
                        // 通知同步结束
                        SyncManager.finishSync(owner, false, 101);
                    }
                    return;
                }
            case 2:   // 手动结束下载命令
                {
                    // Reached through endDownloadTask; it reports code 102, and
                    // SyncManager.removeCallbacks does not remove that task.
                    Logger.error(owner.tag, "手动结束下载命令");
                    owner.timedOut = true;
                    ChunkedDataSender sender = ChunkedDataSender.getInstance();
                    sender.handler.removeCallbacks(sender.timeoutTask);
                    sender.queue.items.clear(); // 清除发送队列
                    if (!app.camera.SyncManager.getInstance().writeCommand(CommandPacketBuilder.getInstance().buildSimplePacket(1))) {
                        owner.handler.postDelayed(this, 2000L);
                    } else {
                        // 通知同步结束
                        SyncManager.finishSync(owner, false, 102);
                    }
                    return;
                }
            case 3:   // 发送文件总大小
                // Any link state other than 2 stops the sync by removing the owner's scheduled
                // tasks, both timeouts included, without calling finishSync, so no result event is
                // posted on this path.
                if (app.camera.SyncManager.getInstance().getBleState() != 2) {
                    owner.removeCallbacks();
                } else {
                    app.camera.SyncManager bleManager = app.camera.SyncManager.getInstance();
                    byte[] fileBytes = ChunkedDataSender.getInstance().data;
                    // A missing data array is announced as size 0 rather than failing.
                    int totalSize = fileBytes != null ? fileBytes.length : 0;
                    byte[] packet = new byte[16];
                    byte[] sizeBytes = ViewUtils.intToBytes(totalSize);
                    packet[0] = 1;
                    // Bytes 1 to 4 take the four bytes from ViewUtils.intToBytes in reverse order.
                    // Bytes 5 to 14 stay 0.
                    packet[1] = sizeBytes[3];
                    packet[2] = sizeBytes[2];
                    packet[3] = sizeBytes[1];
                    packet[4] = sizeBytes[0];
                    // Byte 0 is the command type, 1 here; checksum is taken over the packet while
                    // byte 15 is still 0 and then stored there, and modes 4 and 5 build their
                    // packets the same way.
                    packet[15] = CommandPacketBuilder.checksum(packet);
                    Logger.log("e", ViewUtils.toHexString(packet));
                    if (!bleManager.writeCommand(packet)) {
                        owner.handler.postDelayed(this, 2000L);
                    } else {
                        // Progress 3 follows the 2 posted by SyncManager.start, and the 5-second
                        // single-command timeout is armed only after a successful write, so a
                        // failed write does not add one.
                        SyncManager.sendProgress(3);

                        // 超时检测
                        owner.handler.postDelayed(owner.singleCommandTimeoutTask,
                                5000); // 5秒超时
                    }
                }
                return;
            case 4:   // 发送下一块数据
                if (app.camera.SyncManager.getInstance().getBleState() != 2) {
                    owner.removeCallbacks();
                } else {
                    ChunkedDataSender sender = ChunkedDataSender.getInstance();
                    BlockQueue blockQueue = sender.queue;
                    // The head block is read, not removed, and blockIndex advances once per new head
                    // block. With an empty queue, or on a retry that finds its block still at the head,
                    // the previous currentBlock, if any, is announced again under the same index.
                    if (!blockQueue.items.isEmpty() && blockQueue.items.getFirst() != sender.pending) {
                        sender.blockIndex++;
                        byte[] first = (byte[]) blockQueue.items.getFirst();
                        int length = first.length;
                        // 每 182 字节为一个分包
                        int count = blockQueue.size = length / 182;
                        if (length % 182 > 0) {
                            blockQueue.size = count + 1;
                        }
                        // The write index restarts at -1 for each new block.
                        blockQueue.index = -1;
                        sender.pending = first;
                        String message = "第" + sender.blockIndex + "待传文件块blockBytes(" + sender.pending.length + ") = "
                                + ViewUtils.toHexString(sender.pending);
                        Logger.log(sender.tag, message);
                    }

                    ChunkedDataSender current = ChunkedDataSender.getInstance();
                    byte[] currentBlock = current.pending;
                    int[] blockInfo;
                    // With no pending block at all, blockInfo stays null and the branch ends
                    // without writing, reposting or arming a timeout.
                    if (currentBlock == null) {
                        blockInfo = null;
                    } else {
                        blockInfo = new int[]{current.blockIndex, currentBlock.length};
                    }
                    if (blockInfo != null) {
                        app.camera.SyncManager bleManager = app.camera.SyncManager.getInstance();
                        int i = blockInfo[0];
                        int j = blockInfo[1];
                        byte[] packet = new byte[16];
                        byte[] indexBytes = ViewUtils.intToBytes(i);
                        // Type byte 2, followed by the block index in bytes 1 to 4 in the same
                        // reversed order as the total size.
                        packet[0] = 2;
                        packet[1] = indexBytes[3];
                        packet[2] = indexBytes[2];
                        packet[3] = indexBytes[1];
                        packet[4] = indexBytes[0];
                        byte[] sizeBytes = ViewUtils.intToBytes(j);
                        // Only the first two bytes from intToBytes are sent, swapped, in bytes 5
                        // and 6; the other two bytes of the length are not sent.
                        packet[5] = sizeBytes[1];
                        packet[6] = sizeBytes[0];
                        packet[15] = CommandPacketBuilder.checksum(packet);
                        Logger.log("e", ViewUtils.toHexString(packet));
                        if (!bleManager.writeCommand(packet)) {
                            owner.handler.postDelayed(this, 2000L);
                        } else {
                            // Progress is blockIndex + 4, so block 1 reports 5, above the 3 sent
                            // with the total size.
                            int progress = ChunkedDataSender.getInstance().blockIndex + 4;
                            SyncManager.sendProgress(progress);

                            // 超时检测
                            owner.handler.postDelayed(owner.singleCommandTimeoutTask,
                                    5000); // 5秒超时
                        }
                    }
                }
                return;
            case 5:   // 发送数据块确认命令
                if (app.camera.SyncManager.getInstance().getBleState() != 2) {
                    owner.removeCallbacks();
                } else {
                    ChunkedDataSender sender = ChunkedDataSender.getInstance();
                    // Confirms the block announced by mode 4, read from the same pending and
                    // blockIndex fields without touching the queue, so the queue head and its
                    // index stay unchanged.
                    byte[] currentBlock = sender.pending;
                    int[] arrayOfInt;
                    if (currentBlock == null) {
                        arrayOfInt = null;
                    } else {
                        arrayOfInt = new int[]{sender.blockIndex, currentBlock.length};
                    }
                    if (arrayOfInt != null) {
                        app.camera.SyncManager bleManager = app.camera.SyncManager.getInstance();
                        int k = arrayOfInt[0];
                        int m = arrayOfInt[1];
                        byte[] packet = new byte[16];
                        byte[] indexBytes = ViewUtils.intToBytes(k);
                        byte[] sizeBytes = ViewUtils.intToBytes(m);
                        // Same layout as mode 4 with type byte 3; unlike mode 4, no progress event
                        // is posted.
                        packet[0] = 3;
                        packet[1] = indexBytes[3];
                        packet[2] = indexBytes[2];
                        packet[3] = indexBytes[1];
                        packet[4] = indexBytes[0];
                        packet[5] = sizeBytes[1];
                        packet[6] = sizeBytes[0];
                        packet[15] = CommandPacketBuilder.checksum(packet);
                        Logger.log("e", ViewUtils.toHexString(packet));
                        if (!bleManager.writeCommand(packet)) {
                            owner.handler.postDelayed(this, 2000L);
                        } else {
                            owner.handler.postDelayed(owner.singleCommandTimeoutTask,
                                    5000); // 5秒超时
                        }
                    }
                }
                return;
            // Used by retryTask (mode 6); it checks the link state like modes 3 to 5, but a
            // successful write of simple packet 0 arms no timeout and schedules nothing further.
            default:
                if (app.camera.SyncManager.getInstance().getBleState() != 2) {
                    owner.removeCallbacks();
                } else {
                    if (!app.camera.SyncManager.getInstance().writeCommand(CommandPacketBuilder.getInstance().buildSimplePacket(0))) {
                        owner.handler.postDelayed(this, 2000L);
                    }
                }
                return;
        }
    }
}
