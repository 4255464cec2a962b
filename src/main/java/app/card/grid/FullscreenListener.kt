/*
 * Swaps a video card between its inline player view and a fullscreen dialog: entering hides the
 * inline view and shows the dialog with the player's fullscreen view and exit callback, and
 * exiting restores the view and dismisses the dialog.
 */
package app.card.grid

import android.app.Activity
import android.view.View
import app.card.grid.VideoListRecyclerView.VideoListAdapter.VideoCardViewHolder
import app.ui.download2.DialogUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener as YouTubeFullscreenCallback

class FullscreenListener(
    private val holder: VideoCardViewHolder,
    private val host: VideoListRecyclerView
) : YouTubeFullscreenCallback {

    override fun onExitFullscreen() {
        holder.playerView.visibility = View.VISIBLE
        (host.context as? Activity)?.let { DialogUtils.dismissFullscreenDialog(it) }
    }

    override fun onEnterFullscreen(
        fullscreenView: View,
        exitFullscreen: () -> Unit
    ) {
        holder.playerView.visibility = View.GONE
        // The dialog step runs only when the host's context is an Activity; the inline view's
        // visibility changes either way.
        host.takeIf { it.context is Activity }?.let {

            DialogUtils.showFullscreenDialog(
                (host.context as Activity),
                holder.player,
                fullscreenView,
                exitFullscreen
            )
        }
    }
}
