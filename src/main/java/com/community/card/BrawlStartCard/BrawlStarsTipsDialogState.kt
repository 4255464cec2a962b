/*
 * Holds shared state for the tips dialog and its report parameters, built the same way as the
 * change-tag ones.
 */
package com.community.card.BrawlStartCard

import android.content.Context
import android.view.ContextThemeWrapper
import com.brilatia.aegon.main.base.BaseActivity
import dialog.ActivityDialog
import logging.Logger2

object BrawlStarsTipsDialogState {
    @JvmField
    val log = Logger2("BrawlStarsTipsDialogLog")

    @JvmField
    var dialog: ActivityDialog? = null

    object TipsReportParams {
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
            // Only pop_type differs from the change-tag parameters, and scene is still added only
            // when the context wraps a BaseActivity.
            params["pop_type"] = "bs_help_notice"
            return params
        }
    }
}
