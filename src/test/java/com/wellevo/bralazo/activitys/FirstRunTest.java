/*
 * Runs a first launch end to end, then a second one. On the first launch the splash screen shows
 * the consent dialog, whose Agree does nothing until the box is ticked, and then asks for the
 * notification permission. Once the permission is granted, it finishes and starts the wizard. The
 * wizard's pages are filled through clicks and touch drags, and the saved UserInfo row, the unit
 * code and the step target are checked. The second launch must pass straight through the wizard to
 * MainActivityNew. Every activity goes through open(Intent), which records its controller so
 * closeActivities can tear it down.
 */
package com.wellevo.bralazo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.format.ViewUtils;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.main.MainActivityNew;
import com.wellevo.bralazo.entitys.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import settings.SettingsStore;
import storage.DbHelper;

/** First run from the launcher through consent, the notification permission and the wizard. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest extends MainScreenTest {
    /**
     * Holds controllers in the order open(Intent) built them. Only that method adds to this list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Test
    public void firstRunSavesTheProfileAndALaterLaunchGoesToTheMainScreen() throws Exception {
        Activity splash = open(new Intent().setClassName("com.wellevo.bralazo", SplashActivity.class.getName()));
        // The consent dialog is looked up only after this wait.
        idle(1250);
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.view_agreement_btn_right).performClick();
        // With the box unticked, the first Agree must leave the dialog showing.
        assertTrue("Agree needs the box ticked", consent.isShowing());
        consent.findViewById(R.id.agreement_checkBox).performClick();
        consent.findViewById(R.id.view_agreement_btn_right).performClick();
        assertFalse(consent.isShowing());
        assertTrue(SettingsStore.getInstance().getBoolean("agreement"));

        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        // Robolectric only records a permission request. So the grant is given to the shadow
        // application, and the callback on the next line is called by hand; otherwise the splash
        // screen never gets the answer.
        shadowOf(splash.getApplication()).grantPermissions(asked.requestedPermissions);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(splash.isFinishing());
        // The splash screen's next Intent is the wizard. Opening it through open(Intent) puts it
        // on the teardown list.
        WizardPageActivity wizard = (WizardPageActivity) open(shadowOf(splash).getNextStartedActivity());

        wizard.findViewById(R.id.wizardpage_sex_man_layout).performClick();
        next(wizard);
        ((EditText) wizard.findViewById(R.id.wizardpage_head_et_name)).setText("");
        next(wizard);
        // The year ruler dragged 200 px to the left: ten 20 px ticks, 1998 becomes 2008.
        drag(wizard.findViewById(R.id.wizardpage_birthday_year), 500, 300, 0);
        next(wizard);
        // The weight unit picker dragged down one row, from lb to kg: 143 lb is 65 kg.
        View weightUnit = wizard.findViewById(R.id.wizardpage_hw_pv_weight);
        drag(weightUnit, 0, 0, weightUnit.getHeight() / 2);
        until(() -> wizard.weightUnit == 0);
        // Two more Nexts finish the wizard, which then starts MainActivityNew as asserted below.
        next(wizard);
        next(wizard);
        assertEquals(MainActivityNew.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());

        UserInfo saved = DbHelper.getDbManager().findFirst(UserInfo.class);
        // Sex 0 is the man layout tapped on the first page.
        assertEquals(0, saved.getSex());
        assertEquals(wizard.getString(R.string.wizardpage_head_et_name), saved.getName());
        assertEquals("2008-01-01", saved.getBirthday());
        // The age is computed with the app's own helper, so the check holds whatever day the test
        // runs.
        assertEquals(ViewUtils.calculateAge("2008-01-01"), saved.getAge());
        // Height is left as the page showed it: 69, in inches according to the unit code below.
        assertEquals(69, saved.getHeight());
        // 143 lb × 0.4536 ≈ 64.9, which becomes 65 once rounded.
        assertEquals(65, saved.getWeight());
        // Units: height in inches (1), weight in kg (0), miles (1), 24-hour clock (1).
        assertEquals(1011, saved.getUnit());
        // No page set the step target, so 10000 is what the finished first run leaves in the
        // preferences.
        assertEquals(10000, SettingsStore.getInstance().preferences.getInt("step_target", 0));

        // A later launch: consent and profile are kept, so the wizard hands straight over.
        Activity again = open(new Intent().setClassName("com.wellevo.bralazo", SplashActivity.class.getName()));
        idle(1250);
        // No consent dialog this time, so the splash screen's next started activity is already the
        // wizard.
        Activity wizardAgain = open(shadowOf(again).getNextStartedActivity());
        assertTrue(wizardAgain.isFinishing());
        assertEquals(MainActivityNew.class.getName(), shadowOf(wizardAgain).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : opened) {
            // Pause and stop come before destroy, the order the system uses for a resumed screen.
            controller.pause().stop().destroy();
        }
    }

    private Activity open(Intent intent) throws Exception {
        // The class comes from the Intent's component, and asSubclass throws ClassCastException if
        // it is not an Activity. setup() creates, starts, resumes and shows the activity.
        ActivityController<?> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(controller);
        idle(0);
        return controller.get();
    }

    /** The wizard's Next, after the half second that keeps two taps apart. */
    private static void next(WizardPageActivity wizard) {
        idle(500);
        // The right foot button is the wizard's Next.
        wizard.findViewById(R.id.foot_btn_right).performClick();
        idle(0);
    }

    private static void drag(View view, float fromX, float toX, float dy) {
        // All events share one down time t. The y stays at 10 px, plus dy once the finger moves.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        // The move reaches the target 100 ms after the down. For example, drag(year, 500, 300, 0)
        // goes from x 500 to x 300.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 10 + dy, 0));
        // The finger rests before it lifts: no fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, toX, 10 + dy, 0));
        // The finger lifts 100 ms after the resting move, at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, toX, 10 + dy, 0));
    }
}
