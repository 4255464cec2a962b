/*
 * Toolbar view that inflates its own layout, fills the title and navigation tip from XML
 * attributes, and applies a background color to the host window. The child views are looked up
 * lazily, so they resolve only after init has inflated the layout.
 */
package com.brilatia.aegon.aigc.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zendedex.community.R
import statusbar.StatusBarUtils
import styles.StyleableAttrs

class AigcToolbar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val root by lazy { findViewById<View>(R.id.root_view) }
    private val navigateIcon by lazy { findViewById<ImageView>(R.id.navigate_icon) }
    private val titleView by lazy { findViewById<TextView>(R.id.title) }
    private val navigationTip by lazy { findViewById<TextView>(R.id.navigation_tip) }
    val navigateRoot by lazy { findViewById<View>(R.id.navigate_view) }

    init {
        // Fallback used when the background attribute is absent.
        val defaultBackground = context.resources.getColor(R.color.window_light_background)
        LayoutInflater.from(context).inflate(R.layout.view_aigc_toolbar, this, true)

        val attrArray = context.obtainStyledAttributes(attrs, StyleableAttrs.AIGC_TOOLBAR, 0, 0)

        // Indices within the toolbar styleable: 5 title, 3 navigation tip, 0 background color
        titleView.text = attrArray.getText(5)
        navigationTip.text = attrArray.getText(3)

        var background = attrArray.getColor(
            0,
            defaultBackground
        )

        // Recycled only after all three values are read; the array must not be used afterwards.
        attrArray.recycle()

        // With a non-Activity context no color is applied, and the root keeps the layout's own
        // background.
        if (context is Activity) {
            context.window.navigationBarColor = background
            StatusBarUtils.setDarkStatusBarIcons(context.window, background)
            root.background = ColorDrawable(background)
        }
    }

    fun setNavigationOnClickListener(listener: OnClickListener?) {
        // The whole navigate container takes clicks, not only the icon; null removes the listener.
        navigateRoot.setOnClickListener(listener)
    }
}
