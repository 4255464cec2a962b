package app.image

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target that shows the loaded image as the view's background (not as its content); when
 * the request is cleared the background is set to the placeholder.
 */
class ViewTargetWrapper(view: View) : CustomViewTarget<View, Drawable>(view) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        getView().background = resource
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        getView().background = placeholder
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        getView().background = errorDrawable
    }
}
