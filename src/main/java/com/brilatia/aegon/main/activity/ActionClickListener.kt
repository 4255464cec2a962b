/*
 * Routes one click to one of eight actions, chosen by the action code fixed at construction. In
 * each branch, context is cast to the type that code expects, so a mismatched pair throws
 * ClassCastException on the click. Every branch wraps its work in ClickTracker's beforeViewClick
 * and afterViewClick for the same view. Codes 0 to 6 target specific screens, and any other code
 * falls through to closing a RetainDialog.
 */
package com.brilatia.aegon.main.activity

import android.content.Intent
import android.view.View
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.main.mainfragment.MyFragment
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.v2.app.detail.AppDetailTopVideoBanner
import com.brilatia.clean.activity.PictureCleanActivity
import com.community.common.views.dialog.CmtyEmailLoginDialog
import com.community.notice.PointsNoticeActivity
import com.google.android.gms.measurement.internal.z0_2
import app.popup.RetainDialog
import tracking.ClickTracker

class ActionClickListener(
    @JvmField val context: Any?,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val tracker = ClickTracker.Holder.instance
        when (action) {
            ACTION_APP_MORE_CLICK -> {
                tracker.beforeViewClick(view)
                (context as AppMoreActivity).onBackPressed()
                tracker.afterViewClick(view)
            }
            ACTION_MYSELF_VIEW_ALL_CLICK -> {
                tracker.beforeViewClick(view)
                val activity = context as MyFragment
                val intent = Intent(activity.requireContext(), AppMoreActivity::class.java).apply {
                    // Passes 2 under the key spelled parma_type. Whatever reads this extra must
                    // use the same key and value.
                    putExtra("parma_type", 2)
                }
                activity.startActivity(intent)
                tracker.afterViewClick(view)
            }
            ACTION_TRASH_CLEAR_CLICK -> {
                tracker.beforeViewClick(view)
                (context as PictureCleanActivity).finish()
                tracker.afterViewClick(view)
            }
            ACTION_EMAIL_LOGIN_CLOSE_CLICK -> {
                tracker.beforeViewClick(view)
                (context as CmtyEmailLoginDialog).dismiss()
                tracker.afterViewClick(view)
            }
            ACTION_POINTS_CLICK -> {
                tracker.beforeViewClick(view)
                (context as PointsNoticeActivity).let {
                    // The !! throws if data is null, which happens before the logging or the
                    // navigation below runs.
                    val data = it.data!!
                    // A task notice never yields a URL: isTask true gives null, and so does a
                    // missing noticeInfo.
                    val jumpUrl = if (!data.isTask) data.noticeInfo?.jumpUrl else null
                    // Logs the computed jumpUrl under this tag, even when it is null.
                    z0_2.b("PointsNoticeActivityLog", "goClick, \u4f2a\u534f\u8bae\u662f: $jumpUrl")

                    val currentData = it.data
                    if (currentData != null) {
                        val url = if (!currentData.isTask) currentData.noticeInfo?.jumpUrl else null
                        // A non-null URL opens the linked page through DeepLinkHandler with false
                        // as the third argument. Every null case (task notice, no noticeInfo, no
                        // jumpUrl) finishes the activity instead.
                        if (url != null) {
                            DeepLinkHandler.jumpToPage(it, DeepLinkHandler.LinkRequest(url), false)
                        } else {
                            it.finish()
                        }
                    } else {
                        it.finish()
                    }
                }
                tracker.afterViewClick(view)
            }
            ACTION_SUBMIT_COMMENT_IMAGE_PICK_CLICK -> {
                (context as SubmitCommentV2Activity).run {
                    tracker.beforeViewClick(view)
                    // isClick is set before the picker opens.
                    isClick = true
                    ViewUtils.openImagePicker(this, null, 1, true)
                    tracker.afterViewClick(view)
                }
            }
            ACTION_AD_PLAY_CLICK -> {
                tracker.beforeViewClick(view)
                (context as AppDetailTopVideoBanner.BannerAdapter.VideoViewHolder).playVideo(null)
                tracker.afterViewClick(view)
            }
            else -> {
                // This is the fallback for every code not listed above, including negative codes
                // and codes above 6.
                tracker.beforeViewClick(view)
                (context as RetainDialog).run {
                    // view!! throws on a null view before the dismiss callback or dismiss run.
                    trackElement(view!!, "close_pop")

                    // The callback runs only if one is set, and always before dismiss.
                    onDismissCallback?.invoke()

                    dismiss()
                }
                tracker.afterViewClick(view)
            }
        }
    }

    companion object {
        /**
         * The codes are private, so callers pass the raw integers 0 to 6; any other value reaches
         * the else branch.
         */
        private const val ACTION_APP_MORE_CLICK = 0
        private const val ACTION_MYSELF_VIEW_ALL_CLICK = 1
        private const val ACTION_TRASH_CLEAR_CLICK = 2
        private const val ACTION_EMAIL_LOGIN_CLOSE_CLICK = 3
        private const val ACTION_POINTS_CLICK = 4
        private const val ACTION_SUBMIT_COMMENT_IMAGE_PICK_CLICK = 5
        private const val ACTION_AD_PLAY_CLICK = 6
    }
}
