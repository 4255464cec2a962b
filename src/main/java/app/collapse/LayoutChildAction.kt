/*
 * Lays out a child view with a mirrored right edge: the right argument is treated as an inset from
 * the collapsing layout's measured width.
 */
package app.collapse

import android.view.View
import com.community.main.me.view.MeCollapsingLayout

class LayoutChildAction(
    @JvmField val collapsingLayout:MeCollapsingLayout
):Function6<View,Int,Int,Int,Int,Int,Unit>{
    override fun invoke(v:View,i:Int,left:Int,t:Int,right:Int,b:Int){
        val defaultOffset:Int = MeCollapsingLayout.DEFAULT_OFFSET
        v.layout(left,t,collapsingLayout.measuredWidth - right,b)
    }
}
