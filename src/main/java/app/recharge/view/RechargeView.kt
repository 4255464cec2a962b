/*
 * Callbacks a recharge screen implements to show content, loading and refresh state, load and
 * submit errors, and fetched list pages.
 */
package app.recharge.view

import app.recharge.model.SavingsItemEntity
import com.brilatia.aegon.main.base.EmptyMarker

interface RechargeView : EmptyMarker {
    fun showContent()
    fun showLoadError(e: Exception?)
    fun setRefreshing(isRefreshing: Boolean)
    fun showSubmitError(e: Exception?)
    fun hideLoading()
    fun showRecharges(data: ArrayList<*>, isLoadMore: Boolean, hasPage: Boolean)
}
