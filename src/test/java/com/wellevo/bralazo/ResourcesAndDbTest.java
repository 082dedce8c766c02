package com.wellevo.bralazo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.wellevo.bralazo.entitys.IndoorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xutils.DbManager;
import org.xutils.x;

/** The resource numbers the first commit writes, and an entity through xUtils' DbManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesAndDbTest {

    @Test
    public void resourcesKeepTheFirstCommitNumbers() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Bralazo", app.getString(2131689525));
        assertEquals("activity_main_new", app.getResources().getResourceEntryName(2131492911));
        assertEquals(app.getResources().getColor(R.color.color_00AF90, null), app.getResources().getColor(2131099717, null));
    }

    @Test
    public void indoorSessionIsSavedAndFoundByDate() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        DbManager db = x.getDb(new DbManager.DaoConfig());
        IndoorInfo info = new IndoorInfo();
        info.setDate("2026-12-16");
        info.setStep(1200);
        info.setDistance(0.9);
        db.save(info);
        IndoorInfo found = db.selector(IndoorInfo.class).where("date", "=", "2026-12-16").findFirst();
        assertEquals(1200, found.getStep());
        assertEquals(0.9, found.getDistance(), 1e-9);
    }
}
