/*
 * Drives the game's home screen. After the layout is set, it starts two endless counter-rotating
 * circle animations, loads an ad through the base activity, wires the play, help and settings
 * buttons, and seeds first-run preferences. The stored high score is read on every resume, so a
 * best score written elsewhere appears when this screen comes back to the foreground.
 */
package com.cj.tapme;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.tapme.Utility.SharedPreferenceUtility;
import com.cj.tapme.activity.SettingsActivity;
import com.cj.tapme.gameplay.LevelsActivity;
import com.cj.tapme.interfaces.GlobalDefines;

public class DashboardActivity extends DefaultBaseActivity implements GlobalDefines {
    private ImageView ivInnerCircle, ivOuterCircle;
    private SharedPreferenceUtility sharedPreferenceUtility;
    private TextView tvHighScore;

    /**
     * Must run after setContentView, because every findViewById here and in the helpers it calls
     * depends on the inflated layout.
     */
    private void initialize()
    {
        ivInnerCircle = findViewById(R.id.iv_inner_circle);
        ivOuterCircle = findViewById(R.id.iv_outer_circle);
        tvHighScore = findViewById(R.id.text_view_high_score);
        sharedPreferenceUtility = new SharedPreferenceUtility();
        animateViews();
        super.loadAd();
        actionListener();
        sharedPrefHandler();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed here rather than in onCreate so the label also updates when the player comes
        // back after a game.
        updateHighScore();
    }

    private void sharedPrefHandler()
    {
        // Both reads return false when the key was never written, which is how a fresh install is
        // detected.
        Boolean boolIsNotFirstTime = sharedPreferenceUtility.readBooleanPreferencesValue(PREFS_IS_NOT_FIRST_TIME, this);
        Boolean boolIsHelpShown = sharedPreferenceUtility.readBooleanPreferencesValue(PREFS_IS_HELP_SHOWN, this);
        // On first run the high score is stored as 0 explicitly, and the flag is set so this
        // branch does not run again for the same stored data.
        if(!boolIsNotFirstTime)
        {
            sharedPreferenceUtility.saveBoolToPreferences(PREFS_IS_NOT_FIRST_TIME, true, this);
            sharedPreferenceUtility.saveIntToPreferences(PREFS_HIGH_SCORE, 0, this);
        }
        // The walkthrough opens by itself only once; after that it opens only from the help
        // button.
        if(!boolIsHelpShown)
        {
            showWalkthrough();
            sharedPreferenceUtility.saveBoolToPreferences(PREFS_IS_HELP_SHOWN, true, this);
        }
    }
    private void actionListener()
    {
        findViewById(R.id.linear_layout_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTargetActivity(LevelsActivity.class);
            }
        });
        findViewById(R.id.image_view_help_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWalkthrough();
            }
        });
        findViewById(R.id.image_view_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTargetActivity(SettingsActivity.class);
            }
        });
    }
    private void animateViews()
    {
        ivInnerCircle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise_indefinitely));
        ivOuterCircle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_anti_clockwise_indefinitely));
    }
    private void showWalkthrough()
    {
        Dialog dialogWalkthrough = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialogWalkthrough.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so the back key dismisses the full-screen translucent overlay; each call
        // builds a new dialog.
        dialogWalkthrough.setCancelable(true);
        dialogWalkthrough.setContentView(R.layout.dialog_walkthrough);
        dialogWalkthrough.show();
    }
    private void updateHighScore()
    {
        // The label and the stored value are joined with a space; an absent score reads as 0.
        tvHighScore.setText(getResources().getText(R.string.high_score) + " " + sharedPreferenceUtility.readIntPreferencesValue(PREFS_HIGH_SCORE, this));
    }

}
