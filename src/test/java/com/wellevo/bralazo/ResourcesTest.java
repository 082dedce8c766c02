/*
 * Checks that three fixed resource numbers still resolve, under a plain Application, to the app
 * name string, a layout's entry name and a colour value; if the resource table is renumbered, the
 * test fails.
 */
package com.wellevo.bralazo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource numbers the first commit writes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void resourcesKeepTheFirstCommitNumbers() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Bralazo", app.getString(2131689525));
        assertEquals("activity_main_new", app.getResources().getResourceEntryName(2131492911));
        // Colour values are compared, not ids: the colour behind the literal number must equal the
        // one behind R.color.color_00AF90.
        assertEquals(app.getResources().getColor(R.color.color_00AF90, null), app.getResources().getColor(2131099717, null));
    }
}
