package com.community.card.BindBattleCard

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.tencent.trpcprotocol.projecta.common.game_battle.nano.BindGameBattle

/**
 * Both properties must be assigned before they are read, or access throws.
 */
class BindGameBattleCardData {
    lateinit var bindGameBattle: BindGameBattle
    lateinit var appCardData: AppCardData

}
