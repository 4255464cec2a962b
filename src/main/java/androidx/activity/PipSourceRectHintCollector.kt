/*
 * Sets each emitted value as the activity's picture-in-picture source rect hint; a value that
 * isn't a Rect throws ClassCastException.
 */
package androidx.activity

import android.app.Activity
import android.graphics.Rect
import kotlinx.coroutines.flow.FlowCollector

class PipSourceRectHintCollector<T>(val activity: Activity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        activity.setPictureInPictureParams(android.app.PictureInPictureParams.Builder().setSourceRectHint(value as Rect).build())
    }
}
