/*
 * Bridges installer and ad plumbing. It implements Logger2 by forwarding each level to LogUtils at
 * a shifted level: d to debug, e to info, i to warn and w to notice. It implements ValueSource by
 * reading a value from ec_2. Its static helper proceeds only when a Boolean gate passes and
 * developer options are on, stops if AdDebugState already reports enabled, and otherwise passes a
 * future from u0_2 to yf0.d.
 */
package com.brilatia.components.xinstaller

import ads.AdDebugState
import ads.AdLogger
import android.content.Context
import android.provider.Settings
import com.google.android.gms.ads.internal.util.u0_2
import com.google.android.gms.internal.ads.ir_2
import com.google.android.gms.internal.ads.yf0
import com.google.android.gms.internal.measurement.dc_2
import com.google.android.gms.internal.measurement.ec_2
import com.google.android.gms.measurement.internal.ValueSource
import installer.Logger2
import app.log.LogUtils

class AdDebugHelper : Logger2, ValueSource {
  override fun d(tag: String, message: String) {
    LogUtils.logDebug(tag, message)
  }
  override fun e(tag: String, message: String) {
    LogUtils.logInfo(tag, message)
  }
  override fun zza_2(): Any {
    return (`ec_2`.`c`.get() as `dc_2`).b0()
  }
  override fun i(tag: String, message: String) {
    LogUtils.logWarn(tag, message)
  }
  override fun w(tag: String, message: String) {
    LogUtils.logNotice(tag, message)
  }

  companion object {
    // Refreshes ad debug logging when developer settings are turned on.
    @JvmStatic
    fun updateAdDebugLogging(context: Context) {
      if (!(`ir_2`.`a`.c() as Boolean)) return
      val developmentSettings: Int
      // A failed settings read is logged and ends the refresh. The default of 0 treats an absent
      // key as off.
      try {
        developmentSettings =
          Settings.Global.getInt(
              context.getContentResolver(),
              "development_settings_enabled",
              0
          )
      } catch (t: Exception) {
        val message = "Fail to determine debug setting."
        AdLogger.logError(message, t)
        return
      }
      if (developmentSettings != 0) {
        // The flag is read under AdDebugState.lock so the read is consistent with writers that
        // hold the same lock.
        val enabled = synchronized(AdDebugState.lock) { AdDebugState.enabled }
        if (enabled) return
        val future = `u0_2`(context).b()
        AdLogger.log("Updating ad debug logging enablement.")
        yf0.d(
            future,
            "AdDebugLogUpdater.updateEnablement"
        )
      }
    }
  }
}
