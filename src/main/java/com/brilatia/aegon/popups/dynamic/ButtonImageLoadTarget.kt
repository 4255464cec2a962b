package com.brilatia.aegon.popups.dynamic

import android.graphics.drawable.Drawable
import app.imageload2.ViewTransition
import imagetarget.ImageTarget
import java.util.concurrent.CountDownLatch

/**
 * Stores the loaded button drawable on the popup. Failure also counts down, so the waiting thread
 * is released and buttonImage stays null.
 */
internal class ButtonImageLoadTarget(private val popup:DynamicPopUp,private val  latch:CountDownLatch) : ImageTarget() {
    override fun onResourceReady(resource: Any, transition: ViewTransition?) {
        popup.buttonImage = (resource as Drawable)
        latch.countDown()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
    override fun onLoadFailed(errorDrawable: Drawable?) {
        latch.countDown();
    }
}
