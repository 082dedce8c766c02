/*
 * Reads the SMS PDUs carried by the broadcast, joining all message bodies and keeping a sender
 * number. If the number or the joined text is empty, nothing is sent. Otherwise, when code 1 is
 * enabled in RemindConfig, a toggle packet for 1 is written through SyncManager. When message push
 * is also enabled, the contact name is pushed with the text, or the raw number if no name is
 * found.
 */
package com.wellevo.bralazo.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import app.camera.RemindConfig;
import app.camera.SyncManager;
import app.format.ViewUtils;
import log.Logger;
import mine.MessagePushSender;
import app.sync2.CommandPacketBuilder;

public class SmsReceiver extends BroadcastReceiver {
    public final String logTag = SmsReceiver.class.getSimpleName();

    public SmsReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Logs the whole intent before any extras are read.
        Logger.verbose(logTag, "发送通知 bundle = " + intent);

        String phoneNumber = "";
        String content = "";

        Bundle bundle = intent.getExtras();

        // Without extras both values stay empty and the check below returns.
        if (bundle != null) {
            //通过pdus可以获得接收到的所有短信消息
            Object[] objects = (Object[]) bundle.get("pdus");
            // Each pass overwrites phoneNumber, so only the last PDU's sender remains; the bodies
            // are appended in order.
            SmsMessage[] message = new SmsMessage[objects.length];

            //构建短信对象数组
            for (int i = 0; i < objects.length; i++) {
                //获取单条短信内容，以pdu格式存,并生成短信对象
                message[i] = SmsMessage.createFromPdu((byte[]) objects[i]);
                phoneNumber = message[i].getDisplayOriginatingAddress();
                // Bodies are joined in PDU order, so two parts "Hel" and "lo" give "Hello".
                content += message[i].getDisplayMessageBody();
                Logger.verbose(logTag, "phoneNumber = " + phoneNumber + "，content = " + content);
            }
        }

        // Both a sender and some text are required before anything is sent.
        if (phoneNumber.isEmpty() || content.isEmpty()) {
            return;
        }

        if (RemindConfig.getInstance().isRemindEnabledAt(1)) {
            SyncManager.getInstance().writeGattValue(CommandPacketBuilder.getInstance().buildTogglePacket(1));

            if (RemindConfig.getInstance().isMsgPushEnabled()) {
                String smsName = ViewUtils.queryContactName(phoneNumber);
                // An empty or null contact lookup falls back to the raw number.
                smsName = TextUtils.isEmpty(smsName) ? phoneNumber : smsName;
                MessagePushSender.getInstance().pushMessage(1, smsName, content);
            }
        }
    }
}
