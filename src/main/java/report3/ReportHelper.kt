/*
 * Gathers reporting helpers. It has a lazily created singleton that is also a ValueSource, and a
 * mapping from a CMS item and attribute type to a module name and id. It also sends pop-up click
 * and impression events, and a sort-method stat looked up by enum index. Click and impression
 * build identical payloads and differ only in the event type sent.
 */
package report3

import app.cms.CmsItemEntity
import com.brilatia.aegon.app.client.AppClientEvent
import com.brilatia.aegon.app.client.AppClientStats
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.internal.measurement.z9_2
import com.google.android.gms.measurement.internal.ValueSource
import com.google.android.gms.measurement.internal.z0_2

class ReportHelper : ValueSource {

    override fun zza_2(): Any? {
        return (v9_2.c.get() as z9_2).a0()
    }

    companion object {
        private var instance: ReportHelper? = null
        var enabled = true

        /**
         * Only attrType 6001 with a non-empty card module name yields that name with 1209. Every
         * other case, including a null cmsItem, gives banner with 1007. For example, 6001 with
         * moduleName "hot" gives ("hot", 1209).
         */
        fun resolveModuleName(cmsItem: CmsItemEntity?, attrType: Long): Pair<String, Int> {
            val moduleName = when (attrType) {
                6001L -> {
                    val moduleName = cmsItem?.cardConfig?.moduleName
                    val moduleType = if (!moduleName.isNullOrEmpty()) {
                        Pair(moduleName, 1209)
                    } else {
                        Pair("banner", 1007)
                    }
                    moduleType
                }

                else -> Pair("banner", 1007)
            }
            return moduleName
        }

        /**
         * Synchronized so concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): ReportHelper {
            if (instance == null) {
                instance = ReportHelper()
            }
            return instance!!
        }

        fun reportPopClick(
            reportParams: Map<String, String>,
            isFullScreenType: Boolean
        ) {
            // The fixed keys are put after the caller's map, so they override any caller values
            // for eid, pop_id, pop_type and pop_pattern.
            val data = mutableMapOf<String, String>().apply {
                // Copy incoming properties first
                putAll(reportParams)

                put("eid", "pop")

                put("pop_id", "balloon_tooltips")

                put("pop_type", "balloon_tooltips")

                put(
                    "pop_pattern",
                    if (isFullScreenType) "1"
                    else "0"
                )
            }
            z0_2.b("ContinueDownloadPopManageLog", "reportImp 上报点击参数有: ${data}")
            DatongTracker.reportEvent("clck", data)
        }


        fun reportPopImpression(
            reportParams: HashMap<String, String>,
            isFullScreenType: Boolean
        ) {
            val data = mutableMapOf<String, String>().apply {
                // Copy incoming properties first
                putAll(reportParams)

                put("eid", "pop")

                put("pop_id", "balloon_tooltips")

                put("pop_type", "balloon_tooltips")

                put(
                    "pop_pattern",
                    if (isFullScreenType) "1"
                    else "0"
                )
            }
            z0_2.b("ContinueDownloadPopManageLog", "reportImp 上报曝光参数有: ${data}")
            // Impression sends event type imp where the click path sends clck.
            DatongTracker.reportEvent("imp", data)
        }

        fun applySortMethodByIndex(index: Int) {
            val sortMethods = AppClientEvent.values()
            // Out-of-range indexes, including negatives, report nothing; index 0 reports the first
            // AppClientEvent constant in declaration order.
            if (index in sortMethods.indices) {
                val method = sortMethods[index]
                AppClientStats.report(method)
            }
        }
    }
}
