package com.brilatia.aegon.app.newcard.impl

import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData

/** Building card definitions and reading the per-card config entries of card data. */
object CardConfigUtils {

    /** A definition builder for the card type with its card and item report model types. */
    @JvmStatic
    fun createBuilder(modelType: Int, itemModelType: Int, type: String): CardDef.Builder =
        CardDef.Builder(type).setSize(modelType, itemModelType)

    /**
     * The config entry of the card data under key. A missing entry throws a NullPointerException
     * with nullMessage, as the cast of the caller would.
     */
    @JvmStatic
    fun getConfigValue(data: AppCardData, key: String, nullMessage: String): Any =
        data.config[key] ?: throw NullPointerException(nullMessage)

    @JvmStatic
    fun getConfigList(data: AppCardData, key: String, nullMessage: String): Any = getConfigValue(data, key, nullMessage)
}
