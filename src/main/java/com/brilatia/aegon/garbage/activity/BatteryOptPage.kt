/*
 * A frame layout that inflates the battery optimisation page into itself and loads its cleaning
 * background image. Callers stop the cleaning icon view's animation, or cancel everything it has
 * pending through cancelAnimations.
 */
package com.brilatia.aegon.garbage.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.brilatia.aegon.garbage.view.GarbageCleaningCusIconView
import com.zendedex.community.R
import app.image.ImageLoader

class BatteryOptPage : FrameLayout {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Both lookups run once, on first access. They must come after the constructor inflates the
     * layout, or the children are not there yet.
     */
    private val garbageCleaningView: GarbageCleaningCusIconView by lazy { findViewById(R.id.garbage_cleaning_view) }
    private val garbageCleaningViewBg: ImageView by lazy { findViewById(R.id.garbage_cleaning_view_bg) }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.page_battery_opt, this)

        // Loads the remote background image into the background view, using options built from the
        // default app icon drawable.
        ImageLoader.loadWithOptions(
            context,
            "https://assets.example/images/cleaning_bg.webp",
            garbageCleaningViewBg,
            ImageLoader.roundedRequestOptions(R.drawable.default_special_app_icon)
        )

    }

    fun stopAnimation() {
        garbageCleaningView.stopAnimation()
    }

    fun cancelAnimations() {
        // Drop pending animation steps, then cancel every queued animator
        garbageCleaningView.animationHandler.removeMessages(0)
        // Each set is removed before it is cancelled, so the list is empty when the loop ends.
        while (garbageCleaningView.animatorSets.isNotEmpty()) {
            garbageCleaningView.animatorSets.removeAt(0).cancel()
        }
    }


}
