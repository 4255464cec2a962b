package com.brilatia.aegon.app.newcard.impl

import app.config4.convertOpenConfig
import com.brilatia.aegon.app.newcard.model.AppCardData
import logging.Logger2
/**
 * Holds its LocalServiceEnterAdapter and logs under the LocalServiceEnterCardLog channel.
 */
class LocalServiceEnterCardHelper constructor(
    val adapter: LocalServiceEnterAdapter
) {
    companion object{
        private val log = Logger2("LocalServiceEnterCardLog")

    }

    /**
     * Shows the card's page entries (icon, title, where a tap goes); an entry whose open config
     * can't be read is left out, as it would open nothing.
     */
    fun execute(data: AppCardData) {
        adapter.items.clear()
        data.pageEntryInfo?.forEach { entry ->
            val jumpUrl = entry?.openConfig?.convertOpenConfig() ?: return@forEach
            adapter.items.add(LocalServiceData(entry.icon, entry.title, jumpUrl))
        }
        adapter.notifyDataSetChanged()
    }

}
