/*
 * Switches between the inline YouTube player view and a fullscreen dialog. Entering fullscreen
 * hides the inline view and shows the fullscreen view in a dialog, along with the adapter's stored
 * player and the exit callback. Exiting shows the inline view again and dismisses the dialog. Both
 * dialog steps run only when the player view's context is an Activity.
 */
package com.brilatia.aegon.cms.adapter

import android.app.Activity
import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.ui.download2.DialogUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener

internal class TubeFullscreenListener(private val playerView: YouTubePlayerView, private val commentAdapter: Comment9ImageAdapter) : FullscreenListener {

    override fun onExitFullscreen() {
        playerView.visibility = View.VISIBLE
        (playerView.context as? Activity)?.let { DialogUtils.dismissFullscreenDialog(it) }
    }

    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
        playerView.visibility = View.GONE
        if (playerView.context is Activity) {
            DialogUtils.showFullscreenDialog(playerView.context as Activity, commentAdapter.imageListener, fullscreenView, exitFullscreen)
        }
    }
}
