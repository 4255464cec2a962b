package androidx.credentials.playservices

import android.app.Activity
import listeners.FailureListener
import androidx.credentials.playservices.controllers.a_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.cms.activity.CommentDraftActivity
import com.google.android.gms.common.api.ApiException

class ActivityFailureHandler(val activity: Activity?) : FailureListener, SwipeRefreshLayout.OnRefreshListener {
  /**
   * Requires activity to be a HiddenActivity with a non-null b, else this throws.
   */
  override fun onFailure(e: Exception) {
    activity as HiddenActivity
    // Status codes found in a_2.b are reported as interrupted; other codes are reported as no
    // credentials.
    val isInterrupted = (e as? ApiException)?.b() in a_2.b
    activity.a(activity.b!!, if (isInterrupted) "GET_INTERRUPTED" else "GET_NO_CREDENTIALS", "During begin sign in, failure response from one tap: ${e.message}")
  }

  /**
   * Requires activity to be a CommentDraftActivity.
   */
  override fun onRefresh() {
    activity as CommentDraftActivity
    activity.draftController.loadComments(activity.context)
  }
}
