/*
 * Finishes as soon as it is created, so opening it shows no screen.
 */
package com.cj.tapme;

import android.app.Activity;
import android.os.Bundle;

public class ManageSpaceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
