/*
 * Handles an avatar load for the login info view: a success tagged "default" restores the default
 * head, and a failure shows the default head icon.
 */
package com.community.common.views

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.yalantis.ucrop.R
import androidx.core.content.res.ResourcesCompat
import app.image.ImageLoader

class AvatarLoadCallback(private val loginInfoView: CmtyUserLoginInfoView) : ImageLoader.LoadListener {
    override fun onResourceReady(drawable: Drawable?) {
        // The safe cast gives null for a missing or non-String tag, so only the exact "default"
        // String matches.
        if (loginInfoView.headIv.getTag(R.id.image) as? String == "default") {
            loginInfoView.setDefaultHead()
        }
    }

    override fun onLoadFailed(e: GlideException?) {
        loginInfoView.headIv.setImageDrawable(ResourcesCompat.getDrawable(loginInfoView.resources, com.zendedex.community.R.drawable.icon_default_head, null))
    }
}
