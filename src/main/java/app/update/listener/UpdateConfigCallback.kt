/*
 * Parses an update configuration from a JSON string using the shared Gson. The result goes to
 * UpdateManager.checkForUpdate along with the two flags fixed at construction. If parsing yields
 * null, it logs this and, when showLatestTip is set, shows an already-latest toast.
 */
package app.update.listener

import app.config3.ValueSetter
import com.brilatia.aegon.utils.ToastUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.common.update.UpdateConfig
import com.community.common.update.UpdateManager
import com.brilatia.aegon.helper.gson.JsonUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics

class UpdateConfigCallback(private val showLatestTip: Boolean, private val autoInstall: Boolean) :
  ValueSetter {
  override fun setValue(value: String) {
    val logger = UpdateManager.logger
    try {
      val gson = JsonUtils.getGson()
      val updateConfig = gson.fromJson(value, UpdateConfig::class.java)
      // Gson gives null for input such as the literal JSON null, which here counts as no update.
      if (updateConfig == null) {
        logger.info("update config is null")
        if (showLatestTip) {
          ToastUtils.show(
            R.string.client_update_already_latest_version,
            CommunityApplicationLike.getContext()
          )
        }
        return
      }
      // The surrounding catch also covers exceptions thrown by the update check itself.
      UpdateManager.checkForUpdate(updateConfig, showLatestTip, autoInstall)
    } catch (e: Exception) {
      logger.error("update config parse failed.", e)
      // The error is wrapped so Crashlytics records a fixed message, with the original kept as the
      // cause, and nothing is rethrown.
      FirebaseCrashlytics.getInstance()
        .recordException(IllegalStateException("update config parse failed", e))
    }
  }
}
