/*
 * Runs the timed tapping game. Each level is generated off the main thread, laid out as a square
 * grid of image cells and given a countdown. Tapping a killer cell scores points and hides it, and
 * clearing every killer advances the level and may award a life. A friendly tap or a time-out
 * opens a dialog that either spends a stored life to replay the level or ends the game and saves
 * the high score. Level, killers left, time budget and the last tick's remaining time are fields
 * shared by the loader, the cell listeners, the timer and the dialogs.
 */
package com.cj.tapme.gameplay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.tapme.DefaultBaseActivity;
import com.cj.tapme.R;
import com.cj.tapme.Utility.LevelGenerator;
import com.cj.tapme.Utility.SharedPreferenceUtility;
import com.cj.tapme.interfaces.GlobalDefines;
import com.cj.tapme.model.TapperModel;

import java.util.List;

import tyrantgit.explosionfield.ExplosionField;

public class LevelsActivity extends DefaultBaseActivity implements GlobalDefines {


    private GridLayout gridLayoutLevels;
    /**
     * Replaced by the real killer count each time a level loads; replayFromStart sets it back to
     * 1.
     */
    private int intTotalKillersLeft = 1;
    /**
     * Countdown length in milliseconds for the next level, never raised above MAX_TIME.
     */
    private int intTotalTime = MAX_TIME;
    private int intTickTimer = 1000;
    private int intCurrentScore = 0;
    /**
     * Milliseconds left at the most recent tick; it feeds both the carried-over time and the life
     * reward check.
     */
    private int intLastTimeFinished = 0;
    private TextView textViewTimer, textViewScore, textViewHealth;
    private GamePlayCountDownTimer levelCountDownTimer;
    private int intLevel = 1;
    private ExplosionField mExplosionField;
    private void initialize() {
        gridLayoutLevels = findViewById(R.id.grid_view_levels);
        textViewTimer = findViewById(R.id.text_view_timer);
        textViewScore = findViewById(R.id.text_view_score);
        textViewHealth = findViewById(R.id.text_view_health);
        mExplosionField = ExplosionField.attach2Window(this);
        super.loadAd();
        startLevel(intLevel);
        setupLifeValue();
    }

