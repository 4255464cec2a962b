/*
 * Wraps a target object and an integer code in a Runnable so the work can be posted and run later.
 * Codes 0 and 1 hand the target to a static method on its own class. Any other code treats the
 * target as a CusSelectedItemRecyclerView and adds a SwipeRefreshScrollListener for it once. The
 * casts are only checked when run() executes, so a code that does not fit the target's type fails
 * there with ClassCastException.
 */
package com.brilatia.aegon.db.table

import com.community.common.CusSelectedItemRecyclerView
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.google.android.gms.measurement.internal.z0_2
import app.config4.SwipeRefreshScrollListener

// Runs the deferred action selected by taskType on the given target.
class TaskRunnable(task: Any, type: Int) : Runnable {
    private val target: Any = task
    private val taskType: Int = type
    override fun run() {
        when (taskType) {
            0 -> {
                UltraDownloadTaskInternal.executeTask(target as UltraDownloadTaskInternal)
            }

            1 -> {
                VipMilestoneNoticeDialog.startEnterAnimation(target as VipMilestoneNoticeDialog)
            }

            else -> {
                val target = target as CusSelectedItemRecyclerView
                // A non-null refreshLayout marks that the listener was already added, so this
                // branch only logs and adds nothing.
                target.refreshLayout?.let {
                    z0_2.b(
                        "CusRecyclerViewLog",
                        """
                  已经添加过监听, 忽略
                  """.trimIndent()
                    )
                } ?: run {
                    // depth is reset before the search. The result is stored even when it is null,
                    // so a later run with a null result searches again; with a null result no
                    // listener is added.
                    target.depth = 0
                    target.findSwipeRefreshLayout(target)
                        .also {
                            target.refreshLayout = it
                        }?.let {
                            target.addOnScrollListener(SwipeRefreshScrollListener(it))
                        } ?: run {
                        z0_2.b(
                            "CusRecyclerViewLog",
                            "找了,但是没有找到, 忽略"
                        )
                    }
                }
            }
        }
    }

}
