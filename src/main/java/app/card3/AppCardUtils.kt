/*
 * Looks up a card definition by the card's type, using an empty string when type is null, runs its
 * converter on the card, and returns Objects.toString of the card's config.
 */
package app.card3

import com.brilatia.aegon.app.newcard.model.AppCardData

import app.card5.BaseAppCard
import app.card.factory.AppCardFactory

import java.util.Objects

object AppCardUtils {
@JvmStatic
fun applyCardConfig(card: AppCardData) = with(card) {
    val type = this.type
    val moduleName = this.moduleName

    val linkTypes = BaseAppCard.linkTypes
    val params = this.type ?: ""
    val cardDef = AppCardFactory.getCardDef(params)
    val functionParams = cardDef?.converter?.convert(this)
    functionParams?.toInt()
    data.size
    Objects.toString(config)
}
}
