/*
 * Shows a horizontal row of sort options built from the bound data's topicInfo and keeps them in
 * step with SortMethodStore, which the choose dialog reads. Binding selects the first option
 * without a refresh, fills the adapter and the store, and adds this card's listener to the store;
 * onDetach removes it. A row tap, or a call to updateSortData, sets the sort key on the discover
 * fragment of the top activity and asks it to refresh, but only when that activity is a
 * CommunityMainActivity.
 */
package sortmethod

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R
import com.community.main.CommunityMainActivity
import com.google.android.gms.measurement.internal.z0_2
import app.globals.ActivityStack
import app.card5.CardDef
import app.card5.RecyclerCardBase
import app.card.header.ContextBinder

class SortMethodCard(context: Context, cardDef: CardDef) : RecyclerCardBase(context, cardDef) {

    /**
     * Created on first use. onSortMethodClick is passed as the callback, which the adapter's
     * selectItem invokes unless the call is muted.
     */
    private val adapter by lazy {
        SortMethodCardAdapter(::onSortMethodClick)
    }

    /**
     * One instance per card, so the listener added in bindData is the same object that onDetach
     * removes.
     */
    private val sortListener = SortMethodStoreListener(this)

    override fun bindData(data: AppCardData) {
        super.bindData(data)

        // This guard checks appCategoryInfo, but the options themselves are read from topicInfo
        // below.
        if (data.appCategoryInfo.isNullOrEmpty()) {
            z0_2.b("SortMethodCardLog", "updateData error, appCategoryInfo is null")
            return
        }

        val selectCategoryData = ArrayList<SortMethodData>()
        // Null topics are skipped, a missing icon url becomes "", and topicId becomes the key. For
        // example, topics [A, null, B] give two options at positions 0 and 1.
        data.topicInfo?.forEachIndexed { _, it ->
            if (it != null) {
                selectCategoryData.add(
                    SortMethodData(
                        it.name, it.icon?.original?.url ?: "", it.topicId
                    )
                )
            }
        }
        // With no options, the method returns before the adapter or the store is touched, so their
        // earlier contents stay.
        if (selectCategoryData.isEmpty()) {
            z0_2.b("SortMethodCardLog", "selectCategoryData is empty.")
            return
        }

        // Binding always starts at defaultPosition 0. The list is non-empty here, so index 0
        // exists.
        val newPosition = defaultPosition
        // With refresh false, the fragment's sort key is set but the discover body is not
        // reloaded.
        setSortMethod(selectCategoryData[newPosition].key, false)
        adapter.run {
            selectedPosition = newPosition
            items.clear()
            items.addAll(selectCategoryData)
            notifyDataSetChanged()
        }

        val newSize = selectCategoryData.size
        // The store receives the same options and position, so the dialog opened from the more
        // icon shows this selection. The listener is added again on every bind.
        SortMethodStore.run {
            sortDataList.clear()
            sortDataList.addAll(selectCategoryData)
            selectedPosition = newPosition
            z0_2.b(
                "SortMethodListenerLog",
                "updatePositionAndData, newSize: $newSize, position: $newPosition"
            )
            listeners.add(sortListener)
        }
    }

    /**
     * Assigned only in createContentView. onSortMethodClick and updateSortData read it, and a read
     * before assignment throws UninitializedPropertyAccessException.
     */
    override lateinit var recyclerView: RecyclerView

    override fun createContentView(state: RecyclerView.RecycledViewPool?): View? {
        // With a null root, the inflated layout is returned unattached.
        val view = LayoutInflater.from(context).inflate(
            R.layout.cms_item_sort_method_card, null, true
        )
        recyclerView = view.findViewById(R.id.sort_method_rv)
        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        recyclerView.adapter = adapter
        // With no animator, notifyDataSetChanged redraws the rows without change animations.
        recyclerView.itemAnimator = (null)

        lateinit var moreClickIv: ImageView
        moreClickIv = view.findViewById(R.id.sort_method_more_iv)
        // MORE_CLICK makes the listener cast its target to SortMethodCard and open
        // SortMethodDialog.
        moreClickIv.setOnClickListener(
            SortMethodClickListener(
                this, SortMethodClickListener.MORE_CLICK
            )
        )
        return view
    }

    override fun createHeaderView(state: RecyclerView.RecycledViewPool?): View? {
        return ContextBinder(context).apply {
            hideMore()
        }
    }

    override fun onDetach() {
        super.onDetach()
        SortMethodStore.run {
            listeners.remove(sortListener)
        }
    }

    /**
     * Muted selection only moves the highlight. It skips onSortMethodClick, so the sort key and
     * the store are unchanged. A position at or past the end is rejected inside selectItem, but
     * the rows are still redrawn.
     */
    override fun setSelectPosition(position: Int) {
        adapter.selectItem(position, true)
        adapter.notifyDataSetChanged()
    }

    /**
     * Reached from the adapter's unmuted selectItem. It applies the key with a refresh, records
     * the position in the store for the dialog, then passes the position to syncSelectPosition.
     */
    fun onSortMethodClick(key: String, position: Int) {
        z0_2.b("SortMethodCardLog", "item click, key: $key, position: $position")
        setSortMethod(key, true)
        val store = SortMethodStore
        store.selectedPosition = position
        z0_2.b(
            "SortMethodListenerLog",
            "updatePosition, new position: $position"
        )
        syncSelectPosition(position)
    }

    companion object {
        const val defaultPosition = 0
        /**
         * Replaces the card's options, highlights and scrolls to newPosition, and applies that
         * option's key with a refresh only when the index is valid. For example, with size 3 and
         * position 3, the list and scroll update but the sort key is not changed.
         */
        fun updateSortData(sortMethodCard: SortMethodCard, selectCategoryData: List<SortMethodData>, newPosition: Int) {
            z0_2.b("SortMethodCardLog", "收到变化.size: ${selectCategoryData.size}, 新的位置: $newPosition")
            sortMethodCard.adapter.run {
                selectedPosition = newPosition
                items.clear()
                items.addAll(selectCategoryData)
                notifyDataSetChanged()
            }
            sortMethodCard.recyclerView.smoothScrollToPosition(newPosition)

            if (newPosition in selectCategoryData.indices) {
                setSortMethod(selectCategoryData[newPosition].key, true)
            }
        }
        /**
         * Does nothing unless the top activity is a CommunityMainActivity. If its discoverFragment
         * is null, the key is not stored, yet refreshDiscoverBody still runs when refresh is true.
         */
        fun setSortMethod(key: String, refresh: Boolean) {
            z0_2.b("SortMethodCardLog", "设置排序方式: $key")
            ActivityStack.getInstance().getTopActivity().also {
                if (it is CommunityMainActivity) {
                    it.discoverFragment?.run {
                        sortMethod = key
                    }
                    if (refresh) {
                        it.refreshDiscoverBody()
                    }
                }
            }
        }
    }
}
