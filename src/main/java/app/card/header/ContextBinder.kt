/*
 * This header variant has a title icon. loadIcon loads the URL into card_title_icon with default
 * request options and shows it. The final bindData adds a CardClickListener on card_header after
 * the base bind, so any layout used must contain both views.
 */
package app.card.header

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.image.ImageLoader
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.common.views.CardClickListener
import com.bumptech.glide.request.RequestOptions

open class ContextBinder(context: Context) : AppCardHeader(context) {


    override fun getLayout(): Int {
        return R.layout.app_card_common_header_acomm
    }

    fun loadIcon(iconUrl: String) {
        ImageLoader.loadWithOptions(CommunityApplicationLike.getApplication(), iconUrl, findViewById<ImageView>(R.id.card_title_icon), RequestOptions())
        findViewById<ImageView>(R.id.card_title_icon).visibility = View.VISIBLE
    }

    final override fun bindData(data: AppCardData) {
        super.bindData(data)
        findViewById<View>(R.id.card_header).setOnClickListener(CardClickListener(this, 2))
    }
}
