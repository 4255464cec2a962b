/*
 * On a press in the dialog, marks the search activity's result as ready. When the inner presenter
 * is attached, it also removes the stored history key and calls showNetworkError on that
 * presenter.
 */
package com.brilatia.aegon.cms.activity

import android.content.DialogInterface

/**
 * Clears the stored search history once the user confirms the dialog.
 */
class SearchHistoryClearListener(@JvmField val activity: SearchActivity) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // This flag is set even when the inner presenter is null and nothing is removed.
        activity.isResultReady = true
        val presenter = activity.presenter
        if (presenter.presenter != null) {
            val prefs = presenter.searchHistoryPrefs
            val editor = prefs.editor()
            editor.remove("key_search_history")
            editor.apply()
            editor.commit()
            presenter.presenter!!.showNetworkError()
        }
    }
}
