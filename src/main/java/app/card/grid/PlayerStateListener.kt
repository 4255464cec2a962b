/*
 * Keeps a video card's state in step with its YouTube player. The first PLAYING event sets up the
 * card's mute icon, and every PLAYING event makes the player's sound match volumeOn and marks the
 * card playing. PAUSED and ENDED clear playing, BUFFERING refreshes the icon, and other states are
 * ignored.
 */
package app.card.grid

import android.view.View
import android.widget.ImageView
import app.card.grid.VideoListRecyclerView.VideoListAdapter.VideoCardViewHolder
import com.zendedex.community.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class PlayerStateListener(private val holder: VideoCardViewHolder) :
    AbstractYouTubePlayerListener() {
    override fun onStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerState
    ) {
        when (state) {
            PlayerState.PLAYING -> {
                // ready guards the setup, so the icon is inflated and wired only once per holder;
                // its clicks go to ClickDispatcher2 kind 0, the sound toggle.
                if (!holder.ready) {
                    // 静音按钮
                    val soundIcon = View.inflate(
                        holder.itemView.context,
                        R.layout.view_new_youtube_muted,
                        null
                    ).findViewById<ImageView>(R.id.sound_iv)
                    holder.volumeIcon = soundIcon
                    // The !! throws if the inflated layout has no sound_iv view.
                    soundIcon!!.setOnClickListener(ClickDispatcher2(holder, 0))
                    holder.ready = true
                }
                holder.updateVolumeIcon()
                if (holder.volumeOn) {
                    youTubePlayer.unMute()
                } else {
                    youTubePlayer.mute()
                }
                holder.playing = true
            }
            PlayerState.PAUSED -> {
                holder.playing = false
            }
            PlayerState.ENDED -> {
                holder.playing = false
            }
            PlayerState.BUFFERING -> {
                holder.updateVolumeIcon()
            }
            else -> {}
        }
    }
}
