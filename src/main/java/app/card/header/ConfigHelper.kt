/*
 * This is a small-header variant. Its showMore keeps the more area visible but makes the text
 * INVISIBLE so it still takes space. A positive data.titleSize overrides the title size after the
 * base bind.
 */
package app.card.header

import android.content.Context
import android.view.View
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R

class ConfigHelper(context: Context) : AppCardHeader(context) {

    override fun showMore() {
        super.showMore()
        moreTv.visibility = View.INVISIBLE
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        if (data.titleSize > 0) {
            titleTv.textSize = data.titleSize.toFloat()
        }
    }

    override fun getLayout(): Int = R.layout.app_card_common_small_header
}
