/*
 * Smoothly scrolls a NestedScrollView so a target view moves toward the scroll view's top edge;
 * type is ignored.
 */
package androidx.credentials.playservices.controllers.BeginSignIn

import android.view.View
import androidx.core.widget.NestedScrollView

class ResponseDispatcher(
    val type: Int, val target: Any?, val data: Any?
) : Runnable {
    override fun run() {
        // Every type scrolls.
        when (type) {
            else -> {
                val scrollView = data as NestedScrollView
                val targetLocation = IntArray(2)
                for (i in 0..1) {
                    targetLocation[i] = 0
                }
                val view = target as View
                view.getLocationInWindow(targetLocation)
                val scrollLocation = IntArray(2)
                for (i in 0..1) {
                    scrollLocation[i] = 0
                }
                scrollView.getLocationInWindow(scrollLocation)
                // The offset is the difference of the two window y positions, scrolled over 200
                // ms: a target at 900 and a scroll view at 200 scroll down 700, and a negative
                // offset scrolls up.
                scrollView.smoothScrollBy(0, targetLocation[1] - scrollLocation[1], 200)
            }
        }
    }
}
