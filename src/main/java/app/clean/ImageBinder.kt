/*
 * Callback that ignores its argument, makes the view visible and loads the URL it was built with.
 */
package app.clean

import android.view.View
import android.widget.ImageView
import app.image.ImageLoadUtils

class ImageBinder(val imageView: ImageView, val imageUrl:String): (String) -> Unit{
    override fun invoke(p1: String) {
        imageView.visibility = View.VISIBLE
        ImageLoadUtils.loadImage(imageView, imageUrl)
    }
}
