/*
 * Fetches the exit-retain data and runs the popup's primary action. fetchRetainInfo starts a
 * coroutine on the main dispatcher, calls the lazily created DalvaTiaFetcher, and hands a
 * successful response to DalvaTiaMapper.createPopupInfo. Every failure path calls onResult(null)
 * exactly once. handleAction takes the ExitRetainInfo produced there and either prompts login or
 * opens its claimUrl.
 */
package com.brilatia.aegon.coupon.retain

import android.app.Activity
import android.content.Context
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.community.common.login.LoginManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger2
import app.exit.retain.ExitRetainParams
import app.dalvatia.DalvaTiaSource
import app.dalvatia.DalvaTiaFetcher

object ExitRetainRepository {
    val log = Logger2("ExitRetainRepositoryLog")
    /**
     * The fetcher is not built until the first fetchRetainInfo call.
     */
    val serviceLazy: Lazy<DalvaTiaSource> = lazy { DalvaTiaFetcher() }

    /**
     * SupervisorJob keeps one failed launch from cancelling the shared scope. Dispatchers.Main
     * means onResult runs on the main thread.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun fetchRetainInfo(
        context: Context,
        params: ExitRetainParams,
        onResult: (ExitRetainInfo?) -> Unit
    ) {
        scope.launch {
            try {
                val result = serviceLazy.value.fetchDalvaTia(params)
                val rsp = result.data
                // Success needs both a transport code of 0 and a non-null body. A body with a
                // non-zero retcode is still treated as no popup.
                if (result.code == 0 && rsp != null) {
                    if (rsp.retcode != 0) {
                        log.info("fetchRetainInfo retcode=${rsp.retcode}, errmsg=${rsp.errmsg}")
                        onResult(null)
                        return@launch
                    }
                    onResult(DalvaTiaMapper.createPopupInfo(context, rsp))
                } else {
                    log.info("fetchRetainInfo failed, code=${result.code}, msg=${result.message}")
                    onResult(null)
                }
            } catch (e: Exception) {
                log.error("fetchRetainInfo exception", e)
                onResult(null)
            }
        }
    }

    /**
     * Handle primary action — claimUrl is already populated by Mapper.
     * - 5/6: open login if not logged in
     * - Other types: deep link open
     */
    fun handleAction(activity: Activity, info: ExitRetainInfo) {
        // For types 5 and 6 the claimUrl is never opened. A logged-in user gets no action at all.
        if (info.dalvaTiaType == 5 ||
            info.dalvaTiaType == 6
        ) {
            if (!LoginManager.isLoggedIn()) {
                LoginManager.showLoginPageDefault(isForce = false)
            }
            return
        }
        // A null or blank claimUrl does nothing.
        info.claimUrl?.takeIf { it.isNotBlank() }?.let { url ->
            DeepLinkHandler.jumpToPage(
                activity,
                DeepLinkHandler.LinkRequest(url),
                fromFastDownload = false
            )
        }
    }
}
