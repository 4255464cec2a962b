package com.brilatia.aegon.utils

import com.google.android.gms.internal.ads.dq2
import com.google.android.gms.internal.ads.i00_2
import com.google.android.gms.internal.ads.nr2
import com.google.android.gms.internal.ads.oq2
import com.google.android.gms.internal.ads.po2
import com.google.android.gms.internal.ads.sm2
import com.google.android.gms.internal.ads.sq2
import com.google.android.gms.internal.ads.uq2
import com.google.android.gms.internal.ads.ur2
import com.google.android.gms.internal.ads.ww2
import com.google.android.gms.internal.ads.zzgyg
import com.google.android.gms.internal.measurement.ab_2
import com.google.android.gms.internal.measurement.db
import com.google.android.gms.measurement.internal.a1_2
import java.security.GeneralSecurityException

/**
 * The measurement flag and the AES-CMAC key parser that the shrinker merged into
 * WalletTrackerUtils.
 */
class WalletTrackerUtilsLibraryParts : po2, a1_2 {
    override fun zza_2(): Any? {
        return (ab_2.c.get() as db).zza()
    }

    override fun c(serialization: dq2): i00_2 {
        // A wrong type URL raises IllegalArgumentException, not GeneralSecurityException.
        if (serialization.a != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesCmacProtoSerialization.parseKey")
        }
        try {
            val aesCmacKey: ur2 = ur2.E(
                serialization.c,
                ww2.c
            )
            // This GeneralSecurityException is not caught below, so it reaches the caller
            // unchanged.
            if (aesCmacKey.C() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val isBuilder = sq2()
            isBuilder.a(aesCmacKey.G().f())
            isBuilder.b(aesCmacKey.F().C())
            isBuilder.c = nr2.a(serialization.e)
            val params: uq2 = isBuilder.c()
            val isBuilder2 = oq2()
            isBuilder2.a = params
            isBuilder2.b = sm2.a(aesCmacKey.G().a())
            isBuilder2.c = serialization.f
            return isBuilder2.a()
        } catch (e: zzgyg) {
            // Parse failures are rethrown without the original cause attached.
            throw GeneralSecurityException("Parsing AesCmacKey failed")
        } catch (e: IllegalArgumentException) {
            throw GeneralSecurityException("Parsing AesCmacKey failed")
        }
    }
}
