/*
 * Fills one app row with banner, icon, title and discounted price, and gives the row a click
 * listener built from the open config paired with that app.
 */
package sf

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brilatia.aegon.app.newcard.impl.DualActionClickListener
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R

import logging.Logger2

import app.image.ImageLoadUtils

class TopUpCenterViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    companion object {
        private val TAG = Logger2("TopUpCenterCard")

    }

    val bannerView = lazy { itemView.findViewById<ImageView>(R.id.banner) }
    val iconView = lazy { itemView.findViewById<ImageView>(R.id.icon) }
    val titleView = lazy { itemView.findViewById<TextView>(R.id.title) }
    val priceView = lazy { itemView.findViewById<TextView>(R.id.price) }

    fun bindData(item: AppDetailInfoProtos.AppDetailInfo?, config: OpenConfigProtos.OpenConfig) {
        // A null item leaves the row's views and click listener exactly as an earlier bind left
        // them.
        item?.let {
            // Each image loads only when its original exists. Otherwise a recycled row keeps the
            // image from its previous item.
            if (item.banner?.original != null) {
                ImageLoadUtils.loadImage(bannerView.value, item.banner.original.url)
            }
            if (item.icon?.original != null) {
                ImageLoadUtils.loadImage(iconView.value, item.icon.original.url)
            }
            titleView.value.text = item.title

            // Each bind replaces the previous listener, so a recycled row acts on the config of
            // its current item.
            itemView.setOnClickListener(DualActionClickListener(2, config, this))

            // When priceInfo is null the text is set to null, which a TextView shows as empty.
            priceView.value.text = item.priceInfo?.priceDiscount
        }
    }
}
