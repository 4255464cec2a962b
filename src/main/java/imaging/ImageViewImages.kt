package imaging

import android.widget.ImageView
import app.image.ImageLoader

/** Loads the image at [url] into this view (cached on disk like the app's other images). */
fun ImageView.setImage(url: String?) {
    ImageLoader.loadWithOptions(context, url, this, ImageLoader.baseRequestOptions())
}
