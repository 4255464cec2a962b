package com.brilatia.aegon.app.newcard.omt

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

/**
 * Keeps the "one more thing" holders of the feed's app cards: each card binds its holder under its
 * position, and when a download starts from a card the holder of that card is shown (only one at a
 * time). reset() empties and hides the shown holders; clearCache() forgets all bindings.
 */
class OmtManager private constructor() {

    /** The state of a holder view. */
    enum class OMTState {
        NONE,
        SHOWING
    }

    private val holders = HashMap<Int, OMTHolderView>()
    private var shown: OMTHolderView? = null
    private var context: Context? = null

    /** Package name of the app whose card was bound last. */
    var `package`: String? = null

    fun setContext(context: Context?) {
        this.context = context?.applicationContext ?: context
    }

    fun bindHolder(holder: OMTHolderView?, position: Int) {
        if (holder != null) {
            holders[position] = holder
        }
    }

    /** Shows the holder of the card at cardPosition in container, hiding the one shown before. */
    fun show(container: ViewGroup?, holder: OMTHolderView?, cardPosition: Int) {
        val target = holder ?: holders[cardPosition] ?: return
        if (container == null) {
            return
        }
        val previous = shown
        if (previous != null && previous !== target) {
            OMTHolderResetRunnable(previous).run()
        }
        holders[cardPosition] = target
        target.visibility = View.VISIBLE
        target.state = OMTState.SHOWING
        shown = target
    }

    /** Empties and hides every bound holder that is showing, on the main thread. */
    fun reset() {
        val showing = holders.values.filter { it.state != OMTState.NONE }
        shown = null
        if (showing.isEmpty()) {
            return
        }
        val handler = Handler(Looper.getMainLooper())
        showing.forEach { handler.post(OMTHolderResetRunnable(it)) }
    }

    fun clearCache() {
        holders.clear()
        shown = null
        `package` = null
    }

    companion object {
        private val instance = OmtManager()

        @JvmStatic
        fun getInstance(): OmtManager = instance
    }
}
