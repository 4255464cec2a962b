/*
 * Remembers, for each package name and label pair, whether a preapproval request succeeded, in one
 * map for the whole process. Lookups and stores both log and reject a null or empty name or label.
 */
package com.brilatia.components.xinstaller

import com.google.android.gms.measurement.internal.z0_2
import keys.PackageNameAndLabelHolder

object RequestResultCache {

    /**
     * Keyed by [PackageNameAndLabelHolder.makeKey].
     */
    val results = LinkedHashMap<String, Boolean>()

    /**
     * Returns false both for rejected input and for a pair with no stored answer, so a caller
     * can't tell these cases apart.
     */
    fun getRequestResult(packageName: String?, label: String?): Boolean {
        if (packageName.isNullOrEmpty() || label.isNullOrEmpty()) {
            z0_2.b("PreApprovalRequestResultLog", "getRequestResult, $packageName or $label error.")
            return false
        }
        return results[PackageNameAndLabelHolder.makeKey(packageName, label)] ?: false
    }

    /** Keeps the user's preapproval answer for the app; a null or empty name or label is dropped. */
    fun setRequestResult(packageName: String?, label: String?, approval: Boolean) {
        if (packageName.isNullOrEmpty() || label.isNullOrEmpty()) {
            z0_2.b("PreApprovalRequestResultLog", "setRequestResult, $packageName or $label error.")
            return
        }
        // A later call for the same pair overwrites the earlier answer.
        results[PackageNameAndLabelHolder.makeKey(packageName, label)] = approval
    }
}
