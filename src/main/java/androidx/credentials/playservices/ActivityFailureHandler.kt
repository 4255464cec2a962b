/*
 * Pull-to-refresh listener that reloads comments through the activity's draftController; the
 * activity must be a non-null CommentDraftActivity, or the cast throws.
 */
package androidx.credentials.playservices

import android.app.Activity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.cms.activity.CommentDraftActivity

class ActivityFailureHandler(val activity: Activity?) : SwipeRefreshLayout.OnRefreshListener {
  override fun onRefresh() {
    activity as CommentDraftActivity
    activity.draftController.loadComments(activity.context)
  }
}
