package app.config

import android.content.Context

/**
 * A click target that DeferredTask forwards a click to and whose context ViewLookup takes the
 * cache folder from.
 */
interface ItemClickListener {
    val context: Context?

    fun notifyClick()
}
