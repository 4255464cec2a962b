/*
 * Records that the welfare gift list was shown by setting its flag to true in the lazily obtained
 * SharedPreferences.
 */
package com.brilatia.aegon.utils

import android.content.SharedPreferences
import com.brilatia.aegon.app.assetmanager.LazyValueProvider

object CardGuideHelper {

    val preferencesLazy = lazy(LazyValueProvider(1))

    fun markWelfareGiftShown() {
        val editor = (preferencesLazy.value as SharedPreferences).edit()
        editor.putBoolean("welfareGiftList", true)
        editor.apply()
    }

}