    private void setupLifeValue()
    {
        int intLifeValue = new SharedPreferenceUtility().readIntPreferencesValue(PREFS_LIFE, this);
        textViewHealth.setText(intLifeValue + "");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);
        initialize();
    }

    @Override
    protected void onDestroy() {
        // A running timer would finish on a dead window and raise its dialog there.
        if (levelCountDownTimer != null)
            levelCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Dialog and grid work run on the main thread in onPreExecute and onPostExecute; only the
     * level generation runs in doInBackground.
     */
    private void startLevel(final int intLevelToLoad) {
        final LevelGenerator levelGenerator = new LevelGenerator();

        new AsyncTask<Void, Void, Void>() {

            private ProgressDialog progressDialog;
            private int intColRowCount;
            private List<TapperModel> listTappers;

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(LevelsActivity.this);
                progressDialog.setMessage(getResources().getText(R.string.loading_level));
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                intColRowCount = levelGenerator.totalTappersGenerator(intLevelToLoad);
                listTappers = levelGenerator.levelTapperGenerator(intLevelToLoad);
                // Uses the same squared side as levelTapperGenerator, so the count equals the
                // number of killer cells in listTappers.
                intTotalKillersLeft = levelGenerator.getMaxKillers(intColRowCount * intColRowCount);

                // Past the threshold, leftover time is added: a 30000 ms budget with 12000 ms left
                // at the last tick gives 42000 ms, cut to MAX_TIME if larger. The test reads the
                // field intLevel, which every caller sets to the level being loaded.
                if (intLevel > MIN_LEVEL_THRESHOLD) {
                    intTotalTime = intTotalTime + intLastTimeFinished;
                    if (intTotalTime > MAX_TIME)
                        intTotalTime = MAX_TIME;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressDialog.cancel();
                populateGridLayout(intColRowCount, listTappers);
                // A new timer is made for each level because a CountDownTimer's length is fixed
                // when it is constructed.
                levelCountDownTimer = new GamePlayCountDownTimer(intTotalTime, intTickTimer);
                levelCountDownTimer.start();
                // Integer division shows whole seconds, so 42000 ms displays as 42.
                textViewTimer.setText(intTotalTime / 1000 + "");
            }
        }.execute((Void[]) null);

    }

    private void populateGridLayout(int intColRowCount, final List<TapperModel> listTappers) {
        gridLayoutLevels.removeAllViews();

        int total = intColRowCount * intColRowCount;

        gridLayoutLevels.setColumnCount(intColRowCount);
        gridLayoutLevels.setRowCount(intColRowCount);


        // c counts columns and wraps to the next row at the side length: with side 3, i = 3 resets
        // c to 0 and sets r to 1, and i = 8 lands at column 2, row 2.
        for (int i = 0, c = 0, r = 0; i < total; i++, c++) {
            if (c == intColRowCount) {
                c = 0;
                r++;
            }
            final ImageView imageViewCell = new ImageView(this);
            TapperModel tapperModel = listTappers.get(i);
            imageViewCell.setImageResource(tapperModel.getResId());

            GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams();
            gridLayoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
            gridLayoutParams.width = GridLayout.LayoutParams.WRAP_CONTENT;
            gridLayoutParams.rightMargin = 20;
            gridLayoutParams.topMargin = 20;
            gridLayoutParams.bottomMargin = 20;
            gridLayoutParams.leftMargin = 20;
            gridLayoutParams.setGravity(Gravity.CENTER);
            gridLayoutParams.columnSpec = GridLayout.spec(c);
            gridLayoutParams.rowSpec = GridLayout.spec(r);

            imageViewCell.setLayoutParams(gridLayoutParams);

            gridLayoutLevels.addView(imageViewCell);
            final int itemClickedIndex = i;
            imageViewCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    TapperModel tapperModel = listTappers.get(itemClickedIndex);
                    if (tapperModel.isBoolIsKiller()) {
                        updateScore();
                        // A hidden cell takes no more taps, so each killer is counted once.
                        imageViewCell.setVisibility(View.GONE);
                        intTotalKillersLeft--;
                        // The count drops before the check, so tapping the last killer starts the
                        // next level.
                        valuateLevelAndContinue();
                        mExplosionField.explode(v);
                    } else {
                        SharedPreferenceUtility sharedPreferenceUtility = new SharedPreferenceUtility();
                        int intLifeValue = sharedPreferenceUtility.readIntPreferencesValue(PREFS_LIFE, LevelsActivity.this);
                        // A friendly tap with lives left offers a replay of this level; with no
                        // lives left it ends the game.
                        if (intLifeValue > 0) {
                            showUseLifeAlert("" + getResources().getText(R.string.game_over_wrong_emoji_use_life));
                        } else
                            showGameOverAlert("" + getResources().getText(R.string.game_over_wrong_emoji));

                    }
                }
            });

        }


    }

    /**
     * Renders the view into a new ARGB_8888 bitmap sized from its layout params, so their width
     * and height must be positive pixel sizes.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }


    private void valuateLevelAndContinue() {
        // Acts only once every killer is gone, whether reached from the last killer tap or from
        // the timer finishing with none left.
        if (intTotalKillersLeft <= 0) {
            //User has finished the level
            if (intLevel + 1 <= MAX_LEVEL)
                intLevel++;
            // The level stops rising at MAX_LEVEL, after which the same grid size repeats; the
            // threshold test sees the level already advanced.
            if (intLevel > MIN_LEVEL_THRESHOLD) {
                // A life is earned when at least MIN_TIME_LEFT_TO_GET_LIFE ms were left at the
                // last tick, and the stored count never goes past MAX_LIFE.
                if (intLastTimeFinished >= MIN_TIME_LEFT_TO_GET_LIFE) {
                    SharedPreferenceUtility sharedPreferenceUtility = new SharedPreferenceUtility();
                    int intPreviousLife = sharedPreferenceUtility.readIntPreferencesValue(PREFS_LIFE, this);
                    if (intPreviousLife + 1 <= MAX_LIFE)
                        sharedPreferenceUtility.saveIntToPreferences(PREFS_LIFE, intPreviousLife + 1, this);
                    // Read back from storage, so the label shows the stored value even when the
                    // cap blocked the increase.
                    intPreviousLife = sharedPreferenceUtility.readIntPreferencesValue(PREFS_LIFE, this);
                    textViewHealth.setText(intPreviousLife + "");
                }
            }
            // The old timer is cancelled so that its onFinish cannot fire during the next level.
            levelCountDownTimer.cancel();
            startLevel(intLevel);

        }
    }

    private void showUseLifeAlert(String stringMessage) {
        // Stopping the timer first keeps its onFinish from opening a second dialog over this one.
        levelCountDownTimer.cancel();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getText(R.string.game_over));
        // set dialog message
        alertDialogBuilder
                .setMessage(stringMessage)
                .setCancelable(false)
                .setPositiveButton(getResources().getText(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Spends a life and rebuilds the same level with a new random layout.
                        replayFromCurrentLevel();
                    }
                })
                .setNegativeButton(getResources().getText(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Declining a life leads to the game-over dialog, which shows the time-up
                        // message whatever ended the level.
                        showGameOverAlert("" + getResources().getText(R.string.game_over_time_up));
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void showGameOverAlert(String stringMessage) {
        levelCountDownTimer.cancel();
        // Saved before the dialog, so the score is kept whether the player replays or leaves.
        saveHighScore();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getText(R.string.game_over));
        // set dialog message
        alertDialogBuilder
                .setMessage(stringMessage)
                .setCancelable(false)
                .setPositiveButton(getResources().getText(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        replayFromStart();
                    }
                })
                .setNegativeButton(getResources().getText(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // This is the only way out of play, since the back key is ignored here.
                        finish();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled during gameplay
    }

    public class GamePlayCountDownTimer extends CountDownTimer {

        public GamePlayCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Set explicitly because onTick is not called at zero.
            textViewTimer.setText("0");
            // Killers left at time-up mean a loss; stored lives decide between the replay offer
            // and game over.
            if (intTotalKillersLeft > 0) {
                SharedPreferenceUtility sharedPreferenceUtility = new SharedPreferenceUtility();
                int intLifeValue = sharedPreferenceUtility.readIntPreferencesValue(PREFS_LIFE, LevelsActivity.this);
                if (intLifeValue > 0)
                    showUseLifeAlert("" + getResources().getText(R.string.use_life));

                else
                    showGameOverAlert("" + getResources().getText(R.string.game_over_time_up));
            } else {

                // Reached only when time ran out with no killers left, so the level still counts
                // as cleared.
                valuateLevelAndContinue();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            textViewTimer.setText((millisUntilFinished / 1000) + "");
            intLastTimeFinished = (int) millisUntilFinished;
        }
    }


    /**
     * Resets level, score, time and killer count; stored lives and the high score are left as they
     * are.
     */
    private void replayFromStart() {
        intTotalKillersLeft = 1;
        intTotalTime = MAX_TIME;
        intLevel = 1;
        intCurrentScore = 0;
        textViewScore.setText("" + intCurrentScore);
        startLevel(intLevel);
    }

    private void replayFromCurrentLevel() {
        // Time goes back to the full MAX_TIME, not the carried-over budget, and the score is kept.
        intTotalTime = MAX_TIME;
        SharedPreferenceUtility sharedPreferenceUtility = new SharedPreferenceUtility();
        int intPreviousLife = sharedPreferenceUtility.readIntPreferencesValue(PREFS_LIFE, this);
        // A zero count is left alone, so lives never go negative.
        if (intPreviousLife != 0)
            sharedPreferenceUtility.saveIntToPreferences(PREFS_LIFE, intPreviousLife - 1, this);

        intPreviousLife = sharedPreferenceUtility.readIntPreferencesValue(PREFS_LIFE, this);
        textViewHealth.setText(intPreviousLife + "");
        startLevel(intLevel);
    }

    private void saveHighScore() {
        SharedPreferenceUtility sharedPreferenceUtility = new SharedPreferenceUtility();
        int intHighScore = sharedPreferenceUtility.readIntPreferencesValue(PREFS_HIGH_SCORE, this);
        // Written only when strictly greater, so an equal score leaves storage unchanged.
        if (intCurrentScore > intHighScore)
            sharedPreferenceUtility.saveIntToPreferences(PREFS_HIGH_SCORE, intCurrentScore, this);
    }

    private void updateScore() {
        intCurrentScore += 10;
        textViewScore.setText("" + intCurrentScore);
    }
}
