/*
 * Chooses an app bar layout name for the indexed item of the card data.
 */
package app.card.factory

import com.brilatia.aegon.app.newcard.model.AppCardData

class AppBarSelector : (AppCardData, Int) -> String {
    override fun invoke(data: AppCardData, index: Int): String {
        // Type 4 without a native ad still gets common_app_bar.
        return if (data.getAppAdType(index) == 4 &&
            data.getAppNativeAd(index) != null
        ) {
            "topon_common_app_bar"
        } else {
            "common_app_bar"
        }
    }
}
