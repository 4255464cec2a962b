package com.brilatia.aegon.wallet.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.recharge.model.SavingsItemEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendedex.community.R

/**
 * The recharge list of the wallet's first page: the amount options (fixed ones and one custom
 * amount) under their header, then the payment channels under theirs, and the chosen channel's
 * price line. One option ([selectedPosition]) and one channel ([selectedPriceIndex]) are selected.
 */
class MyWalletAdapter : BaseMultiItemQuickAdapter<SavingsItemEntity, BaseViewHolder>(ArrayList()) {

    /** Position of the selected amount option (item type 10 or 11), -1 for none. */
    var selectedPosition = -1

    /** Position of the selected payment channel (item type 13), -1 for none. */
    var selectedPriceIndex = -1

    /** The price without fee of the custom amount, shown under its input. */
    var selectedKey: String = ""
        private set

    /** Told when the option or channel selection changes: (option, channel). */
    var priceSelectedListener: ((SavingsItemEntity?, SavingsItemEntity?) -> Unit)? = null

    /** Item type of the selected option; 0 when none is selected. */
    val currentItemType: Int
        get() = itemAt(selectedPosition)?.itemType ?: 0

    init {
        addItemType(SavingsItemEntity.MULTI_TYPE_OPTION_HEADER, R.layout.item_wallet_recharge_header)
        addItemType(SavingsItemEntity.MULTI_TYPE_PAYMENT_HEADER, R.layout.item_wallet_recharge_header)
        addItemType(SavingsItemEntity.MULTI_TYPE_OPTION, R.layout.item_wallet_recharge_option)
        addItemType(SavingsItemEntity.MULTI_TYPE_OPTION_CUSTOM, R.layout.item_wallet_recharge_custom)
        addItemType(SavingsItemEntity.MULTI_TYPE_PAYMENT, R.layout.item_wallet_recharge_payment)
        addItemType(SavingsItemEntity.MULTI_TYPE_PAYMENT_PRICE, R.layout.item_wallet_recharge_price)
    }

    private fun itemAt(position: Int): SavingsItemEntity? = data.getOrNull(position)

    fun setSelectedKey(key: String) {
        selectedKey = key
        val custom = data.indexOfFirst { it.itemType == SavingsItemEntity.MULTI_TYPE_OPTION_CUSTOM }
        if (custom >= 0) notifyItemChanged(custom)
    }

    fun setItemSelected(position: Int, selected: Boolean) {
        if (position >= 0 && position < data.size) notifyItemChanged(position)
    }

    fun notifySelectionChanged() {
        notifyDataSetChanged()
        onPriceSelected()
    }

    fun onPriceSelected() {
        priceSelectedListener?.invoke(itemAt(selectedPosition), itemAt(selectedPriceIndex))
    }

    /** Scrolling the list closes the keyboard of the custom amount. */
    fun handleScroll(recyclerView: RecyclerView?) {
        if (recyclerView?.findFocus() is EditText) hideSoftInput(recyclerView)
    }

    /** Input of the custom amount is done: the keyboard closes and the price is asked again. */
    fun onInputFinished(recyclerView: RecyclerView?) {
        hideSoftInput(recyclerView)
        onPriceSelected()
    }

    fun hideSoftInput(recyclerView: RecyclerView?) {
        recyclerView ?: return
        val focused = recyclerView.findFocus() ?: recyclerView
        val imm = recyclerView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(focused.windowToken, 0)
        focused.clearFocus()
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == SavingsItemEntity.MULTI_TYPE_OPTION_CUSTOM) {
            CustomizeItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_recharge_custom, parent, false)
            )
        } else {
            super.onCreateDefViewHolder(parent, viewType)
        }

    override fun convert(helper: BaseViewHolder, item: SavingsItemEntity) {
        val position = helper.adapterPosition
        when (item.itemType) {
            SavingsItemEntity.MULTI_TYPE_OPTION_HEADER -> helper.setText(R.id.m_item_title, item.optionHeader)
            SavingsItemEntity.MULTI_TYPE_PAYMENT_HEADER -> helper.setText(R.id.m_item_title, item.paymentHeader)
            SavingsItemEntity.MULTI_TYPE_OPTION -> {
                val option = item.option
                helper.setText(R.id.m_item_text, option?.let { item.formatPrice(it.amount, it.currencySymbol, " ") })
                helper.setText(R.id.m_item_tips_text, item.standardAmountText)
                helper.itemView.isSelected = position == selectedPosition
            }
            SavingsItemEntity.MULTI_TYPE_OPTION_CUSTOM -> {
                (helper as? CustomizeItemViewHolder)?.bind(item, this)
                helper.itemView.isSelected = position == selectedPosition
            }
            SavingsItemEntity.MULTI_TYPE_PAYMENT -> {
                val payment = item.payment
                helper.setText(R.id.m_item_title, payment?.name)
                val icon = helper.getView<ImageView>(R.id.m_item_icon)
                if (!payment?.icon.isNullOrEmpty()) Glide.with(icon).load(payment?.icon).into(icon)
                helper.itemView.isSelected = position == selectedPriceIndex
            }
            SavingsItemEntity.MULTI_TYPE_PAYMENT_PRICE -> {
                val price = item.description
                helper.setText(R.id.m_item_text, price?.let { item.formatPrice(it.totalPrice, it.currencySymbol) })
                helper.setText(R.id.m_item_tips_text, price?.tip)
            }
        }
    }

    /** Row of the custom amount: the amount input, its hint, the converted price and the range tip. */
    class CustomizeItemViewHolder(view: View) : BaseViewHolder(view) {
        val input: EditText = view.findViewById(R.id.m_item_input)
        val inputHint: TextView = view.findViewById(R.id.m_item_input_hint)
        val convert: TextView = view.findViewById(R.id.m_item_convert)
        val tips: TextView = view.findViewById(R.id.m_item_tips_text)
        private var binder: ItemBinder? = null

        fun bind(item: SavingsItemEntity, adapter: MyWalletAdapter) {
            binder?.let { input.removeTextChangedListener(it) }
            if (input.text.toString() != (item.extraLabel ?: "")) input.setText(item.extraLabel ?: "")
            val range = item.customPriceRange
            inputHint.text = item.option?.currencySymbol
            tips.text = range?.let { "${it.lower} - ${it.upper}" } ?: ""
            convert.text = adapter.selectedKey
            binder = ItemBinder(this, adapter).also { input.addTextChangedListener(it) }
        }

        /** Keeps the typed amount in the custom item (its extraLabel) and selects that row. */
        class ItemBinder(private val holder: CustomizeItemViewHolder, private val adapter: MyWalletAdapter) : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val position = holder.adapterPosition
                val item = adapter.data.getOrNull(position) ?: return
                item.extraLabel = s?.toString()
                if (adapter.selectedPosition != position) {
                    val previous = adapter.selectedPosition
                    adapter.selectedPosition = position
                    adapter.setItemSelected(previous, false)
                    holder.itemView.isSelected = true
                }
            }
        }

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    /** Rows are the same when their data is equal (the entity is a data class). */
    class DiffCallback(
        private val oldList: List<SavingsItemEntity?>,
        private val newList: List<SavingsItemEntity?>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition] &&
                oldList[oldItemPosition]?.extraLabel == newList[newItemPosition]?.extraLabel
    }

    companion object {
        /** The input method service that hideSoftInput works through, from the list's context. */
        @JvmStatic
        fun createLazyValue(adapter: MyWalletAdapter): InputMethodManager? =
            adapter.recyclerView?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    }
}
