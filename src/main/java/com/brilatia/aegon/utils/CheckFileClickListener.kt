package com.brilatia.aegon.utils

import android.content.Context
import android.content.DialogInterface
import filecheck.FileCheckTask

/**
 * "Check now" of the illegal-file dialog: opens the store search so the user can find the app
 * the file was meant to be (the task holds the keyword). kind 0 is that dialog.
 */
class CheckFileClickListener(
    private val context: Context,
    private val task: FileCheckTask,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (kind == 0 && task.isStarted) {
            AppNavigator.openSearch(context)
        }
        dialog?.dismiss()
    }
}
