package com.obvizo.currency.realcurrencycalc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// temporary scratch test of the expense helper; deleted after one run
@RunWith(RobolectricTestRunner.class)
public class ZzExpenseScratchTest {
    @Test
    public void scratch() {
        RealCurrencyCalcActivity a = Robolectric.buildActivity(RealCurrencyCalcActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        a.showVendorEvent();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH vendor visible=" + a.m_vendorFragment.isVisible() + " expense hidden=" + a.m_expenseFragment.isHidden());
        shadowOf(a).clickMenuItem(R.id.mnuTrackExpense);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH expense added=" + a.m_expenseFragment.isAdded() + " visible=" + a.m_expenseFragment.isVisible()
                + " view=" + (a.m_expenseFragment.getView() == null ? null : a.m_expenseFragment.getView().getVisibility()));
    }
}
