/*
 * Stores a loaded image as the dialog's background drawable, then counts down the shared latch. A
 * failed load also counts it down, so anything waiting on the latch is released either way.
 * Clearing the load leaves the latch alone.
 */
package com.community.common.views.dialog

import android.graphics.drawable.Drawable
import app.imageload.ImageTarget
import app.imageload2.ViewTransition
import java.util.concurrent.CountDownLatch

class CountDownDrawableTarget(private val dialog: CommonPopupDialog, private val latch: CountDownLatch) : ImageTarget() {
    override fun onResourceReady(resource: Any, transition: ViewTransition<*>?) {
        dialog.backgroundDrawable = resource as Drawable
        latch.countDown()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // 这里不需要做任何操作
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        latch.countDown()
    }
}
