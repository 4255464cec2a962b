/*
 * Holds one card's data and derives from it a description and, per sub-item, a list of horizontal
 * display entries. data must be assigned before getDesc is called, but assembleShowIcons tolerates
 * its absence.
 */
package com.brilatia.aegon.app.newcard.impl

import app.card.grid.HorizontalTranslateData
import com.brilatia.aegon.app.newcard.model.AppCardData
import logging.Logger

class SmartCardModel {
    lateinit var data: AppCardData

    fun getDesc(): String {
        // Yields an empty string when any link in the chain or the desc extra is missing.
        return data.cmsItem?.openConfig?.extras?.get("desc") ?: ""
    }

    fun assembleShowIcons(position: Int): ArrayList<HorizontalTranslateData> {
        if (!::data.isInitialized) {
            LOG.info("assembleShowIcons 时数据为空")
            return arrayListOf()
        }
        val multipleItem = data.multipleItem
        if (multipleItem.isNullOrEmpty()) {
            LOG.info("assembleShowIcons multipleItem 为空")
            return arrayListOf()
        }
        // Valid positions run from 0 to size minus one. For example, with 3 items, position 3 is
        // logged and yields an empty list.
        val cardItem = if (position >= 0 && position < data.multipleItem!!.size) {
            data.multipleItem!![position]
        } else {
            LOG.info("assembleShowIcons size error. index: $position, multipleItem size:${data.multipleItem!!.size}")
            return arrayListOf()
        }
        val result = arrayListOf<HorizontalTranslateData>()
        for (itemEntity in cardItem.cardData.data) {
            result.add(HorizontalTranslateData(itemEntity))
        }
        return result
    }

    companion object {
        val LOG = Logger("SmartCardCardModelLog")
    }
}
