/*
 * Walks from the main screen through the Mine tab into About and then its privacy policy. It
 * checks both version texts, reads the asset the web view loaded, and matches that page's heading
 * against the title bar.
 */
package com.wellevo.bralazo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.main.MainActivityNew;

import java.nio.charset.StandardCharsets;

import standin.watch.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mine tab -> About shows the watch's and the app's versions; its privacy policy page loads from the assets. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends MainScreenTest {

    @Test
    public void aboutShowsVersionsAndThePrivacyPolicy() throws Exception {
        StandInWatch watch = bound(watchNearby());
        MainActivityNew main = open();
        idle(3000);
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.mine_frg_item4).performClick();
        // The tap only asks for a new screen; started(main) supplies the About Activity that the
        // later lookups and clicks run against.
        Activity about = started(main);
        idle(1000);
        // The watch's firmware (YYMMDDhh) as it answers 27; the app's from its version name 1.0.0.
        assertEquals(about.getString(R.string.about_soft_version) + "20" + watch.setting("firmware"), text(about, R.id.about_soft_version));
        assertEquals(about.getString(R.string.about_app_version) + "20001", text(about, R.id.about_app_version));

        about.findViewById(R.id.about_rl_privacy_policy).performClick();
        Activity page = started(about);
        String url = shadowOf((WebView) page.findViewById(R.id.agreement_webview)).getLastLoadedUrl();
        // "android_asset/" is 14 characters long, so the substring is the path inside the assets
        // folder: a URL ending in android_asset/privacy.html gives privacy.html for
        // AssetManager.open.
        String html = new String(page.getAssets().open(url.substring(url.indexOf("android_asset/") + 14)).readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(page.getString(R.string.about_privacy_policy), text(page, R.id.head_view_title_tv));
        // The HTML itself is the failure message, so a mismatch prints the whole loaded page.
        assertTrue(html, html.contains("<h1>" + text(page, R.id.head_view_title_tv) + "</h1>"));
    }
}
