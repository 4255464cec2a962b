package com.brilatia.aegon.aigc.pages.character.template

import android.view.View

/**
 * Selects the clicked template: every other item of the adapter is unselected, the changed items
 * are rebound, and the item goes on to the adapter's itemClick.
 */
class TemplateSelectClickListener(
    private val adapter: TemplateAdapter,
    private val holder: TemplateAdapter.TemplateViewHolder,
    private val item: CusTemplate,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.items.forEachIndexed { index, template ->
            if (template !== item && template.isSelected) {
                template.isSelected = false
                adapter.notifyItemChanged(index)
            }
        }
        item.isSelected = true
        // The holder may have been rebound to another position since; the bind-time position is
        // only used when the holder has none now.
        val current = holder.bindingAdapterPosition
        adapter.notifyItemChanged(if (current >= 0) current else position)
        adapter.itemClick(item)
    }
}
