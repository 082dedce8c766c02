/*
 * Builds 16-byte command packets. Byte 0 holds a command code, the next bytes hold arguments, and
 * byte 15 holds an additive checksum from computeChecksum. That checksum is computed last, while
 * byte 15 is still zero. Most builders are static and log the packet as hex. Time and date fields
 * are built as decimal digit strings and passed to hexToBytes, so a two-digit field such as 30
 * becomes the byte 0x30. The class also guards operations on BLE state 2, showing a dialog
 * otherwise and calling clearDevice from its OK callback. It also offers a cursor text-delete
 * helper that widens the range to whole emoji spans.
 */
package app.sync2;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.ClockInfo;

import java.util.Locale;

import app.bridge.TaggedCallback;
import app.camera.SyncManager;
import app.format.ViewUtils;
import app.format2.StringConcat;
import log.Logger;
import dialog.DialogActionListener;
import dialog.DialogHelper;

public final class CommandPacketBuilder implements DialogActionListener {
    /**
     * Set once by getInstance; volatile so that the double-checked lock there never hands out a
     * half-built object.
     */
    public static volatile CommandPacketBuilder instance;
    /**
     * The left and right dialog buttons do nothing; only onOkClick acts.
     */
    @Override
    public void onLeftClick() {
    }
    @Override
    public void onRightClick() {
    }

