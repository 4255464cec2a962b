/*
 * Handles the result of a role creation or update on behalf of CharacterCreateFragment, and is
 * used as the callback that createRole invokes. A code of 0 broadcasts the created event, reports
 * it and moves the navigation on. Code 10002 shows a restriction dialog that offers a contact
 * option. Every other code either shows a short failure message or opens a bottom error dialog
 * whose buttons let the user pick images again or retry. The error dialog and its click listeners
 * share one reference holder, so listeners built before the dialog can still dismiss it.
 */
package com.brilatia.aegon.aigc.pages.character.create

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.actions.CancelDialogListener
import com.brilatia.aegon.aigc.AIGCQueryPopupManager
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.AppUtils
import com.brilatia.aegon.utils.ApiResultCode
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role
import message.MessageUtils
import kotlin.jvm.internal.Ref
import params.SearchParams

class CreateRoleResultCallback(private val receiver: CharacterCreateFragment) :
    (Int, ApiResultCode, Role) -> Unit {
    override fun invoke(code: Int, result: ApiResultCode, role: Role) {
            if (code == 0) {
                ThemeAndBroadcastUtils.f(receiver.appContext, Intent("action_character_created"))
                AIGCQueryPopupManager.report(AIGCQueryPopupManager.Event.CREATE_ROLE)
                // A fresh creation with no description replaces the current screen with
                // NewTemplateFragment and passes it the new role id. Updates and described roles
                // go back instead.
                if (receiver.viewModel.description == "" && receiver.viewModel.createTime == null) {
                    val roleID = role.id
                    val controller = AppUtils.findNavController(receiver)
                    controller.popBackStack()
                    AppNavigator.navigateToFragment(
                        receiver.appContext, R.id.NewTemplateFragment, Bundle().apply {
                            putLong("characterID", roleID)
                        }, null, SearchParams.create(true, receiver.uploadBtn), false
                    )
                } else {
                    val controller = AppUtils.findNavController(receiver)
                    try {
                        // getBackStackEntry throws IllegalArgumentException when myArtWorkFragment
                        // is not on the back stack. The catch then finishes the host activity,
                        // because there is no such screen to return to.
                        controller.getBackStackEntry(R.id.myArtWorkFragment)
                        controller.popBackStack(R.id.myArtWorkFragment, false)
                    } catch (e: java.lang.IllegalArgumentException) {
                        receiver.hostActivity.finish()
                    }
                }
            } else if (code == 10002) {
                // A detached fragment has no valid host to build the dialog on, so nothing is
                // shown.
                if (receiver.isDetached) return@invoke
                (ModalAlertDialogBuilder(receiver.hostActivity).setMessage(R.string.aigc_restricted) as ModalAlertDialogBuilder)
                    .setPositiveButtonRes(
                        R.string.contact_us, CreateDialogClickListener(receiver.context, 0)
                    )
                    .setNegativeButtonRes(
                        R.string.cancel, CancelDialogListener()
                    )
                    .i()
            } else {
                // ON_FAILURE uses the application context for the message, so it does not depend
                // on the fragment's activity.
                if (result == ApiResultCode.ON_FAILURE) {
                    val context = CommunityApplicationLike.getApplication()
                    MessageUtils.showMessage(
                        context,
                        CommunityApplicationLike.getApplication().getString(R.string.aigc_upload_error_tips),
                        MessageUtils.MessageType.Failed
                    )
                } else {
                    // The holder is empty while the listeners are built and is filled only at the
                    // point the dialog is created, so listeners must read it at click time.
                    val dialogRef = Ref.ObjectRef<AlertDialog?>()
                    val view = LayoutInflater.from(receiver.requireActivity())
                        .inflate(R.layout.dialog_bottom_create_role_error, null, false)
                    DatongTracker.reportView(
                        view, "page_ai_uploading", "page_ai_uploading", receiver.statsMap
                    )
                    val mainLayout = view.findViewById<View?>(R.id.mainLayout)
                    DTReportUtils.reportCardItem(
                        mainLayout,
                        1285,
                        "task_failure",
                        0,
                        false
                    )
                    val reportParams = mutableMapOf<String?, Any?>()
                    reportParams["scene"] = 6167L
                    DatongTracker.reportWithParams(mainLayout, reportParams)
                    // The null check skips wiring when the layout has no reload button. Otherwise
                    // the button re-opens the image picker, pre-filled with the media list rebuilt
                    // from the cached uploads.
                    view.findViewById<View?>(R.id.aigc_create_role_error_reload).also {
                        if (it == null) return@also
                        it.setOnClickListener(PickImageClickListener(receiver, receiver.viewModel.createList(receiver.viewModel.cache), dialogRef))
                        DatongTracker.reportButton(it, "rebuild_button", false)
                    }
                    view.findViewById<View?>(R.id.aigc_create_role_error_try_again)
                        ?.setOnClickListener(CreateCloseClickListener(0, dialogRef, receiver))
                    AlertDialog.Builder(receiver.requireContext(), R.style.aigc_create_role_select_upload_method).setView(view).create().also {
                        dialogRef.element = it
                        it.show()
                    }
                }
            }
    }
}
