/*
 * Holds process-wide settings for paths, downloads, retries and timeouts. Builds HashMaps of
 * report parameters and sends click and exposure reports for views through DatongTracker.
 * isInstantApp2 caches its answer against the application context it last saw. writeFileAtomically
 * writes to a temporary file in the destination's directory and then renames it over the target.
 */
package utils

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.room.o_2
import com.brilatia.aegon.app.newcard.impl.RemoteConfigParser
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.google.android.gms.common.util.PlatformVersion
import report.ReportPolicy
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import text.StringUtils

/**
 * Report parameter, path and file helpers. The work-spec record and the measurement flag that the
 * shrinker merged into this object stand in their own file beside this one.
 */
object CommonUtils {

    /**
     * Application context that instantAppCache was computed for; any other context makes
     * isInstantApp2 compute the answer again.
     */
    @JvmField
    var appContext: Context? = null
    /**
     * Last answer of isInstantApp2; it is null until computed and is reset to null when each
     * recomputation starts.
     */
    @JvmField
    var instantAppCache: Boolean? = null

    @JvmField
    var cacheDir = ""
    @JvmField
    var filesDir = ""
    @JvmField
    var dataDir = ""

    /**
     * Appended by tempPath, so "a/b.bin" becomes "a/b.bin.temp".
     */
    @JvmField
    var tempSuffix = ".temp"

    /** The download SDK's settings that QDDownloaderConfig.Builder writes. */
    @JvmField
    var phoneGuid = ""
    @JvmField
    var qua1 = ""
    @JvmField
    var qua2 = ""
    /** How often the SDK reports a download's progress (200..1000 ms). */
    @JvmField
    var progressIntervalMillis = 500
    /** How long a download waits for a network before it fails (5000..30000 ms). */
    @JvmField
    var notNetworkWaitMillis = 10000

    /**
     * Volatile, so a write on one thread is visible to readers on other threads without locking.
     */
    @Volatile
    @JvmField
    var maxRetries = 500
    @JvmField
    var timeoutMillis = 6 * 1000

    @JvmStatic
    fun buildPackageParams(position: Int, packageName: String): HashMap<String, Any> {
        val commParams = HashMap<String, Any>(2)
        commParams["package_name"] = packageName

        // The "small_position" entry comes from RemoteConfigParser.putSum with position and 1,
        // whereas buildTopicParams writes that key directly.
        RemoteConfigParser.putSum(position, 1, "small_position", commParams)
        return commParams
    }

    @JvmStatic
    fun buildCardParams(position: Int, cardPosition: Int, relativePosition: Int, modelName: String,
                        categoryNavCardTitle: String): HashMap<String, Any> {
        val cardCommParas = HashMap<String, Any>(4)
        // One-based, so cardPosition 0 is stored as 1. model_type takes the position argument, and
        // small_position is derived from relativePosition.
        cardCommParas["position"] = cardPosition + 1
        cardCommParas["model_type"] = position
        cardCommParas["module_name"] = modelName

        // A null or empty title leaves the key out of the map.
        if (!TextUtils.isEmpty(categoryNavCardTitle)) {
            cardCommParas["category_nav_card_title"] = categoryNavCardTitle
        }

        RemoteConfigParser.putSum(relativePosition, 1, "small_position", cardCommParas)
        return cardCommParas
    }

    @JvmStatic
    fun buildTopicParams(position: Int, relativePosition: Int, cardPosition: Int, topicId: String, moduleName: String): HashMap<String, Any> {
        val cardCommParas = HashMap<String, Any>(2)
        cardCommParas["topic_id"] = topicId

        // Both positions are stored one-based: position 2 gives small_position 3, and
        // relativePosition 0 gives position 1. model_type keeps cardPosition unchanged.
        cardCommParas["small_position"] = position + 1

        cardCommParas["position"] = relativePosition + 1
        cardCommParas["model_type"] = cardPosition

        cardCommParas["module_name"] = moduleName
        return cardCommParas
    }

    @JvmStatic
    fun reportClick(v: View, tag: String?, cardCommParas: HashMap<String, Any>) {
        AppLogger.d("storePage 2", "view=$v ,cardCommParas=$cardCommParas")
        // Sets the element id and passes REPORT_NONE to o_2.j before the "clck" event is reported
        // with the given parameters.
        DatongTracker.setElementId(v, tag, false)
        o_2.j(v, ReportPolicy.REPORT_NONE)
        DatongTracker.reportEvent("clck", v, cardCommParas, null)
    }

    @JvmStatic
    fun reportExposure(view: View, elementId: String, map: HashMap<String, Any>) {
        map.toString()
        AppLogger.log()
        // Attaches the element id and parameters to the view without reporting an event, and o_2.j
        // receives REPORT_ALL instead of REPORT_NONE.
        DatongTracker.setElementParams(view, elementId, map, false)
        o_2.j(view, ReportPolicy.REPORT_ALL)
    }

    @JvmStatic
    fun bdcfgPath(path: String?): String {
        return StringUtils.concat(path, ".bdcfg")
    }

    @JvmStatic
    fun tempPath(path: String?): String {
        // StringBuilder appends null as the text "null", so tempPath(null) returns "null.temp".
        return StringBuilder().append(path).append(tempSuffix).toString()
    }

    /**
     * Synchronized on the object, so the cache check and the writes to appContext and
     * instantAppCache happen as one step.
     */
    @Suppress("DEPRECATION")
    @Synchronized
    @JvmStatic
    fun isInstantApp2(context: Context): Boolean {
        val applicationContext: Context = context.applicationContext
        val appContext = appContext
        // The cache is used only when the same application context instance was seen on the last
        // call.
        if (appContext != null && instantAppCache != null && appContext === applicationContext) {
            return instantAppCache!!
        }

        instantAppCache = null
        // From Android O the PackageManager answers directly; earlier versions instead check
        // whether the instant-apps runtime class can be loaded.
        if (PlatformVersion.isAtLeastO()) {
            instantAppCache = applicationContext.packageManager.isInstantApp
        } else {
            try {
                context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                instantAppCache = true
            } catch (ignored: ClassNotFoundException) {
                instantAppCache = false
            }
        }
        // The context is recorded only after the answer is set, so the next call with it returns
        // the cached value.
        this.appContext = applicationContext
        return instantAppCache!!
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeFileAtomically(destination: File, writeContents: (stream: FileOutputStream) -> Unit) {
        val file: File = destination.absoluteFile
        val dir = file.parentFile ?: throw IOException("Missing parent for $file")
        // The second isDirectory check covers a directory created by someone else between the
        // first check and mkdirs.
        if (!dir.isDirectory && !dir!!.mkdirs() && !dir.isDirectory) {
            throw IOException("Cannot create directory: $dir")
        }

        // The temp file sits in the same directory so the rename stays on one file system;
        // "data.json" gets a name such as ".data.json.<random>.tmp".
        val tempFile = File.createTempFile(".${file.name}.", ".tmp", dir)
        try {
            val stream = FileOutputStream(tempFile)
            stream.use {
                writeContents(it)
                it.flush()
                // Forces the bytes to storage before the rename, so the destination does not
                // receive data still held only in buffers.
                it.fd.sync()
            }
            // renameTo reports failure by returning false, so it is turned into an IOException
            // here, and the finally block removes the temp file.
            if (!tempFile.renameTo(file)) {
                throw IOException("Cannot atomically replace $file")
            }
        } finally {
            // After a successful rename the temp path no longer exists, so this delete only cleans
            // up after a failure.
            tempFile.delete()
        }
    }

}
