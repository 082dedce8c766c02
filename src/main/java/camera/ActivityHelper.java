/*
 * Writes a taken JPEG into the shared image collection through MediaStore, then restarts the
 * preview. The restart is needed because Android stops the preview when a picture is taken.
 */
package camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

import log.Logger;

/**
 * CameraActivity's picture callback: saves the JPEG to the gallery and starts the preview again.
 */
public final class ActivityHelper implements Camera.PictureCallback {
    public final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        ContentValues values = new ContentValues();
        // The display name is built from the current epoch milliseconds, as in IMG_<millis>.jpg,
        // so two shots in the same millisecond get the same name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // try-with-resources closes the stream even when the write fails. An IOException is only
        // logged, so the preview still restarts.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(data);
        } catch (IOException e) {
            Logger.error(getClass().getSimpleName(), e.toString());
        }
        // Runs after the save whether it succeeded or not.
        camera.startPreview();
    }
}
