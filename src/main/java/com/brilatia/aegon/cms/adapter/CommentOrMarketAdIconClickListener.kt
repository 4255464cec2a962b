/*
 * Dispatches a view click by mode: mode 0 hands the click to SecondCommentHeadViewAdapter's
 * app-detail handler, and any other mode opens a market ad icon's jump URL through
 * DeepLinkHandler. The untyped data and galleryModel fields are cast per mode, so their runtime
 * types must match the mode given at construction or the cast throws ClassCastException. The ad
 * path wraps its work in ClickTracker start and end calls.
 */
package com.brilatia.aegon.cms.adapter

import android.os.Bundle
import android.view.View
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.AdFloatingHelp
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.tencent.trpcprotocol.projecta.vl_recall_channel.vlrecallchannel.nano.GetMarketAdIconRsp
import tracking.ClickTracker

class CommentOrMarketAdIconClickListener(
    val mode:Int,
    val data:Any?,
    val galleryModel:Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(mode){
            0->{
                SecondCommentHeadViewAdapter.onAppDetailClick(
                    data as SecondCommentHeadViewAdapter,
                    galleryModel as AppDetailInfoProtos.AppDetailInfo,
                    v
                )
            }
            else->{
                val tracker = ClickTracker.Holder.INSTANCE
                tracker.onClickStart(v)
                val adInfo = data as GetMarketAdIconRsp
                // The jump URL is both the request target and the link_url extra below, so the two
                // always match.
                val mLinkRequest = DeepLinkHandler.LinkRequest(adInfo.jumpUrl)
                val styler = galleryModel as AdFloatingHelp

                val mExtras = Bundle()
                mExtras.putBoolean("reload_ad_floating", true)
                mExtras.putLong("scene", 6004L)
                mExtras.putInt("model_type", 1188)
                mExtras.putString("module_name", "store_pendant")
                mExtras.putString("position", "1")
                mExtras.putString("link_url", adInfo.jumpUrl)
                mExtras.putString("recommend_id", adInfo.recommendId)
                mLinkRequest.extras = mExtras
                DeepLinkHandler.jumpToPage(styler.activity, mLinkRequest, false)
                tracker.onClickEnd(v)
            }
        }
    }
}
