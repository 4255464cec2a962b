/*
 * View model for the paged savings record list. onCreate and requestInit reset pageIndex to 0 and
 * load with the current filter. Each load runs WalletSavingsListLoader inside launchIO and passes
 * the page to WalletResultHandler kind 0, which sets listLiveData. Errors are logged and post
 * false to loadingLiveData.
 */
package com.brilatia.aegon.wallet.viewmode

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.brilatia.aegon.main.base.BaseViewModel
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.TransactionInfo
import logging.Logger2
import app.recharge.model.SavingsRecordPagerData
class WalletSavingsListViewMode : BaseViewModel() {
    val logger = Logger2("WalletSavingsListViewMode")
    val service by lazy<WalletTopUpRepository> {
        WalletApiImpl()
    }
    val listLiveData by lazy {
        MutableLiveData<SavingsRecordPagerData>()
    }
    val itemsLiveData by lazy {
        MutableLiveData<Array<TransactionInfo>>()
    }
    val loadingLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Passed unchanged to getFlowRecords on every refresh; null means no filter value is sent.
     */
    var filter: Int? = null
    /**
     * loadData never updates this, so a caller paging forward must track and pass the page number
     * itself.
     */
    var pageIndex = 0
    val pageSize = 10

    override fun onCreate(owner: LifecycleOwner) {
        logger.info("ViewModel onCreaate, 开始初始化请求")
        requestInit()
    }

    fun requestInit() {
        logger.info("触发刷新，重置页码为0")
        pageIndex = 0
        loadData(pageIndex, filter)
    }

    fun loadData(pager: Int, filter: Int?) {
        logger.info("准备加载数据，筛选条件: $filter, 页码: $pager")
        launchIO({
            WalletSavingsListLoader(
                pager,
                this,
                filter
            ).load()
        }, WalletResultHandler(this, 0), errorCall = {
            // A failed page ends the loading state; the list keeps what it shows.
            logger.info("加载失败, 页码: $pager, $it")
            loadingLiveData.postValue(false)
        })
    }
}
