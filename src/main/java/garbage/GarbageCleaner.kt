/*
 * Process-wide coordinator around one CleanManager: it initializes the engine, switches its rule
 * language and runs disk scans. scanDisk reuses a recent result while it is still fresh and still
 * held in memory; otherwise it registers the caller with callbackDispatcher and starts at most one
 * engine scan at a time. The engine listener forwards every event to that dispatcher, and on
 * finish it caches the result, stores the sizes in GarbagePrefs and posts work to the main thread.
 * Language changes collect their listeners in a list that notifyUpdateEnd drains.
 */
package garbage

import android.os.Environment
import android.os.Handler
import android.os.Looper
import app.garbage.CleanUpdateCallback
import com.community.application.CommunityApplicationLike
import garbage2.GarbagePrefs
import garbage2.GarbageSizeUtils
import garbage2.GarbageStatistics
import java.io.File
import java.lang.ref.WeakReference
import logging.Logger
import app.quavirix.AppEventHub
import app.quavirix.AppEventType
import recyclebin.RecycleBinManager
import tmsdk.fg.module.cleanV2.CleanManager
import tmsdk.fg.module.cleanV2.IScanTaskCallBack
import tmsdk.fg.module.cleanV2.IUpdateCallBack
import tmsdk.fg.module.cleanV2.RubbishEntity
import tmsdk.fg.module.cleanV2.RubbishHolder

object GarbageCleaner {
    @JvmField
    val logger: Logger = Logger("Garbage|GarbageCleanManager")
    @JvmField
    val cleanManager = CleanManager()
    /**
     * Set before the engine is created so that repeated calls return early; it is reset to false
     * if onCreate or setHttpHeader throws.
     */
    var initialized = false
    private var isChangeLanguageIng = false
    /**
     * Set by scanDisk and cleared on cancel, error, finish or a start-up exception. CleanItemView
     * reads it to decide its state.
     */
    var isScanning = false
    /**
     * The reference is weak, so a cached result can disappear once nothing else holds it, and the
     * next scanDisk call then rescans.
     */
    private var cachedRubbishHolder: WeakReference<RubbishHolder>? = null
    /**
     * Starts at 0, so the first freshness check fails unless rubbishMaxCreateTime exceeds the
     * current epoch time.
     */
    private var cachedTime: Long = 0
    private val defaultLanguage = "en"
    private val mClearGarbageListenerList = ArrayList<IUpdateCallBack>()
    @JvmField
    var lastLanguage = ""
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    private val callbackDispatcher = RubbishScanCallback()

    fun changeLanguage(cstmanager: CleanManager, language: String, listener: CleanUpdateCallback) {
        logger.info("Change language [${getCurrentLanguage()}] to [$language]")

        // The listener is registered even when the call returns early below, so every caller is
        // notified by the next notifyUpdateEnd. A listener already in the list is not added twice.
        synchronized(mClearGarbageListenerList) {
            if (!mClearGarbageListenerList.contains(listener)) {
                mClearGarbageListenerList.add(listener)
            }
        }

        // In this object the flag is cleared only by notifyUpdateEnd, so every later call stops
        // here until that runs.
        if (isChangeLanguageIng) {
            logger.info("Is changing language [${getCurrentLanguage()}] to [$language]")
            return
        }

        isChangeLanguageIng = true
        // Asking for the current or the last language skips the engine and posts ClearGarbageTask
        // directly.
        if (language == getCurrentLanguage() || language == lastLanguage) {
            GarbageStatistics.reportLanguageChange(0, getCurrentLanguage(), language)
            mainHandler.post(ClearGarbageTask())
        } else {
            // The change is made on the passed-in manager, while getCurrentLanguage reads the
            // shared cleanManager. A false return posts ClearGarbageDelayTask instead of waiting
            // for the callback.
            if (!cstmanager.changeRuleLanguage(language, LanguageUpdateCallback(language))) {
                logger.info("Current language  [${getCurrentLanguage()}] fail.")
                mainHandler.post(ClearGarbageDelayTask())
            }
        }

    }

    @JvmStatic
    fun getCurrentLanguage(): String {
        var language = ""
        try {
            // A null language or an exception both give an empty string.
            language = cleanManager.currentLanguage ?: ""
        } catch (e: Exception) {
            logger.info("Current language ${e.message}")
        }
        return language
    }

    @JvmStatic
    fun notifyUpdateEnd(result: Int) {
        synchronized(mClearGarbageListenerList) {
            // Each registered listener is called once with the same result; the list is then
            // emptied and another language change may start.
            for (listener in mClearGarbageListenerList) {
                listener.updateEnd(result)
            }

            mClearGarbageListenerList.clear()
            isChangeLanguageIng = false
        }
    }

