/*
 * Shows an "installation failed" dialog for the app named by label, with a cancel button and a
 * next button. Both buttons carry the same stat map describing the popup, and only the next button
 * runs positiveClick, through CleanUpClickListener.
 */
package com.brilatia.components.xinstaller

import android.app.Activity
import android.view.View
import com.brilatia.aegon.utils.StatClickListener
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import com.zendedex.community.R

fun showInstallFailedDialog(activity: Activity, label: String, positiveClick: () -> Unit) {
    val view = View(activity)
    val message = "Can't upgrade '$label', please first uninstall the app one on your phone."
    val statParams = hashMapOf(
        "pop_type" to "install_failed_pop",
        "pop_content" to activity.getString(R.string.installation_failed) + "\t" + message,
        "pop_first_type" to "1"
    )
    HtmlAlertDialogBuilder(activity, true).apply {
        setTitle(activity.getString(R.string.installation_failed))
        setHtmlMessage(message)
        setHtmlNegativeButtonRes(android.R.string.cancel, StatClickListener(view, statParams, 1))
        setHtmlPositiveButtonRes(R.string.install_xapk_need_store_permission_next, CleanUpClickListener(view, statParams, positiveClick))
    }.i()
}