    /**
     * Like every one-argument builder here, byte 0 is the command and byte 1 the argument cast to
     * a byte. Only its low 8 bits survive, so 300 becomes 44. Bytes 2 to 14 stay zero, and byte 15
     * is set last so the checksum sees it as zero.
     */
    public static byte[] buildModePacket(int runType) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 76;
        buffer[1] = (byte) runType;
        // With runType 1 the checksum is 76 + 1 = 77.
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Command 36 with one argument in byte 1, laid out as in buildModePacket.
     */
    public static byte[] buildSwitchPacket(int on) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 36;
        buffer[1] = (byte) on;
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Only type 1 carries the three floats, as 4 raw IEEE 754 bytes each in bytes 2 to 13. Any
     * other type sends command -44 with no arguments. Each value is written as 8 hex digits,
     * leading zeros kept (0.0f, a UTC phone's offset, gives 00000000). Example: 1.0f gives
     * 3f800000, which fills its slot with 3F 80 00 00.
     */
    public static byte[] buildFloatPacket(int type, float f, float f2, float f3) {
        byte[] buffer = new byte[16];
        if(type == 1) {
            buffer[0] = 84;
            buffer[1] = (byte) type;
            byte[] tempBytes = ViewUtils.hexToBytes(String.format("%08x", Float.floatToIntBits(f)));
            buffer[2] = tempBytes[0];
            buffer[3] = tempBytes[1];
            buffer[4] = tempBytes[2];
            buffer[5] = tempBytes[3];
            tempBytes = ViewUtils.hexToBytes(String.format("%08x", Float.floatToIntBits(f2)));
            buffer[6] = tempBytes[0];
            buffer[7] = tempBytes[1];
            buffer[8] = tempBytes[2];
            buffer[9] = tempBytes[3];
            tempBytes = ViewUtils.hexToBytes(String.format("%08x", Float.floatToIntBits(f3)));
            buffer[10] = tempBytes[0];
            buffer[11] = tempBytes[1];
            buffer[12] = tempBytes[2];
            buffer[13] = tempBytes[3];
        }else {
            buffer[0] = -44;
        }
        // For type 1 the twelve float bytes enter the sum, so the checksum depends on all three
        // values; for any other type it equals the command byte alone.
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Command 77 with one argument in byte 1.
     */
    public static byte[] buildTogglePacket(int on) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 77;
        buffer[1] = (byte) on;
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Command 42 with one argument in byte 1.
     */
    public static byte[] buildPresetPacket(int mode) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 42;
        buffer[1] = (byte) mode;
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    public static byte[] buildClockPacket(ClockInfo clockInfo) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 35;
        // Ids are stored zero-based: id 1 is sent as 0.
        buffer[1] = (byte) (clockInfo.getId() - 1);
        String weekHex = ViewUtils.toDigitString(clockInfo.getWeek());
        // Each character of the week string must be a decimal digit, or Integer.valueOf throws
        // NumberFormatException. Character 0 goes to byte 2 and character 1 to byte 5. From
        // character 2 on, the bytes fill from byte 11 downward: character 2 lands in byte 11 and
        // character 7 in byte 6.
        for (int i = 0; i < weekHex.length(); i++) {
            int tempInt = Integer.valueOf("" + weekHex.charAt(i));
            if (i == 0) {
                buffer[2] = (byte) tempInt;
            }else if (i == 1) {
                buffer[5] = (byte) tempInt;
            }else {
                buffer[13 - i] = (byte) tempInt;
            }
        }
        // Hour and minute form a 4-digit decimal string that is read as hex, so 07:30 gives bytes
        // 0x07 0x30 in bytes 3 and 4; they are written after the week digits.
        String hourMinute = ViewUtils.formatTwoDigits(clockInfo.getHour()) + ViewUtils.formatTwoDigits(clockInfo.getMinute());
        byte[] tempBytes = ViewUtils.hexToBytes(hourMinute);
        buffer[3] = tempBytes[0];
        buffer[4] = tempBytes[1];
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Command 15 with one argument; SyncStepTask step 5 passes a single decimal digit here.
     */
    public static byte[] buildVibratePacket(int velocity) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 15;
        buffer[1] = (byte) velocity;
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Command 81. Splitting with limit -1 keeps empty fields, but a string without a colon yields
     * one element, so index 1 throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] buildTimeRangePacket(int mode, String start, String end) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 81;
        buffer[1] = (byte) mode;
        String[] startArray = start.split(":", -1);
        String[] endArray = end.split(":", -1);
        // Example: "08:00" and "22:30" give "08002230", so bytes 2 to 5 are 0x08 0x00 0x22 0x30;
        // with two-digit fields each pair becomes one byte.
        String hex = startArray[0] + startArray[1] + endArray[0] + endArray[1];
        byte[] tempBytes = ViewUtils.hexToBytes(hex);
        buffer[2] = tempBytes[0];
        buffer[3] = tempBytes[1];
        buffer[4] = tempBytes[2];
        buffer[5] = tempBytes[3];
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Command 99 with three arguments in bytes 1 to 3, each truncated to 8 bits.
     */
    public static byte[] buildGearConfigPacket(int i1, int i2, int i3) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 99;
        buffer[1] = (byte) i1;
        buffer[2] = (byte) i2;
        buffer[3] = (byte) i3;
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Command 11. The four bytes from intToBytes are written in reverse order: its last byte lands
     * in byte 2 and its first in byte 5.
     */
    public static byte[] buildIntValuePacket(int value) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 11;
        byte[] tempBytes = ViewUtils.intToBytes(value);
        buffer[3] = tempBytes[2];
        buffer[2] = tempBytes[3];
        buffer[4] = tempBytes[1];
        buffer[5] = tempBytes[0];
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Command 37, with dowOffset in byte 1. The two colon-separated strings are packed into bytes
     * 2 to 5 as in buildTimeRangePacket, with the same exception on a missing colon.
     */
    public static byte[] buildScheduleRangePacket(int dowOffset, String palette, String attribute) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 37;
        String[] temp = palette.split(":", -1);
        String[] temp2 = attribute.split(":", -1);
        String hex = temp[0] + temp[1] + temp2[0] + temp2[1];
        byte[] tempBytes = ViewUtils.hexToBytes(hex);
        buffer[1] = (byte) dowOffset;
        buffer[2] = tempBytes[0];
        buffer[3] = tempBytes[1];
        buffer[4] = tempBytes[2];
        buffer[5] = tempBytes[3];
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Command 50 with the index in byte 1 and two colon-separated strings packed into bytes 2 to
     * 5, as in buildTimeRangePacket.
     */
    public static byte[] buildRangePacket(int index, String start, String end) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 50;
        buffer[1] = (byte) index;
        String[] startArray = start.split(":", -1);
        String[] endArray = end.split(":", -1);
        String hex = startArray[0] + startArray[1] + endArray[0] + endArray[1];
        byte[] tempBytes = ViewUtils.hexToBytes(hex);
        buffer[2] = tempBytes[0];
        buffer[3] = tempBytes[1];
        buffer[4] = tempBytes[2];
        buffer[5] = tempBytes[3];
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Needs at least six values, and the first has 2000 subtracted, so 2024 gives 24. Each value
     * becomes two decimal digits read as hex, so 24, 5 and 17 give bytes 0x24 0x05 0x17 in bytes 1
     * to 3.
     */
    public static byte[] buildDateTimePacket(int[] dateValues) {
        String hex = ViewUtils.formatTwoDigits(dateValues[0] - 2000) + ViewUtils.formatTwoDigits(dateValues[1])
                + ViewUtils.formatTwoDigits(dateValues[2]) + ViewUtils.formatTwoDigits(dateValues[3])
                + ViewUtils.formatTwoDigits(dateValues[4]) + ViewUtils.formatTwoDigits(dateValues[5]);

        byte[] tempBytes = ViewUtils.hexToBytes(hex);
        byte[] buffer = new byte[16];
        // 01 is an octal literal equal to 1; the six date bytes fill bytes 1 to 6.
        buffer[0] = 01;
        buffer[1] = tempBytes[0];
        buffer[2] = tempBytes[1];
        buffer[3] = tempBytes[2];
        buffer[4] = tempBytes[3];
        buffer[5] = tempBytes[4];
        buffer[6] = tempBytes[5];
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Command 55 with one argument; SyncStepTask step 6 passes a single decimal digit here.
     */
    public static byte[] buildSingleParamPacket(int lengthMinutes) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 55;
        buffer[1] = (byte) lengthMinutes;
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Command 2. Bytes 1 to 4 are the four ints truncated to 8 bits, so a height of 175 is stored
     * as 0xAF. Byte 5 is a code chosen from the default locale's language.
     */
    public static byte[] buildProfilePacket(int sex, int age, int height, int weight) {
        byte[] buffer = new byte[16];
        buffer[0] = 2;
        buffer[1] = (byte) sex;
        buffer[2] = (byte) age;
        buffer[3] = (byte) height;
        buffer[4] = (byte) weight;
        byte languageCode;
        // getLanguage gives only the language part, e.g. "zh" for every Chinese locale.
        String languageStr = Locale.getDefault().getLanguage();
        Logger.debug("e", StringConcat.concat("languageStr = " , languageStr));
        // Both Chinese constants have the language "zh". So this branch takes zh locales that
        // isTraditionalChinese rejects, and the next branch takes the remaining zh locales. Any
        // language not listed gets code 2.
        if(languageStr.equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) && !isTraditionalChinese(Locale.getDefault())) {
            languageCode = 0;
        }else if(languageStr.equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {
            languageCode = (byte) 1;
        }else if(languageStr.equals("ar")) {
            languageCode = (byte) 3;
        }else if(languageStr.equals(Locale.GERMAN.getLanguage())) {
            languageCode = (byte) 4;
        }else if(languageStr.equals("ru")) {
            languageCode = (byte) 5;
        }else if(languageStr.equals(Locale.FRENCH.getLanguage())) {
            languageCode = (byte) 6;
        }else if(languageStr.equals(Locale.KOREAN.getLanguage())) {
            languageCode = (byte) 7;
        }else if(languageStr.equals("pt")) {
            languageCode = (byte) 8;
        }else if(languageStr.equals(Locale.JAPANESE.getLanguage())) {
            languageCode = (byte) 9;
        }else if(languageStr.equals("es")) {
            languageCode = (byte) 10;
        }else if(languageStr.equals(Locale.ITALIAN.getLanguage())) {
            languageCode = (byte) 11;
        }else {
            languageCode = 2;
        }
        buffer[5] = languageCode;
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        // Side effect: stores 220 minus age in SyncManager, so age 30 sets syncDayLimit to 190
        // whether or not the packet is ever sent.
        SyncManager.getInstance().syncDayLimit = 220 - age;
        return buffer;
    }

    /**
     * A script tag decides alone when present: zh_Hant gives true, and zh_Hans_TW gives false
     * despite its country. Without a script (getScript returns ""), only the countries TW, HK and
     * MO give true, so zh_CN gives false.
     */
    private static boolean isTraditionalChinese(Locale locale) {
        String script = locale.getScript();
        if (!script.isEmpty()) {
            return "Hant".equals(script);
        }
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }

    /**
     * 04 is an octal literal equal to 4; one argument goes in byte 1.
     */
    public static byte[] buildSimplePacket(int value) {
        byte[] buffer = new byte[16];
        buffer[0] = 04;
        buffer[1] = (byte) value;
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    // Device type request (98 = 0x62): every byte but the command and the checksum is zero.
    public static byte[] getReadBaseInfoCmdPacket() {
        // Unlike most builders this one does not log; SyncStepTask step 2 builds the same bytes
        // inline and logs them.
        byte[] packet = new byte[16];
        packet[0] = (byte) 98;
        packet[15] = computeChecksum(packet);
        return packet;
    }

    // Heart-rate monitor switch and time range: the same layout as buildTimeRangePacket (81).
    public static byte[] buildHeartrateMonitor(int mode, String start, String end) {
        return buildTimeRangePacket(mode, start, end);
    }

    /**
     * Instance form of buildHeartrateMonitor; both return the command-81 packet from
     * buildTimeRangePacket.
     */
    public byte[] buildHeartRateMonitorCommand(int mode, String start, String end) {
        return buildTimeRangePacket(mode, start, end);
    }

    // A packet of the command byte alone, e.g. 51 reads the sleep time.
    public byte[] buildSimpleCommandPacket(int cmd) {
        // Only bytes 0 and 15 are set, so the checksum equals the command byte.
        byte[] buffer = new byte[16];
        buffer[0] = (byte) cmd;
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    // Reads the firmware version (39), answered as "20YYMMDDhh".
    public byte[] buildObservePacket() {
        return buildSimpleCommandPacket(39);
    }

    // Reads the bright-screen switch (78).
    public byte[] fetchBrightLevel() {
        return buildSimpleCommandPacket(78);
    }

    // Rings the watch (40); the watch answers -88 once found.
    public byte[] findBandCmd() {
        return buildSimpleCommandPacket(40);
    }

    // Reads the menstrual cycle settings (88).
    public byte[] buildReadMenstrualCyclePacket() {
        return buildSimpleCommandPacket(88);
    }

    /**
     * Command 14 with the mode in byte 1.
     */
    public byte[] switchBrightMode(int mode) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 14;
        buffer[1] = (byte) mode;
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Command 87 with the layout of the 88 reply: switch, start date YY MM DD, cycle days, period
     * days, remind module, remind time HH MM. The date ("yyyy-MM-dd") and time ("HH:mm") digits
     * are read as hex, like buildTimeRangePacket.
     */
    public byte[] buildMenstrualCycleSettingCommand(int mcSwitch, String startDate, int cycle, int number, int remindModule, String remindTime) {
        byte[] buffer = new byte[16];
        buffer[0] = (byte) 87;
        buffer[1] = (byte) mcSwitch;
        String[] dateArray = startDate.split("-", -1);
        String[] timeArray = remindTime.split(":", -1);
        // substring(2) drops the first two year characters: "2024-03-05" and "20:30" give
        // "2403052030", which becomes bytes 0x24 0x03 0x05 0x20 0x30. A date with fewer than three
        // dash-separated parts or a time without a colon throws ArrayIndexOutOfBoundsException.
        String hex = dateArray[0].substring(2) + dateArray[1] + dateArray[2] + timeArray[0] + timeArray[1];
        byte[] tempBytes = ViewUtils.hexToBytes(hex);
        buffer[2] = tempBytes[0];
        buffer[3] = tempBytes[1];
        buffer[4] = tempBytes[2];
        buffer[5] = (byte) cycle;
        buffer[6] = (byte) number;
        buffer[7] = (byte) remindModule;
        // The time digits come last in the hex string, so they are tempBytes 3 and 4, placed after
        // the three int fields in bytes 5 to 7.
        buffer[8] = tempBytes[3];
        buffer[9] = tempBytes[4];
        buffer[15] = computeChecksum(buffer);
        Logger.debug("e", ViewUtils.bytesToHex(buffer));
        return buffer;
    }

    /**
     * Alias of computeChecksum.
     */
    public static byte checksum(byte[] buffer) {
        return computeChecksum(buffer);
    }

    // Sum of all bytes of the packet, stored in its last byte.
    public static byte computeChecksum(byte[] buffer) {
        // The loop sums every byte, byte 15 included, so that byte must still be 0 when this is
        // called. Byte arithmetic wraps: bytes 100 and 100 sum to -56, which is 0xC8. A lone 98
        // command gives 98.
        byte sum = 0;
        for (byte byteValue : buffer) {
            int signedByte = byteValue;
            sum = (byte) (sum + signedByte);
        }
        // The mask and cast keep the same low 8 bits, so this returns sum unchanged.
        return (byte) (sum & 0xFF);
    }


    /**
     * Creates the shared instance on the first call, taking the lock only while it is still null.
     */
    public static CommandPacketBuilder getInstance() {
        if (instance == null) {
            synchronized (CommandPacketBuilder.class) {
                if (instance == null) {
                    instance = new CommandPacketBuilder();
                }
            }
        }
        return instance;
    }

    // Deletes text around a collapsed cursor, widening the range so that whole emoji spans are removed.
    public static boolean deleteSurroundingText(InputConnection inputConnection, Editable editable, int deleteBefore, int deleteAfter, boolean inCodePoints) {
        // Returns false without editing when the editable or connection is missing or a count is
        // negative.
        if (editable == null
                || inputConnection == null
                || deleteBefore < 0
                || deleteAfter < 0) {
            return false;
        }
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start == -1
                || end == -1) {
            return false;
        }
        // Only a collapsed cursor is handled; a selected range returns false.
        if (start != end) {
            return false;
        }
        // In code-point mode the counts are code points: a surrogate pair counts once, so the
        // computed range never splits a pair.
        if (inCodePoints) {
            int adjusted = Math.max(deleteBefore, 0);
            int length = editable.length();
            flagOne:
            {
                // Walks start back one char at a time until deleteBefore code points are passed. A
                // low surrogate sets hasSurrogate, and the next char back must be its high
                // surrogate. Any of these ends with start = -1, which makes the method return
                // false: a high surrogate met first, a low one without its high, or reaching the
                // text start mid-pair. Reaching the text start otherwise clamps start to 0.
                if (start >= 0 && length >= start && adjusted >= 0) {
                    flagTwo:
                    while (true) {
                        boolean hasSurrogate = false;
                        while (true) {
                            // Example: "ab😀" with the cursor at 4 and deleteBefore 1. Chars 3
                            // (low) and 2 (high) count as one, so start ends at 2.
                            if (adjusted == 0) {
                                break flagOne;
                            }
                            start--;
                            if (start < 0) {
                                if (hasSurrogate) {
                                    break flagTwo;
                                }
                                start = 0;
                                break flagOne;
                            }
                            char character = editable.charAt(start);
                            if (hasSurrogate) {
                                if (!Character.isHighSurrogate(character)) {
                                    break flagTwo;
                                }
                                adjusted--;
                                break;
                            }
                            if (!Character.isSurrogate(character)) {
                                adjusted--;
                                continue;
                            }
                            if (Character.isHighSurrogate(character)) {
                                break flagTwo;
                            }
                            hasSurrogate = true;
                        }
                    }
                }
                start = -1;
            }
            // The forward walk mirrors the backward one from end: a high surrogate must be
            // followed by a low one. It keeps the reached end in length, with -1 marking an
            // unpaired surrogate.
            adjusted = Math.max(deleteAfter, 0);
            length = editable.length();
            flag4:
            {
                if (end >= 0 && length >= end && adjusted >= 0) {
                    flag5:
                    while (true) {
                        boolean hasSurrogate = false;
                        while (true) {
                            if (adjusted == 0) {
                                length = end;
                                break flag4;
                            }
                            // Running past the text end without a pending pair leaves length at
                            // the text length, so end is clamped there.
                            if (end >= length) {
                                if (hasSurrogate) {
                                    break flag5;
                                }
                                break flag4;
                            }
                            char character = editable.charAt(end);
                            if (hasSurrogate) {
                                if (!Character.isLowSurrogate(character)) {
                                    break flag5;
                                }
                                adjusted--;
                                end++;
                                break;
                            }
                            if (!Character.isSurrogate(character)) {
                                adjusted--;
                                end++;
                                continue;
                            }
                            if (Character.isLowSurrogate(character)) {
                                break flag5;
                            }
                            end++;
                            hasSurrogate = true;
                        }
                    }
                }
                length = -1;
            }
            if (start == -1 || length == -1) {
                return false;
            }
            // Here length holds the walked end, not the text length.
            end = length;
        } else {
            // In char mode the counts are plain chars, clamped to the text bounds.
            start = Math.max(start - deleteBefore, 0);
            end = Math.min(end + deleteAfter, editable.length());
        }
        // Deletes only when the range touches an EmojiSpan; otherwise it returns false and leaves
        // the text unchanged, so plain deletion is left to the caller.
        EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
        if (spans != null && spans.length > 0) {
            // Widens the range to cover each overlapping span whole, so every emoji found is
            // removed entirely.
            for (EmojiSpan span : spans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                start = Math.min(spanStart, start);
                end = Math.max(spanEnd, end);
            }

            start = Math.max(start, 0);
            end = Math.min(end, editable.length());
            // The batch-edit calls group the deletion into a single update for the connection.
            inputConnection.beginBatchEdit();
            editable.delete(start, end);
            inputConnection.endBatchEdit();
            return true;
        }
        return false;
    }

    /**
     * State 2 is the only state treated as connected. Otherwise it logs, and with a non-null
     * context shows a one-button dialog with a TaggedCallback of 11. The context is cast to
     * Activity, so any other context throws ClassCastException. It returns false in every state
     * but 2.
     */
    public static boolean ensureConnected(Context context) {
        SyncManager instance = SyncManager.getInstance();
        if (instance.getBleState() != 2) {
            Logger.info("e", "device is not connected");
            if (context != null) {
                DialogHelper.showConfirmDialog((Activity) context, context.getResources().getString(R.string.dialog_pointMessage), context.getResources().getString(R.string.device_disconnect_dialog_connect), new String[]{context.getResources().getString(R.string.dialog_confirm)}, new TaggedCallback(11, context));
            }
            return false;
        }
        return true;
    }

    /**
     * isConnected, ensureConnectedWithDialog and isEnableOperation all delegate to
     * ensureConnected, so each shows the dialog when the state is not 2.
     */
    public static boolean isConnected(Context context) {
        return ensureConnected(context);
    }

    public static boolean ensureConnectedWithDialog(Context context) {
        return ensureConnected(context);
    }

    public boolean isEnableOperation(Context context) {
        return ensureConnected(context);
    }
    /**
     * OK from a dialog using this listener calls SyncManager.clearDevice.
     */
    @Override
    public void onOkClick() {
        SyncManager.getInstance().clearDevice();
    }
}
