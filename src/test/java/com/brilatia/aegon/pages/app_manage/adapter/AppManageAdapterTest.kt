package com.brilatia.aegon.pages.app_manage.adapter

import androidx.recyclerview.widget.RecyclerView
import app.manage.ad.AppManageItem
import com.brilatia.aegon.app.model.AssetInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppManageAdapterTest {

    /**
     * A list that was collapsed behind a show-more row and then emptied shows the empty-state row
     * right after the headers, so its second footer sits at position 2 and is removed there.
     */
    @Test
    fun aFooterRemovedFromAnEmptiedListIsToldAtItsOwnRow() {
        val adapter = object : AppManageAdapter() {
            override val pageId = 0L
        }
        adapter.setHasFooter(true)
        repeat(5) { adapter.add(AppManageItem(AppManageItem.ItemType.Installed)) }
        adapter.itemCount
        adapter.clear()
        val first = AssetInfo()
        val second = AssetInfo()
        adapter.footerItems.add(AppManageItem(AppManageItem.ItemType.Apk, apkInfo = first))
        adapter.footerItems.add(AppManageItem(AppManageItem.ItemType.Apk, apkInfo = second))
        adapter.itemCount
        val removed = mutableListOf<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removed.add(positionStart) }
        })

        adapter.removeFooterByAsset(second)

        assertEquals(listOf(2), removed)
    }
}
