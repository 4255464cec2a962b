/*
 * View helpers for sizing an image by aspect ratio, getting themed drawables, adding typed click
 * listeners and toggling visibility. loadImage and loadText pass a binder and a hide action to
 * ifNotEmptyOrElse.
 */
package app.clean

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

object ViewUtils {
    fun setImageHeight(width: Int, aspectRatio: Float, imageView: ImageView, defaultLayoutParams: ViewGroup.MarginLayoutParams) {
        // Height is width divided by the ratio, truncated: a width of 300 at ratio 1.5 gives 200.
        // A ratio of 0 gives infinity, which toInt turns into Int.MAX_VALUE.
        val height = width / aspectRatio
        val layoutParams: ViewGroup.LayoutParams = imageView.layoutParams ?: defaultLayoutParams
        layoutParams.height = height.toInt()
        imageView.layoutParams = layoutParams
    }

    fun View.getThemeDrawable(resId: Int): Drawable {
        return ResourcesCompat.getDrawable(resources, resId, context.theme)!!
    }


    inline fun <T: View> T.setOnClickAction(crossinline block: (T) -> Unit) {
        setOnClickListener {
            // The unchecked cast holds because the listener is set on this same view of type T.
            block(it as T)
        }
    }

    fun View.hideView() {
        if (visibility == View.GONE) {
            return;
        }
        visibility = View.GONE
    }

    fun View.showView(){
        if (visibility == View.VISIBLE) {
            return;
        }
        visibility = View.VISIBLE
    }

    fun loadImage(imageIv: ImageView, imageUrl: String?){
        // A null URL leaves the view as it is, neither shown nor hidden.
        if (imageUrl != null) {
            val func = ImageBinder(imageIv, imageUrl)
            imageUrl.ifNotEmptyOrElse(
                func,
                { imageIv.hideView() }
            )
        }
    }

    fun loadText(textView: TextView, detail: String?){
        // A null detail leaves the view as it is, the same as in loadImage.
        if (detail != null) {
            val func = TextBinder(textView)
            detail.ifNotEmptyOrElse(func, { textView.hideView() })
        }
    }
}
