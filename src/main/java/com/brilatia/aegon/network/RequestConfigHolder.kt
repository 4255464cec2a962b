/*
 * Supplies the request URL config. The first call parses the JSON stored under
 * urlRequestConfigJson in shell settings, uses a lazily built default if that gives nothing, and
 * caches the result so later calls return it directly.
 */
package com.brilatia.aegon.network

import app.config2.RequestConfigUrlType
import app.shell.ShellSettings
import com.brilatia.aegon.coupon.manager.CouponLazyFactory
import com.brilatia.aegon.helper.gson.JsonUtils
import com.community.application.CommunityApplicationLike

object RequestConfigHolder {
  val defaultConfig: Lazy<RequestConfigUrlType> = lazy { CouponLazyFactory(1).invoke() as RequestConfigUrlType }

  var cachedConfig: RequestConfigUrlType? = null

  fun getRequestConfig(): RequestConfigUrlType {
    cachedConfig?.let {
      return it
    }
    try {
      cachedConfig = JsonUtils.fromJsonWithExpose(
        RequestConfigUrlType::class.java,
        ShellSettings.getDataString(
          CommunityApplicationLike.Companion.getContext(),
          "urlRequestConfigJson"
        )
      ) as RequestConfigUrlType?
    } catch (e: Exception) {
      // A parse failure is only logged; cachedConfig stays null, so the default applies below.
      e.printStackTrace()
    }
    // Fall back to the built-in config when nothing stored could be parsed
    if (cachedConfig == null) {
      cachedConfig = defaultConfig.value
    }
    return cachedConfig!!
  }
}
