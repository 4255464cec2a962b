package com.community.card.BindBattleCard

import android.content.Context
import com.google.android.gms.internal.ads.fg1
import com.google.android.gms.internal.ads.k43
import com.google.android.gms.internal.ads.mx0
import com.google.android.gms.internal.ads.qr0
import com.google.android.gms.internal.ads.r53
import com.google.android.gms.internal.ads.rt_2
import com.google.android.gms.internal.ads.s01
import com.google.android.gms.internal.ads.w02
import com.google.android.gms.internal.ads.zzdgb
import com.google.android.gms.internal.ads.zzfcq
import datareport.DataReporter
import wrapper.ValueWrapper

/**
 * target starts null through the no-arg constructor. Each method casts it to its own type and
 * throws if it is null or of another type.
 */
class ObjectHolder(@JvmField var target: Any?) : mx0, s01, DataReporter {

    constructor() : this(null)

    override fun a_7(o: Any?) {
        val result = o as rt_2
        val constant = k43.U
        val flag = (target as r53).l
        result.j0()
    }

    @Throws(zzdgb::class)
    override fun c(z: Boolean, context: Context?, qr: qr0?) {
        val source = target as fg1
        try {
            (source.b as w02).c(z)
            val delegate = source.b as w02
            // A failure inside f4 is wrapped in zzfcq. The outer catch rethrows it as zzdgb
            // carrying the original throwable as cause.
            try {
                delegate.a.f4(ValueWrapper(context))
                return
            } catch (e: Throwable) {
                throw zzfcq(e)
            }
        } catch (failure: zzfcq) {
            throw zzdgb(failure.cause)
        }
    }
}
