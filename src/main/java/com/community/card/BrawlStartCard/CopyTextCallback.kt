/*
 * Loads the image for the given string into the owner view's icon.
 */
package com.community.card.BrawlStartCard

import app.image.ImageLoadUtils

class CopyTextCallback( private val owner: BattleDataView) : (String) ->  Unit {
    override fun invoke(it: String) {
        ImageLoadUtils.loadImage(owner.icon, it)
    }
}
