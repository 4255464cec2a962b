package com.community.common.views.dialog

import app.shell.ShellSettings
import com.community.application.CommunityApplicationLike

/**
 * Counts how often each common (pressure screen) dialog was shown: the ids are kept under
 * "common_dialog_id_list" and each id's count under the id itself. The main screen sends these
 * counts with its pressure-screen request.
 */
object CmtyCommonDialogHelper {

    private const val KEY_ID_LIST = "common_dialog_id_list"

    /** One more showing of the dialog with [id]. */
    @JvmStatic
    fun recordShown(id: Long) {
        val context = CommunityApplicationLike.getApplication()
        val key = id.toString()
        val ids = HashSet(ShellSettings.getDataStringSet(context, KEY_ID_LIST) ?: emptySet())
        ids.add(key)
        ShellSettings.putData(context, KEY_ID_LIST, ids)
        ShellSettings.putData(context, key, ShellSettings.getDataLong(context, key, 0L) + 1)
    }
}
