/*
 * Handles child-view clicks in a BaseQuickAdapter list of coupons. When the clicked item is a
 * CouponItem whose status is AVAILABLE, it opens that coupon's jumpUrl through DeepLinkHandler. If
 * the URL is null or empty, it uses the official top-up deep link instead. The companion holds two
 * static helpers that join a string with a second string or with an exception.
 */
package app.config

import android.view.View
import app.coupon2.CouponItem
import app.coupon2.CouponStatus
import app.coupon2.CouponUtils
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.chad.library.adapter.base.BaseQuickAdapter

class ItemClickMessages : BaseQuickAdapter.OnItemChildClickListener {
    companion object {
        @JvmStatic
        fun concatMessage(a:String,b:String,uri:String,decode:String,index:String):String{
            return StringBuilder(a).append(b).toString()
        }
        @JvmStatic
        fun buildMessage(a:String,e:Exception,uri:String,decode:String,index:String):String{
            return StringBuilder(a).append(e).toString()
        }
    }
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(position) as? CouponItem)?.let {
            // Items of any other type, and coupons in any other status, are ignored without a
            // jump.
            if (CouponUtils.getCouponStatus(it) == CouponStatus.AVAILABLE) {
                DeepLinkHandler.jumpToPage(
                    view.context,
                    DeepLinkHandler.LinkRequest(it.jumpUrl.orEmpty().ifEmpty { "agame://officialTopup" }),
                    false
                )
            }
        }
    }
}
