/*
 * Maps inflated views to generated binding classes for the app's two data-bound layouts. A layout
 * resource id is first reduced to a small local code through INTERNAL_LAYOUT_ID_LOOKUP, then the
 * root view's tag picks the binding for the default, sw400dp or sw600dp variant.
 * InnerLayoutIdLookup works in reverse, from tag to resource id, and InnerBrLookup turns binding
 * variable ids into names. Layouts from other modules are left to the mappers returned by
 * collectDependencies.
 */
package com.obvizo.currency.realcurrencycalc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvizo.currency.realcurrencycalc.databinding.TravelcalcFragBindingImpl;
import com.obvizo.currency.realcurrencycalc.databinding.TravelcalcFragBindingSw400dpImpl;
import com.obvizo.currency.realcurrencycalc.databinding.TravelcalcFragBindingSw600dpImpl;
import com.obvizo.currency.realcurrencycalc.databinding.TravelcalcMainBindingImpl;
import com.obvizo.currency.realcurrencycalc.databinding.TravelcalcMainBindingSw400dpImpl;
import com.obvizo.currency.realcurrencycalc.databinding.TravelcalcMainBindingSw600dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * layout is not this module's.
   */
  private static final int LAYOUT_TRAVELCALCFRAG = 1;

  private static final int LAYOUT_TRAVELCALCMAIN = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvizo.currency.realcurrencycalc.R.layout.travelcalc_frag, LAYOUT_TRAVELCALCFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvizo.currency.realcurrencycalc.R.layout.travelcalc_main, LAYOUT_TRAVELCALCMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id not registered here yields 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag in each variant's root view records its resource folder and layout name, and it
      // decides which variant's binding is created.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  LAYOUT_TRAVELCALCFRAG: {
          // For example, layoutId travelcalc_frag maps to code 1, and a tag of
          // layout-sw600dp/travelcalc_frag_0 skips this test and builds the sw600dp binding; a tag
          // matching none of the three throws below.
          if ("layout-sw400dp/travelcalc_frag_0".equals(tag)) {
            return new TravelcalcFragBindingSw400dpImpl(component, view);
          }
          if ("layout-sw600dp/travelcalc_frag_0".equals(tag)) {
            return new TravelcalcFragBindingSw600dpImpl(component, view);
          }
          if ("layout/travelcalc_frag_0".equals(tag)) {
            return new TravelcalcFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for travelcalc_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAVELCALCMAIN: {
          if ("layout-sw600dp/travelcalc_main_0".equals(tag)) {
            return new TravelcalcMainBindingSw600dpImpl(component, view);
          }
          if ("layout/travelcalc_main_0".equals(tag)) {
            return new TravelcalcMainBindingImpl(component, view);
          }
          if ("layout-sw400dp/travelcalc_main_0".equals(tag)) {
            return new TravelcalcMainBindingSw400dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for travelcalc_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the presence of a tag is checked here; every path that does not throw returns null.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the no-layout answer both for a null tag and for a tag absent from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for unknown ids; only id 0, the _all entry, has a name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The returned mappers cover layouts and variables from the base adapters library and the
    // cylib module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvizo.cylib.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * All three variant tags of a layout map to the same resource id, so the folder part of a tag
     * does not change the result.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout-sw400dp/travelcalc_frag_0", com.obvizo.currency.realcurrencycalc.R.layout.travelcalc_frag);
      sKeys.put("layout-sw600dp/travelcalc_frag_0", com.obvizo.currency.realcurrencycalc.R.layout.travelcalc_frag);
      sKeys.put("layout/travelcalc_frag_0", com.obvizo.currency.realcurrencycalc.R.layout.travelcalc_frag);
      sKeys.put("layout-sw600dp/travelcalc_main_0", com.obvizo.currency.realcurrencycalc.R.layout.travelcalc_main);
      sKeys.put("layout/travelcalc_main_0", com.obvizo.currency.realcurrencycalc.R.layout.travelcalc_main);
      sKeys.put("layout-sw400dp/travelcalc_main_0", com.obvizo.currency.realcurrencycalc.R.layout.travelcalc_main);
    }
  }
}
