/*
 * Drives the quick-clean screen through a remove gesture reported as a progress value. Values
 * below 0.8 switch the trash-bin entry to its delete look. Exactly 0 completes the removal of the
 * image at position, and exactly 1 cancels it; both restore the normal look and log a report with
 * the pager's tracking params and page name. Other values of 0.8 or more, apart from 1, do
 * nothing. On completion the view model's status list, size total, fragment list and image list
 * are updated in that order.
 */
package com.brilatia.clean.activity

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.clean.quickclean.QuickCleanGuideView
import com.google.android.gms.measurement.internal.z0_2
import clean.quickclean.QuickCleanImagePreviewFragment
import clean.quickclean.QuickCleanViewModel
import recyclebin.RecycleBinManager
import java.io.File

class QuickCleanRemoveProgressCallback(
    private val activity: QuickCleanActivity,
    private val position: Int
) : Function2<Float, String, Unit> {

    override fun invoke(progress: Float, text: String) {
        // 0 is tested before the below-0.8 branch, which would otherwise catch it.
        when {
            progress == 0.0f -> {
                z0_2.b("QuickCleanActivityLog", "删除完成")
                activity.trashBinEnter.showNormalState()

                // A visible guide on step 1 is hidden and paging is re-enabled.
                if (activity.guideView.getVisibility() == View.VISIBLE &&
                    activity.guideView.step == QuickCleanGuideView.Step.Step1) {
                    activity.guideView.hide()
                    activity.viewPager.setNoScroll(false)
                }

                val viewModel = activity.cleanViewModel
                val data = if (viewModel.imageListData.value == null) null else viewModel.imageListData.value
                val index = position

                // A null list or an index past the end only logs an error; nothing in the view
                // model changes.
                if (data == null) {
                    AppLogger.e("QuickCleanActivityLog|QuickCleanViewModel", "删除 $index 时,数据列表为空.")
                } else if (index >= data.size) {
                    AppLogger.e("QuickCleanActivityLog|QuickCleanViewModel", "删除位置有误. index: $index, size: ${data.size}")
                } else {
                    // Removing the last item moves the current position back by one. For example,
                    // size 5 with index 4 gives 3, while index 2 stays 2.
                    viewModel.currentPosition = if (index == data.size - 1) index - 1 else index

                    // The new status list puts the removed path first, followed by the entries
                    // stored before.
                    val statuses = ArrayList<String>()
                    statuses.add(data[index])
                    val existing = viewModel.statusLiveData.getValue()
                    if (existing != null) {
                        statuses.addAll(existing)
                    }
                    viewModel.statusLiveData.setValue(statuses)

                    // While the guide should show, the file is neither measured nor moved to the
                    // trash. Otherwise its length is added to allSizes before it is moved.
                    if (!QuickCleanViewModel.Companion.shouldShowGuide()) {
                        val filePath = data[index]
                        File(filePath).let { file ->
                            if (file.exists()) {
                                viewModel.allSizes = viewModel.allSizes + file.length()
                            }
                        }
                        RecycleBinManager.moveToTrash(data[index])
                    }

                    // The image list without the removed entry
                    val remaining = viewModel.imageListData.value?.filterIndexed { i, _ -> i != index } ?: emptyList()

                    // The fragment is removed only when the fragment list reaches index, and its
                    // alphaChangeCallback is cleared first so the detached fragment keeps no
                    // callback.
                    if (index < viewModel.fragmentListView.size) {
                        val fragment = viewModel.fragmentListView[index] as QuickCleanImagePreviewFragment
                        fragment.alphaChangeCallback = null
                        z0_2.b("QuickCleanActivityLog|QuickCleanViewModel", "删除 Fragment 前,清空回调.")
                        viewModel.fragmentListView.removeAt(index)
                        z0_2.b("QuickCleanActivityLog|QuickCleanViewModel", "删除 Fragment 成功.")
                    }

                    // The shortened list is published last, after the fragment list has already
                    // lost the entry.
                    viewModel.publishImageList(remaining)
                }

                // The success report is sent even when the list was null or the index was out of
                // range.
                val reportParams = LinkedHashMap<String, Any?>()
                reportParams.putAll(DatongTracker.getAllParams(activity.viewPager))
                reportParams["dt_pgid"] = activity.getPageName()
                DatongTracker.logEvent("RemoveToTrashBinSuccess", reportParams)
            }
            progress == 1.0f -> {
                z0_2.b("QuickCleanActivityLog", "删除取消")
                activity.trashBinEnter.showNormalState()
                val reportParams = LinkedHashMap<String, Any?>()
                reportParams.putAll(DatongTracker.getAllParams(activity.viewPager))
                reportParams["dt_pgid"] = activity.getPageName()
                DatongTracker.logEvent("RemoveToTrashBinCancel", reportParams)
            }
            progress < 0.8f -> {
                activity.trashBinEnter.showDeleteState()
            }
        }
    }
}
