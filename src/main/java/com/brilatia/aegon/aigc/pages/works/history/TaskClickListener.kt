/*
 * Dispatches a click by type, with each branch wrapped in tracker hooks. Type 0 resubmits the
 * history fragment's tasks that have status 3. Type 1 reloads a comment activity's comments, and
 * type 2 reloads a collection fragment. Any other type reports a click on the redeem card's parent
 * and starts login. Each branch casts target, so target must match its type.
 */
package com.brilatia.aegon.aigc.pages.works.history

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.cms.activity.CommentThirdActivity
import com.brilatia.aegon.pages.CollectionFragment
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.community.common.login.LoginManager
import com.community.common.views.LoginResultListener
import com.community.common.views.RedeemCardView
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.TaskInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.ClickTracker

class TaskClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                ClickTracker.Holder.instance.beforeClick(v)
                val fragment = target as AigcHistoryFragment
                // The filtered list is taken before the launch, so the job works on a fixed
                // snapshot even if taskInfos changes later.
                val filteredTasks = fragment.taskInfos.filter { task: TaskInfo -> task.status == 3 }
                // The resubmission is launched on the main dispatcher in the fragment's lifecycleScope.
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    ResubmitFailedTasksJob(filteredTasks, fragment).run(this)
                }
                // launch returns right away, so afterClick runs before the resubmission finishes.
                // Leaving the lifecycle cancels the job.
                ClickTracker.Holder.instance.afterClick(v)
            }
            1 -> {
                val activity = target as CommentThirdActivity
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(v)
                activity.loadComments(true)
                tracker.afterClick(v)
            }
            2 -> {
                val fragment = target as CollectionFragment
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(v)
                // The true flag is passed through to loadCollection, and the null first argument
                // is used as given.
                fragment.loadCollection(null, true)
                tracker.afterClick(v)
            }
            else -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(v)
                val parent = (target as RedeemCardView).parent
                // The report is made against the card's parent view, which must be a View for the
                // cast to succeed.
                DatongTracker.reportClick(parent as View, null)
                LoginManager.login(LoginResultListener())
                tracker.afterClick(v)
            }
        }
    }
}
