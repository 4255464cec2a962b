/*
 * Mutable holder for what a download button uses: a click state, download task, SearchParams
 * callback, stat info and app detail, all nullable and null by default. Builder creates one with
 * clickState already set to ClickState.DEFAULT, and setClickState overwrites it on that same
 * instance.
 */
package com.brilatia.aegon.widgets.button.download

import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.proto.nano.AppDetailInfoProtos
import params.SearchParams
import app.ui.download.ClickState

class DownloadButtonInfo() {
    var clickState: ClickState? = null
    var task: DownloadTask? = null
    var callback: SearchParams? = null
    var statInfo: DTStatInfo? = null
    var detailInfo: AppDetailInfoProtos.AppDetailInfo? = null

    class Builder() {
        var info: DownloadButtonInfo

        init {
            info = DownloadButtonInfo().apply {
                clickState = ClickState.DEFAULT
            }
        }

        fun setClickState(clickState: ClickState) {
            info.clickState = clickState
        }
    }
}
