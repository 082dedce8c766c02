/*
 * Groups a lazily created singleton with a set of static helpers. These look up package
 * signatures, and decode Base64, hex or a Java string into an okio ByteString or copy a byte array
 * into one. They can also open the system notification-listener settings screen. Only getInstance
 * touches the shared instance field.
 */
package app.telephony;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.core.widget.NestedScrollView;
import androidx.core.widget.NestedScrollViewHandler;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import bytes.Base64Tables;
import okio.ByteString;
import okhttp3.internal.Util;

import kotlin.collections.ArraysKt;

import hex.HexUtil;

import kotlin.text.Charsets;

import log.AppContext;

public class NotificationAccessHelper implements NestedScrollViewHandler {

    public static volatile NotificationAccessHelper instance;

    @Override
    public void handleView(NestedScrollView nestedScrollView) {
    }

    /**
     * Throws NameNotFoundException when no package with that name is installed; the GET_SIGNATURES
     * flag makes the returned info carry the signatures array.
     */
    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, PackageManager.GET_SIGNATURES).signatures;
    }

    // Returns null when the input is not valid Base64.
    public static ByteString decodeBase64(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        byte[] alphabet = Base64Tables.map;
        int length = str.length();
        // Trailing padding and whitespace are dropped first, so the buffer is sized from the
        // significant characters: "TQ==" keeps length 2 and gets a one-byte buffer (2*6/8).
        while (length > 0) {
            char last = str.charAt(length - 1);
            if (last != '=' && last != '\n' && last != '\r' && last != ' ' && last != '\t') {
                break;
            }
            length--;
        }
        byte[] out = new byte[(int) ((length * 6L) / 8L)];
        int pos = 0;
        int word = 0;
        int inCount = 0;
        int outCount = 0;
        while (pos < length) {
            int c = str.charAt(pos);
            pos++;
            int bits;
            // Accepts both the standard and the URL-safe alphabet: A-Z give 0-25, a-z 26-51,
            // digits 52-61, '+' or '-' 62, and '/' or '_' 63. An '=' that is not at the end
            // returns null.
            if (65 <= c && c < 91) {
                bits = c - 65;
            } else if (97 <= c && c < 123) {
                bits = c - 71;
            } else if (48 <= c && c < 58) {
                bits = c + 4;
            } else if (c != 43 && c != 45) {
                if (c != 47 && c != 95) {
                    if (c != 10 && c != 13 && c != 32 && c != 9) {
                        return null;
                    }
                    // whitespace inside the input is skipped
                    continue;
                } else {
                    bits = 63;
                }
            } else {
                bits = 62;
            }
            word = (word << 6) | bits;
            inCount++;
            // Every fourth symbol completes 24 bits, which are written as three bytes, high byte
            // first.
            if (inCount % 4 == 0) {
                int second = outCount + 1;
                out[outCount] = (byte) (word >> 16);
                int third = second + 1;
                out[second] = (byte) (word >> 8);
                outCount = third + 1;
                out[third] = (byte) word;
            }
        }
        int tail = inCount % 4;
        // A single leftover symbol holds only 6 bits, too few for a byte. Two leftovers yield one
        // byte: for "TQ", word is 19*64+16 = 1232, and (1232<<12)>>16 is 77.
        if (tail == 1) {
            return null;
        }
        if (tail == 2) {
            out[outCount] = (byte) ((word << 12) >> 16);
            outCount++;
        } else if (tail == 3) {
            int shifted = word << 6;
            int second = outCount + 1;
            out[outCount] = (byte) (shifted >> 16);
            outCount = second + 1;
            out[second] = (byte) (shifted >> 8);
        }
        // Inner whitespace counts toward length but writes nothing, so the buffer is trimmed to
        // what was written.
        if (outCount != out.length) {
            out = Arrays.copyOf(out, outCount);
            Intrinsics.checkNotNullExpressionValue(out, "java.util.Arrays.copyOf(this, newSize)");
        }
        ByteString result = out != null ? new ByteString(out) : null;
        return result;
    }

    public static ByteString decodeHex(String s) {
        // An empty string gives an empty ByteString, because the loop is skipped when lastIndex is
        // -1.
        if (s.length() % 2 != 0) {
            throw new IllegalArgumentException(Intrinsics.stringPlus("Unexpected hex string: ", s));
        }
        byte[] result = new byte[s.length() / 2];
        int lastIndex = result.length - 1;
        if (lastIndex >= 0) {
            int index = 0;
            while (true) {
                int next = index + 1;
                int offset = index * 2;
                // The first character's value fills the high four bits and the second's is added
                // below it, so values 1 and 15 give 31.
                int high = HexUtil.digitValue(s.charAt(offset)) << 4;
                result[index] = (byte) (HexUtil.digitValue(s.charAt(offset + 1)) + high);
                if (next > lastIndex) {
                    break;
                }
                index = next;
            }
        }
        return new ByteString(result);
    }

    public static ByteString encodeUtf8(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        ByteString byteString = new ByteString(bytes);
        byteString.setUtf8$okio(str);
        return byteString;
    }

    public static NotificationAccessHelper getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (NotificationAccessHelper.class) {
                if (instance == null) {
                    instance = new NotificationAccessHelper();
                }
            }
        }
        return instance;
    }

    public static void openNotificationListenerSettings() {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().context.startActivity(intent);
        } catch (ActivityNotFoundException e1) {
            try {
                // Fallback when the standard action has no handler. If this also fails, both stack
                // traces are printed and nothing reaches the caller.
                Intent intent2 = new Intent();
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                intent2.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                AppContext.getInstance().context.startActivity(intent2);
            } catch (Exception e2) {
                e2.printStackTrace();
                e1.printStackTrace();
            }
        }
    }

    public static ByteString toByteString(byte[] bytes) {
        ByteString empty = ByteString.EMPTY;
        int length = bytes.length;
        Util.checkOffsetAndCount(bytes.length, 0, length);
        // The copy keeps the ByteString unaffected by later changes to the caller's array.
        return new ByteString(ArraysKt.copyOfRange(bytes, 0, length + 0));
    }
}
