/*
 * A Function0 whose invoke does nothing and always returns Unit.
 */
package com.brilatia.aegon.popups.dynamic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitResultSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
