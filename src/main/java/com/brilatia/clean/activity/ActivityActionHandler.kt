/*
 * Dispatches a callback to one of three handlers chosen by the constructor's mode. Mode 0 asks for
 * confirmation before deleting the selected duplicate files. Mode 1 renders a page of coupon
 * items. Any other value applies a game popup config response. The target is cast to the activity,
 * fragment or popup that the mode expects, so a mismatched pair throws ClassCastException at
 * invoke time. The argument is ignored by mode 0, must be a List for mode 1, and must be a
 * NetResponse otherwise.
 */
package com.brilatia.clean.activity

import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.pages.DialogClickListener
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.brilatia.clean.duplicate.DuplicateListUtils
import com.zendedex.community.R
import coupon.list.CouponListFragment
import app.coupon2.CouponItem
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GamePopupConfig
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetGamePopupRsp
import components.NetResponse
import app.minigame2.BuyMiniGamePopup
import app.booster.task.ExecutorHolder
import work.BackgroundTask

class ActivityActionHandler(private val target: Any, private val mode: Int) : Function1<Any?, Unit> {

    override fun invoke(any: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 is what the duplicate screen's delete button triggers; entriesLiveData
                // must already hold a value, because the !! throws otherwise.
                val duplicateCleanActivity = target as DuplicateCleanActivity

                val collectSelectedPaths = DuplicateListUtils.getSelectedPaths(
                    duplicateCleanActivity.viewModel.entriesLiveData.value!!
                )
                if (collectSelectedPaths.size > 0) {
                    // The single-file title wins even when that one file is every selectable one;
                    // a count equal to viewModel.selectCount picks the all-files title, and any
                    // other count, say 3 of 5, is filled into the x-files title.
                    val title = if (collectSelectedPaths.size == 1) {
                        duplicateCleanActivity.getString(R.string.do_you_want_to_delete_1_file_title)
                    } else if (collectSelectedPaths.size == duplicateCleanActivity.viewModel.selectCount) {
                        duplicateCleanActivity.getString(R.string.do_you_want_to_delete_all_files_title)
                    } else {
                        duplicateCleanActivity.getString(R.string.do_you_want_to_delete_x_files_title, collectSelectedPaths.size)
                    }


                    DatongTracker.reportEvent(
                        "dt_pgin", mutableMapOf(
                            "dt_pgid" to "card_garbage_cleaning"
                        )
                    )

                    // These are the base tracking parameters; the two copies below change only
                    // report_element and eid, so each button reports its own element while sharing
                    // the rest.
                    val mutableMapOf =
                        mutableMapOf<String, Any>(
                            "model_type" to 1341,
                            "module_name" to "cancellation_card",
                            "source_scene" to 6000L,
                            "pop_function" to "duplicate_files",
                            "report_element" to "card",
                            "eid" to "card",
                            "position" to 1,
                            "dt_pgid" to "card_garbage_cleaning"
                        )

                    // toMutableMap makes an independent copy, so the edits below leave the base
                    // map still reporting card.
                    val mutableMapOf2 = mutableMapOf.toMutableMap()

                    mutableMapOf2.put("report_element", "cancellation")
                    mutableMapOf2.put("eid", "cancellation")

                    val mutableMapOf3 = mutableMapOf.toMutableMap()

                    mutableMapOf3.put("report_element", "delete_button")
                    mutableMapOf3.put("eid", "delete_button")


                    // One impression is reported for the dialog card and one for each of its two
                    // buttons before the dialog appears.
                    DatongTracker.reportEvent("dt_imp",mutableMapOf)
                    DatongTracker.reportEvent("dt_imp",mutableMapOf2)
                    DatongTracker.reportEvent("dt_imp",mutableMapOf3)

                    ModalAlertDialogBuilder(
                        duplicateCleanActivity,
                    ).apply {
                        setTitle(title)
                        setMessage(R.string.the_files_cannot_be_restored_after_deletion)
                        setPositiveButton(R.string.delete,
                            DialogClickListener(
                                1,
                                mutableMapOf3,
                                duplicateCleanActivity
                            )
                        )
                        setNegativeButton(
                            R.string.cancel,
                            DuplicateDialogClickListener(
                                mutableMapOf2
                            )
                        )
                        // Because the dialog is not cancelable, back presses and outside touches
                        // do not close it, and one of the two buttons must be chosen.
                        setCancelable(false)
                        show().setOnDismissListener(DuplicateDismissListener())
                    }

                }else{
                    AppLogger.logError()
                }


                return
            }
            1->{
                // Mode 1 receives one page of coupon results; the unchecked casts assume that
                // every element is a CouponItem.
                val items = any as List<*>
                val couponListFragment = target as CouponListFragment

                if (couponListFragment.refreshLayout.isRefreshing) {
                    couponListFragment.refreshLayout.setRefreshing(false)
                }
                // Page 1 replaces the adapter's data, as after a refresh, and later pages are
                // appended.
                if (couponListFragment.viewModel.currentPage == 1L) {
                    couponListFragment.couponAdapter.setNewData(items as List<CouponItem>)
                } else {
                    couponListFragment.couponAdapter.addData(items as List<CouponItem>)
                }
                // The empty view is installed only when the adapter has none yet.
                if (couponListFragment.couponAdapter.emptyViewCount == 0) {
                    couponListFragment.couponAdapter.setEmptyView(
                        R.layout.view_coupon_empty,
                        couponListFragment.recyclerView
                    )
                }
                if (couponListFragment.couponAdapter.isLoading) {
                    couponListFragment.couponAdapter.loadMoreComplete()
                }
                val couponAdapter = couponListFragment.couponAdapter
                // A full page keeps load-more on: with pageSize 20, a page of 20 items enables it,
                // while 7 items turns it off.
                couponAdapter.setEnableLoadMore(items.size >= couponListFragment.viewModel.pageSize)
                return
            }
            else -> {
                // Any mode other than 0 or 1 handles the game popup response; a missing body is
                // logged with the transport code and message.
                val netResponse = any as NetResponse<*>
                val rsp: GetGamePopupRsp? =
                    (netResponse.body as GetGamePopupRsp?)
                if (rsp == null) {
                    BuyMiniGamePopup.LOG.info(
                        "Get game popup config fail. code[" + netResponse.code + "] message[" + netResponse.message + "]"
                    )
                    return
                }
                val popupConfigArr: Array<GamePopupConfig>? = rsp.gamePopupConfigList
                // A body with no configs is logged with the server's retcode and errmsg instead.
                if (popupConfigArr == null || popupConfigArr.size == 0) {
                    BuyMiniGamePopup.LOG
                        .info("Get game popup config fail. code[" + rsp.retcode + "] message[" + rsp.errmsg + "]")
                    return
                }
                val interval = rsp.interval
                val buyMiniGamePopup = target as BuyMiniGamePopup
                buyMiniGamePopup.maxShowCount = interval
                // The value is scaled by 1000 because it is compared below against a millisecond
                // difference; a dismissTime of 5 gives 5000.
                buyMiniGamePopup.showDelay = rsp.dismissTime.toLong() * 1000
                // With showDelay 5000, a showTime 6000 ms ago is reset to 0, while one 3000 ms ago
                // is kept.
                if (buyMiniGamePopup.showTime > 0) {
                    /**
                     * exceeding the display time and reset，guarantee check
                     */
                    if (System.currentTimeMillis() - buyMiniGamePopup.showTime > buyMiniGamePopup.showDelay
                     ) {
                        buyMiniGamePopup.showTime = 0
                    }
                }
                ExecutorHolder.getInstance().execute(BackgroundTask(1, buyMiniGamePopup, popupConfigArr))
            }
        }
    }
}
