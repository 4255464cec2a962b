package utils

import androidx.work.impl.model.p_2
import androidx.work.impl.model.y_2
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.internal.measurement.z9_2
import com.google.android.gms.measurement.internal.a1_2

/**
 * The work-spec record and the measurement flag that the shrinker merged into CommonUtils.
 */
object CommonUtilsLibraryParts : a1_2 {

    @JvmStatic
    fun y_2.toWorkSpecRecord(): p_2 {
        return p_2(a, t)
    }

    override fun zza_2(): Any {
        return (v9_2.c.get() as z9_2).f0().toInt()
    }

}
