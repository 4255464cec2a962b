/*
 * Keeps the create button enabled only while the adapter holds fewer items than
 * maxConcurrentTasks, rechecking after full changes and removals; with a limit of 3, three items
 * disable it.
 */
package com.brilatia.aegon.aigc.pages.character.manage

import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.aigc.AIGCManager

class CharacterManageAdapterObserver(private val fragment: CharacterManageFragment) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        fragment.createButton?.isEnabled = fragment.adapter.data.size < AIGCManager.instance.maxConcurrentTasks
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        fragment.createButton?.isEnabled = fragment.adapter.data.size < AIGCManager.instance.maxConcurrentTasks
    }
}
