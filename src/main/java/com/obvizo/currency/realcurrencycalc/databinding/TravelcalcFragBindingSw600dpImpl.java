/*
 * Binds the sw600dp variant of travelcalc_frag. The static table gives each view with an id a slot
 * in the array that mapBindings fills from the inflated view tree. The constructor then hands
 * those slots, cast to their widget types, to the superclass fields. The layout has no variables,
 * observed fields or expressions, so the dirty flag is the only state: invalidateAll sets it and
 * schedules a rebind, and executeBindings only clears it.
 */
package com.obvizo.currency.realcurrencycalc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvizo.currency.realcurrencycalc.R;

/**
 * Binding for the sw600dp variant of travelcalc_frag, used on screens whose smallest width is at
 * least 600dp. It holds the same views as the default variant and has no variables or expressions.
 */
public class TravelcalcFragBindingSw600dpImpl extends TravelcalcFragBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 54 in layout order, so the 55 passed to mapBindings is the highest
        // slot plus the root's slot.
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
        // adLayout takes the last slot, 54, which the constructor passes as the second view
        // argument.
        sViewsWithIds.put(R.id.adLayout, 54);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TravelcalcFragBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a 55-element array with each view at the slot
        // its id maps to above; btn0, for example, maps to 51, so bindings[51] becomes the third
        // view argument below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private TravelcalcFragBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor's parameters, not the slot
        // order; a swapped pair would throw ClassCastException or bind the wrong view to a field.
        // The 0 is the number of observable local fields, since this layout observes none.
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
        // Slot 0 is the root LinearLayout, which has no id and so has no entry in the table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried, now that the mapping has used it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // finds this instance.
        setRootTag(root);
        // Called last, once every field is assigned, so the scheduled pass sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because no variable needs its own bit; the lock keeps this write
            // from racing the reset in executeBindings.
            mDirtyFlags = 0x1L;
        }
        // Asks the framework to run executeBindings, which clears the flag again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the value is not stored anywhere.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to write to the views; clearing the flags ends the pending
            // pass, so hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
