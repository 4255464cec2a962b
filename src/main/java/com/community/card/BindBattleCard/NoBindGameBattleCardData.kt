package com.community.card.BindBattleCard

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.tencent.trpcprotocol.projecta.common.game_battle.nano.NoBindGameBattle

/**
 * Both properties must be assigned before they are read, or access throws.
 */
class NoBindGameBattleCardData {
    lateinit var noBindGameBattle: NoBindGameBattle
    lateinit var appCardData: AppCardData

}
