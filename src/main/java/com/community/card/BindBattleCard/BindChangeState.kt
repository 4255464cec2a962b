/*
 * Process-wide mutable state for a tag-switch popup: the card view, its list position, the tag,
 * and the open dialog. The bind result handler reads this state and clears the view and dialog
 * after a success. It also builds stats parameters, adding the scene only when the context wraps a
 * BaseActivity.
 */
package com.community.card.BindBattleCard

import android.annotation.SuppressLint
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import logging.Logger2
import com.brilatia.aegon.main.base.BaseActivity
import dialog.ActivityDialog

@SuppressLint("StaticFieldLeak")
object BindChangeState {
    val log = Logger2("BrawlStarsChangeTagDialLog")
    var position = 1
    var tagId: String = ""
    var tagName: String = ""
    @JvmField var view: View? = null
    @JvmField var dialog: ActivityDialog? = null

    object StatsParamsBuilder {

        fun buildStatsParams(context: Context): LinkedHashMap<String, Any?> {
            // Insertion order is kept, so the scene entry, when present, comes before pop_type.
            val map = LinkedHashMap<String, Any?>().apply {
                (context as? ContextThemeWrapper)?.let { wrapper ->
                    (wrapper.baseContext as? BaseActivity)?.let { baseActivity ->
                        put("scene", baseActivity.getSceneId())
                    }
                }

                put("pop_type", "switch_tag_pop")
            }

            return map
        }
    }
}
