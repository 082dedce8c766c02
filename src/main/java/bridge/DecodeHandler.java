package bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.modules.zxing.decoding.CaptureActivity;

import java.util.Map;

/**
 * Runs on the QR screen's decode thread: decodes a preview frame and tells the activity's
 * CaptureHandler whether it held a code; quit ends the thread's looper.
 */
public final class DecodeHandler extends Handler {
    public final CaptureActivity activity;
    public final MultiFormatReader multiFormatReader;
    public boolean running = true;

    public DecodeHandler(CaptureActivity activity, Map hints) {
        this.multiFormatReader = new MultiFormatReader();
        this.multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!this.running) {
            return;
        }
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            this.running = false;
            Looper.myLooper().quit();
        }
    }

    /**
     * The frame is the camera's NV21 preview: its luminance plane is the first width*height bytes.
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            rawResult = this.multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
        } finally {
            this.multiFormatReader.reset();
        }
        Handler handler = this.activity.captureHandler;
        if (handler != null) {
            Message.obtain(handler, rawResult != null ? R.id.decode_succeeded : R.id.decode_failed, rawResult).sendToTarget();
        }
    }
}
