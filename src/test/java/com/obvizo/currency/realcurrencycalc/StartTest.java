/*
 * Robolectric checks on a fresh start and on the resource ids. The first test builds the activity
 * against the RatesServer and checks the four rows' currency names and that only the first two are
 * visible. The second compares every field of the R classes listed in the test with the id that
 * Resources resolves for the same type and name under the app package, skipping names it does not
 * find.
 */
package com.obvizo.currency.realcurrencycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.obvizo.stubs.RatesServer;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, before any activity is built.
        RatesServer.startFromSetting();
    }

    @Test
    public void startShowsFourRowsTwoOfThemVisible() {
        RealCurrencyCalcActivity activity = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup().get();
        int[] names = {R.id.txtCyName1, R.id.txtCyName2, R.id.txtCyName3, R.id.txtCyName4};
        int[] rows = {R.id.tcRow0, R.id.tcRow1, R.id.tcRow2, R.id.tcRow3};
        String[] expected = {"USD", "EUR", "JPY", "GBP"};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], ((TextView) activity.findViewById(names[i])).getText().toString());
            // Index 0 and 1 must be VISIBLE; the rest must be GONE, not merely INVISIBLE.
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, activity.findViewById(rows[i]).getVisibility());
        }
    }

    /** Every id the hand-written R classes give a resource the project defines is the id in the resource apk. */
    @Test
    public void rClassIdsMatchTheResourceApk() throws Exception {
        // No setup(): the activity is used only for its Resources.
        Resources res = Robolectric.buildActivity(RealCurrencyCalcActivity.class).get().getResources();
        String pkg = "com.obvizo.currency.realcurrencycalc";
        int checked = 0;
        // The library's and lifecycle's R classes are also resolved under the app package name.
        for (Class<?> r : new Class<?>[] {R.class, com.obvizo.cylib.R.class, androidx.lifecycle.runtime.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field f : type.getDeclaredFields()) {
                    // getIdentifier returns 0 for a name not found, and such fields are skipped
                    // rather than failed.
                    int inApk = res.getIdentifier(f.getName(), type.getSimpleName(), pkg);
                    if (inApk != 0) {
                        // The message names type/field; getInt(null) reads the static field.
                        assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), inApk);
                        checked++;
                    }
                }
            }
        }
        System.out.println(checked + " resource ids checked");
        // Stops the test passing when no field matched anything at all.
        assertTrue("no id compared", checked > 0);
    }
}
