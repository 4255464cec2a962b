/*
 * Stores the loaded drawable as the popup's button image and counts the shared latch down on
 * success or failure, so a thread waiting on the latch is released after either outcome.
 */
package com.brilatia.aegon.popups.dynamic

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.concurrent.CountDownLatch

internal class ButtonImageLoadTarget(private val popup:DynamicPopUp,private val  latch:CountDownLatch) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        popup.buttonImage = (resource as Drawable)
        latch.countDown()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
    override fun onLoadFailed(errorDrawable: Drawable?) {
        latch.countDown();
    }
}
