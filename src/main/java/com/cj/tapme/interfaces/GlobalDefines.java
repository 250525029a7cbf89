/*
 * Shared game constants: limits, preference key strings and countdown values, with several derived
 * from MIN_GRID_VALUE and MAX_TIME so that changing those two shifts their dependants.
 */
package com.cj.tapme.interfaces;

public interface GlobalDefines {

    public static final float MAX_KILLERS = 0.35f;

    public static final int MAX_FRIENDLY_EMOJI = 5;
    public static final int MAX_ANGRY_EMOJI = 9;

    public static final String PREFS_MAIN_KEY = "PREFS_MAIN_KEY";
    public static final String PREFS_LIFE = "PREFS_LIFE";
    public static final String PREFS_IS_NOT_FIRST_TIME = "PREFS_IS_NOT_FIRST_TIME";
    public static final String PREFS_IS_HELP_SHOWN = "PREFS_IS_HELP_SHOWN";
    public static final String PREFS_HIGH_SCORE = "PREFS_HIGH_SCORE";

    public static final int MIN_GRID_VALUE = 2;
    /**
     * With MIN_GRID_VALUE at 2, MAX_LEVEL works out to 7 and MIN_LEVEL_THRESHOLD to 3.
     */
    public static final int MAX_LEVEL = MIN_GRID_VALUE + 5;
    public static final int MIN_LEVEL_THRESHOLD = MIN_GRID_VALUE + 1;
    public static final int MAX_LIFE = 5;
    public static final int MAX_TIME = 5000;
    public static final int MIN_TIME_LEFT_TO_GET_LIFE = 4000;

    /**
     * Countdowns scale from MAX_TIME/5 = 1000: level one 6000, level two 5000, level three 3000,
     * and levels four and five both 2000.
     */
    public static final int LEVEL_ONE_COUNTDOWN = MAX_TIME + (MAX_TIME/5);
    public static final int LEVEL_TWO_COUNTDOWN = MAX_TIME;
    public static final int LEVEL_THREE_COUNTDOWN = (MAX_TIME/5) * 3;
    public static final int LEVEL_FOUR_COUNTDOWN = (MAX_TIME/5) * 2;
    public static final int LEVEL_FIVE_COUNTDOWN = (MAX_TIME/5) * 2;
}
