package wallet.ui

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recharge.model.SavingsItemEntity
import com.brilatia.aegon.cms.activity.ActionClickListener2
import com.brilatia.aegon.main.base.BaseVMFragment
import com.brilatia.aegon.wallet.activity.WalletActivity
import com.brilatia.aegon.wallet.view.MyWalletAdapter
import com.brilatia.aegon.wallet.viewmode.WalletDataHandler
import com.brilatia.aegon.wallet.viewmode.WalletSavingsViewMode
import com.zendedex.community.R

/**
 * First page of the wallet: the recharge amounts and payment channels ([MyWalletAdapter]) over
 * the bar with the amount to pay and the pay button ([walletEndForPadding]).
 */
class WalletActivityHolder : BaseVMFragment<WalletSavingsViewMode>() {

    val adapter = MyWalletAdapter()

    lateinit var recyclerView: RecyclerView

    /** The pay bar at the bottom; it is lifted above the keyboard while the custom amount is typed. */
    lateinit var walletEndForPadding: View

    /** Whether the keyboard was found open at the last layout pass. */
    var lastErrorKeyBoard = false

    private lateinit var amountText: TextView

    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun getLayoutId(): Int = R.layout.fragment_wallet_recharge

    override fun onViewModelReady() {
        viewModel.requestInit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.m_wallet_savings_recycler)
        walletEndForPadding = view.findViewById(R.id.wallet_end_for_padding)
        amountText = view.findViewById(R.id.wallet_pay_amount)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter.bindToRecyclerView(recyclerView)
        adapter.priceSelectedListener = { option, payment -> viewModel.startPayment(option, payment) }
        recyclerView.addOnScrollListener(WalletScrollListener(this))
        keyboardListener = KeyboardVisibilityListener(this)
        walletEndForPadding.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
        view.findViewById<View>(R.id.wallet_pay_button).setOnClickListener(ActionClickListener2(this, 4))

        viewModel.optionsLiveData.observe(viewLifecycleOwner) { list -> showOptions(list) }
        viewModel.priceLiveData.observe(viewLifecycleOwner) { WalletListUpdater(this).invoke(it) }
        viewModel.amountLiveData.observe(viewLifecycleOwner) { amountText.text = it }
        viewModel.loadingLiveData.observe(viewLifecycleOwner, ObserverFunctionAdapter(WalletDataHandler(this, 1)))
        viewModel.paymentResultLiveData.observe(viewLifecycleOwner) { result ->
            result.getOrNull()?.let { RechargeCallback(this).invoke(it) }
        }
    }

    override fun onDestroyView() {
        // The view has already left the window here, so its own observer is no longer the
        // window's one that holds the listener.
        keyboardListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardListener = null
        super.onDestroyView()
    }

    /**
     * A new list selects its first option and first payment channel, and asks for their price.
     */
    private fun showOptions(list: List<SavingsItemEntity>) {
        adapter.setNewData(ArrayList(list))
        adapter.selectedPosition = list.indexOfFirst {
            it.itemType == SavingsItemEntity.MULTI_TYPE_OPTION || it.itemType == SavingsItemEntity.MULTI_TYPE_OPTION_CUSTOM
        }
        adapter.selectedPriceIndex = list.indexOfFirst { it.itemType == SavingsItemEntity.MULTI_TYPE_PAYMENT }
        adapter.notifySelectionChanged()
    }

    /** The wallet activity's loading state follows the page's requests. */
    fun showLoading(show: Boolean) {
        (activity as? WalletActivity)?.showLoadingState(show)
    }
}
