/*
 * Garbage-scan step of one-click optimization, with full progress weight. optimize suspends until
 * a disk scan answers through a RubbishQueue callback. It resumes at once instead when a holder is
 * cached, when the last success is under an hour old, or when storage permission is missing. A
 * finished scan caches its RubbishHolder, which later optimize calls reuse and getProgress reads.
 * deliverResult drops every resume after the first, so only the first terminal callback counts.
 */
package app.oneclick.optimize

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.oneopti.optimize.OptimizeObservers
import com.brilatia.aegon.oneopti.optimize.RubbishScanItem
import com.brilatia.aegon.oneopti.optimize.ScanResult
import com.community.application.CommunityApplicationLike
import garbage.GarbageCleaner
import garbage.RubbishQueue
import garbage2.GarbageSizeUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogTags
import logging.Logger2
import tmsdk.fg.module.cleanV2.RubbishEntity
import tmsdk.fg.module.cleanV2.RubbishHolder

class GarbageOptiItem(
    private val optimizeObserver: OptimizeObservers
) : OptiItem(optimizeObserver, 1f) {
    private companion object {
        private val logTag = LogTags.ONE_CLICK_OPTIMIZE
        private val logger = Logger2("$logTag|GarbageOptiItem")
    }

    /**
     * Set only by a finished scan; while null, getProgress falls back to storage sizes.
     */
    private var rubbishHolder: RubbishHolder? = null
    /**
     * Read once at construction, so a success recorded later does not move this instance's
     * one-hour checks.
     */
    private val lastOptimizeTime: Long

    init {
        val context = CommunityApplicationLike.getContext()
        lastOptimizeTime = AppPreferences(context).getLong2(0L, "optimize_success_time")
    }

    override fun getPriority() = 2

    override suspend fun optimize() = suspendCancellableCoroutine<ScanResult> { cont ->
        when {
            // A new scan only runs when there is no cached result and the last optimization is over an hour old
            rubbishHolder == null && (System.currentTimeMillis() - lastOptimizeTime) >= 3600000 -> {
                // Runtime storage permissions exist only from API 23; below that the scan starts
                // without a check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val application = CommunityApplicationLike.getContext()
                    if ((androidx.core.content.ContextCompat.checkSelfPermission(
                            application,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED)
                        || (androidx.core.content.ContextCompat.checkSelfPermission(
                            application,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED)
                    ) {
                        logger.info("Scan garbage not storage permission.")
                        // Missing either permission ends the step without scanning, with the same
                        // result the base class gives.
                        deliverResult(
                            cont,
                            ScanResult(getPriority(), -1, null, 12)
                        )
                        return@suspendCancellableCoroutine
                    }
                }
                val rubbishQueue = object : RubbishQueue() {
                    // Items found mid-scan go straight to the observer with the scanner's id; the
                    // continuation stays suspended.
                    override fun onRubbishFound(rubbishEntity: RubbishEntity?, id: Int) {
                        val rubbishScanItem = RubbishScanItem(4, null)
                        optimizeObserver.notifyOptimizationFound(
                            rubbishScanItem,
                            id
                        )
                    }

                    override fun onScanFinished(i: Int, rubbishHolder: RubbishHolder?) {
                        System.currentTimeMillis()
                        // Caching the holder sends the next optimize call to the else branch
                        // instead of a new scan.
                        this@GarbageOptiItem.rubbishHolder = rubbishHolder
                        logger.info("Scan garbage finished." +
                                "suggetRubbishFileSize[${this@GarbageOptiItem.rubbishHolder?.suggetRubbishFileSize}], " +
                                "allRubbishFileSize[${this@GarbageOptiItem.rubbishHolder?.allRubbishFileSize}]"
                        )
                        val rubbishNode = RubbishScanItem(2, rubbishHolder)
                        deliverResult(
                            cont,
                            ScanResult(
                                getPriority(),
                                -1,
                                rubbishNode,
                                4
                            )
                        )
                    }

                    override fun onScanCanceled(rubbishHolder: RubbishHolder?) {
                        logger.info("Scan garbage canceled")
                        val rubbishNode = RubbishScanItem(2, rubbishHolder)
                        // A cancelled scan resumes with -2 instead of -1 and caches nothing, so a
                        // later call can scan again.
                        deliverResult(
                            cont,
                            ScanResult(
                                getPriority(),
                                -2,
                                rubbishNode,
                                4
                            )
                        )
                    }

                    override fun onScanError(id: Int, rubbishHolder: RubbishHolder?) {
                        logger.info("Scan garbage error, code[$id]")
                        val rubbishNode = RubbishScanItem(2, rubbishHolder)
                        // The scanner's error code takes the status slot, and the holder is not
                        // cached.
                        deliverResult(
                            cont,
                            ScanResult(getPriority(), id, rubbishNode, 4)
                        )
                    }

                    override fun onScanStarted() {
                        logger.info("Scan garbage start.")
                    }
                }
                // Results arrive only through the queue callbacks; if none of finished, canceled
                // or error fires, the caller stays suspended until cancelled.
                GarbageCleaner.scanDisk(rubbishQueue, 0L)
            }
            else -> {
                // Reached with a cached holder, or within an hour of the last success, where the
                // holder may still be null; the observer gets 95 with no scan.
                val garbageScanItem = RubbishScanItem(2, rubbishHolder)
                optimizeObserver.notifyOptimizationFound(
                    garbageScanItem,
                    95
                )
                deliverResult(
                    cont,
                    ScanResult(
                        getPriority(),
                        -1,
                        garbageScanItem,
                        4
                    )
                )
            }
        }
    }

    /**
     * Scores 95 within an hour of the last success; otherwise uses the scanned sizes, or storage
     * sizes when the scanned total is missing or not positive.
     */
    override fun getProgress(): Int {
        val storageSize = GarbageSizeUtils.getStorageSizes()
        // With a scanned total the score falls with the selected share: 50 selected of 100 gives
        // 100 - 50*0.3 - 5 = 80.
        return when {
            (System.currentTimeMillis() - lastOptimizeTime) < 3600000 ->
                95
            (rubbishHolder?.allRubbishFileSize ?: 0L) <= 0 -> {
                // Non-positive sizes give a fixed 45, and the check on index 0 keeps the division
                // off a zero denominator; sizes 100 and 40 give 100 - 40/100*100*0.5 - 20 = 60.
                if (storageSize[0] <= 0) {
                    return 45
                }
                if (storageSize[1] <= 0) {
                    return 45
                }
                (100.0f - storageSize[1].toDouble() / storageSize[0] * 100 * 0.5 - 20).toInt()
            }
            else -> {
                (100.0f - rubbishHolder!!.selectedRubbishFileSize.toDouble() / rubbishHolder!!.allRubbishFileSize * 100 * 0.3 - 5).toInt()
            }
        }
    }
}
