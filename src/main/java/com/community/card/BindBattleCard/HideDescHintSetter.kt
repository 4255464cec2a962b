/*
 * Callback that ignores its string argument and sets the edit text hint to the switch info's hide
 * description.
 */
package com.community.card.BindBattleCard

import android.widget.EditText
import com.tencent.trpcprotocol.projecta.common.game_battle.nano.GameSwitchInfo

internal class HideDescHintSetter(
    private val editText: EditText,
    private val gameSwitchInfo: GameSwitchInfo
): (String) -> Unit{
    override fun invoke(it: String) {
        editText.hint = gameSwitchInfo.hideDesc
    }
}
