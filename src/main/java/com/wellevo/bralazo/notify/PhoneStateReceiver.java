/*
 * Follows call state changes across broadcasts, using two instance fields that persist between
 * onReceive calls. An incoming ring writes a toggle packet for code 0 and, if message push is
 * enabled, pushes the contact name and number. Answering an incoming call writes preset packet 2,
 * and returning to idle after one writes preset packet 0. A call that goes off-hook without
 * ringing is treated as outgoing and sends nothing.
 */
package com.wellevo.bralazo.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.camera.RemindConfig;
import app.camera.SyncManager;
import app.format.ViewUtils;
import log.Logger;
import mine.MessagePushSender;
import app.sync2.CommandPacketBuilder;

public class PhoneStateReceiver extends BroadcastReceiver {
    public final String logTag = PhoneStateReceiver.class.getSimpleName();
    // 2 来电响铃，1 未响铃直接摘机（呼出）
    public int phoneAction = 0;
    /**
     * 序列：
     * 0-空闲，1-摘机，2-响铃，3-通话中来电，4-通话中来电后摘机
     */
    public int callStateSequence = 0;

    public PhoneStateReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // The number extra may be absent, in which case null is logged and pushed.
            String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The state comes from TelephonyManager, not from the broadcast's own state extra.
            int state = telephonyManager.getCallState();

            Logger.verbose(logTag, "系统状态 state:" + state + ", 来电状态phoneAction:" + phoneAction + ", 电话号码incomingNumber:" + incomingNumber);

            // Returning here leaves both fields unchanged, so transitions seen while the
            // connection check fails are not recorded.
            if (!CommandPacketBuilder.getInstance().ensureConnectedWithDialog(null)) {
                return;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: {
                    // 挂断，仅来电时通知，呼出即忽略
                    if (phoneAction == 2) {
                        if (RemindConfig.getInstance().isRemindEnabledAt(0)) {
                            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildPresetPacket(0));
                        }
                    }
                    // Both trackers reset on idle so the next call starts fresh.
                    callStateSequence = 0;
                    phoneAction = 0;
                }
                break;
                case TelephonyManager.CALL_STATE_RINGING: {
                    // 来电,2
                    if (phoneAction != 1) {
                        phoneAction = 2;
                        if (RemindConfig.getInstance().isRemindEnabledAt(0)) {
                            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildTogglePacket(0));

                            if (RemindConfig.getInstance().isMsgPushEnabled()) {
                                String displayName = ViewUtils.queryContactName(incomingNumber);
                                MessagePushSender.getInstance().pushMessage(0, displayName, incomingNumber);
                            }
                        }
                    }
                    // Ringing while already off-hook records sequence 3, otherwise 2.
                    if (callStateSequence == 1) {
                        callStateSequence = 3;
                    } else {
                        callStateSequence = 2;
                    }

                }
                break;
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    // 接听
                    if (callStateSequence == 3) {
                        callStateSequence = 4;
                    } else {
                        callStateSequence = 1;
                    }

                    if (phoneAction == 2) {
                        if (RemindConfig.getInstance().isRemindEnabledAt(0)) {
                            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildPresetPacket(2));
                        }
                    } else {
                        // Off-hook with no prior ring marks the call as outgoing, which suppresses
                        // the later idle packet.
                        phoneAction = 1;
                    }
                }
                break;
            }

        } catch (Exception e) {
            // Any exception is printed and the broadcast is otherwise ignored.
            e.printStackTrace();
        }
    }
}
