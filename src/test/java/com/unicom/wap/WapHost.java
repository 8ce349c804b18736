/*
 * Uses WapTestBase's setup, waits until Login shows its form, lays out and draws the window's
 * decor view at 480×800 into a PNG, then walks the view tree printing texts.
 */
package com.unicom.wap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the README's start (not a test: the test run leaves it out): with the WAP
 * server stand-in started and `wap.server` pointed at it, opens the launcher activity Login,
 * writes a picture of its screen to target/login.png and prints its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WapHost extends WapTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("WAP server stand-in at " + server.baseUrl());
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The accept button turns visible once the server has refused the missing token.
        await(() -> login.findViewById(R.id.btoAceptar).getVisibility() == View.VISIBLE);
        View screen = login.getWindow().getDecorView();
        // EXACTLY specs force the full 480×800 size regardless of the content, matching the bitmap
        // drawn into.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Writes relative to the working directory, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/login.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/login.png; its texts:");
        printTexts(screen);
    }

    /**
     * Depth first, in child order: only a TextView's own visibility is checked, and the children
     * of any ViewGroup are walked whatever its visibility.
     */
    static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            System.out.println("  [" + ((TextView) view).getText() + "] hint: " + ((TextView) view).getHint());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
