/*
 * Holds one fixed value and hands it out through two interfaces: zza_2 returns it as is, while get
 * wraps it as a failed data source, so get requires the value to be a Throwable.
 */
package app.data.source;

import app.controller.DefaultErrors;
import app.util6.ValueProvider;

import com.google.android.gms.internal.consent_sdk.m1_2;

public final class ValueHolder implements ValueProvider, m1_2 {
    public final Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }

    @Override // com.google.android.gms.internal.consent_sdk.m1_2
    public Object zza_2() {
        return this.value;
    }

    @Override // app.util6.ValueProvider
    public Object get() {
        // As a provider, the held value is always a failure.
        return ResultUtils.failedSource((Throwable) this.value);
    }

    /**
     * Without an argument the held value is DefaultErrors.MISSING_VALUE, so get then yields a
     * source failed with that exception.
     */
    public ValueHolder() {
        NullPointerException nullPointerException = DefaultErrors.MISSING_VALUE;
        this.value = nullPointerException;
    }
}
