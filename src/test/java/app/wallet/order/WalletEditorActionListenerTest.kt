/*
 * Checks WalletEditorActionListener on the custom amount field of MyWalletAdapter's custom item.
 * IME Done is consumed and calls the adapter's priceSelectedListener with the selected option and
 * payment channel. Any other action is returned unconsumed and calls nothing. setUp binds the
 * adapter to a RecyclerView, marks the selection, and records any listener call in asked.
 */
package app.wallet.order

import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recharge.model.SavingsItemEntity
import com.brilatia.aegon.wallet.view.MyWalletAdapter
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.PayChannel
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeLevel
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WalletEditorActionListenerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A recharge option flagged as custom, with a currency symbol.
     */
    private val custom = SavingsItemEntity(option = RechargeLevel().apply { isCustom = true; currencySymbol = "$" })
    private val channel = SavingsItemEntity(payment = PayChannel().apply { payId = 7L; name = "Card" })
    private val adapter = MyWalletAdapter()
    /**
     * Null until priceSelectedListener fires, so staying null shows nothing was asked.
     */
    private var asked: Pair<SavingsItemEntity?, SavingsItemEntity?>? = null
    private lateinit var holder: MyWalletAdapter.CustomizeItemViewHolder

    @Before
    fun setUp() {
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        adapter.bindToRecyclerView(list)
        adapter.setNewData(arrayListOf(custom, channel))
        // With these indexes the test expects the pair (custom, channel), the two entries set in
        // the data just above.
        adapter.selectedPosition = 0
        adapter.selectedPriceIndex = 1
        adapter.priceSelectedListener = { option, payment -> asked = option to payment }
        // The holder is inflated on its own and never attached to the list. The listener gets both
        // the holder and the adapter.
        holder = MyWalletAdapter.CustomizeItemViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_wallet_recharge_custom, null)
        )
    }

    @Test
    fun doneOnTheCustomAmountAsksThePriceOfTheSelectedOptionAndChannel() {
        // The key event is null, as for an action from the soft keyboard. Done returns true, so
        // the keyboard does nothing more with it.
        val consumed = WalletEditorActionListener(holder, adapter).onEditorAction(holder.input, EditorInfo.IME_ACTION_DONE, null)

        assertTrue(consumed)
        assertEquals(custom to channel, asked)
    }

    @Test
    fun anotherImeActionIsLeftToTheKeyboardAndAsksNothing() {
        // NEXT returns false, so the keyboard handles it, and no price is asked for.
        val consumed = WalletEditorActionListener(holder, adapter).onEditorAction(holder.input, EditorInfo.IME_ACTION_NEXT, null)

        assertFalse(consumed)
        assertNull(asked)
    }
}
