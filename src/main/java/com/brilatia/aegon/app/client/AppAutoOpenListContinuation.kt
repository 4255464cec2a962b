package com.brilatia.aegon.app.client

import com.brilatia.aegon.network.ApiReqUtils
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetApkAutoOpenCfgRsp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Loads the auto-open package list; [cs] is cancelled once the request finishes either way. */
internal suspend fun appAutoOpenListContinuation(cs: CoroutineScope) {
    // A failed request leaves the previously stored package names in place.
    cs.runCatching {
        ApiReqUtils.getApkAutoOpenCfg()
    }.onFailure {
        cs.cancel()
    }.onSuccess { it: GetApkAutoOpenCfgRsp? ->
        cs.cancel()
        // This runs after cancel() because it is a plain assignment with no suspension point.
        if (it != null) AppInstallChecker.autoOpenPackageNames = it.autoOpenPackageNames
    }
}
