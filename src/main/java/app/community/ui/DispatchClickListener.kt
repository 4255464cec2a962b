/*
 * Every handled kind brackets its work between ClickTracker trackStart and trackEnd on the clicked
 * view. A kind without a branch ignores the click entirely, with no tracking.
 */
package app.community.ui

import android.view.View
import com.brilatia.aegon.app.newcard.impl.PlayerListener
import com.brilatia.aegon.app.newcard.impl.TubeAndImageCard
import tracking.ClickTracker

// kind selects which of the shared click handlers runs (0 ClickBinder, 1 the video cover); each is wrapped in the click report hooks
class DispatchClickListener(val source: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                ClickTracker.Holder.INSTANCE.trackStart(view)
                (source as ClickBinder).callback?.invoke()
                ClickTracker.Holder.INSTANCE.trackEnd(view)
            }
            1 -> {
                ClickTracker.Holder.INSTANCE.trackStart(view)
                TubeAndImageCard.logger.info("\u70b9\u51fb\u80cc\u666f\u8fdb\u884c\u64ad\u653e")
                val holder = source as TubeAndImageCard.TubeImageAdapter.VideoViewHolder
                // The player view is shown before the player is requested. If playerView is null,
                // neither step runs and no PlayerListener is created.
                holder.playerView?.visibility = View.VISIBLE
                holder.playerView?.getYouTubePlayerWhenReady(PlayerListener(holder))
                ClickTracker.Holder.INSTANCE.trackEnd(view)
            }
        }
    }
}
