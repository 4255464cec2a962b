package com.brilatia.aegon.wallet.viewmode

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.brilatia.aegon.main.base.BaseViewModel
import com.brilatia.aegon.utils.RequestResult
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRecordRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeStatusInfo
import logging.Logger2

class WalletTopUpListViewModel : BaseViewModel() {
    val logger = Logger2("WalletTopUpListViewModel")

    var status: Int? = null

    private val repository: WalletTopUpRepository by lazy { WalletApiImpl() }

    val ordersLiveData: MutableLiveData<RequestResult<RechargeRecordRsp>> by lazy {
        MutableLiveData<RequestResult<RechargeRecordRsp>>()
    }

    val errorLiveData: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }

    val loadFinishedLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /** The recharge statuses the list can be filtered by, as the last page's response gave them. */
    val transactionDataEvent: MutableLiveData<Array<RechargeStatusInfo>> by lazy {
        MutableLiveData<Array<RechargeStatusInfo>>()
    }


    /**
     * Zero-based here. WalletApiImpl adds 1 before sending.
     */
    var page = 0
    val pageSize = 10


    override fun onCreate(owner: LifecycleOwner) {
        logger.info("ViewModel onCreaate, 开始初始化请求")
        requestInit()

    }

    fun requestInit() {
        logger.info("触发刷新，重置页码为0")
        page = 0
        // Reads the status property at call time, so set status before calling to filter the list.
        loadRecords(status)
    }


    fun loadRecords(status: Int?) {
        // The result goes to ordersLiveData, a failure to errorLiveData, and the last block posts
        // true to loadFinishedLiveData.
        launchIO({
            val result = repository.loadRechargeRecords(status, page, pageSize)
            result.data?.rechargeStatusInfos?.let { transactionDataEvent.postValue(it) }
            ordersLiveData.postValue(result)
        }, {}, {
            errorLiveData.postValue(it)
        }) {
            loadFinishedLiveData.postValue(true)
        }
    }



}
