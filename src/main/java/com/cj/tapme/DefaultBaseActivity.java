package com.cj.tapme;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the app's screens: requests a screen's banner ad and opens other screens.
 */
public class DefaultBaseActivity extends Activity {

    /**
     * Stand-in: ad services are not rebuilt here and no ad network is reachable, so this requests
     * nothing.
     */
    protected void loadAd()
    {
    }

    /**
     * Opens the given activity class in this app; Android requires it to be declared in the
     * manifest.
     */
    protected void startTargetActivity(Class classTarget)
    {
        startActivity(new Intent(this, classTarget));
    }
}
