/*
 * Fills one tip row: loads the TipsData image URL into an ImageView and sets its label as the row
 * text.
 */
package sf

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendedex.community.R

import logging.Logger2

import app.image.ImageLoadUtils

class TipsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private val TAG = Logger2("TopUpCenterCard")

    }

    /**
     * Lazy, so each findViewById runs once per holder, on first bind, when .value is first read.
     */
    val imageView = lazy { itemView.findViewById<ImageView>(R.id.iv_checked_days) }
    val textView = lazy { itemView.findViewById<TextView>(R.id.tv_score) }

    fun bindData(imageData: TipsData) {
        TAG.i { "bindData: ${imageData.imageUrl}" }
        ImageLoadUtils.loadImage(imageView.value, imageData.imageUrl)
        textView.value.text = imageData.tips
    }
}
