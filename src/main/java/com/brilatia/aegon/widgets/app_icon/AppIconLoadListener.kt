package com.brilatia.aegon.widgets.app_icon

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import qe.e_2
import re.i_2

abstract class AppIconLoadListener : e_2<Drawable> {

  /**
   * Final and empty, so subclasses cannot react to load failures.
   */
  final override fun k(e: GlideException?, model: Any?, target: i_2<Drawable>?) {
    // Load failures are ignored
  }
}
