/*
 * A profile avatar view made of an image and a status label laid over it. Every avatar click goes
 * through the wrapper installed in init, which calls ClickTracker before and after the listener
 * currently stored, so the listener can be swapped at any time. setPhotoUrl either shows the
 * default picture or loads the URL through ImageLoader. The view's R.id.image tag records which of
 * the two was asked for last, so a load that finishes late can be overridden. The status methods
 * only change the label's text, background and visibility.
 */
package com.community.common.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import app.image.ImageLoader
import com.bumptech.glide.request.RequestOptions
import tracking.ClickTracker

class CmtyProfilePhotoSettingView(context: Context, set: AttributeSet?) :
    ConstraintLayout(context, set) {

    private val photoIvView: ImageView by lazy { findViewById(R.id.photo_iv) }
    private val photoTvView: TextView by lazy { findViewById(R.id.photo_tv) }

    private var avatarClickListener: OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_photo_setting_view, this, true)
        // ClickTracker is notified even when no avatar listener is set, and the stored listener
        // receives photoIvView as its view.
        photoIvView.setOnClickListener {
            // click reporting wraps the avatar listener
            val collector = ClickTracker.Holder.INSTANCE
            collector.onViewClickedBefore(it)
            avatarClickListener?.onClick(photoIvView)
            collector.onViewClicked(it)
        }
    }

    /**
     * The tag is written together with the drawable, so load callbacks can tell that the default
     * picture was chosen.
     */
    private fun showDefaultPhoto() {
        photoIvView.setImageDrawable(resources.getDrawable(R.drawable.default_head))
        photoIvView.setTag(R.id.image, TAG_DEFAULT)
    }

    /**
     * Sets a fixed status text with a gray background and shows the label over the photo.
     */
    fun showAuditing() {
        photoTvView.text = "图片审核中"
        photoTvView.setBackgroundColor(context.resources.getColor(R.color.gray_color_alpha_45))
        photoTvView.visibility = View.VISIBLE
    }

    fun hideStatus() {
        photoTvView.visibility = View.GONE
    }

    /**
     * Uses the same label as showAuditing but with the theme color as background; hideStatus
     * removes it entirely with GONE.
     */
    fun showAuditFailed() {
        photoTvView.text = "图片审核失败"
        photoTvView.setBackgroundColor(context.resources.getColor(R.color.theme_new_color))
        photoTvView.visibility = View.VISIBLE
    }

    fun setAvatarClick(listener: OnClickListener?) {
        avatarClickListener = listener
    }

    /**
     * A null uri is ignored and leaves the current image and tag as they are.
     */
    fun setPhotoUri(uri: Uri?) {
        uri?.let {
            Glide.with(photoIvView).load(it).centerCrop().into(photoIvView)
        }
    }

    fun setPhotoUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            // Shows the default and marks the tag, so a pending load puts the default back.
            showDefaultPhoto()
        } else {
            photoIvView.setTag(R.id.image, url)
            ImageLoader.loadWithListener(context, url, photoIvView, ImageLoader.baseRequestOptions(), object : ImageLoader.LoadListener {
                override fun onResourceReady(drawable: Drawable?) {
                    // If an empty-URL call reset the tag after this load started, the default
                    // picture is applied again over the loaded result.
                    if (photoIvView.getTag(R.id.image) == TAG_DEFAULT) {
                        showDefaultPhoto()
                    }
                }

                override fun onLoadFailed(e: GlideException?) {
                    // Only the drawable is replaced here, so the tag still holds the URL that
                    // failed.
                    photoIvView.setImageDrawable(resources.getDrawable(R.drawable.default_head))
                }
            })
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
        private const val TAG_DEFAULT = "default"
    }
}
