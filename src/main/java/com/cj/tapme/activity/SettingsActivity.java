package com.cj.tapme.activity;

import android.os.Bundle;

import com.cj.tapme.DefaultBaseActivity;
import com.cj.tapme.R;

/**
 * Settings screen, opened from the dashboard's settings button.
 */
public class SettingsActivity extends DefaultBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView; an Activity that skips super.onCreate throws when
        // created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
