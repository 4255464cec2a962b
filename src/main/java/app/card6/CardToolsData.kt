/*
 * Base type holding a card's data and tool configuration, both null until assigned.
 */
package app.card6

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardDataToolCfg

abstract class CardToolsData {
    var cardData: AppCardData? = null
    var toolConfig: CardDataToolCfg? = null
}
