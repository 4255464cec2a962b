/*
 * When the email-bind dialog reports a new email, shows it on the bind view and marks the user for
 * revalidation.
 */
package com.brilatia.aegon.person.activity

import com.community.common.views.CmtyThirdLoginBindView
import com.community.common.views.dialog.CmtyEditBindEmailDialog

class ThirdInfoEditCallback(private val activity: MeInfoActivityV2, private val bindView: CmtyThirdLoginBindView) :
    CmtyEditBindEmailDialog.EmailChangedListener {

    override fun onEmailChanged(newContent: String) = with(activity) {
        bindView.setThirdInfo(newContent)
        // The flag is set on the activity so that later checks revalidate the user.
        shouldValidateUser = true
    }
}
