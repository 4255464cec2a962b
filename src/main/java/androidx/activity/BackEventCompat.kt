/*
 * Copies the touch position, progress and swipe edge out of a platform BackEvent once, at
 * construction; later reads use these copies, and toString prints all four.
 */
package androidx.activity

import android.window.BackEvent

class BackEventCompat(backEvent: BackEvent) {
    val progress: Float
    val touchX: Float
    val touchY: Float
    val swipeEdge: Int

    init {
        touchX = backEvent.touchX
        touchY = backEvent.touchY
        progress = backEvent.progress
        swipeEdge = backEvent.swipeEdge
    }

    override fun toString(): String {
        return "BackEventCompat{touchX=${touchX}, touchY=${touchY}, progress=${progress}, swipeEdge=${swipeEdge}}"
    }
}
