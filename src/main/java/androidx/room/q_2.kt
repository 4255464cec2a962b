/*
 * Supplies three unrelated hooks. One finds a view inside a banner by resource name, one joins two
 * sizes and three strings into a single string, and one acts as a card factory. The fourth,
 * setValue, replaces the downloader's ignored-URL set with the entries of a comma-separated
 * string.
 */
package androidx.room

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import app.config3.ValueSetter
import app.restore.DownloaderConfigHolder
import com.brilano.sdk.core.common.inner.ui.thirdparty.ThirdPartyBannerATView
import com.brilano.sdk.core.common.resource.ResourceHelper
import java.util.Arrays

class q_2 : ValueSetter, CardFactory {
    companion object {
        @JvmStatic
        fun a(container: ThirdPartyBannerATView, idName: String, defType: String): View? {
            val ctx = container.context
            // The id is resolved by name and type at run time, so a missing resource yields no
            // view and the result can be null.
            return container.findViewById(ResourceHelper.getResourceId(ctx, idName, defType))
        }

        @JvmStatic
        fun b(height: Int, width: Int, one: String, two: String?, three: String?): String {
            // Height comes before width, and a null two or three is rendered as the text null.
            return one + height + two + width + three
        }
    }

    override fun createCard(context: Context, cardDef: CardDef, extra: String): BaseAppCard {
        // cardDef is passed on, while extra is ignored.
        return com.community.card.PointsSignInCard.SignInCard(context, cardDef)
    }

    override fun setValue(localPath: String?) {
        if (!TextUtils.isEmpty(localPath)) {
            val holder = DownloaderConfigHolder.getInstance()
            // Only trailing empty entries are dropped. For example, "a,b," gives [a, b], but
            // "a,,b" keeps an empty middle entry.
            val parts = localPath!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val urls = holder.ignoredUrls
            // The set is cleared before filling, so a non-empty value replaces the earlier
            // entries. An empty or null value leaves them untouched.
            urls.clear()
            urls.addAll(Arrays.asList(*parts))
        }
    }
}
