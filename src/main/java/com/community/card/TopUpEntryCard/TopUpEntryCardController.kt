/*
 * Holds the card's AppCardData and pushes new top-up entries into it and into the adapter, then
 * fires onDataChanged.
 */
package com.community.card.TopUpEntryCard

import com.brilatia.aegon.app.newcard.model.AppCardData

import app.util2.GsonUtils
import logging.Logger2

import java.util.ArrayList

import com.tencent.trpcprotocol.projecta.common.top_up_info.nano.TopUpInfo

class TopUpEntryCardController(
    private val adapter: TopUpEntryAdapter
) {
    /**
     * Must be assigned before updateTopUpInfos, which reads and writes its config.
     */
    lateinit var data: AppCardData

    var onItemClick: (() -> Unit)? = null
    var onDataChanged: (() -> Unit)? = null

    fun updateTopUpInfos(topUpInfos: ArrayList<TopUpInfo>) {
        val topUpJson = topUpInfos?.let { GsonUtils.toJson2(it) } ?: ""
        LOG.d("updateTopUpInfos=$topUpJson")
        // The package name comes from the card config. The list is then stored back into config
        // under item_top_up_details before the adapter is refreshed.
        val packageName = data.config["package_name"] as String?
        data.config["item_top_up_details"] = topUpInfos
        adapter.updateData(packageName, topUpInfos)
        onDataChanged?.invoke()
    }

    companion object {
        private val LOG = Logger2("TopUpEntryCardLog")
    }
}
