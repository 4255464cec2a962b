package com.tencent.bugly.proguard;

/** A numeric metric value tagged with the id of what provides it. */
public abstract class NumericBase {
    public final int id;

    public NumericBase(int id) {
        this.id = id;
    }

    public abstract Number getNumber();
}
