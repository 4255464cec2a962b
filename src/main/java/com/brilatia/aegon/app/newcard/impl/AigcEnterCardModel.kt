/*
 * Only holds the image adapter that the card fills through model.adapter.
 */
package com.brilatia.aegon.app.newcard.impl

import logging.Logger2

class AigcEnterCardModel(
    val adapter: AIGCEnterImageAdapter
) {
    companion object {
        private val logger = Logger2("AIGCEnterCardModelLog|AIGCEnterLog")
    }
}
