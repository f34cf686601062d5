/*
 * Gives code typed, final references to each view with an id in the travelcalc_frag layout, and
 * static entry points that either inflate that layout or wrap a view that has already been
 * inflated. Each overload that takes no component fetches DataBindingUtil's default component and
 * forwards to an Object-typed overload. Those overloads call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.travelcalc_frag. The object returned is a subclass instance
 * that has already found every view and passed it to the protected constructor, so callers can
 * read the fields right after inflate or bind returns.
 */
package com.obvizo.currency.realcurrencycalc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvizo.currency.realcurrencycalc.R;
import com.obvizo.cylib.controls.AAText;
import com.obvizo.cylib.controls.CyFlagView;
import com.obvizo.cylib.controls.NumberButton;
import com.obvizo.cylib.controls.POButton;
import com.obvizo.cylib.controls.TAXButton;
import com.obvizo.cylib.controls.TIPButton;

/**
 * The class is abstract because finding the views is left to subclasses; this class only declares
 * the fields, the constructor that fills them, and the factory methods.
 */
public abstract class TravelcalcFragBinding extends ViewDataBinding {
  /**
   * TableRow02 and tableRow2 are separate views with ids that differ only in case and zero, so
   * take care when renaming either one.
   */
  @NonNull
  public final TableRow TableRow02;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final NumberButton btn0;

  @NonNull
  public final NumberButton btn1;

  @NonNull
  public final NumberButton btn2;

  @NonNull
  public final NumberButton btn3;

  @NonNull
  public final NumberButton btn4;

  @NonNull
  public final NumberButton btn5;

  @NonNull
  public final NumberButton btn6;

  @NonNull
  public final NumberButton btn7;

  @NonNull
  public final NumberButton btn8;

  @NonNull
  public final NumberButton btn9;

  @NonNull
  public final NumberButton btnAdd;

  @NonNull
  public final NumberButton btnBack;

  @NonNull
  public final NumberButton btnClear;

  @NonNull
  public final NumberButton btnDiv;

  @NonNull
  public final NumberButton btnEqual;

  @NonNull
  public final NumberButton btnMul;

  @NonNull
  public final POButton btnOff;

  @NonNull
  public final NumberButton btnPoint;

  @NonNull
  public final NumberButton btnSub;

  @NonNull
  public final ImageButton btnSwap;

  @NonNull
  public final TAXButton btnTax;

  @NonNull
  public final TIPButton btnTip;

  @NonNull
  public final NumberButton btnTwoZero;

  @NonNull
  public final ImageButton btnUpdate;

  /**
   * The flag views are numbered 1 to 4, while the rows tcRow0 to tcRow3 start at 0. In the
   * subclass id tables each row is followed by its flag, name and value views, so tcRow0 goes with
   * imgCyFlag1, txtCyName1 and txtCyValue1.
   */
  @NonNull
  public final CyFlagView imgCyFlag1;

  @NonNull
  public final CyFlagView imgCyFlag2;

  @NonNull
  public final CyFlagView imgCyFlag3;

  @NonNull
  public final CyFlagView imgCyFlag4;

  @NonNull
  public final ProgressBar progressMain;

  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow21;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final TableRow tableRow5;

  @NonNull
  public final TableRow tableRow6;

  @NonNull
  public final TableRow tableRow7;

  @NonNull
  public final TableRow tcRow0;

  @NonNull
  public final TableRow tcRow1;

  @NonNull
  public final TableRow tcRow2;

  @NonNull
  public final TableRow tcRow3;

  @NonNull
  public final TextView txtCyName1;

  @NonNull
  public final TextView txtCyName2;

  @NonNull
  public final TextView txtCyName3;

  @NonNull
  public final TextView txtCyName4;

  @NonNull
  public final AAText txtCyValue1;

  @NonNull
  public final AAText txtCyValue2;

  @NonNull
  public final AAText txtCyValue3;

  @NonNull
  public final AAText txtCyValue4;

  @NonNull
  public final TextView txtRateUsed;

  @NonNull
  public final TextView txtTrack;

  @NonNull
  public final TextView txtUpdateTime;

