/*
 * Moves playback into a fullscreen dialog: entering hides the card's player view and, for an
 * Activity context, shows the library's fullscreen view in a dialog with its exit callback;
 * exiting shows the player view again and dismisses that dialog.
 */
package app.card2

import android.app.Activity
import android.view.View
import app.ui.download2.DialogUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener as FullscreenCallback

class FullscreenListener(private val card: DiscoverVideoCard) : FullscreenCallback {
    override fun onExitFullscreen() {
        DiscoverVideoCard.getYouTubePlayerViewOf(card).visibility = View.VISIBLE
        (card.context as? Activity)?.let { DialogUtils.dismissFullscreenDialog(it) }
    }

    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
        DiscoverVideoCard.getYouTubePlayerViewOf(card).visibility = View.GONE
        if (card.context is Activity) {
            DialogUtils.showFullscreenDialog(card.context as Activity, card.youTubePlayer, fullscreenView, exitFullscreen)
        }
    }

}
