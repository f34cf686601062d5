/*
 * Runs the app once in Robolectric against the RatesServer, waits for the rates update, prints
 * each row and the update line, and saves a picture of the main screen. It polls the update text
 * while idling the main looper, then reads the four rows by index from three parallel id arrays.
 * Native graphics mode lets drawing the decor view into a bitmap produce real pixels, which are
 * written out as a PNG.
 */
package com.obvizo.currency.realcurrencycalc;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obvizo.stubs.RatesServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): runs the app in Robolectric with the rates stand-in, prints the main
 * screen and writes target/main-screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        RatesServer.startFromSetting();
        RealCurrencyCalcActivity activity = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup().get();
        TextView update = activity.findViewById(R.id.txtUpdateTime);
        // Waits up to 100 × 100 ms, about 10 s, for the text to start with "Last"; if it never
        // does, the loop ends and the program prints whatever is showing.
        for (int i = 0; i < 100 && !update.getText().toString().startsWith("Last"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int[] names = {R.id.txtCyName1, R.id.txtCyName2, R.id.txtCyName3, R.id.txtCyName4};
        int[] values = {R.id.txtCyValue1, R.id.txtCyValue2, R.id.txtCyValue3, R.id.txtCyValue4};
        // names, values and rows use the same index for the same row, so the arrays must stay in
        // order.
        int[] rows = {R.id.tcRow0, R.id.tcRow1, R.id.tcRow2, R.id.tcRow3};
        for (int i = 0; i < 4; i++) {
            boolean shown = activity.findViewById(rows[i]).getVisibility() == View.VISIBLE;
            System.out.println("row " + (i + 1) + (shown ? " (shown)  " : " (hidden) ")
                    + ((TextView) activity.findViewById(names[i])).getText() + "  "
                    + ((TextView) activity.findViewById(values[i])).getText());
        }
        System.out.println(update.getText());

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Actual pixels come only from the native graphics mode set on the class.
        root.draw(new Canvas(bitmap));
        // A path relative to the working directory; if the target folder does not exist,
        // FileOutputStream throws.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect on the result.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getPath());
    }
}
