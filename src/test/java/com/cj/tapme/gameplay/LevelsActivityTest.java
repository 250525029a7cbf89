/*
 * Robolectric tests of LevelsActivity's game loop. They cover the grid size per level, scoring and
 * the one-second countdown, and the dialogs for a wrong tap or for time running out, with or
 * without a life to spend. They also check that the high score is kept, that the timer stops on
 * destroy, that back is ignored, and that fast clears add lives. Cells are plain ImageViews in a
 * GridLayout, so the helpers tell killers apart by their drawable's resource id, and each step
 * idles the main looper to run work the activity has posted.
 */
package com.cj.tapme.gameplay;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.tapme.R;
import com.cj.tapme.Utility.SharedPreferenceUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.cj.tapme.Utility.LevelGeneratorTest.KILLER_EMOJI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferenceUtility sharedPreferenceUtility = new SharedPreferenceUtility();

    @Before
    public void runLevelLoadingOnTheCallingThread() {
        // Runs the bodies of any AsyncTask the activity starts at once on the calling thread.
        // Their results are still posted to the main looper, and idle() runs them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private LevelsActivity start() {
        // Idling after setup lets posted work, such as filling the grid, finish before any
        // assertion reads the views.
        LevelsActivity activity = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Splits the grid's children by whether their drawable's resource is one of the killer emoji.
     * boolKillers picks which side is returned.
     */
    private static List<View> cells(LevelsActivity activity, boolean boolKillers) {
        GridLayout gridLayout = activity.findViewById(R.id.grid_view_levels);
        List<View> listCells = new ArrayList<>();
        for (int intCell = 0; intCell < gridLayout.getChildCount(); intCell++) {
            ImageView imageViewCell = (ImageView) gridLayout.getChildAt(intCell);
            if (KILLER_EMOJI.contains(shadowOf(imageViewCell.getDrawable()).getCreatedFromResId()) == boolKillers) {
                listCells.add(imageViewCell);
            }
        }
        return listCells;
    }

    /**
     * Taps every killer, then idles so the next level, which is set up after the last killer is
     * tapped, is in place before the caller reads the grid.
     */
    private static void clearLevel(LevelsActivity activity) {
        for (View viewKiller : cells(activity, true)) {
            viewKiller.performClick();
        }
        idle();
    }

    private static int cellCount(LevelsActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.grid_view_levels)).getChildCount();
    }

    private static String text(LevelsActivity activity, int intId) {
        return ((TextView) activity.findViewById(intId)).getText().toString();
    }

    /**
     * Gives the message of the most recent alert dialog, whichever screen opened it.
     */
    private String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Lives are read straight from the "PREFS_LIFE" preference, so the checks do not depend on
     * what the screen shows.
     */
    private int lives() {
        return sharedPreferenceUtility.readIntPreferencesValue("PREFS_LIFE", context);
    }

    @Test
    public void levelOneShowsTwoByTwoGridWithOneKillerAndCountsDown() {
        LevelsActivity activity = start();
        GridLayout gridLayout = activity.findViewById(R.id.grid_view_levels);
        assertEquals(2, gridLayout.getColumnCount());
        assertEquals(4, gridLayout.getChildCount());
        assertEquals(1, cells(activity, true).size());
        assertEquals("0", text(activity, R.id.text_view_score));

        int intSecondsLeft = Integer.parseInt(text(activity, R.id.text_view_timer));
        // The timer is expected to start at 4 seconds or more. After 2.5 s it must read exactly 2
        // less, for example 5 falling to 3, so it ticks once per second.
        assertTrue(intSecondsLeft >= 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(intSecondsLeft - 2, Integer.parseInt(text(activity, R.id.text_view_timer)));
    }

    @Test
    public void tappingKillerScoresAndClearingLoadsLevelTwo() {
        LevelsActivity activity = start();
        View viewKiller = cells(activity, true).get(0);
        // Level 1 has one killer, so this single tap both scores 10 and clears the level.
        viewKiller.performClick();
        assertEquals("10", text(activity, R.id.text_view_score));
        assertEquals(View.GONE, viewKiller.getVisibility());

        // Level 2 appears only after the posted work runs, and it has a 3×3 grid with 9 cells.
        idle();
        GridLayout gridLayout = activity.findViewById(R.id.grid_view_levels);
        assertEquals(3, gridLayout.getColumnCount());
        assertEquals(9, gridLayout.getChildCount());
    }

    @Test
    public void tappingFriendlyEndsGameOrOffersLife() {
        LevelsActivity activity = start();
        // Clearing level 1 first brings the score to 10, so the game-over path below has a score
        // to store as the high score.
        clearLevel(activity);
        cells(activity, false).get(0).performClick();
        assertEquals(context.getString(R.string.game_over_wrong_emoji), latestMessage());
        assertEquals(10, sharedPreferenceUtility.readIntPreferencesValue("PREFS_HIGH_SCORE", context));

        // The new activity starts again at level 1. With 2 lives, a wrong tap offers a life
        // instead of ending the game.
        sharedPreferenceUtility.saveIntToPreferences("PREFS_LIFE", 2, context);
        activity = start();
        View viewOldCell = cells(activity, false).get(0);
        viewOldCell.performClick();
        assertEquals(context.getString(R.string.game_over_wrong_emoji_use_life), latestMessage());
        // Accepting spends one life (2 becomes 1) and updates the health label. Level 1 is then
        // rebuilt with 4 new views, which assertNotSame checks against the old cell.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, lives());
        assertEquals("1", text(activity, R.id.text_view_health));
        assertEquals(4, cellCount(activity));
        assertNotSame(viewOldCell, cells(activity, false).get(0));
    }

    @Test
    public void timeRunningOutOffersLifeOrEndsGame() {
        sharedPreferenceUtility.saveIntToPreferences("PREFS_LIFE", 1, context);
        LevelsActivity activity = start();
        // Six seconds covers the whole countdown, and with 1 life the time-up dialog offers that
        // life.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("0", text(activity, R.id.text_view_timer));
        assertEquals(context.getString(R.string.use_life), latestMessage());

        // With 0 lives the same timeout ends the game instead.
        sharedPreferenceUtility.saveIntToPreferences("PREFS_LIFE", 0, context);
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(context.getString(R.string.game_over_time_up), latestMessage());
    }

    @Test
    public void gameOverYesRestartsAndNoLeavesWithoutLoweringHighScore() {
        sharedPreferenceUtility.saveIntToPreferences("PREFS_HIGH_SCORE", 100, context);
        LevelsActivity activity = start();
        clearLevel(activity);
        cells(activity, false).get(0).performClick();
        // The run's score of 10 is below the stored 100, so the high score stays at 100.
        assertEquals(100, sharedPreferenceUtility.readIntPreferencesValue("PREFS_HIGH_SCORE", context));

        // Yes on game over restarts at level 1 with a score of 0. The next wrong tap, still with
        // no lives, ends the game again, and No finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", text(activity, R.id.text_view_score));
        assertEquals(4, cellCount(activity));

        cells(activity, false).get(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyedLevelStopsItsTimer() {
        ActivityController<LevelsActivity> controller = Robolectric.buildActivity(LevelsActivity.class).setup();
        idle();
        // The countdown would have run out within these 6 s. The latest alert dialog is expected
        // not to be showing, because destroying the activity stopped its timer.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backDoesNothingDuringLevel() {
        LevelsActivity activity = start();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fastClearsFromLevelFourAddLivesUpToFiveAndLevelStopsAtSeven() {
        // With 3 lives, fast clears of levels 1 and 2 add no life. Level 3, cleared after waiting
        // 2.5 s, adds none either.
        sharedPreferenceUtility.saveIntToPreferences("PREFS_LIFE", 3, context);
        LevelsActivity activity = start();
        clearLevel(activity);
        clearLevel(activity);
        assertEquals(3, lives());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        clearLevel(activity);
        assertEquals(3, lives());

        // Level 4 cleared at once adds a life (3 becomes 4). Levels 5 and 6 together bring it only
        // to 5, the cap.
        clearLevel(activity);
        assertEquals(4, lives());
        clearLevel(activity);
        clearLevel(activity);
        assertEquals(5, lives());
        assertEquals("5", text(activity, R.id.text_view_health));

        clearLevel(activity);
        // Clearing level 7 loads another 5×5 grid, so grid growth stops at level 7.
        assertEquals(25, cellCount(activity));
    }

    @Test
    public void loadBitmapFromViewUsesLayoutSize() {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(30, 20));
        Bitmap bitmap = LevelsActivity.loadBitmapFromView(view);
        assertEquals(30, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
    }
}
