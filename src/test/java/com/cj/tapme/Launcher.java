/*
 * Resolves the app's launcher activity from the manifest, the way the system does, and builds it
 * through create and resume. Then it walks the window's view tree to print every text and reports
 * whether the latest dialog is showing. Last, it draws the laid-out window into a bitmap and
 * writes it as a PNG.
 */
package com.cj.tapme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as the host: `mvn -q test -Dtest=Launcher`.
 * Prints the texts of the launcher screen and saves it as target/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        // The lookup finds the activity declared for the MAIN action and LAUNCHER category. If
        // there is none it gives null, and the next line then throws a NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass turns the looked-up class into the typed Class that buildActivity needs, and
        // it throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> classLauncher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The decor view is the window's root, so both the text walk and the drawing cover all of
        // the window's content.
        View viewRoot = Robolectric.buildActivity(classLauncher, intent).setup().get().getWindow().getDecorView();
        printTexts(viewRoot);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Walkthrough dialog up: " + (dialog != null && dialog.isShowing()));

        // The size comes from the layout pass that setup() triggered. A zero width or height would
        // make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(viewRoot.getWidth(), viewRoot.getHeight(), Bitmap.Config.ARGB_8888);
        viewRoot.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the write fails if the target folder
        // does not exist there.
        try (FileOutputStream outputStream = new FileOutputStream("target/dashboard.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
        System.out.println("Screen saved as target/dashboard.png");
    }

    /**
     * Depth-first, in child order. Buttons and other TextView subclasses print their labels, while
     * leaf views of any other kind print nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int intChild = 0; intChild < ((ViewGroup) view).getChildCount(); intChild++) {
                printTexts(((ViewGroup) view).getChildAt(intChild));
            }
        }
    }
}
