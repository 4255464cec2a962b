/*
 * Works as a one-argument callback whose branch is chosen by type: type 0 reads the argument as a
 * flag for an improvement-plan dialog, and any other type reads it as a network response carrying
 * a tool display configuration. The payload changes meaning with type too: a SharedPreferences
 * editor for the dialog, or an optional task for the response.
 */
package com.brilatia.aegon.app.client

import android.content.Context
import android.content.SharedPreferences
import com.brilatia.aegon.aigc.pages.character.create.CreateDialogClickListener
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import com.brilatia.components.xinstaller.XInstallerActivity
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.GetToolDisplayConfigRsp
import components.NetResponse
import app.util2.GsonUtils

class ActionCallback(val type: Int, val context: Context?, val payload: Any?): (Any?) -> Any? {

    // 0: improvement plan prompt, otherwise the tool display config response
    override fun invoke(result: Any?): Any? {
        return when (type) {
            0 -> deployResult(result)
            else -> fetchResult(result as NetResponse<Any>)
        }

    }
    private fun deployResult(result: Any?): Any? {
        // The result must be a non-null Boolean; any other value makes the cast throw.
        val shouldShow = result as Boolean
        if (shouldShow != true) return false

        HtmlAlertDialogBuilder(context, true).apply {
            setHtmlTitleRes(R.string.improvement_plan_title)
            setHtmlMessageRes(R.string.improvement_plan_message)
            setHtmlPositiveButtonRes(R.string.join_us, CreateDialogClickListener(this@ActionCallback.context, 1))

            dismissListener = JoinPlanDismissListener()

            setHtmlNegativeButtonRes(R.string.skip, null)

            cancelListener = NoOpCancelListener()
        }.create()
        // The join time is written only after the dialog is built, so a false flag leaves the
        // preference untouched.
        val currentTime = System.currentTimeMillis()

        val editor = payload as SharedPreferences.Editor
        editor.putLong("join_improvement_plan", currentTime)
        editor.apply()
        return true
    }

    private fun fetchResult(result: NetResponse<Any>): Any? {
        val trpcRsp = result.body as GetToolDisplayConfigRsp? ?: return Unit
        if (trpcRsp.card == null) return Unit

        // The context must be an XInstallerActivity; a destroyed or finishing one gets no config.
        // Every exit path returns Unit.
        val xActivity = context as XInstallerActivity
        if (xActivity.isDestroyed || xActivity.isFinishing) return Unit

        xActivity.displayConfig = result.body as GetToolDisplayConfigRsp

        GsonUtils.toJson2(xActivity.displayConfig!!)
        // The optional task runs only after displayConfig is set, so it can read the new value.
        val tempTask = payload as (() -> Unit)?
        tempTask?.invoke()
        return Unit
    }
}
