package game

import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo

/** The labels a mini game carries from the server, as the banner and list reports send them. */
object MiniGameLabelUtils {

    /**
     * The game's categories (the tags its list item shows), joined with commas: ["RPG", "Puzzle"]
     * gives "RPG,Puzzle"; none gives "".
     */
    @JvmStatic
    fun getLabel(gameInfo: GameInfo): String = gameInfo.categories.orEmpty().joinToString(",")
}
