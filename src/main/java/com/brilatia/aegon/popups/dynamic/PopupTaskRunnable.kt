/*
 * Runs one of two jobs chosen by type. Type 0 loads a popup's two images from their cache paths
 * and, once both loads end, posts the popup's show action to the main handler. Any other type
 * calls target as a Callable and passes its result or exception to the TaskCompletionSource in
 * callback.
 */
package com.brilatia.aegon.popups.dynamic

import com.brilatia.aegon.app.newcard.impl.DispatchRunnable
import com.bumptech.glide.Glide
import app.handler.MainHandler
import tasks.TaskCompletionSource
import java.util.concurrent.CountDownLatch

internal class PopupTaskRunnable(private val type: Int,private val target:Any,
                        private val callback: Any) : Runnable {
    override fun run() {
        when(type) {
            0 -> {
                // The count is 2, one per image request; each target counts down on ready or on
                // failure.
                var latch = CountDownLatch(2)
                var contentImageTarget =
                    target as DynamicPopUp
                val requestBuilder1: com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> =
                    Glide.with(contentImageTarget.context)
                        .load(  DynamicPopUp.getCachedImagePath(contentImageTarget.context, contentImageTarget.popupData.imageUrl))
                requestBuilder1.into(ImageLoadTarget(contentImageTarget,latch))

                val requestBuilder2: com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> =
                    Glide.with(contentImageTarget.context)
                        .load( DynamicPopUp.getCachedImagePath(contentImageTarget.context,  contentImageTarget.popupData.buttonImageUrl))
                requestBuilder2.into(ButtonImageLoadTarget(contentImageTarget,latch))
                // Blocks the running thread until both loads end, so the show action runs with
                // contentImage and buttonImage already set or left null.
                latch.await()
                MainHandler.get().post(DispatchRunnable(callback as DynamicPopupShowAction, 1))
            }
            else -> {
                val taskCallback = callback as TaskCompletionSource<Any?>
                (target as java.util.concurrent.Callable<*>).apply {
                    try {
                        taskCallback.setResult(call())
                    }catch (e: Exception){
                        taskCallback.setException(e)
                    }
                }

            }
        }


    }


}
