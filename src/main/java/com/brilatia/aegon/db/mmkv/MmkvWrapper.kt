/*
 * A lazily created singleton whose initMMKV only logs, while setMMKVOpen also writes the
 * mmkvSwitch flag into the private "mmkv_switch_settings" preferences.
 */
package com.brilatia.aegon.db.mmkv

import android.content.Context
import com.brilatia.aegon.utils.AppLogger
import kotlin.LazyThreadSafetyMode

class MmkvWrapper private constructor() {

    fun initMMKV(context: Context?) {

        AppLogger.log()
    }

    fun setMMKVOpen(context: Context?, isOpen: Boolean) {
        // The switch is always stored as off, whatever isOpen says.
        val sharedPreferencesMMKV =
            context?.getSharedPreferences("mmkv_switch_settings", Context.MODE_PRIVATE)
        // With a null context nothing is written, but the log call still runs.
        sharedPreferencesMMKV?.edit()
            ?.putBoolean("mmkvSwitch", false)?.apply()
        AppLogger.log()
    }

    companion object {

        const val TAG = "MMKVWrapper"

        @JvmStatic
        val sharedInstance: MmkvWrapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MmkvWrapper()
        }
    }
}
