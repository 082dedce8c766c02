/*
 * Tracks phone call state changes and mirrors them to a connected device: ringing, answering and
 * hanging up may each write a command packet over GATT, and ringing may also push the caller's
 * number. Two fields carry state between callbacks. phoneAction records whether the call began by
 * ringing (2) or by going off-hook first (1), and callPhase records the order of phases. Both
 * reset to 0 when the phone returns to idle.
 */
package app.telephony;

import android.telephony.PhoneStateListener;
import android.text.TextUtils;

import app.ble.FragmentViewUtils;
import app.camera.RemindConfig;
import app.camera.SyncManager;
import app.format.ViewUtils;
import app.sync2.CommandPacketBuilder;

import log.Logger;

import mine.MessagePushSender;

public final class CallStateListener extends PhoneStateListener {
    public int callPhase;
    public String logTag;
    public int phoneAction;

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        String str = FragmentViewUtils.newBuilderIntString(state, "\u7cfb\u7edf\u72b6\u6001 state:", ", \u6765\u7535\u72b6\u6001phoneAction:").append(phoneAction)
                .append(", \u7535\u8bdd\u53f7\u7801incomingNumber:").append(incomingNumber).toString();
        Logger.log(this.logTag, str, new Object[0]);
        CommandPacketBuilder.getInstance().getClass();
        // With no device connection the event is dropped before any field changes, so phases seen
        // while disconnected are never recorded.
        if (!CommandPacketBuilder.ensureConnected(null)) {
            return;
        }
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    // Off-hook after a ring during an existing call (phase 3) moves to 4, and any
                    // other off-hook sets 1. For example, an outgoing call from idle gives phase 1
                    // and action 1.
                    if (callPhase == 3) {
                        callPhase = 4;
                    } else {
                        callPhase = 1;
                    }
                    if (phoneAction != 2) {
                        phoneAction = 1;
                    } else if (RemindConfig.getInstance().isRemindEnabledAt(0)) {
                        SyncManager syncManager = SyncManager.getInstance();
                        CommandPacketBuilder.getInstance().getClass();
                        byte[] bytes = CommandPacketBuilder.buildPresetPacket(2);
                        syncManager.writeGattValue(bytes);
                    }
                }
            } else {
                // A ring that arrives during an outgoing call keeps phoneAction at 1, so no packet
                // or push is sent for it; otherwise the call is marked as incoming.
                if (phoneAction != 1) {
                    phoneAction = 2;
                    if (RemindConfig.getInstance().isRemindEnabledAt(0)) {
                        SyncManager syncManager = SyncManager.getInstance();
                        CommandPacketBuilder.getInstance().getClass();
                        syncManager.writeGattValue(CommandPacketBuilder.buildTogglePacket(0));
                        RemindConfig.getInstance().getClass();
                        if (RemindConfig.isMsgPushEnabled()) {
                            String formatNumber = ViewUtils.formatNumber(incomingNumber);
                            // Falls back to the raw incoming number when formatting yields an
                            // empty string.
                            if (!TextUtils.isEmpty(formatNumber)) {
                                MessagePushSender.getInstance().pushMessage(0, "", formatNumber);
                            } else {
                                MessagePushSender.getInstance().pushMessage(0, "", incomingNumber);
                            }
                        }
                    }
                }
                if (callPhase == 1) {
                    callPhase = 3;
                } else {
                    callPhase = 2;
                }
            }
        } else {
            // Only a call that started by ringing sends this packet. Ring, answer and hang-up with
            // the reminder enabled therefore write one packet at each step.
            if (phoneAction == 2 && RemindConfig.getInstance().isRemindEnabledAt(0)) {
                SyncManager syncManager = SyncManager.getInstance();
                CommandPacketBuilder.getInstance().getClass();
                byte[] bytes = CommandPacketBuilder.buildPresetPacket(0);
                syncManager.writeGattValue(bytes);
            }
            callPhase = 0;
            phoneAction = 0;
        }
    }
}
