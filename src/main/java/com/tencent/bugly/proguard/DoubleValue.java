/*
 * Mutable double holder; getNumber boxes the current value for NumericBase callers, and the
 * provider int goes to the base unchanged.
 */
package com.tencent.bugly.proguard;

public class DoubleValue extends NumericBase {

    public double value;

    public DoubleValue(double value, int provider) {
        super(provider);
        this.value = value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public Number getNumber() {
        return value;
    }

    public double getValue() {
        return value;
    }

}
