/*
 * Shows a guide bubble anchored to a view in the main tab activity, but only while the page is
 * resumed and visible and the activity is alive. Callers set activity and miniGameAnchorView, keep
 * isResumed and isVisible in step with the lifecycle, and then call showMiniGameGuide. That method
 * builds a TransformersTip, styles its bubble background, loads the guide image into it and stores
 * false under MINI_GAME_GUIDE_IS_SHOW in the mini_game preferences.
 */
package app.minigame

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.edit
import app.image.ImageLoader
import app.ui.tooltip.BubbleDrawable
import app.ui.tooltip.TransformersTip
import com.brilatia.aegon.main.activity.MainTabActivity
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.bumptech.glide.request.RequestOptions

/**
 * Mini Game Guide Helper
 */
class MiniGameGuideHelper {

    /**
     * Must be assigned before showMiniGameGuide runs; its finishing and destroyed state gate the
     * guide, and its preferences receive the shown flag.
     */
    lateinit var activity: MainTabActivity
    /**
     * 指导指向的 View
     */
    lateinit var miniGameAnchorView: View

    /**
     * 顶部的 Tab View
     */
    var topAnchorView: View? = null

    /**
     * Activity 是否 onResume。
     *
     * @see [isVisible]
     */
    var isResumed: Boolean = false

    /**
     * 挂靠的页面是否可见。
     *
     * @see [isResumed]
     */
    var isVisible: Boolean = false

    /**
     * Returns without touching any view unless all four checks pass, so a call made while paused
     * or hidden does nothing and has to be repeated later.
     */
    fun showMiniGameGuide() {
        if (!isResumed) return
        if (!isVisible) return
        if (activity.isFinishing) return
        if (activity.isDestroyed) return

        // The tip is anchored to miniGameAnchorView with the mini_game_guide layout; if that
        // lateinit view is unset, this throws.
        TransformersTip(miniGameAnchorView, R.layout.mini_game_guide).apply {
            background.apply {
                arrowFlags = 144
                fillColor = Color.parseColor("#15CE74")
                shadowColor = Color.parseColor("#33000000")
                // Sizes are given in dp and converted to pixels through the content view's
                // context, so they scale with screen density.
                arrowOffset = BubbleDrawable.dpToPx(contentView.context, 12f)
                cornerRadius = BubbleDrawable.dpToPx(contentView.context, 4f)
                offsetY = BubbleDrawable.dpToPx(contentView.context, 0f)
                shadowRadius = BubbleDrawable.dpToPx(contentView.context, 8f)
            }
            gravity = 129
            showWhenReady()
            // Tapping anywhere on the content dismisses the tip.
            contentView.setOnClickListener {
                this.dismiss()
            }
            // The image view is looked up inside the tip's own content view, so it must exist in
            // the mini_game_guide layout.
            val contentImage =
                this.contentView.findViewById<ImageView>(R.id.community_guide_content_iv)
            ImageLoader.loadWithOptions(
                CommunityApplicationLike.getContext(),
                "https://img.cdn.example/v2/user/admin/YWRtaW5fbWluaV9nYW1lX2d1aWRlX2NvbnRlbnQucG5nXzE2NTc4NTk4MDA0OTk/image.png?fakeurl=1",
                contentImage,
                RequestOptions()
            )

            // The androidx edit block applies asynchronously by default, and it writes the flag on
            // every call that passes the guards, whether or not the image loads.
            activity.getSharedPreferences("mini_game", Context.MODE_PRIVATE).edit {
                putBoolean("MINI_GAME_GUIDE_IS_SHOW", false)
            }
        }
    }

}
