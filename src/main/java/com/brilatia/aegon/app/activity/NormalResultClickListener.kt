/*
 * Handles the "normal" choice in a feedback prompt. It hides the prompt, records Normal for the
 * URL under test, and resumes the coroutine that is waiting for this answer.
 */
package com.brilatia.aegon.app.activity

import android.view.View

import tracking.ClickTracker

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class NormalResultClickListener(
    private val activity: OperationToolsActivity,
    private val cont: Continuation<Unit>
) : View.OnClickListener {

    override fun onClick(view: View) {
        ClickTracker.Holder.instance.beforeViewClick(view)
        activity.displayFeedbackRoot.visibility = View.GONE
        activity.testResult[activity.testingUrl] = OperationToolsActivity.UrlTestResult.Normal
        cont.resume(Unit)
        ClickTracker.Holder.instance.afterViewClick(view)
    }

}
