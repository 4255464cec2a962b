package com.brilatia.aegon.aigc.pages.character.create

import android.view.View
import androidx.appcompat.app.AlertDialog
import tracking.ClickTracker
import kotlin.jvm.internal.Ref

/**
 * The role-creation upload error dialog's "try again" (kind 0): closes the dialog held in
 * dialogRef and sends the role creation again with the images already uploaded.
 */
class CreateCloseClickListener(
    val kind: Int,
    val dialogRef: Ref.ObjectRef<AlertDialog?>,
    val fragment: CharacterCreateFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(view)
        dialogRef.element?.dismiss()
        fragment.viewModel.createRole(fragment.viewModel.cache, CreateRoleResultCallback(fragment))
        ClickTracker.ClickTrackerHolder.instance.endClick(view)
    }
}
