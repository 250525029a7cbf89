/*
 * Robolectric tests of the launcher dashboard. They cover the first-start preference defaults, a
 * walkthrough dialog shown on the first launch but not the second, and the high score label
 * updating on resume. They also check that the help, settings and play views open the walkthrough,
 * the settings screen and the levels screen, and that the manage-space screen finishes as soon as
 * it is built.
 */
package com.cj.tapme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.cj.tapme.Utility.SharedPreferenceUtility;
import com.cj.tapme.activity.SettingsActivity;
import com.cj.tapme.gameplay.LevelsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Robolectric gives each test a fresh application, so the "PREFS_MAIN_KEY" preferences start
     * empty in every test and one test's saves never reach another.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartStoresDefaultsAndShowsWalkthroughOnce() {
        // setup() drives the activity through create, start and resume, so anything the dashboard
        // does on first start has already run.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        SharedPreferences prefs = context.getSharedPreferences("PREFS_MAIN_KEY", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("PREFS_IS_NOT_FIRST_TIME", false));
        // The -1 default would come back if the key were missing, so reading 0 proves the
        // dashboard wrote a zero high score rather than leaving the key absent.
        assertEquals(0, prefs.getInt("PREFS_HIGH_SCORE", -1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Resetting clears the recorded latest dialog, so the null below shows that the second
        // launch, which sees the stored first-time flag, opens no walkthrough.
        ShadowDialog.reset();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        new SharedPreferenceUtility().saveIntToPreferences("PREFS_HIGH_SCORE", 70, context);
        // The score is saved after the first controller was created, so the label reads 70 only if
        // the dashboard rereads the score during pause and resume.
        controller.pause().resume();
        TextView textViewHighScore = controller.get().findViewById(R.id.text_view_high_score);
        assertEquals("High score 70", textViewHighScore.getText().toString());
    }

    @Test
    public void helpOpensWalkthrough() {
        // With help already marked as shown, no walkthrough opens on start, so the dialog checked
        // after the click can only come from the help view.
        new SharedPreferenceUtility().saveBoolToPreferences("PREFS_IS_HELP_SHOWN", true, context);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.image_view_help_guide).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsOpensSettingsScreen() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        activity.findViewById(R.id.image_view_settings).performClick();
        // Robolectric records each intent passed to startActivity, so the click's target can be
        // checked without really switching screens.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Building the settings screen from that intent checks that its layout inflates and that
        // it stays open.
        assertFalse(Robolectric.buildActivity(SettingsActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void playOpensLevels() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        activity.findViewById(R.id.linear_layout_play).performClick();
        assertEquals(LevelsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void manageSpaceFinishesAtOnce() {
        assertEquals(ManageSpaceActivity.class.getName(), context.getApplicationInfo().manageSpaceActivityName);
        // The manifest names this activity for the system's manage-space entry, and it is expected
        // to finish during setup.
        assertTrue(Robolectric.buildActivity(ManageSpaceActivity.class).setup().get().isFinishing());
    }
}
