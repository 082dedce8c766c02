/*
 * Checks that two kinds of watch face reach the connected StandInWatch byte for byte.
 * builtInFaceIsInstalled picks the list's second face, downloads it and compares what the watch
 * installed with a bundled asset. photoFaceIsInstalled goes through the face's detail screen
 * instead. There a blank 240 x 240 JPEG is handed in as both the gallery result and the crop
 * result, and the installed face's 10-byte head and total length are then checked. In both tests
 * dialList reaches the list, and it runs after the watch is bound.
 */
package com.wellevo.bralazo.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.wellevo.bralazo.GalleryProvider;
import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.main.MainActivityNew;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import standin.watch.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Watch faces from the Device tab's dial list, installed on the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class DialTest extends MainScreenTest {

    @Test
    public void builtInFaceIsInstalled() throws Exception {
        StandInWatch watch = bound(watchNearby());
        Activity list = dialList();
        // The watch's dial is 240 x 240, square (1): its second face in the list.
        ((ViewGroup) list.findViewById(R.id.diallist_recyclerview)).getChildAt(1).performClick();
        list.findViewById(R.id.diallist_download_btn).performClick();
        until(() -> watch.getInstalledDial() != null);
        // The expected bytes come straight from the app's assets, so the check holds for whatever
        // that file contains.
        byte[] asset = list.getAssets().open("dial/1_240_240_2.bin").readAllBytes();
        assertArrayEquals(asset, watch.getInstalledDial());
    }

    @Test
    public void photoFaceIsInstalled() throws Exception {
        StandInWatch watch = bound(watchNearby());
        Activity list = dialList();
        list.findViewById(R.id.diallist_item0_btn).performClick();
        // The cast fails the test if the item's button started any other screen.
        DialInfoActivity info = (DialInfoActivity) started(list);
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank bitmap is enough, because only the face's layout and size are checked, not
            // its pixels.
            Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery's pick, then the crop's result.
        shadowOf(info).callOnActivityResult(5002, Activity.RESULT_OK, new Intent().setData(GalleryProvider.pick(photo)));
        // Both results carry the same file's Uri.
        shadowOf(info).callOnActivityResult(5003, Activity.RESULT_OK, new Intent().setData(GalleryProvider.pick(photo)));
        // The photo is read on a worker thread; the screen keeps it once read.
        until(() -> info.imgUrl != null);
        info.findViewById(R.id.head_view_right_layout).performClick();
        until(() -> watch.getInstalledDial() != null);
        byte[] face = watch.getInstalledDial();
        // Head: the watch's dial size, then the crop's; the dial's pixels, then the crop's (RGB565).
        assertArrayEquals(new byte[]{0, (byte) 240, 0, (byte) 240}, Arrays.copyOfRange(face, 2, 6));
        // Each size is big-endian and masked with 0xFF because bytes are signed. For example,
        // bytes 0, 120, 0, 120 give a crop of 120 x 120.
        int cropWidth = (face[6] & 0xFF) << 8 | face[7] & 0xFF, cropHeight = (face[8] & 0xFF) << 8 | face[9] & 0xFF;
        // Ten head bytes come first, then two bytes a pixel for the dial and for the crop. A 120 x
        // 120 crop gives 10 + 115200 + 28800 = 144010.
        assertEquals(10 + 240 * 240 * 2 + cropWidth * cropHeight * 2, face.length);
    }

    private Activity dialList() {
        MainActivityNew main = open();
        main.findViewById(R.id.main_tab_device).performClick();
        idle(3000);
        main.findViewById(R.id.device_frg_item1).performClick();
        // The list is built from the Intent that the Device tab's row started, as the system would
        // open it. The dial-list row clicks in builtInFaceIsInstalled then act on this screen.
        return Robolectric.buildActivity(DialListActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
    }
}
