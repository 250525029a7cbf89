/*
 * Robolectric test that LevelsGridAdapter picks each cell's image from the model's killer flag.
 */
package com.cj.tapme.adapter;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageView;

import com.cj.tapme.R;
import com.cj.tapme.model.TapperModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelsGridAdapterTest {

    @Test
    public void killersShowDangerAndOthersCute() {
        // A plain Activity gives the themed context that inflating the cell layout needs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TapperModel tapperModelKiller = new TapperModel();
        tapperModelKiller.setBoolIsKiller(true);
        // The second model keeps the defaults, killer false and resource id 0. Neither model sets
        // a resource id, so only the killer flag can decide the image.
        LevelsGridAdapter levelsGridAdapter = new LevelsGridAdapter(activity, Arrays.asList(tapperModelKiller, new TapperModel()));
        GridView gridView = new GridView(activity);
        gridView.setAdapter(levelsGridAdapter);

        // Passing a null convert view makes the adapter inflate a fresh cell for each position,
        // and position 0 is the killer.
        ImageView imageViewKiller = (ImageView) levelsGridAdapter.getView(0, null, gridView).findViewById(R.id.image_view_tapper);
        ImageView imageViewFriendly = (ImageView) levelsGridAdapter.getView(1, null, gridView).findViewById(R.id.image_view_tapper);
        // Robolectric records which resource a drawable was made from, which lets the test compare
        // drawables by id.
        assertEquals(R.drawable.danger, shadowOf(imageViewKiller.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.cute, shadowOf(imageViewFriendly.getDrawable()).getCreatedFromResId());
    }
}
