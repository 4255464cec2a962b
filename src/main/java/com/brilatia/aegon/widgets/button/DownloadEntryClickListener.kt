/*
 * A click on the entry view opens the manager screen and then calls the view's optional
 * clickCallBack. Click events carry search parameters read from the view, or default page info
 * when none come back.
 */
package com.brilatia.aegon.widgets.button

import android.view.View

import app.listeners.ThrottledClickListener
import params.SearchParams

class DownloadEntryClickListener(val downloadEntryView: DownloadEntryView) :
    ThrottledClickListener() {
    override fun createClickEvent(): SearchParams {
        return SearchParams.fromView(false, downloadEntryView) ?: SearchParams.newDefaultPageInfo()
    }

    override fun onViewClicked(view: View) {
        with(downloadEntryView) {
            DownloadEntryView.Companion
            openManager()
            clickCallBack?.onClick(view)
        }
    }
}
