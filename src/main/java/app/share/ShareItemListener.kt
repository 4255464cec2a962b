/*
 * Lets the dialog give either grid adapter its GuideAndBannerListener.
 */
package app.share

import app.comment.GuideAndBannerListener

interface ShareItemListener {
    fun setItemListener(itemClickListener: GuideAndBannerListener)
}
