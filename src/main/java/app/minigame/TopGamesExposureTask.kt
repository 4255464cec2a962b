/*
 * Runs as a task that attaches exposure report parameters to a top-games row. For laya games, it
 * merges the position, provider and name into the element parameters already on appView. For other
 * games, it collects tag texts from the flow layout and sets the same mini-game report parameters
 * on both the app view and the play button.
 */
package app.minigame

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import app.tag.CheckableTag
import com.brilatia.aegon.logevent.model.LogEventKeys
import com.brilatia.aegon.minigames.TopGamesViewHolder
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo

internal class TopGamesExposureTask(
    private val gameInfo: GameInfo,
    private val appView: LinearLayout,
    private val position: Int,
    private val viewHolder: TopGamesViewHolder,
    private val tagFlowLayout: TagFlowLayout,
    private val playButtonView: LinearLayout
) : Runnable {
    override fun run() {
        // Only an appType equal to laya takes this branch; every other value, including an empty
        // one, goes to the tag-based report.
        if (gameInfo.appType == "laya") {
            // Reads the parameters already on appView so that the keys added here join them
            // instead of replacing them.
            val map = DatongTracker.getElementParams<String, Any?>(appView)
            // position is zero-based, while the report is one-based: position 0 is reported as 1.
            map.put("small_position", position + 1)
            map.put("game_id", gameInfo.provider)
            map.put("mini_game_name", gameInfo.name)

            // Writes the merged map back under the app element id.
            DatongTracker.setElementParams(appView, "app", map, false)
        } else {
            val tagsList = ArrayList<String>()
            // A hidden flow layout contributes no tags, so the report gets an empty tag string.
            if (tagFlowLayout.visibility == View.VISIBLE) {
                for ((i, o) in tagFlowLayout.mAllViews.withIndex()) {
                    // Each entry in mAllViews is cast to a list of views, and any other type
                    // throws here.
                    val oList = o as List<*>
                    // Only the first row is read, and only when the layout is limited to one line.
                    if (i == 0) {
                        if (tagFlowLayout.getMaxLines() == 1) {
                            oList.forEach {
                                it as View
                                // A tag counts only if it is a CheckableTag with exactly one child
                                // that is a RoundTextView; any other shape is skipped silently.
                                if (it is CheckableTag) {
                                    if (it.getChildCount() == 1) {
                                        val childView = it.getChildAt(0)

                                        if (childView is RoundTextView) {
                                            val tagValue = childView.text.toString()
                                            tagsList.add(tagValue)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Example: tags RPG and Casual give "RPG,Casual"; no tags give an empty string.
            val tags = if (tagsList.isNotEmpty()) {
                TextUtils.join(",", tagsList)
            } else {
                ""
            }

            // The app view and the play button receive the same game, position and tags, and
            // differ only in element id.
            LogEventKeys.setMiniGameReportParams(
                appView,
                "mini_game_app",
                gameInfo,
                position + 1,
                true,
                tags
            )
            LogEventKeys.setMiniGameReportParams(
                playButtonView,
                "play_button",
                gameInfo,
                position + 1,
                true,
                tags
            )
        }
    }
}
