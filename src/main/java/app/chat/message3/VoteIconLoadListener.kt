/*
 * Tints a loaded vote icon with its button's text color so both match; failed loads do nothing
 * here.
 */
package app.chat.message3

import android.graphics.drawable.Drawable
import com.brilatia.aegon.utils.ViewUtils
import com.bumptech.glide.load.engine.GlideException
import app.image.ImageLoader

class VoteIconLoadListener(private val holder: VoteMessageView.VoteAdapter.VoteViewHolder, private val color: Int) : ImageLoader.LoadListener {
    override fun onLoadFailed(e: GlideException?) = Unit
    override fun onResourceReady(resource: Drawable) {
        ViewUtils.setTintedDrawable(holder.icon, resource, color)
    }
}
