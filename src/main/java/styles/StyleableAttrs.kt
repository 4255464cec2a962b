package styles

import com.zendedex.community.R

/**
 * Attribute sets read by index (values/attrs_community.xml declares each set in the order of its
 * indices).
 */
object StyleableAttrs {
    /** Community download buttons: 0 text size, 3 minimum text size, 4 bold (1 and 2 are not read). */
    @JvmField
    val DownloadButton: IntArray = R.styleable.CmtyDownloadButton

    /** AIGC toolbar: 0 background colour, 3 navigation tip, 5 title (1, 2 and 4 are not read). */
    @JvmField
    val AIGC_TOOLBAR: IntArray = R.styleable.CmtyAigcToolbar

    /** Floating pendant: 0 the extra pages ("a|b"), 1 the page shown first. */
    @JvmField
    val pendantFloatingViewAttrs: IntArray = R.styleable.PendantFloatingView
}
