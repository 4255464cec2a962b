package app.card.factory

import com.brilatia.aegon.app.newcard.model.AppCardData

/** The item sub type of the round-button "ext" single page card. */
class RoundBtnExtSubTypeGetter : (AppCardData, Int) -> String {

    override fun invoke(data: AppCardData, index: Int): String {
        // The topon key needs both ad type 4 and a native ad at this index.
        return if (data.getAppAdType(index) == 4 &&
            data.getAppNativeAd(index) != null
        ) {
            "topon_common_app_bar_round_btn_ext"
        } else {
            "common_app_bar_round_btn_ext"
        }
    }
}
