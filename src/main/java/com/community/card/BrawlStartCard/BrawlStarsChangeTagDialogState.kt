/*
 * Holds shared state for the change-tag dialog and builds the parameters reported when it pops up.
 */
package com.community.card.BrawlStartCard

import android.content.Context
import android.view.ContextThemeWrapper
import com.brilatia.aegon.main.base.BaseActivity
import dialog.ActivityDialog
import logging.Logger2

object BrawlStarsChangeTagDialogState {

    @JvmField val log = Logger2("BrawlStarsChangeTagDialLog")

    /**
     * A single shared reference, so only one change-tag dialog is tracked at a time.
     */
    @JvmField var dialog: ActivityDialog? = null

    /** Position of the bound card whose tag is being changed. */
    var position = 1
    /** The bound card's current tag. */
    var userTag = ""
    var source = SourceTab.other

    object ChangeTagReportParams {
        /**
         * The do/while(false) is a breakable block. scene is added only when the context is a
         * ContextThemeWrapper whose base is a BaseActivity, and pop_type is always added last.
         */
        fun buildReportParams(context: Context): LinkedHashMap<String, Any> {
            val params = LinkedHashMap<String, Any>()
            do {
                if (context is ContextThemeWrapper) {
                    if (context.baseContext is BaseActivity) {
                        params["scene"] = (context.baseContext as BaseActivity).getScene()
                        break
                    }
                }
            } while(false)
            params["pop_type"] = "switch_tag_pop"
            return params
        }
    }
}
