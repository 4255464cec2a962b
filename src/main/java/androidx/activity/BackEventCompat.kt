package androidx.activity

import android.window.BackEvent

/**
 * Copies the four values of a platform BackEvent once, at construction.
 */
class BackEventCompat(backEvent: BackEvent) {
    val progress: Float
    val touchX: Float
    val touchY: Float
    val swipeEdge: Int

    init {
        touchX = b_2.d(backEvent)
        touchY = b_2.e(backEvent)
        progress = b_2.b(backEvent)
        swipeEdge = b_2.c(backEvent)
    }

    override fun toString(): String {
        return "BackEventCompat{touchX=${touchX}, touchY=${touchY}, progress=${progress}, swipeEdge=${swipeEdge}}"
    }
}
