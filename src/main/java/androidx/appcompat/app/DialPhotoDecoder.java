package androidx.appcompat.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.bralazo.listeners.DialImageHelper;
import app.format.ViewUtils;
import log.Logger;

/**
 * One class for several small roles, chosen by the id given to the constructor. 2: DialImageHelper,
 * run on a worker thread: decodes the cropped dial photo at b and keeps it as RGB565 pixels, big
 * endian, in the helper: dialBytes at the dial size (maxWidth x maxHeight), frameBytes one row each
 * at the crop size. c then gets true, or false when the file can't be decoded.
 */
public final class DialPhotoDecoder implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public DialPhotoDecoder(Object target, Object data, Object callback, int id) {
        this.a = target;
        this.b = data;
        this.c = callback;
        this.d = id;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.d) {
            case 2:
                DialImageHelper helper = (DialImageHelper) this.a;
                ViewUtils callback = (ViewUtils) this.c;
                Bitmap bitmap = BitmapFactory.decodeFile((String) this.b);
                if (bitmap == null) {
                    Logger.info(helper.tag, "decode failed: " + this.b, new Object[0]);
                    if (callback != null) callback.onResult(Boolean.FALSE);
                    return;
                }
                helper.dialBytes = toRgb565(Bitmap.createScaledBitmap(bitmap, helper.maxWidth, helper.maxHeight, true));
                byte[] frame = toRgb565(Bitmap.createScaledBitmap(bitmap, helper.cropWidth, helper.cropHeight, true));
                int rowLength = helper.cropWidth * 2;
                byte[][] rows = new byte[helper.cropHeight][rowLength];
                for (int i = 0; i < helper.cropHeight; i++) {
                    System.arraycopy(frame, i * rowLength, rows[i], 0, rowLength);
                }
                helper.frameBytes = rows;
                if (callback != null) callback.onResult(Boolean.TRUE);
                return;
            default:
                return;
        }
    }

    private static byte[] toRgb565(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] out = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int v = ((p >> 8) & 0xF800) | ((p >> 5) & 0x07E0) | ((p >> 3) & 0x001F);
            out[i * 2] = (byte) (v >> 8);
            out[i * 2 + 1] = (byte) v;
        }
        return out;
    }
}
