/*
 * Holds the wallet savings screen state as LiveData that background requests fill. On create it
 * loads recharge levels into a flat, sorted list of headers, options and payment channels for
 * optionsLiveData. startPayment then resolves a display price for the selected option and channel.
 * For an option of itemType 11 with an amount, it asks the server to transform the amount and
 * posts the fee-free price and channel data to priceLiveData. Otherwise it formats the chosen
 * channel's own price. lastAmount links successive calls.
 */
package com.brilatia.aegon.wallet.viewmode

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.brilatia.aegon.main.base.BaseViewModel
import com.brilatia.aegon.utils.RequestResult
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetRechargeLevelRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.PriceTransformRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRsp
import kotlinx.coroutines.Job
import logging.Logger
import app.recharge.model.SavingsItemEntity
class WalletSavingsViewMode : BaseViewModel() {
    val logger = Logger("WalletSavingsViewModeLog")

    val walletRepository by lazy {
        WalletApiImpl()
    }

    val rechargeLevelsLiveData by lazy {
        MutableLiveData<List<SavingsItemEntity>>()
    }

    val priceLiveData by lazy {
        MutableLiveData<Pair<String, PriceTransformObj>>()
    }

    val paymentResultLiveData by lazy {
        MutableLiveData<Result<RechargeRsp?>>()
    }

    val optionsLiveData by lazy {
        MutableLiveData<List<SavingsItemEntity>>()
    }

    val balanceLiveData by lazy {
        MutableLiveData<Result<*>>()
    }

    val amountLiveData by lazy {
        MutableLiveData<String>()
    }

    val loadingLiveData by lazy {
        MutableLiveData(false)
    }

    /**
     * Set after each startPayment call: to its amount when a non-empty price came back, otherwise
     * to null.
     */
    var lastAmount: String? = null

    var pendingRequest: Job? = null

    override fun onCreate(owner: LifecycleOwner) {
        this.requestInit()
    }

    fun requestInit() {
        this.launchIO(
            block = {
                val logger = logger
                logger.info("request_getRechargeLevel")
                val result = walletRepository.getRechargeLevel() as RequestResult<*>
                val rsp = result.data as GetRechargeLevelRsp?
                val list = ArrayList<SavingsItemEntity>()
                if (!result.hasData) {
                    // A failed request still reaches success, so optionsLiveData receives an empty
                    // list rather than an error.
                    logger.info("request_getRechargeLevel error: ${result.code}, msg: ${result.message} ")
                } else {
                    val levelList = rsp?.rechargeLevels
                    if (levelList.isNullOrEmpty()) {
                        logger.info("request_getRechargeLevel isNullOrEmpty ")
                    } else {
                        rsp?.rechargeTitle?.let {
                            list.add(SavingsItemEntity(optionHeader = it))
                        }

                        // Only the first level adds the payment header and its payChannelItems.
                        // For levels [A, B], the list before sorting is title, A, payment header,
                        // A's channels, B.
                        var position = 0
                        rsp?.rechargeLevels?.forEach { rechargeLevel ->
                            val rechargeListItem =
                                SavingsItemEntity(option = rechargeLevel)
                            list.add(rechargeListItem)
                            if (position == 0) {
                                list.add(SavingsItemEntity(paymentHeader = rechargeLevel.payChannelTitle))
                                list.addAll(rechargeListItem.payChannelItems ?: emptyList())
                            }
                            position++
                        }

                        // ItemTypeComparator then sets the final order; a list of zero or one item
                        // is left as is.
                        if (list.size > 1) {
                            list.sortWith(ItemTypeComparator())
                        }
                    }
                }
                list
            },
            success = { list ->
                optionsLiveData.postValue(list)
            },
            complete = {
            }
        )
    }

    fun startPayment(option: SavingsItemEntity?, paymentChannelList: SavingsItemEntity?) {
        // An option without an extraLabel passes a null amount, which skips the price transform.
        val amount = if (option == null || TextUtils.isEmpty(option.extraLabel)){
            null
        }else{
            option.extraLabel
        }
        this.launchIO(
            block = {
                requestPaymentAmount(option, paymentChannelList, amount)
            },
            success = { price ->
                amountLiveData.postValue(price)
                lastAmount = if (price.isEmpty()) null else amount
            },
            complete = {
            }
        )
    }

    private suspend fun requestPaymentAmount(option: SavingsItemEntity?,paymentChannelList: SavingsItemEntity?,amount: String?): String {
        // The transform needs itemType 11 and an amount that is neither empty nor "0"; any other
        // case goes straight to the channel price.
        if (option?.itemType == 11) {
            val payId = paymentChannelList?.rechargeId
            logger.info("request_priceTransform start:amount= $amount,lastAmount=$lastAmount , payId: $payId")
            if (!amount.isNullOrEmpty() && !TextUtils.equals(amount, "0")) {
                // The transform runs only when the amount differs from lastAmount, which is stored
                // after each request that returns a price. Repeating the same amount skips the network call
                // and falls through to the channel price check below.
                if (!TextUtils.equals(lastAmount, amount)) {
                    val result = walletRepository.priceTransform(amount, payId)
                    if (!result.hasData) {
                        logger.info("request_priceTransform error: ${result.code}, msg: ${result.message} ")
                    } else {
                        val data = result.data as PriceTransformRsp?
                        val price = data?.price ?: ""
                        val priceFee = data?.priceWithoutFee ?: ""
                        logger.info("request_priceTransform success: price=$price  priceFee=$priceFee")
                        priceLiveData.postValue(
                            Pair(
                                priceFee,
                                PriceTransformObj(payId, data?.payChannels, data?.payChannelList)
                            )
                        )
                        // Missing price fields become empty strings. A response with price "10"
                        // and no priceWithoutFee posts ("", ...) and returns "10".
                        return price
                    }
                    // Reached only after a failed transform. It returns an empty price without
                    // trying the channel price, so startPayment sets lastAmount to null and the
                    // same amount is sent again next time.
                    return ""
                }
            }
        }
        // The channel price is used only for a channel item of itemType 13 that carries a payment
        // price; a null from formatPrice also yields an empty string.
        if (paymentChannelList != null && paymentChannelList.itemType == 13){
            val price = paymentChannelList.payment?.price
            if (price != null) {
                val realPrice: String =
                    price.totalPrice
                val realCurrencySymbol: String =
                    price.currencySymbol
                return paymentChannelList.formatPrice(realPrice, realCurrencySymbol)?: ""
            }
        }
        return ""
    }
}