    fun initCleaner() {

        if (initialized) {
            return
        }

        initialized = true

        try {
            cleanManager.onCreate(CommunityApplicationLike.getContext())
            // The engine receives an empty header map.
            cleanManager.setHttpHeader(java.util.HashMap<String, String>())

        } catch (e: Exception) {
            initialized = false
        }
    }

    fun removeObserver(callback: IScanTaskCallBack) {
        callbackDispatcher.removeObserver(callback)
    }

    fun scanDisk(callback: RubbishQueue, rubbishMaxCreateTime: Long) {
        logger.info("Start scan disk.")

        // Reuse the last scan result while it is still fresh enough
        var currentRubbishHolder: RubbishHolder? = null
        // For example, with rubbishMaxCreateTime 60000 and a scan that finished 30 seconds ago,
        // the cached holder is reused if it has not been collected.
        if (System.currentTimeMillis() - cachedTime < rubbishMaxCreateTime) {
            currentRubbishHolder = cachedRubbishHolder?.get()
        }

        if (currentRubbishHolder != null) {
            // A cache hit answers the caller at once and never registers it with the dispatcher.
            callback.onScanFinished(currentRubbishHolder)
            return
        }

        // The caller is registered before the isScanning check, so a caller arriving during a
        // running scan still gets that scan's events.
        callbackDispatcher.addListener(callback)

        if (isScanning) {
            logger.info("Scanning disk.")
            return
        }

        isScanning = true

        try {
            // Expired trash is cleared before each new engine scan, but not on a cache hit.
            RecycleBinManager.clearExpiredTrash()

            val scanListener = object : IScanTaskCallBack {

                override fun onDirectoryChange(path: String, mode: Int) {
                    callbackDispatcher.onDirectoryChange(path, mode)
                }

                override fun onRubbishFound(rubbishEntity: RubbishEntity) {
                    callbackDispatcher.onRubbishFound(rubbishEntity)
                }

                override fun onScanCanceled(rubbishHolder: RubbishHolder?) {
                    logger.info("On scan canceled.")
                    isScanning = false
                    callbackDispatcher.onScanCanceled(rubbishHolder)
                }

                override fun onScanError(error: Int, rubbishHolder: RubbishHolder?) {
                    logger.info("On scan error. code[$error]")
                    isScanning = false
                    callbackDispatcher.onScanError(error, rubbishHolder)
                }

                override fun onScanFinished(rubbishHolder: RubbishHolder?) {
                    logger.info("On scan finished. total[${rubbishHolder?.allRubbishFileSize} => " +
                            "${GarbageSizeUtils.formatSize(
                                rubbishHolder?.allRubbishFileSize ?: 0L, "0.#")}]")

                    isScanning = false
                    // The timestamp and the reference are stored together, so the freshness check
                    // in later calls measures from this finish.
                    cachedTime = System.currentTimeMillis()
                    cachedRubbishHolder = WeakReference(rubbishHolder)

                    callbackDispatcher.onScanFinished(rubbishHolder)

                    mainHandler.post(GarbageTask(0))

                    // The scan time is written with apply, while both sizes are written with
                    // commit, which returns only after the write is done. With a null holder only
                    // the time is saved.
                    val timeEditor = GarbagePrefs.prefs.edit()
                    timeEditor.putLong("garbage_time", System.currentTimeMillis())
                    timeEditor.apply()

                    if (rubbishHolder != null) {
                        val sizeEditor = GarbagePrefs.prefs.edit()
                        sizeEditor.putLong("garbage_size", rubbishHolder.allRubbishFileSize)
                        sizeEditor.commit()

                        val suggestEditor = GarbagePrefs.prefs.edit()
                        suggestEditor.putLong("suggest_garbage_size", rubbishHolder.selectedRubbishFileSize)
                        suggestEditor.commit()
                    }

                    AppEventHub.dispatch(AppEventType.GARBAGE_SCAN_FINISHED)
                }

                override fun onScanStarted() {
                    logger.info("On scan start.")
                    callbackDispatcher.onScanStarted()
                }
            }

            // Directories the app cannot write to are left out of the scan
            val excludePaths = hashSetOf<String>()
            val afileAndroidData = File(Environment.getExternalStorageDirectory(), "/Android/data")
            val afileAndroidObb = File(Environment.getExternalStorageDirectory(), "/Android/obb")

            if (!afileAndroidData.canWrite()) {
                excludePaths.add("/Android/data")
            }
            if (!afileAndroidObb.canWrite()) {
                excludePaths.add("/Android/obb")
            }


            // The third argument is 8 hours in milliseconds (8 * 3600 * 1000 = 28,800,000).
            cleanManager.scanDisk(scanListener, excludePaths, 8 * 3600 * 1000L)
        } catch (e: Exception) {
            logger.e("Start scan disk. Exception:", e)
            isScanning = false
            // A failure to start reaches every registered caller as error code 1 with no holder.
            callbackDispatcher.onScanError(1, null)
        }

    }
}
