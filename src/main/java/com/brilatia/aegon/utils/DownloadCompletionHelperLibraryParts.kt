package com.brilatia.aegon.utils

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.google.android.gms.ads.internal.overlay.v_2
import com.google.android.gms.internal.ads.cs0
import com.google.android.gms.internal.ads.fu0
import com.google.android.gms.internal.ads.h63
import com.google.android.gms.internal.ads.i00_2
import com.google.android.gms.internal.ads.k6_2
import com.google.android.gms.internal.ads.m0_2
import com.google.android.gms.internal.ads.nn0
import com.google.android.gms.internal.ads.or2
import com.google.android.gms.internal.ads.p1_2
import com.google.android.gms.internal.ads.pq2
import com.google.android.gms.internal.ads.q1_2
import com.google.android.gms.internal.ads.s01
import com.google.android.gms.internal.ads.up2
import com.google.android.gms.internal.ads.vi2
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.internal.measurement.z9_2
import com.google.android.gms.measurement.internal.a1_2
import java.security.GeneralSecurityException

/**
 * The Glide lifecycle and Play services members that the shrinker merged into
 * DownloadCompletionHelper. Implements several unrelated interfaces. `kind` matters only in a_7,
 * where 4 casts the argument to v_2 and calls f1, and any other value only performs a cast.
 */
class DownloadCompletionHelperLibraryParts(
    val kind: Int
) : Lifecycle, k6_2, vi2, fu0, up2, s01, a1_2 {

    override fun W(): q1_2 {
        // -9223372036854775807 is Long.MIN_VALUE + 1. It is paired with 0 in every call.
        return p1_2(-9223372036854775807L, 0L)
    }

    override fun a_7(o: Any?) {
        when (kind) {
            4 -> {
                (o as v_2).f1()
                return
            }

            else -> {
                // Null passes this cast because the target type is nullable. A non-null value that
                // is not an h63 throws ClassCastException.
                o as h63?
                return
            }
        }
    }

    override fun b(o: Any?) {
        (o as nn0).m()
    }

    @Synchronized
    fun clearState() {
    }

    override fun zza(error: Throwable?) {
    }

    override fun removeListener(listener: LifecycleListener) {
    }

    override fun e0(l: Long) {
    }

    /**
     * The listener is started as soon as it is registered. It is never stopped, because
     * removeListener ignores it.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun zza_2(): Any? {
        return (v9_2.c.get() as z9_2).d0()
    }

    override fun f(input: m0_2?): Long {
        return -1L
    }

    /**
     * A key of the wrong size is rejected before the FIPS check, so it reports the size error in
     * either mode.
     */
    override fun c_5(key: i00_2?): Any {
        if ((key as pq2).c.a != 32) {
            throw GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes")
        }
        val cmacPrimitive = or2()
        // or2 is created before this check and is simply dropped when the check fails.
        if (!cs0.b(1)) {
            throw GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.")
        }
        return cmacPrimitive
    }
}
