package res

import com.zendedex.community.R

/**
 * Attribute sets read by index (values/attrs_slide_apps.xml declares each set in the order of its
 * indices).
 */
object StyleableAttrs {
    /** Slide apps panel: 0 bar shown, 1 bar padding, 2 colour, 3 subtitle, 4 title. */
    @JvmField
    val slideAppsListPanel: IntArray = R.styleable.SlideAppsListPanel
}
