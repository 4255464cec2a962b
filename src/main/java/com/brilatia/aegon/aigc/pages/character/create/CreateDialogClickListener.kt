package com.brilatia.aegon.aigc.pages.character.create

import android.content.Context
import android.content.DialogInterface
import com.brilatia.aegon.app.client.OpenPageLauncher

/**
 * A dialog button shared by two prompts; kind 0 is "contact us" of the restricted-character prompt
 * (CreateRoleResultCallback), which opens the contact page. Kind 1 is "join us" of the
 * improvement-plan prompt (ActionCallback); the prompt has already stored its answer time, and no
 * further step of joining stands in the app, so that button only closes the prompt.
 */
class CreateDialogClickListener(private val context: Context?, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (kind == 0 && context != null) {
            OpenPageLauncher.openContactUs(context)
        }
    }
}
