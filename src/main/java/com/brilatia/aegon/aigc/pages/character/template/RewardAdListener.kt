/*
 * Reacts to the outcome of a rewarded ad for the template fragment while a loading dialog is
 * showing. A false result or a failed ad load closes the dialog and tells the user why. A true
 * result starts a generation task for the fragment's character with the selected template, then
 * closes the dialog.
 */
package com.brilatia.aegon.aigc.pages.character.template

import android.app.Dialog
import app.ads3.RewardAdHelper
import com.brilatia.aegon.aigc.AIGCManager
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Role
import message.MessageUtils

class RewardAdListener(
    dialog: MessageUtils.LoadingDialog,
    val fragment: NewTemplateFragment
) : RewardAdHelper.RewardAdListener {

    /**
     * Kept as a plain Dialog because only dismiss is called on it.
     */
    val dialog: Dialog = dialog

    override fun onResult(result: Boolean) {
        if (!result) {
            dialog.dismiss()
            MessageUtils.showToast(R.string.ad_no_rewarded, fragment.activity)
        } else {
            // Counts the task unlocked by the rewarded ad
            AIGCManager.instance.taskCounter++
            Role().apply {
                id = fragment.characterId
                // Inside apply, this is the new Role, which carries only the character id. The
                // call throws if the fragment has no selected template.
                AIGCManager.instance.showLoadingAndCreateTask(
                    fragment.requireActivity(),
                    this,
                    fragment.selectedTemplate!!.template,
                    null
                )
            }
            dialog.dismiss()
        }
    }

    override fun onFailed() {
        dialog.dismiss()
        MessageUtils.showMessage(
            fragment.activity,
            R.string.ad_load_failed,
            MessageUtils.MessageType.Failed
        )
    }
}
