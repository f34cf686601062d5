/*
 * IDateProvider whose apply() returns a new Date for the current moment on every call.
 */
package com.obvizo.currency.RealCurrencyCalc;

import com.obvizo.Intfs.IDateProvider;

import java.util.Date;

final /* synthetic */ class RealCurrencyCalcActivity$$Lambda$46 implements IDateProvider {
    /**
     * Stateless, so one shared instance is returned by every lambdaFactory$ call.
     */
    private static final RealCurrencyCalcActivity$$Lambda$46 instance = new RealCurrencyCalcActivity$$Lambda$46();

    private RealCurrencyCalcActivity$$Lambda$46() {
    }

    public static IDateProvider lambdaFactory$() {
        return instance;
    }

    @Override
    public Date apply() {
        return new Date();
    }
}
