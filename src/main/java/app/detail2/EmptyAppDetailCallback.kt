package app.detail2

import listener.ImageListener
import callback.ImageCallback

/**
 * Image callback that ignores every load result, for callers needing no follow-up.
 */
class EmptyAppDetailCallback : ImageCallback {
    override fun onLoaded(imageListener: ImageListener) {
        // Nothing to do.
    }
}
