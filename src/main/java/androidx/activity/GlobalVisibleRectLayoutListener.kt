/*
 * Sends a view's on-screen visible rectangle into a producer channel each time its layout bounds
 * change.
 */
package androidx.activity

import android.graphics.Rect
import android.view.View
import kotlinx.coroutines.channels.ProducerScope

class GlobalVisibleRectLayoutListener(val producer: ProducerScope<Rect>) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unchanged bounds send nothing. trySend never suspends, so if the channel is full or
        // closed the new rect is dropped.
        if (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom) {
            return
        }
        val rect = Rect()
        v.getGlobalVisibleRect(rect)
        producer.trySend(rect)
    }
}
