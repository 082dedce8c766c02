/*
 * Opens the remote camera from the Device tab and checks that a shutter message from the watch
 * stores one JPEG in the public Pictures directory. Permissions are granted before the main screen
 * opens. Once the camera screen exists, showSurface reports its preview surface as created and
 * sized. By then the watch has recorded camera as "0", and only after that is its shutter sent.
 */
package com.wellevo.bralazo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.wellevo.bralazo.GalleryProvider;
import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.main.MainActivityNew;

import java.io.File;
import java.util.ArrayList;

import permission.PermissionConfig;
import standin.watch.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remote camera opened from the Device tab, its photo taken by the watch's shutter. */
@RunWith(RobolectricTestRunner.class)
public class RemoteCameraTest extends MainScreenTest {

    @Test
    public void watchShutterSavesAPhoto() throws Exception {
        StandInWatch watch = bound(watchNearby());
        // The camera's and the gallery's permissions were given before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConfig.getPermissionConfig().getPhotoPermissions());
        GalleryProvider.mediaStore();
        MainActivityNew main = open();
        idle(3000);
        main.findViewById(R.id.main_tab_device).performClick();
        idle(600);
        main.findViewById(R.id.device_frg_item4).performClick();
        CameraActivity camera = (CameraActivity) started(main);
        // The walk starts at the decor view, so it finds a SurfaceView anywhere in the layout.
        showSurface(camera.getWindow().getDecorView());
        idle(1000);
        assertEquals("0", watch.setting("camera"));

        // sendShutter must report that the message went out.
        assertTrue(watch.sendShutter());
        // The watch's message comes on the Bluetooth stack's thread.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // list() is null until the directory exists, hence both checks.
        until(() -> pictures.list() != null && pictures.list().length > 0);
        File[] photos = pictures.listFiles();
        // One shutter gives exactly one file.
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg") && photos[0].length() > 0);
    }

    /** The display's part: the preview's surface is created and sized. */
    private static void showSurface(View v) {
        if (v instanceof SurfaceView) {
            // The callbacks are copied first, so a callback that adds or removes one while running
            // cannot disturb this loop.
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(((SurfaceView) v).getHolder());
                // Passes format 0 and the view's current size.
                callback.surfaceChanged(((SurfaceView) v).getHolder(), 0, v.getWidth(), v.getHeight());
            }
        }
        // The walk goes depth-first through the children. For a plain View the instanceof check in
        // the condition ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) showSurface(((ViewGroup) v).getChildAt(i));
    }
}
