/*
 * Plain JUnit tests, with no Android runtime, of how LevelGenerator sizes a level and marks its
 * killer cells. KILLER_EMOJI is public so that LevelsActivityTest can tell killer cells apart by
 * their drawable.
 */
package com.cj.tapme.Utility;

import com.cj.tapme.R;
import com.cj.tapme.model.TapperModel;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LevelGeneratorTest {

    /**
     * These are the six drawables a killer cell may carry. Each cell that is not a killer must use
     * one of the five friendly ones listed in the second test.
     */
    public static final List<Integer> KILLER_EMOJI = Arrays.asList(R.mipmap.emoji_angry, R.mipmap.emoji_angry_two,
            R.mipmap.emoji_angry_three, R.mipmap.emoji_angry_four, R.mipmap.emoji_angry_five, R.mipmap.emoji_ghost);

    private final LevelGenerator levelGenerator = new LevelGenerator();

    @Test
    public void gridSideAndKillerCountFollowLevel() {
        // Level 1 gives a grid side of 2 and level 7 a side of 5.
        assertEquals(2, levelGenerator.totalTappersGenerator(1));
        assertEquals(5, levelGenerator.totalTappersGenerator(7));
        // getMaxKillers takes a cell count: 4 and 25 are the cell counts of the 2×2 and 5×5 grids,
        // giving 1 and 8 killers.
        assertEquals(1, levelGenerator.getMaxKillers(4));
        assertEquals(8, levelGenerator.getMaxKillers(25));
    }

    @Test
    public void exactlyTheKillerCellsCarryKillerEmoji() {
        List<Integer> listFriendlyEmoji = Arrays.asList(R.mipmap.emoji_lovely, R.mipmap.emoji_tongue,
                R.mipmap.emoji_alien, R.mipmap.emoji_cat, R.mipmap.emoji_happy);
        List<TapperModel> listTappers = levelGenerator.levelTapperGenerator(7);
        // Level 7 has side 5, so it has 25 cells, and the 8 killers counted below match
        // getMaxKillers(25).
        assertEquals(25, listTappers.size());
        int intKillers = 0;
        for (TapperModel tapperModel : listTappers) {
            if (tapperModel.isBoolIsKiller()) {
                intKillers++;
            }
            assertTrue((tapperModel.isBoolIsKiller() ? KILLER_EMOJI : listFriendlyEmoji).contains(tapperModel.getResId()));
        }
        assertEquals(8, intKillers);
    }
}
