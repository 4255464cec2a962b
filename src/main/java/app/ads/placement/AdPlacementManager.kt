package app.ads.placement

import android.content.Context
import app.config.AdConfigHolder
import logging.Logger2

/**
 * The ad placements of the app's pages (the app detail page preloads its ad slot for the shown
 * package). The ads come from an ad SDK that is not part of this build, so this is a plain
 * stand-in: a preload is checked and logged, and no ad is fetched.
 */
class AdPlacementManager private constructor() {

    /** Asks for the detail page's ad of [packageName]; needs the app's ad config to be set up. */
    fun preload(packageName: String?, holder: AdConfigHolder?, context: Context?) {
        if (packageName.isNullOrEmpty() || context == null) {
            return
        }
        if (holder == null || !AdConfigHolder.isInitialized) {
            LOG.info("preload skipped, ad config not set up: $packageName")
            return
        }
        LOG.info("preload requested: $packageName")
    }

    companion object {
        private val LOG = Logger2("AdPlacementManager")

        val instance: AdPlacementManager by lazy { AdPlacementManager() }
    }
}
