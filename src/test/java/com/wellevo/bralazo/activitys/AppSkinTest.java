/*
 * Applies the first skin in the background grid, reached through the device tab and Settings, then
 * resumes the main screen. It checks that the root view's background colour changed from its
 * starting value to the colour shown in the applied cell.
 */
package com.wellevo.bralazo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.main.MainActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A skin applied in Settings -> App background becomes the Home screen's background. */
@RunWith(RobolectricTestRunner.class)
public class AppSkinTest extends MainScreenTest {

    @Test
    public void appliedSkinBecomesHomesBackground() throws Exception {
        watchNearby();
        MainActivityNew main = open();
        // This is read before any navigation, so it is Home's starting colour; assertNotEquals
        // below needs it to prove the skin changed something.
        int before = color(main.binding.getRoot());
        main.findViewById(R.id.main_tab_device).performClick();
        main.findViewById(R.id.device_frg_item6).performClick();
        Activity settings = started(main);
        settings.findViewById(R.id.setting_rl_background).performClick();
        // The first laid-out cell is kept so its image colour can still be read after applying.
        View cell = ((GridView) started(settings).findViewById(R.id.background_grid)).getChildAt(0);
        cell.findViewById(R.id.background_btn_apply).performClick();

        // Back to the main screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // This is taken from the cell's own image, so the check holds whatever colour the first
        // skin has.
        int chosen = ((ColorDrawable) ((ImageView) cell.findViewById(R.id.background_img)).getDrawable()).getColor();
        assertNotEquals(before, chosen);
        assertEquals(chosen, color(main.binding.getRoot()));
    }

    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
