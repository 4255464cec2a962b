/*
 * Glide listener for drawables that passes each successful resource and its target to the abstract
 * d, while failures reach no subclass. Both callbacks return false, so Glide still delivers the
 * resource, or the error drawable, to the target as usual.
 */
package com.brilatia.aegon.widgets.app_icon

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener as e_2
import com.bumptech.glide.request.target.Target as i_2

abstract class AppIconLoadListener : e_2<Drawable> {

  final override fun onLoadFailed(e: GlideException?, model: Any?, target: i_2<Drawable>, isFirstResource: Boolean): Boolean {
    // Load failures are ignored
    return false
  }

  /** Called with the loaded drawable; Glide then shows it as usual. */
  abstract fun d(data: Drawable?, target: i_2<Drawable>?)

  final override fun onResourceReady(resource: Drawable, model: Any, target: i_2<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
    d(resource, target)
    return false
  }
}
