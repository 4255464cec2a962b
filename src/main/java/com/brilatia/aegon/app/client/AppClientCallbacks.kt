/*
 * Serves as a config value setter that switches the downloader thread-pool flag and as a card
 * factory that builds a SolteZoCard for each definition, plus a four-string concatenation helper.
 */
package com.brilatia.aegon.app.client

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import app.config3.ValueSetter
import app.soltezo.ui.SolteZoCard
import app.restore.DownloaderConfigHolder

class AppClientCallbacks : ValueSetter, CardFactory {
    override fun setValue(value: String) {
        RainbowConfigs.logger.info("fetchOfferDownloadThreadPool:$value")
        // Only the exact string "1" enables it; any other value, such as "true" or " 1", disables
        // it.
        DownloaderConfigHolder.getInstance().enabled = (value == "1")
    }

    /**
     * Every card definition yields a SolteZoCard, and category is not used.
     */
    override fun createCard(context: Context, cardDef: CardDef, category: String): BaseAppCard =
        SolteZoCard(context, cardDef)

    companion object {
        @JvmStatic
        fun concatStrings(a: String, b: String, c: String, d: String): String =
            StringBuilder(a).append(b).append(c).append(d).toString()
    }
}
