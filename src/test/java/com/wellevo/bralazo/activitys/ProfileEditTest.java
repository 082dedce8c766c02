/*
 * Edits the profile's sex from the Mine tab and follows the change to the watch and back. The
 * profile screen starts the wizard for a result, and the test builds the wizard from that Intent.
 * It picks woman and taps Next, then checks the watch's profile setting and the app's saved user
 * info. Once the result is handed back, it checks the profile's text.
 */
package com.wellevo.bralazo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.main.MainActivityNew;

import app.camera.CameraConfig;
import standin.watch.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** One profile field edited from the Mine tab, sent to the watch (02) and saved on its reply. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends MainScreenTest {

    @Test
    public void sexEditedInTheWizardIsSentSavedAndShown() throws Exception {
        StandInWatch watch = bound(watchNearby());
        MainActivityNew main = open();
        idle(3000);
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.mine_frg_item1).performClick();
        UserInfoActivity profile = (UserInfoActivity) started(main);
        assertEquals(profile.getString(R.string.userinfo_tv_sex_man), text(profile, R.id.userinfo_et_sex));

        profile.findViewById(R.id.userinfo_rl_sex).performClick();
        // The request holds the Intent and the request code the profile screen used.
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        // Built from the profile's own Intent, so any extras that screen set reach the wizard.
        WizardPageActivity wizard = Robolectric.buildActivity(WizardPageActivity.class, edit.intent).setup().visible().get();
        wizard.findViewById(R.id.wizardpage_sex_woman_layout).performClick();
        wizard.findViewById(R.id.foot_btn_right).performClick();
        idle(1000);

        // The watch took the profile with sex 1 and answered; then the app saved and showed it.
        assertTrue(watch.setting("profile").startsWith("1 "));
        assertEquals(1, CameraConfig.getInstance().getUserInfo().getSex());
        assertTrue(wizard.isFinishing());
        // Robolectric does not return a finished activity's result by itself. So the wizard's code
        // and Intent are handed back here, matched through the same Intent.
        shadowOf(profile).receiveResult(edit.intent, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        assertEquals(profile.getString(R.string.userinfo_tv_sex_woman), text(profile, R.id.userinfo_et_sex));
    }
}
