/*
 * Starts the main activity in Robolectric as a device would, with a 360×640 dp screen at xhdpi
 * density, and waits for the main thread to go idle. It then draws the window into a bitmap and
 * saves it as a PNG. Last, it walks the view tree and prints each text the user can see.
 */
package it.selnera.roulettemonitor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches the launcher activity as a device would, saves a picture of
 * its window to target/start.png and prints the texts that it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ActivityPrincipale activity = Robolectric.buildActivity(ActivityPrincipale.class).setup().get();
        // Runs the work that setup posted to the main thread, so the window is drawn in its
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The size comes from the qualifiers: 360×640 dp at xhdpi (2×) is 720×1280 pixels. A zero
        // size here would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        // Throws if the target directory does not exist. The try block closes the stream even when
        // compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the first screen: " + file.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Both INVISIBLE and GONE stop the walk, so nothing inside a hidden group is printed.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Buttons are TextViews too, so their labels print. Views with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
