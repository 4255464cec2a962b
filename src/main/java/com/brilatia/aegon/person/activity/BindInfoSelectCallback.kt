/*
 * After a name change is confirmed, stores the new edit count on the activity and refreshes the
 * bind view's name and count.
 */
package com.brilatia.aegon.person.activity

import com.community.common.views.CmtyThirdLoginBindView
import com.community.common.views.dialog.ChangeNameDialog

class BindInfoSelectCallback(private val activity: MeInfoActivityV2, private val bindView: CmtyThirdLoginBindView) :
    ChangeNameDialog.ConfirmListener {
    override fun onConfirm(times: Long, name: String?) = with(activity) {
        nameCount = times
        bindView.setInfo(name)
        // This reads `nameCount` after the assignment, so it shows `times`.
        bindView.setEditTimesText(nameCount)
    }
}
