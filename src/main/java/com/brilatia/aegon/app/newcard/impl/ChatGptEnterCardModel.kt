package com.brilatia.aegon.app.newcard.impl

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
}
