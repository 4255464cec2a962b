/*
 * Holds a GameModAdapter and card data; reading data before it is assigned throws.
 */
package com.brilatia.aegon.app.newcard.impl

import com.brilatia.aegon.app.newcard.model.AppCardData
import logging.Logger2
class GameModCardModel(val adapter: GameModAdapter) {

    private companion object {
        val LOG = Logger2("GameModCardModel")
    }

    lateinit var data: AppCardData
}
