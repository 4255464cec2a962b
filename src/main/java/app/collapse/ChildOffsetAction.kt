/*
 * Applies the stored offset as fade progress to any child view implementing CollapsingChild; other
 * views are skipped.
 */
package app.collapse

import android.view.View
import com.community.main.me.view.MeCollapsingLayout

class ChildOffsetAction(
    @JvmField val offset:Float
):Function2<Int,View,Unit>{
    override fun invoke(index:Int,v:View){
        val i:Int = MeCollapsingLayout.DEFAULT_OFFSET
        (v as? CollapsingChild)?.setFadeProgress(offset)
    }
}
