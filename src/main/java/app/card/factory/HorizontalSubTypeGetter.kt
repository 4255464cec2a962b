package app.card.factory

import com.brilatia.aegon.app.newcard.model.AppCardData

/** The item sub type of the horizontal cards: "topon" for a TopOn native ad item, else "normal". */
class HorizontalSubTypeGetter : (AppCardData, Int) -> String {

    override fun invoke(data: AppCardData, index: Int): String {
        // Like the app bar selectors: topon needs both ad type 4 and a native ad at this index.
        return if (data.getAppAdType(index) == 4 &&
            data.getAppNativeAd(index) != null
        ) {
            "topon"
        } else {
            "normal"
        }
    }
}
