package com.obvizo.currency.realcurrencycalc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvizo.currency.realcurrencycalc.R;

/**
 * One final field per view with an id in R.layout.travelcalc_main: the container that holds the
 * calculator, expense and vendor fragments.
 */
public abstract class TravelcalcMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  protected TravelcalcMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
  }

  @NonNull
  public static TravelcalcMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TravelcalcMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TravelcalcMainBinding>inflateInternal(inflater, R.layout.travelcalc_main, root, attachToRoot, component);
  }

  @NonNull
  public static TravelcalcMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TravelcalcMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TravelcalcMainBinding>inflateInternal(inflater, R.layout.travelcalc_main, null, false, component);
  }

  public static TravelcalcMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static TravelcalcMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (TravelcalcMainBinding)bind(component, view, R.layout.travelcalc_main);
  }
}
