/*
 * Shows a dialog for editing the user's display name, with an optional highlighted line built from
 * `times`. `initView` wires the views, which are looked up lazily by id. Cancel dismisses the
 * dialog. Confirm sends an update-user request whose response goes to `ChangeNameResponseHandler`,
 * which receives this dialog and the typed name. Exposure of the popup and its confirm button is
 * reported to `DatongTracker`. `showToast` gives callers a centred failure toast.
 */
package com.community.common.views.dialog

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.common.views.emaillogin.CmtyEditNameView
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserRsp
import components.HttpClient2
import toast.ToastView

/**
 * `times` only controls the description text: when it is 0 no description is shown, and any other
 * value is printed and highlighted.
 */
class ChangeNameDialog(
    activityContext: Activity, var times: Long
) : BaseCountDownDialog(activityContext) {

    override fun getLayoutResId(): Int {
        return R.layout.layout_dialog_edit_name
    }

    /**
     * Resolved on first use, which here is inside `initView`, so the lookup runs against the
     * dialog's inflated layout.
     */
    private val editNameView by lazy {
        findViewById<CmtyEditNameView>(R.id.cmty_edit_name_view)
    }

    private val cancelView by lazy {
        findViewById<View>(R.id.cancel_btn)
    }

    /**
     * Stays null unless a caller sets it, so any call through it has to allow for null.
     */
    var confirmListener : ConfirmListener? = null

    override fun initView() {
        setCountDown(false)
        setCanceledOnTouchOutside(false)
        initWindowWidth()
        window?.setBackgroundDrawableResource(R.drawable.bg_dialog_inset_round)
        editNameView.setTimeDesc(
            if (times == 0L) {
                SpannableStringBuilder()
            } else {
                // Shadows the `Long` property with its string form, so the formatting and the
                // search below use the same text.
                val times = times.toString()
                val strContent = context.getString(R.string.edit_name_dialog_times, times)
                SpannableStringBuilder(strContent).apply {
                    // Finds the first place the number appears in the formatted sentence. For
                    // example, if "3" sits at index 10, the span covers 10 until 11.
                    val index = strContent.indexOf(times)
                    // If a translation of the string leaves out the number, the search gives -1
                    // and the text is shown without colour.
                    if (index != -1) {
                        val foregroundColorSpan =
                            ForegroundColorSpan(Color.parseColor("#FF2846"))
                        setSpan(
                            foregroundColorSpan,
                            index,
                            index + times.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        )
        cancelView.setOnClickListener {
            dismiss()
        }
        // Confirming sends the new name; the dialog stays open until ChangeNameResponseHandler
        // hears the server took it, then closes and tells the listener.
        editNameView.setOnConfirmListener {
            // The name is read when confirm is clicked, so it reflects the latest edit.
            val newName = editNameView.etName.text.toString()
            HttpClient2.RequestBuilder().apply {
                command = "acommunity_user_update_user"
                // The request body sets only the `name` field.
                body = UpdateUserReq().apply { name = newName }
                onResponse(UpdateUserRsp::class.java, ChangeNameResponseHandler(this@ChangeNameDialog, newName))
            }.execute()
        }
        // The exposure of the whole pop is reported on the cancel button's parent container
        DatongTracker.reportElement(
            cancelView.parent as View,
            "pop",
            mapOf("pop_type" to "change_nick_name_pop"),
            false
        )
        // The confirm button is reported under its own element id with no extra parameters.
        DatongTracker.reportElement(editNameView.getConfirmBtn(), "continue_button", emptyMap<String, Any>(), false)
    }

    interface ConfirmListener {
        fun onConfirm(times: Long, text: String?)
    }

    /**
     * Builds a centred custom toast using the change-name-fail style; `text` is passed through
     * unchanged, even when it is null.
     */
    fun showToast(text: String?) {
          Toast(context ).apply {
            setGravity(Gravity.CENTER,0,0)
            setView(ToastView(context,ToastView.ToastType.CHANGE_NAME_FAIL,text))
           }.show()
    }
}
