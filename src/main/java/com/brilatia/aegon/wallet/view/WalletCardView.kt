package com.brilatia.aegon.wallet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.image.ImageLoadUtils
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.WalletInfo
import com.zendedex.community.R

/**
 * The balance card at the top of the wallet screen: the wallet amount in the wallet's currency,
 * the same amount in the user's currency when that differs, the tip behind the info icon and the
 * secure-payment line. It is filled from the wallet info the screen's view model publishes.
 */
class WalletCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val amountView by lazy { findViewById<TextView>(R.id.m_wallet_card_dollar) }
    private val localAmountView by lazy { findViewById<TextView>(R.id.m_wallet_card_local) }
    private val tipsView by lazy { findViewById<TipsPopupImagerView>(R.id.m_wallet_card_tips) }
    private val secureLayout by lazy { findViewById<View>(R.id.id_wallet_secure_layout) }
    private val secureIcon by lazy { findViewById<ImageView>(R.id.m_wallet_secure_logo_start) }
    private val secureText by lazy { findViewById<TextView>(R.id.m_wallet_secure_text) }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_wallet_card_view, this, true)
    }

    /** Fills the card from each wallet info; other values (none yet) leave it as it is. */
    val observer: Observer<Any?> = Observer { info ->
        if (info is WalletInfo) bind(info)
    }

    /** The secure line's link, opened when the card is clicked (null until a wallet info is bound). */
    var safeJumpUrl: String? = null

    fun bind(info: WalletInfo) {
        safeJumpUrl = info.safeJumpUrl?.takeIf { it.isNotEmpty() }
        amountView.text = "${info.walletSymbol ?: ""}${info.walletAmount ?: ""}"
        // The user's own currency is shown only when it is not the wallet's.
        if (!info.userCurrencyCode.isNullOrEmpty() && info.userCurrencyCode != info.walletCurrencyCode) {
            localAmountView.text = "≈${info.userSymbol ?: ""}${info.userAmount ?: ""}"
            localAmountView.visibility = View.VISIBLE
        } else {
            localAmountView.visibility = View.GONE
        }
        tipsView.setTips(info.toolTip)
        tipsView.visibility = if (info.toolTip.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (info.safeContent.isNullOrEmpty()) {
            secureLayout.visibility = View.GONE
        } else {
            secureLayout.visibility = View.VISIBLE
            secureText.text = info.safeContent
            if (!info.safeIcon.isNullOrEmpty()) ImageLoadUtils.loadImage(secureIcon, info.safeIcon)
        }
    }
}
