/*
 * Runs when cleaning completes. It stops the cleaning animation and builds and shows the finish
 * page unless that page is already displayed. It always sends a cleanup summary with the seconds
 * elapsed since startTime.
 */
package app.garbage

import app.ads2.NativeAdUtils
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.garbage.activity.GarbageCleanActivity
import com.brilatia.clean.activity.CleanMode
import com.google.android.gms.measurement.internal.z0_2
import garbage2.GarbageStatistics
import tmsdk.fg.module.cleanV2.RubbishHolder
import kotlin.jvm.internal.Ref

class ResultPageRunnable(
    private val activity: GarbageCleanActivity,
    private val rubbishHolder: RubbishHolder,
    private val startTime: Ref.LongRef,
): Runnable {
    override fun run() {
        // stop the cleaning animation
        activity.cleaningPage?.garbageCleaningView?.let { view ->
            view.animationHandler.removeMessages(0)
            // Cancels and removes animator sets from the front until the list is empty, so none
            // keep running behind the finish page.
            while (!view.animatorSets.isEmpty()) {
                view.animatorSets.removeAt(0).cancel()
            }
        }
        val cleanedSize = rubbishHolder.getCleanRubbishFileSize()
        // Child 3 is the finish page; skipping this block when it is already shown stops a second
        // finish view from being built and added.
        if (activity.pageFlipper?.displayedChild != 3) {
            // When the lookup below yields a NativeAdUtils, appCards becomes a single card that
            // holds it; otherwise the existing cards are kept.
            z0_2.f("recommend_ad")
            (z0_2.g("recommend_ad").get("null_null") as NativeAdUtils?)?.let { nativeAd ->
                activity.appCards = listOf(
                    AppCardData(
                        "single_video_and_pic_round_btn_card",
                        mutableMapOf(
                            "NativeAd" to nativeAd,
                            "moduleName" to "recommend_ad"
                        )
                    )
                )
            }
            val finishView = GarbageCleanActivity.GarbageFinishPage.GarbageFinishPageFactory.create(
                context = activity.context,
                appCards = activity.appCards
            ).apply {
                // The page is always shown as NORMAL_CLEAN here, whatever mode actually ran.
                showFinishPage(
                    size = cleanedSize,
                    ads = activity.appCards,
                    source = CleanMode.NORMAL_CLEAN
                )
            }
            activity.finishPageContainer?.removeAllViews()
            activity.finishPageContainer?.addView(finishView as android.view.View)
            // The switch to the finish page (child 3) is posted to the flipper's queue rather
            // than run inline, so the new view is laid out first.
            activity.pageFlipper?.let { flipper ->
                flipper.post {
                    flipper.displayedChild = 3
                }
            }
        }
        // Elapsed time uses integer division, so 4,900 ms is reported as 4 seconds; the error code
        // is fixed at 0.
        GarbageStatistics.reportCleanupSummary(
            activity.finishPageContainer,
            activity.scanningPage?.getAllRubbishFileSize(),
            rubbishHolder.getCleanRubbishFileSize(),
            (System.currentTimeMillis() - startTime.element) / 1000,
            0,
            activity.commentParams
        )
    }
}
