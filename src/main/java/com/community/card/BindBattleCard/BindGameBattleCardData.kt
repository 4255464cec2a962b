package com.community.card.BindBattleCard

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.tencent.trpcprotocol.projecta.common.game_battle.nano.BindGameBattle

/**
 * The card data and its bound battle, both null until a bind sets them.
 */
class BindGameBattleCardData {
    var bindGameBattle: BindGameBattle? = null
    var appCardData: AppCardData? = null

}
