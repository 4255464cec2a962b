/*
 * Follows a YouTube player's state for a TubeAndImageCard video holder, keeping the holder's
 * playing flag and volume icon current. On the first PLAYING event it inflates the muted-sound
 * icon, wires its click and marks the holder ready. Every PLAYING event then applies the holder's
 * muted flag to the player.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import android.widget.ImageView
import com.zendedex.community.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class YouTubeStateListener(val owner: TubeAndImageCard.TubeImageAdapter.VideoViewHolder) : AbstractYouTubePlayerListener() {
    /**
     * Adds nothing beyond the base listener.
     */
    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        super.onCurrentSecond(youTubePlayer, second)
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        when (state) {
            PlayerState.PLAYING -> {
                if (owner.ready.not()) {
                    // Only the sound ImageView is kept from the inflated layout.
                    owner.volumeIcon = View.inflate(owner.itemView.context,
                        R.layout.view_new_youtube_muted,
                        null)
                        .findViewById<ImageView>(R.id.sound_iv)
                        .also {
                            it.setOnClickListener(CleanFileClickListener(owner, 0))
                        }
                    owner.ready = true
                }

                owner.updateVolumeIcon()
                if (owner.muted) {
                    youTubePlayer.mute()

                } else {
                    youTubePlayer.unMute()

                }
                owner.playing = true
            }

            PlayerState.PAUSED -> {
                owner.playing=false
            }
            // Buffering refreshes the icon but leaves playing unchanged. Every other state is
            // ignored.
            PlayerState.BUFFERING ->{
                owner.updateVolumeIcon()

            }
            else -> {

            }
        }
    }
}
