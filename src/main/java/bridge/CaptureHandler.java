package bridge;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.modules.zxing.decoding.CaptureActivity;

import app.bridge.ResultPointAdder;
import app.tint.BluetoothThread;
import camera.CameraManager;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;

/**
 * The QR screen's main-thread handler: starts the decode thread and the preview, asks for a
 * frame to decode, and hands a decoded text to the activity. state is 1 while decoding, 2 after a
 * result and 3 once the screen pauses.
 */
public final class CaptureHandler extends Handler {
    public final CaptureActivity activity;
    public final BluetoothThread thread;
    public final CameraManager cameraManager;
    public int state;

    public CaptureHandler(CaptureActivity activity, Collection decodeFormats, String characterSet, CameraManager cameraManager) {
        this.activity = activity;
        this.thread = new BluetoothThread(activity, decodeFormats, characterSet, new ResultPointAdder(activity.viewfinderView));
        this.thread.start();
        this.state = 2;
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode_succeeded:
                this.state = 2;
                this.activity.handleScanResult(((Result) message.obj).getText());
                break;
            case R.id.decode_failed:
                // Nothing found in that frame: decode the next one.
                this.state = 1;
                this.cameraManager.requestPreviewFrame(decodeHandler(), R.id.decode);
                break;
        }
    }

    public void restartPreviewAndDecode() {
        if (this.state == 2) {
            this.state = 1;
            this.cameraManager.requestPreviewFrame(decodeHandler(), R.id.decode);
            this.activity.viewfinderView.invalidate();
        }
    }

    /**
     * The decode thread's handler, once the thread has made it.
     */
    private Handler decodeHandler() {
        try {
            ((CountDownLatch) this.thread.state).await();
        } catch (InterruptedException e) {
        }
        return (Handler) this.thread.outStream;
    }
}
