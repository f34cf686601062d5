/*
 * Finds the views of travelcalc_frag in a single pass and hands them to the TravelcalcFragBinding
 * constructor. The static table sViewsWithIds gives each id a slot from 1 to 54 in the array that
 * mapBindings fills, and slot 0 holds the root LinearLayout. The private constructor then reads
 * slots by index in the order of the superclass parameters. No variables or observable fields are
 * bound, so the dirty flag only records that a rebind was requested: invalidateAll sets it and
 * schedules a rebind, hasPendingBindings reports it, and executeBindings clears it.
 */
package com.obvizo.currency.realcurrencycalc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvizo.currency.realcurrencycalc.R;

public class TravelcalcFragBindingImpl extends TravelcalcFragBinding {

    /**
     * Null means there are no included layouts whose bindings would need resolving.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The key is the view's resource id and the value is that view's slot in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // For example, R.id.btn7 maps to 35, so bindings[35] holds that NumberButton and the
        // constructor passes it into the btn7 parameter.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tcRow0, 1);
        sViewsWithIds.put(R.id.imgCyFlag1, 2);
        sViewsWithIds.put(R.id.txtCyName1, 3);
        sViewsWithIds.put(R.id.txtCyValue1, 4);
        sViewsWithIds.put(R.id.tcRow1, 5);
        sViewsWithIds.put(R.id.imgCyFlag2, 6);
        sViewsWithIds.put(R.id.txtCyName2, 7);
        sViewsWithIds.put(R.id.txtCyValue2, 8);
        sViewsWithIds.put(R.id.tcRow2, 9);
        sViewsWithIds.put(R.id.imgCyFlag3, 10);
        sViewsWithIds.put(R.id.txtCyName3, 11);
        sViewsWithIds.put(R.id.txtCyValue3, 12);
        sViewsWithIds.put(R.id.tcRow3, 13);
        sViewsWithIds.put(R.id.imgCyFlag4, 14);
        sViewsWithIds.put(R.id.txtCyName4, 15);
        sViewsWithIds.put(R.id.txtCyValue4, 16);
        sViewsWithIds.put(R.id.tableLayout1, 17);
        sViewsWithIds.put(R.id.tableRow21, 18);
        sViewsWithIds.put(R.id.txtRateUsed, 19);
        sViewsWithIds.put(R.id.tableRow2, 20);
        sViewsWithIds.put(R.id.txtTrack, 21);
        sViewsWithIds.put(R.id.progressMain, 22);
        sViewsWithIds.put(R.id.txtUpdateTime, 23);
        sViewsWithIds.put(R.id.TableRow02, 24);
        sViewsWithIds.put(R.id.btnSwap, 25);
        sViewsWithIds.put(R.id.btnOff, 26);
        sViewsWithIds.put(R.id.btnTax, 27);
        sViewsWithIds.put(R.id.btnTip, 28);
        sViewsWithIds.put(R.id.tableRow3, 29);
        sViewsWithIds.put(R.id.btnUpdate, 30);
        sViewsWithIds.put(R.id.btnClear, 31);
        sViewsWithIds.put(R.id.btnBack, 32);
        sViewsWithIds.put(R.id.btnDiv, 33);
        sViewsWithIds.put(R.id.tableRow4, 34);
        sViewsWithIds.put(R.id.btn7, 35);
        sViewsWithIds.put(R.id.btn8, 36);
        sViewsWithIds.put(R.id.btn9, 37);
        sViewsWithIds.put(R.id.btnMul, 38);
        sViewsWithIds.put(R.id.tableRow5, 39);
        sViewsWithIds.put(R.id.btn4, 40);
        sViewsWithIds.put(R.id.btn5, 41);
        sViewsWithIds.put(R.id.btn6, 42);
        sViewsWithIds.put(R.id.btnSub, 43);
        sViewsWithIds.put(R.id.tableRow6, 44);
        sViewsWithIds.put(R.id.btn1, 45);
        sViewsWithIds.put(R.id.btn2, 46);
        sViewsWithIds.put(R.id.btn3, 47);
        sViewsWithIds.put(R.id.btnAdd, 48);
        sViewsWithIds.put(R.id.tableRow7, 49);
        sViewsWithIds.put(R.id.btnTwoZero, 50);
        sViewsWithIds.put(R.id.btn0, 51);
        sViewsWithIds.put(R.id.btnPoint, 52);
        sViewsWithIds.put(R.id.btnEqual, 53);
        // adLayout takes the highest slot, 54, which is why the array size passed to mapBindings
        // below is 55.
        sViewsWithIds.put(R.id.adLayout, 54);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the tree under root once and returns 55 slots: index 0 is the root, and 1
     * to 54 follow sViewsWithIds. The array is then handed to the private constructor.
     */
    public TravelcalcFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    /**
     * The arguments follow the order of the superclass parameters, not the slot order. The first
     * one is bindings[24] because TableRow02 is the first parameter. The count of 0 matches
     * onFieldChange, which tracks nothing.
     */
    private TravelcalcFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TableRow) bindings[24]
            , (android.widget.LinearLayout) bindings[54]
            , (com.obvizo.cylib.controls.NumberButton) bindings[51]
            , (com.obvizo.cylib.controls.NumberButton) bindings[45]
            , (com.obvizo.cylib.controls.NumberButton) bindings[46]
            , (com.obvizo.cylib.controls.NumberButton) bindings[47]
            , (com.obvizo.cylib.controls.NumberButton) bindings[40]
            , (com.obvizo.cylib.controls.NumberButton) bindings[41]
            , (com.obvizo.cylib.controls.NumberButton) bindings[42]
            , (com.obvizo.cylib.controls.NumberButton) bindings[35]
            , (com.obvizo.cylib.controls.NumberButton) bindings[36]
            , (com.obvizo.cylib.controls.NumberButton) bindings[37]
            , (com.obvizo.cylib.controls.NumberButton) bindings[48]
            , (com.obvizo.cylib.controls.NumberButton) bindings[32]
            , (com.obvizo.cylib.controls.NumberButton) bindings[31]
            , (com.obvizo.cylib.controls.NumberButton) bindings[33]
            , (com.obvizo.cylib.controls.NumberButton) bindings[53]
            , (com.obvizo.cylib.controls.NumberButton) bindings[38]
            , (com.obvizo.cylib.controls.POButton) bindings[26]
            , (com.obvizo.cylib.controls.NumberButton) bindings[52]
            , (com.obvizo.cylib.controls.NumberButton) bindings[43]
            , (android.widget.ImageButton) bindings[25]
            , (com.obvizo.cylib.controls.TAXButton) bindings[27]
            , (com.obvizo.cylib.controls.TIPButton) bindings[28]
            , (com.obvizo.cylib.controls.NumberButton) bindings[50]
            , (android.widget.ImageButton) bindings[30]
            , (com.obvizo.cylib.controls.CyFlagView) bindings[2]
            , (com.obvizo.cylib.controls.CyFlagView) bindings[6]
            , (com.obvizo.cylib.controls.CyFlagView) bindings[10]
            , (com.obvizo.cylib.controls.CyFlagView) bindings[14]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.TableLayout) bindings[17]
            , (android.widget.TableRow) bindings[20]
            , (android.widget.TableRow) bindings[18]
            , (android.widget.TableRow) bindings[29]
            , (android.widget.TableRow) bindings[34]
            , (android.widget.TableRow) bindings[39]
            , (android.widget.TableRow) bindings[44]
            , (android.widget.TableRow) bindings[49]
            , (android.widget.TableRow) bindings[1]
            , (android.widget.TableRow) bindings[5]
            , (android.widget.TableRow) bindings[9]
            , (android.widget.TableRow) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (com.obvizo.cylib.controls.AAText) bindings[4]
            , (com.obvizo.cylib.controls.AAText) bindings[8]
            , (com.obvizo.cylib.controls.AAText) bindings[12]
            , (com.obvizo.cylib.controls.AAText) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared, and setRootTag then attaches this
        // binding to root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This call comes last so that the first scheduled rebind runs only after every field has
        // been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // There are no variables, so one bit is enough; any value other than zero counts as
            // pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored. The result is true for every id and value, including null.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so no field change can mark
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no binding expressions to evaluate, so the work is only to clear the
            // flags. hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
