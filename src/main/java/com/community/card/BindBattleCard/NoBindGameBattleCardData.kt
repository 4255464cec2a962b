package com.community.card.BindBattleCard

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.tencent.trpcprotocol.projecta.common.game_battle.nano.NoBindGameBattle

/**
 * The card data and its unbound battle, both null until a bind sets them.
 */
class NoBindGameBattleCardData {
    var noBindGameBattle: NoBindGameBattle? = null
    var appCardData: AppCardData? = null

}
