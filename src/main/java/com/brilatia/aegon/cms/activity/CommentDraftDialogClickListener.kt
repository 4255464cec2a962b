/*
 * Handles dialog button presses for two actions picked by type. For type 0, the which index either
 * reopens a comment draft in the editor or deletes it in the background. For any other type, it
 * logs a click event and opens the system notification listener settings. What first and second
 * hold depends on type, and each cast fails if the creator passes the wrong kinds.
 */
package com.brilatia.aegon.cms.activity

import android.content.DialogInterface
import android.content.Intent
import com.brilatia.aegon.app.client.ErrorMapper
import com.brilatia.aegon.person.model.CommentPostParams
import com.brilatia.aegon.post.model.CommentParamV2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.notification.NotificationCleanActivity
import app.comment.CommentCountObserver
import app.comment.DownloadListLoader
import comment2.DeleteDraftTask
import comment2.DraftManager

/**
 * Shared dialog button listener; [type] selects the action, [first] and [second] carry its inputs.
 */
class CommentDraftDialogClickListener(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : DialogInterface.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                // For this action, first is the draft screen's callback and second is the draft's
                // post params, which may be null.
                val handler = first as CommentDraftActivity.DraftActionCallback
                val params = second as CommentPostParams?
                if (which == 0) {
                    // Reopen the draft in the editor
                    val commentParam = params!!.commentParam
                    if (commentParam != null) {
                        val context = handler.activity.context
                        val copy = commentParam.toHolder().target
                        // The editor is opened with its video dialog turned off.
                        CommentParamV2.setShowVideoDialog(copy, false)
                        AppNavigator.openSubmitComment(context, copy)
                    }
                } else if (which == 1) {
                    // Delete the stored draft
                    val activity = handler.activity
                    val controller = activity.draftController
                    val context = activity.context
                    // Deletion runs only with a non-null presenter, non-null params and a draft id
                    // above zero. Otherwise the press does nothing.
                    if (controller.presenter != null && params != null) {
                        val commentParam = params.commentParam
                        if (commentParam != null && commentParam.getDraftId() > 0) {
                            val draftManager = DraftManager.getInstance()
                            val draftId = params.commentParam.getDraftId()
                            val task = DeleteDraftTask(draftManager, draftId)
                            // DeleteDraftTask runs on the io scheduler and delivers its result on
                            // the main thread. Errors go to ErrorMapper through onErrorResumeNext,
                            // and DownloadListLoader runs on subscription. CommentCountObserver,
                            // built with the controller and params, receives the outcome.
                            val observed = io.reactivex.Observable.create(task)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            val scheduler = io.reactivex.schedulers.Schedulers.io()
                            val subscribed = observed.unsubscribeOn(scheduler)
                            val errorMapper = ErrorMapper(context)
                            val withErrors = subscribed.onErrorResumeNext(errorMapper)
                            val finishAction = DownloadListLoader(controller)
                            withErrors.doOnSubscribe(finishAction)
                                .subscribe(CommentCountObserver(controller, params))
                        }
                    }
                }
                return
            }
            else -> {
                // Here first is the event's parameter map, which may be null, and second is the
                // activity. The which index is ignored in this branch.
                DatongTracker.track("dt_clck", first as Map<String, Any?>?)
                val activity = second as NotificationCleanActivity
                activity.startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
                return
            }
        }
    }
}
