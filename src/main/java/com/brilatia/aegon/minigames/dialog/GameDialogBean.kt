/*
 * Holds one dialog section, a title and its games. gameInfoList keeps the ArrayList it was given,
 * which MiniGameDialogAdapter casts back.
 */
package com.brilatia.aegon.minigames.dialog

import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo

class GameDialogBean(
    title: String,
    gameInfoList: ArrayList<GameInfo>
) {
    val title: String = title

    val gameInfoList: List<GameInfo> = gameInfoList
}
