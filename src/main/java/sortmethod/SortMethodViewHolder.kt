/*
 * Shows one sort method as a text chip in a RecyclerView: bind sets the title and switches the
 * text color and background between selected and unselected styles.
 */
package sortmethod

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2
import compat.ColorResolver

class SortMethodViewHolder(
    itemVie: View
) : RecyclerView.ViewHolder(itemVie) {

    /**
     * Looked up once on first use and cached, so rebinding a recycled holder skips findViewById.
     */
    val textView by lazy {
        itemVie.findViewById<TextView>(R.id.sort_method_card_text_view)
    }

    fun setSelectedStyle(isSelect:Boolean){
        if(isSelect) {
            textView.setTextColor(
                ColorResolver.getColor(
                    textView.context,
                    R.color.exploration_bg_color
                )
            )
        }else{
            textView.setTextColor(
                ColorResolver.getColor(
                    textView.context,
                    R.color.gray_color_level3
                )
            )
        }
    }

    fun bind(position:Int, isSelect:Boolean, sortMethodData: SortMethodData){
        z0_2.b(
            "SortMethodCardLog",
            "刷新： position: $position, $isSelect, data: ${sortMethodData.title}"
        )
        textView.text = sortMethodData.title
        // Both branches set color and background every time, since a recycled holder keeps the
        // previous item's style.
        if(isSelect){
            setSelectedStyle(true)
            textView.setBackgroundResource(R.drawable.bg_item_sort_method_text_select)
        }else{
            setSelectedStyle(false)
            textView.setBackgroundResource(R.drawable.bg_item_sort_method_text_unselect)
        }
    }
}
