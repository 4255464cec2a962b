package app.card6

import android.view.View
import com.tencent.trpcprotocol.projecta.common.card_data.nano.ToolCfg
import tracking.ClickTracker

/**
 * Click on one tool item of a [ToolsCard]: the tool has no address of its own, so the card's main
 * address (the tool page) opens, inside click tracking like the card's own click.
 */
class CmsCardCallback(private val card: ToolsCard<*>, private val toolCfg: ToolCfg) : View.OnClickListener {
    override fun onClick(view: View) {
        val clickTracker = ClickTracker.ClickTrackerHolder.instance
        clickTracker.trackClickStart(view)
        card.openMainUrl(null)
        clickTracker.trackClickEnd(view)
    }
}
