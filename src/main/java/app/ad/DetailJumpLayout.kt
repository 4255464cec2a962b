/*
 * Opens an app detail page as part of the pre-click notification, after the observers have run. It
 * uses getAppDetail, falling back to the ad's appDetailInfo, and navigates only when the asset
 * size is above zero or a developer is set. For example, a null asset with developer "X"
 * navigates, while a null asset with an empty developer does not.
 */
package app.ad

import android.content.Context
import com.brilatia.aegon.utils.AppNavigator

class DetailJumpLayout(context: Context) : AdClickLayout(context) {

    /**
     * 当广告点击时预先执行逻辑
     */
    override fun notifyPreClick() {
        super.notifyPreClick()
        val appDetailInfo = getAppDetail() ?: getAd()?.appDetailInfo
        if (appDetailInfo != null) {
            if ((appDetailInfo.asset?.size
                    ?: 0L) > 0L || !appDetailInfo.developer.isNullOrEmpty()
            ) {
                AppNavigator.openAppDetailFromInfo(context, appDetailInfo)
            }
        }
    }
}
