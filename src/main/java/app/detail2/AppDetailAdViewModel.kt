/*
 * Keeps the app detail, online ad and display info as nullable, mutable fields, plus a refresh
 * callback taken from the AppDetailVideoAdRefresher passed to the constructor, which is itself a
 * () -> Unit.
 */
package app.detail2

import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.OnlineAdInfo
import logging.Logger

class AppDetailAdViewModel(refreshView: AppDetailVideoAdRefresher) : BaseModel() {

    var appDetailInfo: AppDetailInfoProtos.AppDetailInfo? = null
    var onlineAdInfo: OnlineAdInfo? = null
    var displayInfo: SimpleDisplayInfo? = null
    /**
     * Calling it runs the refresher's invoke; it is set once in init and never reassigned.
     */
    val refreshAction: () -> Unit

    init {
        refreshAction = refreshView
    }

    fun hasAppDetail(): Boolean {
        return appDetailInfo != null
    }

    /**
     * This is the negation of hasAppDetail, and both look only at appDetailInfo.
     */
    fun isAppDetailMissing(): Boolean {
        return appDetailInfo == null
    }

    companion object {
        private val LOG = Logger("AppDetailV2ActivityLog|AppDetailAdViewModelLog")
    }
}
