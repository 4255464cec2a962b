/*
 * Adapts DataProvider.getData() to a raw Supplier, returning its result from each get() call.
 */
package com.tencent.bugly.proguard;

import java.util.function.Supplier;

public final class DataSupplier implements Supplier {
    @Override
    public final Object get() {
        return DataProvider.getData();
    }
}
