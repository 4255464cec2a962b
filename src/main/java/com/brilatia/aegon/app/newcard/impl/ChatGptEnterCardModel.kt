package com.brilatia.aegon.app.newcard.impl

import com.brilatia.aegon.app.newcard.model.AppCardData
import logging.Logger2

/**
 * Holds the adapter so the card reaches its list through the model.
 */
class ChatGptEnterCardModel(
    val adapter: ChatGptsEnterCardAdapter
) {
    companion object {
        private val logger = Logger2("ChatGptsEnterCardLog")
    }

    /**
     * Refills the adapter's list from the card's items: icon, title, short description, the
     * item's open config as its jump, its recommend word; an item with a corner tag shows as new.
     */
    fun bindData(data: AppCardData) {
        adapter.dataList.clear()
        data.data.forEachIndexed { index, info ->
            adapter.dataList.add(
                ChatGptsData(
                    info.icon?.original?.url ?: info.iconUrl ?: "",
                    info.title ?: "",
                    info.descriptionShort ?: "",
                    data.getAppOpenConfig(index),
                    data.getAppRecommendWord(index),
                    !info.cornerTag.isNullOrEmpty(),
                )
            )
        }
        adapter.notifyDataSetChanged()
    }
}
