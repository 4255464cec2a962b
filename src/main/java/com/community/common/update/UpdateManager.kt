/*
 * Starts a client update from an UpdateConfig through the shared ClientUpdate instance. For
 * non-manual checks, checkForUpdate prefers a non-empty crabShell URL. Otherwise it uses the popup
 * config, which needs a version code of at least 1015319 and a URL. Either path pairs a request
 * from buildUpgradeRequest with options from buildUpdateOptions.
 */
package com.community.common.update

import com.synetix.components.clientupdatev2.ClientUpdate
import com.synetix.components.clientupdatev2.UpdateOptions
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.autodownload.AutoDownloadLazyFactory
import com.brilatia.components.xinstaller.XInstallerActivity
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.PullUpgradeConfigRsp
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.Source
import logging.Logger2
import app.settings.SettingsManager
import java.util.Locale

object UpdateManager {
    val logger = Logger2("UpdateManager")

    private val lazyValue = lazy(AutoDownloadLazyFactory(1))

    fun checkForUpdate(config: UpdateConfig, manual: Boolean, silentInstall: Boolean) {
        // The map key is the literal text "1015319"; a missing key or map falls through to the
        // popup path.
        config.crabShell?.get(1015319.toString())?.let {
            // Manual checks never enter here, so forceUpdate is always false on this path, install
            // is always silent, and the caller's silentInstall flag becomes autoCheck.
            if (it.isNotEmpty() && !manual) {
                logger.info("crabUrl is not empty")
                // A popup config holding only versionCode 1015320 feeds the request, so
                // versionName becomes "1015320".
                ClientUpdate.ClientUpdateHolder.getInstance().checkUpdate(
                    buildUpgradeRequest(
                        popupConfig = UpdatePopupConfig(
                            versionCode = 1015320,
                        ),
                        url = it,
                        manual = manual
                    ), buildUpdateOptions(
                        silentInstall = true,
                        forceUpdate = manual,
                        autoCheck = silentInstall
                    )
                )
                return
            }
        }
        config.popup?.let {
            // A missing versionCode counts as -1 and returns just as 1015318 would, while 1015319
            // or above continues; the toast shows only on manual checks.
            if (1015319 > (it.versionCode ?: -1)) {
                if (manual) {
                    ToastUtils.showToast(R.string.client_update_already_latest_version, CommunityApplicationLike.getContext())
                }
                return
            }
            val url = it.url
            // A missing URL ends the check quietly, even on manual checks.
            if (url.isNullOrEmpty()) {
                return
            }
            logger.info("normal update")
            ClientUpdate.ClientUpdateHolder.getInstance().checkUpdate(
                buildUpgradeRequest(
                    popupConfig = it,
                    url = url,
                    manual = manual
                ), buildUpdateOptions(
                    silentInstall = false,
                    forceUpdate = manual,
                    autoCheck = silentInstall
                )
            )
        }
    }

    /**
     * Download name, package and version are fixed; only the three flags differ between the two
     * paths.
     */
    private fun buildUpdateOptions(
        silentInstall: Boolean,
        forceUpdate: Boolean,
        autoCheck: Boolean
    ) = UpdateOptions(UpdateOptions.Builder().apply {
        this.forceUpdate = false
        CommunityApplicationLike.getContext()
        this.downloadFileName = "community_v1015319"
        this.type = ".apk"
        this.locale = SettingsManager.getAppLocale()
        this.packageName = "com.zendedex.community"
        this.receiverClass = XInstallerActivity::class.java
        CommunityApplicationLike.getContext()
        this.versionCode = 1015319
        this.silentInstall = silentInstall
        // This later assignment replaces the earlier false, so UpdateOptions gets the caller's
        // value.
        this.forceUpdate = forceUpdate
        this.autoCheck = autoCheck
    })

    /**
     * Defaults forceUpdate to false, delay to 0, version code to "0" and betaPercent to 100;
     * immediate update follows manual.
     */
    private fun buildUpgradeRequest(
        popupConfig: UpdatePopupConfig,
        url: String,
        manual: Boolean
    ) = PullUpgradeConfigRsp().also {
        it.packageName = CommunityApplicationLike.getContext().packageName
        it.forceUpdate = popupConfig.forceUpdate ?: false
        it.immedicatelyUpdate = manual
        it.updateDelayTime = (popupConfig.updateDelayTime ?: 0).toLong()
        it.versionCode = (popupConfig.versionCode ?: 0).toString()
        it.versionName = popupConfig.versionName ?: it.versionCode
        // Tries the full locale tag, then the language, then "default"; for en-US this checks
        // "en-US", "en", "default" and may end null.
        it.whatsNew = (popupConfig.updateMessages ?: emptyMap()).let {
            val x = Locale.getDefault()
            it[x.toLanguageTag()] ?: it[x.language] ?: it["default"]
        }
        it.source = Source().also {
            it.platform = "self"
            it.url = url
        }
        it.updateType = "normal"
        it.betaPercent = popupConfig.betaPercent ?: 100
    }
}
