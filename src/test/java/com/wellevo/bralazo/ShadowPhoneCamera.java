package com.wellevo.bralazo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone's camera: a picture taken is a real JPEG of the picture size, one grey frame made
 * with the platform's Bitmap.compress (Robolectric's camera hands over an empty one); a picture
 * shown to it fills the next preview frame the app asks for. Named in robolectric.properties.
 */
@Implements(Camera.class)
public class ShadowPhoneCamera extends ShadowCamera {
    /** The camera whose preview the app last asked frames of. */
    private static ShadowPhoneCamera asked;
    @RealObject
    private Camera camera;
    private Camera.PreviewCallback frames;
    private boolean oneShot;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        Camera.Size size = camera.getParameters().getPictureSize();
        Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff808080);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), camera);
    }

    @Implementation
    @Override
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        frames = callback;
        oneShot = false;
        asked = this;
    }

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        frames = callback;
        oneShot = true;
        asked = this;
    }

    /**
     * The picture held before the camera: the preview's next frame, in the preview size and YUV
     * format the app set, carries its luminance (fitted, centred on white; chroma neutral). Then
     * the app's own threads (its decode thread) handle what the frame made them do.
     */
    public static void show(File picture) {
        ShadowPhoneCamera shadow = asked;
        if (shadow == null || !shadow.isPreviewing() || shadow.frames == null) {
            throw new IllegalStateException("no camera preview asks for a frame");
        }
        Camera.Parameters parameters = shadow.camera.getParameters();
        int width = parameters.getPreviewSize().width, height = parameters.getPreviewSize().height;
        byte[] frame = new byte[width * height * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8];
        Arrays.fill(frame, (byte) 128);
        Bitmap image = BitmapFactory.decodeFile(picture.getPath());
        int[] argb = new int[image.getWidth() * image.getHeight()];
        image.getPixels(argb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        float scale = Math.min((float) width / image.getWidth(), (float) height / image.getHeight());
        int left = (int) (width - image.getWidth() * scale) / 2, top = (int) (height - image.getHeight() * scale) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int px = (int) ((x - left) / scale), py = (int) ((y - top) / scale);
                boolean inside = x >= left && y >= top && px < image.getWidth() && py < image.getHeight();
                int c = inside ? argb[py * image.getWidth() + px] : 0xffffffff;
                frame[y * width + x] = (byte) ((299 * (c >> 16 & 0xff) + 587 * (c >> 8 & 0xff) + 114 * (c & 0xff)) / 1000);
            }
        }
        Camera.PreviewCallback callback = shadow.frames;
        if (shadow.oneShot) shadow.frames = null;
        callback.onPreviewFrame(frame, shadow.camera);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) shadowOf(looper).idle();
        }
    }
}
