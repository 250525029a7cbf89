/*
 * Robolectric test that SharedPreferenceUtility's int, boolean and string methods read defaults
 * for missing keys and read back what they saved.
 */
package com.cj.tapme.Utility;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilityTest {

    @Test
    public void absentKeysReadDefaultsAndSavedValuesReadBack() {
        // The application context gives this test its own preferences, which Robolectric wipes
        // between tests.
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceUtility sharedPreferenceUtility = new SharedPreferenceUtility();
        // Keys never written read as 0, false and null. Callers therefore cannot tell a missing
        // key from a stored 0 or false.
        assertEquals(0, sharedPreferenceUtility.readIntPreferencesValue("KEY", context));
        assertFalse(sharedPreferenceUtility.readBooleanPreferencesValue("KEY", context));
        assertNull(sharedPreferenceUtility.readStringPreferencesValue("KEY", context));

        // Each value gets its own key, so a read of the wrong type cannot mask a failed save.
        sharedPreferenceUtility.saveIntToPreferences("INT_KEY", 7, context);
        sharedPreferenceUtility.saveBoolToPreferences("BOOL_KEY", true, context);
        sharedPreferenceUtility.saveStringToPreferences("STR_KEY", "tap", context);
        assertEquals(7, sharedPreferenceUtility.readIntPreferencesValue("INT_KEY", context));
        assertTrue(sharedPreferenceUtility.readBooleanPreferencesValue("BOOL_KEY", context));
        assertEquals("tap", sharedPreferenceUtility.readStringPreferencesValue("STR_KEY", context));
    }
}
