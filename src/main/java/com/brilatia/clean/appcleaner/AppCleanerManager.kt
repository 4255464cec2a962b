/*
 * Scans app-specific junk for a list of packages and keeps the results in memory. scan runs one
 * scanRule call per package on the IO dispatcher and suspends until all of them finish. It then
 * writes the total size and the largest known target app to GarbagePrefs. scanRule either replays
 * a stored RubbishGroup, joins a scan already running for the same id, or opens a ScanSession and
 * launches a new scan. ScanSession relays each ScanListener event to every joined listener and
 * records found items for late joiners. It also stores finished groups in rubbishGroups, which
 * totalSize and the cache path read.
 */
package com.brilatia.clean.appcleaner

import android.widget.ImageView
import app.image.ImageLoader
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.brilatia.clean.activity.AppCleanFileListActivity
import androidx.core.content.edit
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.popups.util.AppGarbageInfo
import com.brilatia.clean.appcleaner.core.AppCleaner
import com.brilatia.clean.appcleaner.core.CleanRule
import com.brilatia.clean.appcleaner.core.RubbishDefinition
import com.brilatia.clean.appcleaner.core.RubbishGroup
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.brilatia.clean.appcleaner.core.ScanListener
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import file2.FileEntry
import garbage2.GarbagePrefs
import logging.Logger2
import app.booster.task.AppUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object AppCleanerManager {

    private val logger = Logger2("AppCleanerManager")

    /**
     * The AppCleaner is built on the first .value read, using the application context, and
     * supplies rulesById for the cache path in scanRule.
     */
    val ruleRegistry = lazy { AppCleaner(CommunityApplicationLike.getContext()) }

    /**
     * Finished groups keyed by rule id. scan passes package names as rule ids and compares these
     * keys with appTargets. Entries stay across scans until a new scan of the same id starts, so
     * totalSize and the biggest-app choice cover every stored group, not only the packages of the
     * latest call.
     */
    val rubbishGroups = ConcurrentHashMap<String, RubbishGroup>()

    /**
     * Ids whose stored group may not be served from cache. It is a plain HashSet, so scanRule
     * reads and changes it inside its synchronized block, and starting a fresh scan of an id
     * clears that id's mark.
     */
    val unusableIds = HashSet<String>()

    /**
     * Apps that can be reported as the biggest-garbage app. If the largest group belongs to a
     * package not listed here, max_app_garbage_info is written as an empty string.
     */
    val appTargets = listOf(
        AppCleanInfo(
            "Tiktok",
            Constants.URL_ICON_TIKTOK,
            Constants.PKG_TIKTOK
        ),
        AppCleanInfo(
            "Telegram",
            Constants.URL_ICON_TELEGRAM,
            Constants.PKG_TELEGRAM
        ),
        AppCleanInfo(
            "WhatsApp",
            Constants.URL_ICON_WHATSAPP,
            Constants.PKG_WHATSAPP
        ),
        AppCleanInfo(
            "WeChat",
            Constants.URL_ICON_WECHAT,
            Constants.PKG_WECHAT
        )
    )

    /**
     * Running scans by rule id, so a second request for the same id joins the existing session
     * instead of starting another scan.
     */
    val activeScans = ConcurrentHashMap<String, ScanSession>()

    /**
     * load reads indexes 0 to 2, so this list must keep at least three entries.
     */
    val appIconUrls = listOf(
        Constants.URL_ICON_TIKTOK,
        "https://images.example/v2/user/admin/YWRtaW5f57uE5ZCIIDEgKDEpLnBuZ18xNzAxNjc1MDg4MTQ1/image.png?fakeurl=1",
        Constants.URL_ICON_WHATSAPP
    )

    /**
     * Maps a group id to its localized label. For example, "Log" becomes the app_clean_log_file
     * string, while an unlisted id such as "Thumbnails" comes back unchanged.
     */
    fun resolveLabel(context: Context, id: String) : String {
        val resId = when (id) {
            "Downloaded Files" -> R.string.app_clean_downloaded_files
            "Image Cache" -> R.string.app_clean_image_cache
            "Received Files" -> R.string.app_clean_received_files
            "Other Cache" -> R.string.app_clean_other_cache
            "Mini Game Ad Cache" -> R.string.app_clean_mini_game_ad_cache
            "Log" -> R.string.app_clean_log_file
            "Audio" -> R.string.app_clean_audio
            "Cache" -> R.string.app_clean_cache_file
            "Image" -> R.string.app_clean_image
            "Video" -> R.string.app_clean_video
            "Mini Program Cache" -> R.string.app_clean_mini_app_cache
            "Video Cache" -> R.string.app_clean_video_cache
            "Backup Conversation History" -> R.string.app_clean_backup_conversation_history
            else -> 0
        }

        // 0 works as the no-match marker because Android never assigns 0 as a resource id.
        return if (resId == 0) id else context.getString(resId)
    }

    /**
     * Suspends until every package has been scanned, served from cache or joined to a running
     * scan, then saves the summary values and reports the end of scanning once.
     */
    suspend fun scan(
        packages: List<String>,
        rubbishScanListener: ScanListener,
        useCache: Boolean
    ) {
        // The work runs in a new IO scope that is not a child of the caller, so cancelling the
        // caller does not stop the scans. Cancellation only makes the final isActive check skip
        // the listener call and the resume.
        return suspendCancellableCoroutine { con ->
            CoroutineScope(Dispatchers.IO).launch {
                // One async per package, so all ids scan in parallel. Each async completes when
                // its scanRule continuation is resumed.
                val jobs = packages.map { pkg ->
                    async {
                        scanRule(pkg, rubbishScanListener, useCache)
                    }
                }

                jobs.joinAll()

                val prefs = GarbagePrefs.GarbagePrefsHelper.getPrefs()

                // Starting at -1 lets a group of size 0 still win when it is the only one. maxSize
                // stays -1 only if no group passes the check.
                var maxSize = -1L
                var maxPkg = ""

                if (rubbishGroups.isNotEmpty()) {
                    for ((pkg, g) in rubbishGroups) {
                        val size = g.getTotalSize()
                        // The comparison is strictly greater, so on equal sizes the first group
                        // met in map iteration order is kept.
                        if (size > maxSize &&
                            AppUtils.isInstalledVersionAtLeast(
                                CommunityApplicationLike.getContext(),
                                pkg,
                                Long.MIN_VALUE
                            )
                        ) {
                            maxSize = size
                            maxPkg = pkg
                        }
                    }
                }

                // Example: WhatsApp has 300 and an unlisted package has 500, and both pass the
                // installed check. The unlisted package wins, finds no appTargets entry, and the
                // stored info becomes an empty string.
                val maxGarbageApp = if (maxSize >= 0) {
                    val app =
                        appTargets.firstOrNull { it.packageName == maxPkg }
                    if (app != null) {
                        app to maxSize
                    } else {
                        null
                    }
                } else {
                    null
                }

                prefs.edit {
                    putLong("app_garbage_size", this@AppCleanerManager.totalSize())
                }

                // An empty string, not a removed key, records that no target app was found.
                if (maxGarbageApp == null) {
                    prefs.edit {
                        putString("max_app_garbage_info", "")
                    }
                } else {
                    prefs.edit {
                        putString(
                            "max_app_garbage_info",
                            JsonUtils.toJsonSafely(
                                JsonUtils.getGson(),
                                AppGarbageInfo(
                                    maxGarbageApp.first.name,
                                    maxGarbageApp.first.packageName,
                                    maxGarbageApp.second
                                )
                            )
                        )
                    }
                }

                // Only a still-active continuation gets onScanStateChanged(false) and the resume.
                if (con.isActive) {
                    rubbishScanListener.onScanStateChanged(false)
                    con.resume(Unit)
                }
            }
        }
    }

    /**
     * Completes for this caller when the scan of ruleID is done. All three paths run under the
     * AppCleanerManager lock, so checking activeScans and registering a new session cannot
     * interleave between two callers of the same id.
     */
    private suspend fun scanRule(
        ruleID: String,
        baseListener: ScanListener,
        useCache: Boolean
    ) {
        return suspendCancellableCoroutine { cont ->
            val session = synchronized(AppCleanerManager) {
                // Reuse the result of an earlier scan when allowed
                if (useCache && ruleID !in unusableIds) {
                    val rubbishGroup = rubbishGroups[ruleID]
                    val rule = ruleRegistry.value.rulesById[ruleID]
                    if (rubbishGroup != null && rule != null) {
                        // Cached items are replayed with group index 0, then onGroupFound fires,
                        // then the caller resumes at once without a new scan.
                        rubbishGroup.rubbishes.forEach {
                            baseListener.onItemFound(rule, it, 0)
                        }

                        baseListener.onGroupFound(rule, rubbishGroup)
                        cont.resume(Unit)
                        // synchronized is inline, so this return leaves the whole
                        // suspendCancellableCoroutine block and skips the launch below.
                        return@suspendCancellableCoroutine
                    }
                }

                val session = activeScans[ruleID]
                if (session != null) {

                    // The caller stays suspended, and its continuation is kept in the session
                    // list. The listener is held weakly, so a collected listener simply stops
                    // receiving events.
                    session.continuations.add(cont to WeakReference(baseListener))

                    // 立即回放已扫到的垃圾
                    session.foundFiles.forEach { s ->
                        baseListener.onFileScanned(s.rule, s.rubbishDefine, s.file, s.index)
                    }

                    session.foundRubbish.forEach { (rule, rubbish, rubbishId) ->
                        baseListener.onItemFound(rule, rubbish, rubbishId)
                    }

                    // No new scan is launched for a joined session.
                    return@suspendCancellableCoroutine
                }

                val continuations = CopyOnWriteArrayList<Pair<CancellableContinuation<Unit>, WeakReference<ScanListener>>>()
                continuations.add(cont to WeakReference(baseListener))

                val newSession = ScanSession(ruleID, continuations)

                // The old result and the unusable mark are dropped before registration. A cached
                // request during this scan then finds no group and joins the session instead.
                rubbishGroups.remove(ruleID)
                unusableIds.remove(ruleID)
                activeScans[ruleID] = newSession
                newSession
            }

            // Launched after the lock is released, so the scan itself does not hold the
            // AppCleanerManager monitor.
            CoroutineScope(Dispatchers.IO).launch {
                ScanSingleRuleContinuation(ruleID, session).run()
            }
        }
    }

    /**
     * Holds the arguments of one onFileScanned call so they can be replayed to listeners that join
     * later.
     */
    class FoundRubbish(
        val rule: CleanRule,
        val rubbishDefine: RubbishDefinition,
        val file: FileEntry,
        val index: Int
    )

    /**
     * Acts as the single ScanListener for one running scan. It forwards each event to every joined
     * listener whose continuation is still active and whose listener has not been collected.
     */
    class ScanSession(
        ruleID: String,
        val continuations: CopyOnWriteArrayList<Pair<CancellableContinuation<Unit>, WeakReference<ScanListener>>>
    ) : ScanListener {

        /**
         * Both lists are CopyOnWriteArrayList, so the replay in scanRule can iterate while the
         * scan thread appends.
         */
        val foundFiles = CopyOnWriteArrayList<FoundRubbish>()
        val foundRubbish = CopyOnWriteArrayList<Triple<CleanRule, RubbishNode, Int>>()

        override fun onScanStateChanged(
            scanning: Boolean
        ) {
            // State changes are forwarded but not recorded, so a listener that joins later misses
            // earlier ones.
            continuations.forEach { (c, l) ->
                if (!c.isActive) return@forEach
                l.get()?.onScanStateChanged(scanning)
            }
        }

        override fun onPathScanned(
            ruleID: String
        ) {
            continuations.forEach { (c, l) ->
                if (!c.isActive) return@forEach
                l.get()?.onPathScanned(ruleID)
            }
        }

        override fun onRuleStarted(rule: CleanRule) {
            continuations.forEach { (c, l) ->
                if (!c.isActive) return@forEach
                l.get()?.onRuleStarted(rule)
            }
        }

        override fun onItemFound(
            rule: CleanRule,
            rubbish: RubbishNode,
            group: Int
        ) {
            // Recorded before forwarding, so anyone who joins after this point gets the item by
            // replay.
            foundRubbish.add(Triple(rule, rubbish, group))

            continuations.forEach { (c, l) ->
                if (!c.isActive) return@forEach
                l.get()?.onItemFound(rule, rubbish, group)
            }
        }

        override fun onGroupFound(
            rule: CleanRule,
            rubbishGroup: RubbishGroup
        ) {
            // The group is stored before listeners hear of it, so totalSize already includes it
            // when they react. The lock here is the session object, not AppCleanerManager.
            synchronized(this) {
                rubbishGroups[rule.id] = rubbishGroup
            }
            continuations.forEach { (c, l) ->
                if (!c.isActive) return@forEach
                l.get()?.onGroupFound(rule, rubbishGroup)
            }
        }

        override fun onFileScanned(
            rule: CleanRule,
            rubbishDefine: RubbishDefinition,
            file: FileEntry,
            group: Int
        ) {
            foundFiles.add(FoundRubbish(rule, rubbishDefine, file, group))

            continuations.forEach { (c, l) ->
                if (!c.isActive) return@forEach
                l.get()?.onFileScanned(rule, rubbishDefine, file, group)
            }
        }

        override fun onScanCompleted() {
            continuations.forEach { (c, l) ->
                if (!c.isActive) return@forEach
                l.get()?.onScanCompleted()
            }
        }
    }

    /**
     * Opens the file list of one found rubbish node. The list screen takes the data over when it
     * is created.
     */
    fun jumpToFileListPage(context: Context, data: AppCleanFileListActivity.RubbishData) {
        // pendingData is a static handoff, so a later call overwrites it.
        AppCleanFileListActivity.pendingData = data
        val intent = Intent(context, AppCleanFileListActivity::class.java)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * The app-clean entry's three icons, in appIconUrls' order.
     */
    fun load(icon1: ImageView, icon2: ImageView, icon3: ImageView) {
        listOf(icon1, icon2, icon3).forEachIndexed { index, view ->
            ImageLoader.loadWithOptions(view.context, appIconUrls[index], view, ImageLoader.baseRequestOptions())
        }
    }

    fun totalSize(): Long {
        // Returns 0 when no group is stored, and includes groups from earlier scans.
        return rubbishGroups.values.sumOf { it.getTotalSize() }
    }

    /**
     * Icon URLs and package names for the four appTargets. The package names are what scan
     * compares with the rubbishGroups keys.
     */
    private object Constants {
        val URL_ICON_WECHAT = "https://images.example/v2/image1/Y29tLnRlbmNlbnQubW1faWNvbl8xNTUxNzg5MDgxXzA5Mw/icon.webp?w=140&fakeurl=1&type=.webp"
        val URL_ICON_TELEGRAM = "https://images.example/v2/image1/b3JnLnRlbGVncmFtLm1lc3Nlbmdlcl9pY29uXzE1NTk3NjgyMzhfMDA3/icon.webp?w=320&fakeurl=1&type=.webp"
        val URL_ICON_WHATSAPP = "https://images.example/v2/image1/Y29tLndoYXRzYXBwX2ljb25fMTU1OTg1MDA2NF8wNjI/icon.webp?w=140&fakeurl=1&type=.webp"
        val URL_ICON_TIKTOK = "https://images.example/v2/image1/Y29tLnpoaWxpYW9hcHAubXVzaWNhbGx5X2ljb25fMTY4OTkyNjIwM18wMDg/icon.webp?w=320&fakeurl=1&type=.webp"


        const val PKG_TIKTOK = "com.zhiliaoapp.musically"
        const val PKG_TELEGRAM = "org.telegram.messenger"
        const val PKG_WHATSAPP = "com.whatsapp"
        const val PKG_WECHAT = "com.tencent.mm"
    }
}
