/*
 * Returns topon_common_app_bar for an indexed item with ad type 4 and a native ad, else
 * common_app_bar.
 */
package app.card.factory

import com.brilatia.aegon.app.newcard.model.AppCardData

class TopOnAppBarSelector : (AppCardData, Int) -> String {

    override fun invoke(data: AppCardData, index: Int): String {
        // Gives the same result as AppBarSelector for every input.
        return if (data.getAppAdType(index) == 4 &&
            data.getAppNativeAd(index) != null
        ) {
            "topon_common_app_bar"
        } else {
            "common_app_bar"
        }
    }
}
