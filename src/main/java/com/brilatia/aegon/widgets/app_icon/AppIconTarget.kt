/*
 * A Glide target that, once the bitmap arrives, classifies it in AppIconView.iconScope and then
 * gives the view the original image together with its IconInfo; cleared loads are ignored.
 */
package com.brilatia.aegon.widgets.app_icon

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppIconTarget(
    private val appIconView: AppIconView,
    private val image: Any,
    private val title: String,
    private val packageName: String,
    private val url: String
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // If this coroutine fails, the handler caches a non-special entry for the package; both
        // steps run on the main dispatcher.
        AppIconView.iconScope.launch(IconInfoExceptionHandler(packageName)) {
            val iconInfo = withContext(Dispatchers.Main) {
                resource.computeIconInfo(packageName)
            }
            withContext(Dispatchers.Main) {
                appIconView.showIcon(image, iconInfo)
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
