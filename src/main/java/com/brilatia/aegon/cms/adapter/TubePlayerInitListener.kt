/*
 * Stores the YouTube player in the comment adapter's imageListener once the player reports ready,
 * so that TubeFullscreenListener can hand the same player to the fullscreen dialog.
 */
package com.brilatia.aegon.cms.adapter

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as YouTubePlayerListenerAdapter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as ImageListener

internal class TubePlayerInitListener(private val commentAdapter: Comment9ImageAdapter) :
    YouTubePlayerListenerAdapter() {

    override fun onReady(youTubePlayer: ImageListener) {
        commentAdapter.imageListener = youTubePlayer
    }
}
