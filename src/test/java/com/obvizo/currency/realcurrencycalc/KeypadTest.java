package com.obvizo.currency.realcurrencycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obvizo.stubs.RatesServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Keypad arithmetic, percent-off/TAX/TIP keys, decimal places. */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {
    private static final String KEYS = "0123456789Z.+-*/=CBOTP";
    private static final int[] IDS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
            R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btnTwoZero, R.id.btnPoint, R.id.btnAdd,
            R.id.btnSub, R.id.btnMul, R.id.btnDiv, R.id.btnEqual, R.id.btnClear, R.id.btnBack,
            R.id.btnOff, R.id.btnTax, R.id.btnTip};
    private ActivityController<RealCurrencyCalcActivity> ctrl;
    private RealCurrencyCalcActivity act;

    @BeforeClass
    public static void server() {
        RatesServer.startFromSetting();
    }

    private void start() {
        ctrl = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup();
        act = ctrl.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the keys (Z = 00, C = C/AC, B = back, O = off, T = TAX, P = TIP) and returns the base row. */
    private String press(String keys) {
        for (char k : keys.toCharArray()) act.findViewById(IDS[KEYS.indexOf(k)]).performClick();
        idle();
        return text(R.id.txtCyValue1);
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void keypadArithmetic() {
        start();
        assertEquals("15", press("12+3="));
        assertEquals("14", press("2+3*4="));
        assertEquals("56", press("="));                 // repeats x 4
        assertEquals("5", press("5+-"));                // - replaces +
        assertEquals("2", press("3="));
        assertEquals("11.5", press("2+3-*4-10/4="));   // - replaced by x after 2 + 3 was worked out
        assertEquals("5", press("5+0*3="));             // a typed 0 is kept as the operand
        assertEquals("0", press("7/0="));               // no result: the display stays
        assertEquals("3.5", press("2="));               // 7 / is still open
        assertEquals("0", press("9+5C"));               // C clears the entry only
        assertEquals("AC", text(R.id.btnClear));
        assertEquals("11", press("2="));
        assertEquals("0", press("CC="));                // C, then AC: 9 + 2 is forgotten
        assertEquals("1,234", press("1234"));
        assertEquals("123", press("B"));
        assertEquals("13", press("=B+1="));             // back on the result 123: the shown 12 is the number
        assertEquals("0", press("CCZ"));                // 00 on zero stays 0
        assertEquals("100.05", press("1Z.0.5"));        // second point ignored
        assertEquals("0.5", press("+.5"));              // point after an operator starts at 0
        assertEquals("100.55", press("="));
    }

    @Test
    public void percentOffTaxAndTipKeys() {
        RuntimeEnvironment.getApplication().getSharedPreferences("CyAppSetting", Context.MODE_PRIVATE)
                .edit().putInt("CyAppPercentOffs0", 20).commit();
        start();
        assertEquals("20", text(R.id.btnOff));
        assertEquals("160", press("200O"));
        assertEquals("160", press("CC100+100=O"));      // off on a result
        assertEquals("200", press("+40="));             // the shown 160, not the result 200, is used

        assertEquals("110", press("CC100T"));           // TAX 10 % added
        assertEquals("10", press("T"));                 // the tax
        assertEquals("100", press("T"));                // back to the start
        assertEquals("115", press("P"));                // TIP 15 %
        assertEquals("15", press("P"));
        assertEquals("100", press("P"));

        act.setTaxSignPlus(false);
        assertEquals("90", press("CC100T"));             // deducted
        act.setTaxRebateInduction(true);
        assertEquals("100", press("CC110T"));           // tax included in 110
        assertEquals("10", press("T"));
        assertEquals("110", press("T"));
        assertEquals("0", press("CCT"));                // zero: nothing to tax
    }

    private Dialog openedDialog() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void decimalPlacesDialogAndRestart() {
        start();
        press("100");
        assertTrue(text(R.id.txtCyValue2).matches("[\\d,]+\\.\\d\\d"));     // 2 places at first

        shadowOf(act).clickMenuItem(R.id.mnuSetPoints);
        Dialog d = openedDialog();
        assertTrue(((RadioButton) d.findViewById(com.obvizo.cylib.R.id.radioSetPointsSet2)).isChecked());
        assertEquals("0.000", ((RadioButton) d.findViewById(com.obvizo.cylib.R.id.radioSetPointsSet3)).getText().toString());
        d.findViewById(com.obvizo.cylib.R.id.radioSetPointsSet3).performClick();
        d.findViewById(com.obvizo.cylib.R.id.btnSetPointsOK).performClick();
        idle();
        assertFalse(d.isShowing());
        assertTrue(text(R.id.txtCyValue2).matches("[\\d,]+\\.\\d{3}"));
        assertEquals("100", text(R.id.txtCyValue1));    // the keypad row keeps its own format

        act.findViewById(R.id.btnPoint).performLongClick();
        d = openedDialog();
        d.findViewById(com.obvizo.cylib.R.id.radioSetPointsSet0).performClick();
        d.findViewById(com.obvizo.cylib.R.id.btnSetPointsCancel).performClick();   // cancel keeps 3
        idle();
        assertTrue(text(R.id.txtCyValue2).matches("[\\d,]+\\.\\d{3}"));

        ctrl.pause().stop().destroy();
        start();
        press("100");
        assertTrue(text(R.id.txtCyValue2).matches("[\\d,]+\\.\\d{3}"));
    }
}