  /**
   * The parameters are positional, and many share a type: sixteen are NumberButton and eleven are
   * TableRow. If a subclass swaps two arguments of the same type, the code still compiles but the
   * wrong view is wired, so any change here has to be made in the same order in every subclass
   * constructor.
   */
  protected TravelcalcFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TableRow TableRow02, LinearLayout adLayout, NumberButton btn0, NumberButton btn1,
      NumberButton btn2, NumberButton btn3, NumberButton btn4, NumberButton btn5,
      NumberButton btn6, NumberButton btn7, NumberButton btn8, NumberButton btn9,
      NumberButton btnAdd, NumberButton btnBack, NumberButton btnClear, NumberButton btnDiv,
      NumberButton btnEqual, NumberButton btnMul, POButton btnOff, NumberButton btnPoint,
      NumberButton btnSub, ImageButton btnSwap, TAXButton btnTax, TIPButton btnTip,
      NumberButton btnTwoZero, ImageButton btnUpdate, CyFlagView imgCyFlag1, CyFlagView imgCyFlag2,
      CyFlagView imgCyFlag3, CyFlagView imgCyFlag4, ProgressBar progressMain,
      TableLayout tableLayout1, TableRow tableRow2, TableRow tableRow21, TableRow tableRow3,
      TableRow tableRow4, TableRow tableRow5, TableRow tableRow6, TableRow tableRow7,
      TableRow tcRow0, TableRow tcRow1, TableRow tcRow2, TableRow tcRow3, TextView txtCyName1,
      TextView txtCyName2, TextView txtCyName3, TextView txtCyName4, AAText txtCyValue1,
      AAText txtCyValue2, AAText txtCyValue3, AAText txtCyValue4, TextView txtRateUsed,
      TextView txtTrack, TextView txtUpdateTime) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclasses
    // in this package pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.TableRow02 = TableRow02;
    this.adLayout = adLayout;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.btnDiv = btnDiv;
    this.btnEqual = btnEqual;
    this.btnMul = btnMul;
    this.btnOff = btnOff;
    this.btnPoint = btnPoint;
    this.btnSub = btnSub;
    this.btnSwap = btnSwap;
    this.btnTax = btnTax;
    this.btnTip = btnTip;
    this.btnTwoZero = btnTwoZero;
    this.btnUpdate = btnUpdate;
    this.imgCyFlag1 = imgCyFlag1;
    this.imgCyFlag2 = imgCyFlag2;
    this.imgCyFlag3 = imgCyFlag3;
    this.imgCyFlag4 = imgCyFlag4;
    this.progressMain = progressMain;
    this.tableLayout1 = tableLayout1;
    this.tableRow2 = tableRow2;
    this.tableRow21 = tableRow21;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.tableRow5 = tableRow5;
    this.tableRow6 = tableRow6;
    this.tableRow7 = tableRow7;
    this.tcRow0 = tcRow0;
    this.tcRow1 = tcRow1;
    this.tcRow2 = tcRow2;
    this.tcRow3 = tcRow3;
    this.txtCyName1 = txtCyName1;
    this.txtCyName2 = txtCyName2;
    this.txtCyName3 = txtCyName3;
    this.txtCyName4 = txtCyName4;
    this.txtCyValue1 = txtCyValue1;
    this.txtCyValue2 = txtCyValue2;
    this.txtCyValue3 = txtCyValue3;
    this.txtCyValue4 = txtCyValue4;
    this.txtRateUsed = txtRateUsed;
    this.txtTrack = txtTrack;
    this.txtUpdateTime = txtUpdateTime;
  }

  /**
   * A null root is allowed. With attachToRoot true, LayoutInflater adds the inflated tree to root;
   * with false, root is only used for the layout parameters.
   */
  @NonNull
  public static TravelcalcFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TravelcalcFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.travelcalc_frag and returns its binding, typed through the
    // explicit type argument instead of a cast.
    return ViewDataBinding.<TravelcalcFragBinding>inflateInternal(inflater, R.layout.travelcalc_frag, root, attachToRoot, component);
  }

  @NonNull
  public static TravelcalcFragBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so it forwards with root null and attachToRoot false, and the
    // root element's layout parameters from the XML are not applied until a caller adds the view
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TravelcalcFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TravelcalcFragBinding>inflateInternal(inflater, R.layout.travelcalc_frag, null, false, component);
  }

  /**
   * The view must be the root of a travelcalc_frag inflation, because the layout id passed further
   * down is fixed.
   */
  public static TravelcalcFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static TravelcalcFragBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the general binding type for the
    // given layout id.
    return (TravelcalcFragBinding)bind(component, view, R.layout.travelcalc_frag);
  }
}
