package androidx.fragment.app;

import app.bralazo.listeners.DialImageHelper;
import app.format.ViewUtils;
import transfer.ChunkedDataSender;

/**
 * Runnable for a worker thread: builds the custom dial file from the helper's state and hands it
 * to the dial transfer (ChunkedDataSender), then tells the callback whether there was a file to
 * send. The file is a 10-byte head (descriptor, widget code, dial width and height, crop width and
 * height, sizes 2 bytes big endian), the dial pixels, then the crop-size rows. Without a decoded
 * photo nothing is handed over and the callback gets false.
 */
public final class DialFileSender implements Runnable {
    public final DialImageHelper helper;
    public final ViewUtils callback;

    public DialFileSender(DialImageHelper helper, ViewUtils callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (helper.dialBytes == null) {
            this.callback.onResult(Boolean.FALSE);
            return;
        }
        int framesLength = 0;
        if (helper.frameBytes != null) {
            for (byte[] row : helper.frameBytes) framesLength += row.length;
        }
        byte[] data = new byte[10 + helper.dialBytes.length + framesLength];
        data[0] = (byte) helper.cropType;
        data[1] = (byte) helper.colorCode;
        data[2] = (byte) (helper.maxWidth >> 8);
        data[3] = (byte) helper.maxWidth;
        data[4] = (byte) (helper.maxHeight >> 8);
        data[5] = (byte) helper.maxHeight;
        data[6] = (byte) (helper.cropWidth >> 8);
        data[7] = (byte) helper.cropWidth;
        data[8] = (byte) (helper.cropHeight >> 8);
        data[9] = (byte) helper.cropHeight;
        System.arraycopy(helper.dialBytes, 0, data, 10, helper.dialBytes.length);
        int offset = 10 + helper.dialBytes.length;
        if (helper.frameBytes != null) {
            for (byte[] row : helper.frameBytes) {
                System.arraycopy(row, 0, data, offset, row.length);
                offset += row.length;
            }
        }
        ChunkedDataSender.getInstance().splitData(data);
        this.callback.onResult(Boolean.TRUE);
    }
}
