package com.brilatia.aegon.cms.adapter

import tubelistener.YouTubePlayerListenerAdapter
import tubeplayer.ImageListener

/**
 * Stores the player on the adapter once it is ready. Until then, imageListener keeps its earlier
 * value.
 */
internal class TubePlayerInitListener(private val commentAdapter: Comment9ImageAdapter) :
    YouTubePlayerListenerAdapter() {

    override fun onPlayerReady(youTubePlayer: ImageListener) {
        commentAdapter.imageListener = youTubePlayer
    }
}
