/*
 * When the edit-email dialog saves, marks the user for revalidation and, for non-empty content,
 * shows the new value. It also replaces the item's click listener with one carrying that value, so
 * the next edit starts from it.
 */
package com.brilatia.aegon.person.activity

import com.community.common.views.CmtyThirdLoginBindView
import com.community.common.views.dialog.CmtyEditBindEmailDialog

class ThirdInfoSaveCallback(private val activity: MeInfoActivityV2, private val bindView: CmtyThirdLoginBindView) :
    CmtyEditBindEmailDialog.EmailChangedListener {
    override fun onEmailChanged(newContent: String) = with(activity) {
        // This is set even for empty content.
        shouldValidateUser = true

        // Empty content leaves the displayed info and the existing listener unchanged.
        if (newContent.isNotEmpty()) {
            bindView.apply {
                setInfo(newContent)
                // A new listener is needed because BindInfoClickListener holds its content fixed
                // at construction.
                setInfoClickListener(
                    BindInfoClickListener(
                        this@ThirdInfoSaveCallback.activity,
                        bindView,
                        newContent
                    )
                )
            }
        }
    }
}
