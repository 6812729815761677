/*
 * Renders LaunchActivity once with native graphics, prints every visible non-empty text of its
 * window, and writes a PNG of the decor view.
 */
package com.garvetra.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvetra.app.base.LaunchActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the stand-in server up, LaunchActivity on Robolectric, the screen's texts printed
 * and a screenshot saved to target/launch.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        View screen = open(LaunchActivity.class).getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, and draw paints the view tree into it;
        // PNG is lossless, so the quality value of 100 is ignored.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/launch.png");
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with its whole subtree, matching what the
        // screen shows.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
