/*
 * A spinner-like view that shows the selected string and, when tapped, opens a PopupWindow listing
 * all strings just below itself. The list's adapter holds the selected position. That one value
 * drives both the row highlight and the text shown in the view. Picking a row stores its position,
 * closes the popup, updates the text, and then calls onItemSelectListener. The icon turns 180°
 * while the popup is open and turns back on any dismiss. The popup, its RecyclerView wiring and
 * the adapter are all created lazily on first use.
 */
package com.brilatia.aegon.wallet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clean.DensityUtils
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import tracking.ClickTracker

class WalletSpinnerDropdown(context: Context, attr: AttributeSet) :
    ConstraintLayout(context, attr), View.OnClickListener {
    private val content by lazy { findViewById<TextView>(R.id.m_top_up_filter_spinner_content) }

    private val icon by lazy { findViewById<ImageView>(R.id.m_top_up_filter_spinner_icon) }

    /**
     * This holds the list items and selectedPosition, which both the popup rows and the content
     * text read.
     */
    private val adapter by lazy {
        MySpinnerAdapter()
    }
    private val popupView by lazy {
        LayoutInflater.from(context).inflate(R.layout.layout_wallet_spinner_pop_dropdown, null)
    }

    /**
     * The width is read once, on first access, so the popup keeps the view's width from the moment
     * it was first created. With focusable and outside touch both on, a touch outside closes it,
     * and the dismiss listener then resets the icon.
     */
    private val popupWindow by lazy {
        PopupWindow(
            popupView,
            width,
            RecyclerView.LayoutParams.WRAP_CONTENT,
            true
        ).also {
            it.isOutsideTouchable = true
            it.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.spinner_dropdown_bg))
            it.elevation = DensityUtils.dp2px(context, 2).toFloat()
            it.setOnDismissListener {
                resetIconRotation()
            }
        }
    }

    /**
     * This receives the chosen item text ("" when there is none) and its position.
     */
    var onItemSelectListener: ((String, Int) -> Unit)? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_wallet_spinner_view, this, true)
        this.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Click reporting wraps the handler
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.beforeClick(v)
        // DEFAULT_VALUE is 0 here, so a tap before layout has given the view a size does nothing,
        // because the popup width comes from `width`.
        if (width != DEFAULT_VALUE && height != DEFAULT_VALUE) {
            val recyclerView = popupView.findViewById<RecyclerView>(R.id.m_recyclerview_content)
            // The RecyclerView is wired only on the first open, when it has no adapter yet. Later
            // opens reuse that wiring.
            if (recyclerView.adapter == null) {
                adapter.bindToRecyclerView(recyclerView)
                recyclerView.layoutManager = LinearLayoutManager(context)
                adapter.setOnItemClickListener { _, _, position ->
                    selectItem(position)
                }
            }
            // Rows are rebound on every open, so a selectedPosition set while the popup was closed
            // is highlighted.
            adapter.notifyDataSetChanged()
            showDropdownMenu()
        }
        tracker.afterClick(v)
    }

    /**
     * A stored selection outside the new list is reset to 0. For example, a selection of 3 with a
     * new two-item list becomes 0, and the text shows the first item.
     */
    fun setNewData(data: MutableList<String>) {
        adapter.setNewData(data)
        val size = adapter.data.size
        val x = adapter.selectedPosition
        if (x !in 0 until size) {
            adapter.selectedPosition = DEFAULT_VALUE
        }
        content.text = adapter.getItem(adapter.selectedPosition)
    }

    /**
     * The range check is on the position already held, not on the new one. The displayed text is
     * left as it is.
     */
    fun setSelectPosition(position: Int) {
        val size = adapter.data.size
        val selectedPosition = adapter.selectedPosition
        if (selectedPosition in 0 until size) {
            adapter.selectedPosition = position
        }
    }



    /**
     * The size check stops this call from creating the lazy popup before the view has been
     * measured.
     */
    fun selectItem(b1: Int) {
        adapter.selectedPosition = b1
        if (width != DEFAULT_VALUE
            && height != DEFAULT_VALUE
            && popupWindow.isShowing
        ) {
            popupWindow.dismiss()
        }
        content.text = adapter.getItem(adapter.selectedPosition)
        onItemSelectListener?.invoke(adapter.getItem(b1) ?: "", b1)
    }

    /**
     * The isShowing guard keeps repeated taps from showing the popup again. The popup is placed
     * 5dp below this view's left edge.
     */
    private fun showDropdownMenu() {
        if (!popupWindow.isShowing) {
            popupWindow.showAsDropDown(
                this,
                0, DensityUtils.dp2px(context, 5)
            )
            icon.rotation = 180f
        }
    }

    private fun resetIconRotation() {
        icon.rotation = 0f
    }

    /**
     * The row whose adapter position equals selectedPosition gets isSelected. Because
     * selectedPosition starts at 0, the first row is highlighted before any pick.
     */
    class MySpinnerAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_wallet_spinner_dropdown) {
        var selectedPosition: Int = 0
        override fun convert(helper: BaseViewHolder, item: String?) {
            helper.setText(R.id.m_item_text, item)
            helper.itemView.isSelected = helper.bindingAdapterPosition == selectedPosition
        }
    }


    companion object {
        /**
         * This 0 stands both for "not yet measured" (width and height) and for the fallback
         * selected index.
         */
        const val DEFAULT_VALUE = 0

    }

}
