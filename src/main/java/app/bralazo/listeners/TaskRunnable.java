/*
 * Runnable whose task id picks between two actions. Id 0 dismisses the prompt dialog, and any
 * other id writes a fixed 16-byte command through SyncManager's GATT write.
 */
package app.bralazo.listeners;

import app.camera.SyncManager;
import app.format.ViewUtils;
import log.Logger;
import app.sync2.CommandPacketBuilder;
import app.util2.AppHelper;

public final class TaskRunnable implements Runnable {
	
	public final int taskId;
	
	public TaskRunnable(int taskId) {
		this.taskId = taskId;
	}
	
	@Override
	public final void run() {
		switch (this.taskId) {
			case 0: {
				AppHelper.dismissPromptDialog();
				break;
			}
			default: {
				SyncManager syncManager = SyncManager.getInstance();
				CommandPacketBuilder.getInstance().getClass();
				// command 0x13 with the checksum in the last byte
				byte[] packet = new byte[16];
				packet[0] = 0x13;
				// The checksum is computed while byte 15 is still zero, over a packet whose bytes
				// other than the first are all zero.
				packet[15] = CommandPacketBuilder.computeChecksum(packet);
				Logger.debug("e", ViewUtils.bytesToHex(packet));
				syncManager.writeGattValue(packet);
				break;
			}
		}
	}
}
