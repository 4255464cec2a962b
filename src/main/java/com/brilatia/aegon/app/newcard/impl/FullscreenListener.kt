/*
 * Moves a card's YouTube player into and out of a fullscreen dialog. Entering hides the inline
 * player view and shows the dialog with the holder's player. Exiting makes the inline view visible
 * again and dismisses the dialog. The dialog is shown and dismissed only when the parent card's
 * context is an Activity.
 */
package com.brilatia.aegon.app.newcard.impl

import android.app.Activity
import android.view.View
import app.ui.download2.DialogUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener as YouTubeFullscreenListener

class FullscreenListener(
    @JvmField val holder: TubeAndImageCard.TubeImageAdapter.VideoViewHolder,
    @JvmField val parent: TubeAndImageCard
) : YouTubeFullscreenListener {

    override fun onEnterFullscreen(
        fullscreenView: View,
        exitFullscreen: () -> Unit,
    ) {
        holder.playerView?.visibility = View.GONE
        if (parent.context is Activity) {
            DialogUtils.showFullscreenDialog(
                parent.context as Activity,
                holder.youTubePlayer,
                fullscreenView,
                exitFullscreen,
            )
        }
    }

    override fun onExitFullscreen() {
        holder.playerView?.visibility = View.VISIBLE
        (parent.context as? Activity)?.let { DialogUtils.dismissFullscreenDialog(it) }
    }

}
