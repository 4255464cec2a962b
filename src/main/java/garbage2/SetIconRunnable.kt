/*
 * Sets on the ImageView whatever drawable the shared holder contains when run executes; a null
 * drawable clears the image.
 */
package garbage2

import android.graphics.drawable.Drawable
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class SetIconRunnable(
    private val imageView: ImageView,
    private val drawableRef: Ref.ObjectRef<Drawable?>,
) : Runnable {
    override fun run() {
        val iconDrawable: Drawable? = drawableRef.element
        imageView.setImageDrawable(iconDrawable)
    }
}
