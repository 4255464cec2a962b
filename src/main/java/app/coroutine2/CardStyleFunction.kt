/*
 * Mode 0 folds coroutine context elements to count StateBase entries; other modes choose a card
 * button style from the ad type at a position.
 */
package app.coroutine2

import kotlin.coroutines.CoroutineContext
import app.coroutine.StateBase
import com.brilatia.aegon.app.newcard.model.AppCardData

class CardStyleFunction(@JvmField val mode:Int):Function2<Any?,Any?,Any?> {
    override fun invoke(a:Any?,b:Any?):Any?{
        return when(mode){
            0 -> {
                val element = b as CoroutineContext.Element?
                if(element is StateBase<*>) {
                    // Folding from 0, one StateBase yields that element itself; a second treats it
                    // as 1 and returns 2.
                    val count = if(a !is Int) 1 else a
                    if(count == 0) element else count + 1
                } else a
            }
            else -> {
                val card = a as AppCardData
                val position = b as Int
                if(card.getAppAdType(position) != 4 || card.getAppNativeAd(position) == null){
                    "common_app_bar_round_btn_ext"
                }else "topon_common_app_bar_round_btn_ext"
            }
        }
    }
}
