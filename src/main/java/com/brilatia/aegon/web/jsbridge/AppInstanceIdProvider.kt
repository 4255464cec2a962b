/*
 * Supplies a value by reading a static reference, casting it to z9_2 and converting its g0()
 * result to Int.
 */
package com.brilatia.aegon.web.jsbridge

import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.internal.measurement.z9_2
import com.google.android.gms.measurement.internal.ValueSource

class AppInstanceIdProvider : ValueSource {
    override fun zza_2(): Any {
        return (v9_2.c.get() as z9_2).g0().toInt()
    }
}
