/*
 * This header is for video lists. After the base bind, a card whose type equals "video_list" shows
 * the more area even without an open config.
 */
package app.card.header

import android.content.Context
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R

class VideoListCardHeader(context: Context) : AppCardHeader(context) {


    override fun getLayout(): Int {
        return R.layout.app_card_video_list_header
    }


    override fun bindData(data: AppCardData) {
        super.bindData(data)
        if ("video_list" == data.type) {
            showMore()
        }
    }
}
