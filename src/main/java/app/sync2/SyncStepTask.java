/*
 * Runs one step of a watch sync or bind sequence on the manager's handler, chosen by the step
 * number given at construction. Step 0 is the timeout: it cancels every step, then either reports
 * a failed bind or reconnects. Every other step, while SyncManager's BLE state is 2, writes one
 * packet built by CommandPacketBuilder and reposts itself 3 s later, so it resends until something
 * removes it. When the state is not 2, a step removes the timeout task and does not repost. Steps
 * read and update shared state on WatchSyncManager: bindPending, retryCount and userInfo.
 */
package app.sync2;

import com.wellevo.bralazo.entitys.UserInfo;
import com.wellevo.bralazo.event.SppDataEvent;

import app.camera.CameraConfig;
import app.camera.SyncManager;
import app.format.EmptyAction;
import app.format.ViewUtils;
import log.Logger;
import org.greenrobot.eventbus.EventBus;

public final class SyncStepTask implements Runnable {
    /**
     * Steps 0 to 6 have their own cases; any other number sends the command-51 packet.
     */
    public final int command;
    public final WatchSyncManager manager;

    public SyncStepTask(WatchSyncManager manager, int i) {
        this.command = i;
        this.manager = manager;
    }

    @Override
    public final void run() {
        WatchSyncManager manager = this.manager;
        // Every case uses manager.handler, which must be set before a step runs.
        switch (command) {
            case 0:
                // Timeout step: logs an error and cancels every step task. A pending bind is then
                // reported with event 1006 and bindPending is cleared; otherwise SyncManager is
                // asked to reconnect.
                Logger.error(manager.tag, "\u7ed1\u5b9a\u547d\u4ee4\u8d85\u65f6");
                manager.cancelTasks();
                if (manager.bindPending) {
                    EventBus.getDefault().post(new SppDataEvent(1006));
                    manager.bindPending = false;
                } else {
                    SyncManager.getInstance().reconnectDevice();
                }
                break;
            case 1:
                // When the state is not 2, only the timeout task is removed and this step is not
                // reposted, which ends its loop.
                if (SyncManager.getInstance().getBleState() != 2) {
                    manager.handler.removeCallbacks(manager.timeoutTask);
                } else {
                    SyncManager instance = SyncManager.getInstance();
                    CommandPacketBuilder commandPacketBuilderInstance = CommandPacketBuilder.getInstance();
                    int[] dateParts = ViewUtils.getCurrentDateTime();
                    commandPacketBuilderInstance.getClass();
                    instance.writeGattValue(CommandPacketBuilder.buildDateTimePacket(dateParts));
                    // Reposts itself every 3 s, each time sending the freshly read date and time,
                    // until removed from the handler.
                    manager.handler.postDelayed(this, 3000L);
                }
                break;
            case 2:
                if (SyncManager.getInstance().getBleState() != 2) {
                    manager.handler.removeCallbacks(manager.timeoutTask);
                } else if (manager.retryCount > 6) {
                    manager.handler.removeCallbacks(this);
                    manager.handler.removeCallbacks(manager.timeoutTask);
                    if (manager.bindPending) {
                        EventBus.getDefault().post(new SppDataEvent(1006));
                        manager.bindPending = false;
                    } else {
                        SyncManager.getInstance().reconnectDevice();
                    }
                } else {
                    manager.retryCount = manager.retryCount + 1;
                    SyncManager instance = SyncManager.getInstance();
                    CommandPacketBuilder.getInstance().getClass();
                    // The same bytes as getReadBaseInfoCmdPacket, built inline.
                    byte[] packet = new byte[16];
                    packet[0] = (byte) 98;
                    packet[15] = CommandPacketBuilder.computeChecksum(packet);
                    Logger.debug("e", ViewUtils.bytesToHex(packet));
                    instance.writeGattValue(packet);
                    manager.handler.postDelayed(this, 3000L);
                }
                break;
            case 3:
                if (SyncManager.getInstance().getBleState() != 2) {
                    manager.handler.removeCallbacks(manager.timeoutTask);
                } else {
                    UserInfo userInfo = manager.userInfo;
                    if (userInfo != null) {
                        // The unit value packs settings by decimal digit. tens holds the thousands
                        // digit (height) and hundreds the hundreds digit (weight); steps 5 and 6
                        // send the tens and ones digits. Example 1234: height is multiplied by
                        // 2.54, weight goes through stToKg, step 5 sends 3 and step 6 sends 4.
                        int unit = userInfo.getUnit();
                        int tens = unit / 1000;
                        int hundreds = (unit % 1000) / 100;
                        SyncManager instance = SyncManager.getInstance();
                        CommandPacketBuilder commandPacketBuilderInstance = CommandPacketBuilder.getInstance();
                        int sex = manager.userInfo.getSex();
                        int age = manager.userInfo.getAge();
                        int height;
                        if (tens == 1) {
                            EmptyAction converter = EmptyAction.getInstance();
                            int rawHeight = manager.userInfo.getHeight();
                            converter.getClass();
                            // The cast truncates: a height of 70 gives 177 (from 177.8).
                            height = (int) (rawHeight * 2.54d);
                        } else {
                            height = manager.userInfo.getHeight();
                        }
                        int weight;
                        if (hundreds == 1) {
                            EmptyAction converter = EmptyAction.getInstance();
                            int rawWeight = manager.userInfo.getWeight();
                            converter.getClass();
                            weight = EmptyAction.lbToKg(rawWeight);
                        } else if (hundreds == 2) {
                            EmptyAction converter = EmptyAction.getInstance();
                            int rawWeight = manager.userInfo.getWeight();
                            converter.getClass();
                            weight = EmptyAction.stToKg(rawWeight);
                        } else {
                            weight = manager.userInfo.getWeight();
                        }
                        commandPacketBuilderInstance.getClass();
                        instance.writeGattValue(CommandPacketBuilder.buildProfilePacket(sex, age, height, weight));
                    } else {
                        SyncManager instance = SyncManager.getInstance();
                        CommandPacketBuilder.getInstance().getClass();
                        // With no profile a fixed one is sent: sex 0, age 26, height 175, weight
                        // 65. buildProfilePacket then sets syncDayLimit to 194.
                        instance.writeGattValue(CommandPacketBuilder.buildProfilePacket(0, 26, 175, 65));
                    }
                    manager.handler.postDelayed(this, 3000L);
                }
                break;
            case 4:
                if (SyncManager.getInstance().getBleState() != 2) {
                    manager.handler.removeCallbacks(manager.timeoutTask);
                } else {
                    SyncManager instance = SyncManager.getInstance();
                    CommandPacketBuilder commandPacketBuilderInstance = CommandPacketBuilder.getInstance();
                    // Sends CameraConfig.stepTarget through buildIntValuePacket, byte-reversed
                    // into bytes 2 to 5.
                    int cameraId = CameraConfig.getInstance().stepTarget;
                    commandPacketBuilderInstance.getClass();
                    instance.writeGattValue(CommandPacketBuilder.buildIntValuePacket(cameraId));
                    manager.handler.postDelayed(this, 3000L);
                }
                break;
            case 5:
                if (SyncManager.getInstance().getBleState() != 2) {
                    manager.handler.removeCallbacks(manager.timeoutTask);
                } else {
                    // With no profile, 0 is sent, matching the unconverted default of case 3.
                    // It reads the tens digit: 1234 gives 3.
                    int tensx = manager.userInfo != null ? (manager.userInfo.getUnit() % 100) / 10 : 0;
                    SyncManager instance = SyncManager.getInstance();
                    CommandPacketBuilder.getInstance().getClass();
                    instance.writeGattValue(CommandPacketBuilder.buildVibratePacket(tensx));
                    manager.handler.postDelayed(this, 3000L);
                }
                break;
            case 6:
                if (SyncManager.getInstance().getBleState() != 2) {
                    manager.handler.removeCallbacks(manager.timeoutTask);
                } else {
                    // With no profile, 0 is sent. It reads the ones digit: 1234 gives 4.
                    int unitParam = manager.userInfo != null ? manager.userInfo.getUnit() % 10 : 0;
                    SyncManager instance = SyncManager.getInstance();
                    CommandPacketBuilder.getInstance().getClass();
                    instance.writeGattValue(CommandPacketBuilder.buildSingleParamPacket(unitParam));
                    manager.handler.postDelayed(this, 3000L);
                }
                break;
            default:
                if (SyncManager.getInstance().getBleState() != 2) {
                    manager.handler.removeCallbacks(manager.timeoutTask);
                } else {
                    SyncManager instance = SyncManager.getInstance();
                    CommandPacketBuilder.getInstance().getClass();
                    // Built inline; the bytes match buildSimpleCommandPacket(51).
                    byte[] packet = new byte[16];
                    packet[0] = (byte) 51;
                    packet[15] = CommandPacketBuilder.computeChecksum(packet);
                    Logger.debug("e", ViewUtils.bytesToHex(packet));
                    instance.writeGattValue(packet);
                    manager.handler.postDelayed(this, 3000L);
                }
                break;
        }
    }
}
