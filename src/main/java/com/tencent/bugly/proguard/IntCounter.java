/*
 * Holds a mutable int alongside the id passed to NumericBase, and exposes it both raw and as a
 * boxed Number.
 */
package com.tencent.bugly.proguard;

public class IntCounter extends NumericBase {
    public int value;

    public IntCounter(int value, int id) {
        super(id);
        this.value = value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public Number getNumber() {
        return Integer.valueOf(this.value);
    }

    public int getIntValue() {
        return this.value;
    }
}
