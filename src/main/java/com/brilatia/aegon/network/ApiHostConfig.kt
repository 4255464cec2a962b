/*
 * Picks the protocol and host used for API and log traffic once, when the object is first used;
 * the fields start at the defaults shown, and the init block may overwrite them.
 */
package com.brilatia.aegon.network

import android.text.TextUtils
import app.settings.SettingsManager
import com.zendedex.community.BuildConfig
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike

object ApiHostConfig {

  var apiProtocol: String = "https"
  var apiHost: String = "api.host.example"

  var logProtocol: String = "http"
  var logHost: String = "log.staging.host.example"

  init {
    // Release builds use the bundled host; other builds may override it through the "debug" setting
    val testIp = if (TextUtils.equals(BuildConfig.BUILD_TYPE, "release")) {
      CommunityApplicationLike.Companion.getApplication().getString(R.string.release_ip)
    } else {
      val settings = SettingsManager.instance!!
      settings.initPreferences()
      settings.preferences!!.getString("debug", null)
    }

    val releaseIp =
      CommunityApplicationLike.Companion.getApplication().getString(R.string.release_ip)
    // A value equal to release_ip (every release build) gives https for both; any other non-empty
    // value becomes a plain http API host with the debug log host; null or empty keeps the
    // defaults.
    if (TextUtils.equals(testIp, releaseIp)) {
      apiProtocol = "https"
      logProtocol = "https"
      try {
        apiHost =
          CommunityApplicationLike.Companion.getContext().getString(R.string.release_ip)
        logHost =
          CommunityApplicationLike.Companion.getContext().getString(R.string.release_log_ip)
      } catch (e: Exception) {
        apiHost = "api.host.example"
        logHost = "a.host.example"
      }
    } else if (!testIp.isNullOrEmpty()) {
      apiProtocol = "http"
      apiHost = testIp
      logProtocol = "http"
      logHost =
        CommunityApplicationLike.Companion.getContext().getString(R.string.debug_log_ip)
    }
  }
}
