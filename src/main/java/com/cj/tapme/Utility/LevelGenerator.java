/*
 * Builds the contents of one square level. The side length grows by one every two levels, a fixed
 * share of the cells is chosen at random as distinct killer positions, and each cell gets a random
 * angry image if it is a killer or a friendly one otherwise. The list's order is the cell order,
 * so callers must lay it out with the same side length that totalTappersGenerator returns.
 */
package com.cj.tapme.Utility;

import android.support.annotation.DrawableRes;

import com.cj.tapme.R;
import com.cj.tapme.interfaces.GlobalDefines;
import com.cj.tapme.model.TapperModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class LevelGenerator implements GlobalDefines{


    public List<TapperModel> levelTapperGenerator(int intLevelToGenerate)
    {
        List<TapperModel> arrayListTapperModel = new ArrayList<>();

        int intGridsCount = totalTappersGenerator(intLevelToGenerate);
        // this is both the row count and the column count, so squaring it gives the area
        intGridsCount = intGridsCount * intGridsCount;

        // Positions run from 0 to the cell count minus one, matching the loop indices below.
        Set setKillersPosition = killerGenerator(intGridsCount);

        for(int intCount = 0; intCount < intGridsCount; intCount++)
        {
            TapperModel tapperModel = new TapperModel();
            if(setKillersPosition.contains(intCount))
            {
                tapperModel.setResId(generateRandomAngryEmoji());
                tapperModel.setBoolIsKiller(true);
            } else
            {
                tapperModel.setResId(generateRandomFriendlyEmoji());
                tapperModel.setBoolIsKiller(false);
            }
            arrayListTapperModel.add(tapperModel);
        }
        return arrayListTapperModel;
    }

    /**
     * Integer division makes pairs of levels share one size: level 3 gives 3/2 = 1 plus
     * MIN_GRID_VALUE, the same as level 2.
     */
    public int totalTappersGenerator(int intLevel)
    {
        return (intLevel/2) + MIN_GRID_VALUE;
    }
    public int getMaxKillers(int intTotalGridsValue)
    {
        // The cast truncates toward zero, so a product of 2.7 gives 2 killers.
        float floatMaxKillers = intTotalGridsValue * MAX_KILLERS;
        return (int) floatMaxKillers;
    }
    private Set killerGenerator(int intTotalGridsValue)
    {
        int intMaxKillers = getMaxKillers(intTotalGridsValue);
        Random random = new Random();
        Set set = new HashSet(intMaxKillers);
        // The inner loop retries until a new position is added, so the set ends with exactly
        // intMaxKillers distinct cells.
        while(set.size() < intMaxKillers) {
            while(!set.add(random.nextInt(intTotalGridsValue))) {}
        }
        assert set.size() == intMaxKillers;
        return set;
    }
    @DrawableRes
    private int generateRandomFriendlyEmoji()
    {
        // nextInt returns 0 to MAX_FRIENDLY_EMOJI minus one; any value above 3 falls to the
        // default happy image.
        int intRandomFreindlyEmoji = new Random().nextInt(MAX_FRIENDLY_EMOJI);
        int resId;
        switch (intRandomFreindlyEmoji)
        {
            case 0:
                resId = R.mipmap.emoji_lovely;
                break;
            case 1:
                resId = R.mipmap.emoji_tongue;
                break;
            case 2:
                resId = R.mipmap.emoji_alien;
                break;
            case 3:
                resId = R.mipmap.emoji_cat;
                break;
            default:
                resId = R.mipmap.emoji_happy;
                break;

        }
        return resId;
    }
    @DrawableRes
    private int generateRandomAngryEmoji()
    {
        // Likewise 0 to MAX_ANGRY_EMOJI minus one; any value above 4 falls to the default angry
        // image.
        int intRandomAngryEmoji = new Random().nextInt(MAX_ANGRY_EMOJI);
        int resId;
        switch (intRandomAngryEmoji)
        {
            case 0:
                resId = R.mipmap.emoji_angry_two;
                break;
            case 1:
                resId = R.mipmap.emoji_angry_three;
                break;
            case 2:
                resId = R.mipmap.emoji_angry_four;
                break;
            case 3:
                resId = R.mipmap.emoji_angry_five;
                break;
            case 4:
                resId = R.mipmap.emoji_ghost;
                break;
            default:
                resId = R.mipmap.emoji_angry;
                break;

        }
        return resId;
    }
}
