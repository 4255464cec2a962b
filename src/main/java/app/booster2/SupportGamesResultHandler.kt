/*
 * Turns the SDK's supported-game list into the app's GameInfo entries, keyed by package in
 * HuHuBooster's shared map, then marks the list loaded. On failure the map and the loaded flag are
 * left as they were. In both cases the waiting callers are served on the main thread.
 */
package app.booster2

import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.SolteZoType
import com.brilatia.vpn.ServerInfo
import com.zaldetro.booster.sdk.api.SupportGamesCallback
import com.zaldetro.booster.sdk.dto.GameInfo

class SupportGamesResultHandler(val booster: HuHuBooster) : SupportGamesCallback {

    override fun onResult(success: Boolean, errorMsg: String, gameList: List<GameInfo>) {
        // This flag is cleared on both paths, so a later getSupportGames call can request the list
        // again after a failure.
        HuHuBooster.loadingSupportGames = false
        if (!success) {
            AppLogger.e(
                "HuHuSolteZoLog|SolteZoLog",
                "getSupportGameList fail. errorMsg: $errorMsg"
            )
            HuHuBooster.runOnMain(booster)
            return
        }

        HuHuBooster.gameInfoByPackage.clear()
        for (it in gameList) {
            // Null regions are dropped, and a missing English name becomes an empty string.
            val servers = it.region.filterNotNull().map { region ->
                ServerInfo(
                    SolteZoType.HuHuSDK,
                    region.id,
                    region.en_name.orEmpty(),
                )
            }
            // Both the raw count and the filtered count must be 1. Regions [null, r] give one
            // server, but the raw count is 2, so they get the placeholder.
            val regions = it.region
            // A single region is preselected; otherwise an empty placeholder server is used
            val selectedServer = if (regions.size == 1 && servers.size == 1) {
                servers.first()
            } else {
                ServerInfo(SolteZoType.HuHuSDK, 0, "")
            }
            val gameInfo = com.brilatia.vpn.GameInfo(
                SolteZoType.HuHuSDK,
                it.id,
                it.`package`,
                "",
                selectedServer,
                null,
                servers,
                LinkedHashMap(),
            )
            // A later entry with the same package overwrites an earlier one.
            HuHuBooster.gameInfoByPackage[it.`package`] = gameInfo
        }

        AppLogger.d(
            "HuHuSolteZoLog|SolteZoLog",
            "huhu sdk supports: ${gameList.map { it.`package` }}"
        )

        HuHuBooster.supportGamesLoaded = true
        HuHuBooster.runOnMain(booster)
    }
}
