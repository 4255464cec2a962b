/*
 * Pairs a package name with a display label and parcels the two as consecutive strings. When the
 * label is empty, including through the one-argument constructor, the init block searches the
 * installed packages and fills the label from the label loader. The label stays empty if the
 * package is not found. Every construction, unparcelling included, logs the package and the label.
 * setAppLabel can replace the label later.
 */
package com.brilatia.vpn

import android.content.pm.PackageInfo
import android.os.Parcel
import android.os.Parcelable

import app.booster.task.AppLabelCache
import com.brilatia.aegon.utils.AppLogger
import com.google.android.gms.measurement.internal.FirebaseLog
import com.liulishuo.okdownload.OkDownloadProvider

class SimpleGameInfo(
    private val packageName: String,
    private var appLabel: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleGameInfo> = object : Parcelable.Creator<SimpleGameInfo> {
            override fun createFromParcel(parcel: Parcel): SimpleGameInfo {
                // Unparcelling goes through the primary constructor, so an empty label that was
                // parcelled runs the installed-package lookup again on the receiving side.
                return SimpleGameInfo(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SimpleGameInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun getAppLabel(): String {
        return appLabel;
    }

    fun getPackageName(): String {
        return packageName;
    }

    fun setAppLabel(appLabel: String) {
        this.appLabel = appLabel;
    }

    /**
     * Passes an empty label, so the init block always performs the lookup for this constructor.
     */
    constructor(packageName: String) : this(
        packageName = packageName,
        appLabel = ""
    )

    /**
     * Returns the same value as getPackageName.
     */
    fun getPackage(): String {
        return packageName
    }

    /**
     * Runs after the primary constructor has set both properties, and also when the secondary
     * constructor is used.
     */
    init {
        if (appLabel.isEmpty()) {
            val packageManager = OkDownloadProvider.context.packageManager
            // Any Throwable from the query yields an empty list, so construction goes on and the
            // label stays empty.
            val installedPackages: List<PackageInfo> = try {
                // GET_PERMISSIONS | GET_META_DATA
                packageManager.getInstalledPackages(4224)
            } catch (e: Throwable) {
                ArrayList()
            }
            // Builds a map of all installed packages keyed by package name and takes this
            // package's entry. associateBy keeps the last entry for a repeated name.
            val info = installedPackages.associateBy { it.packageName }[packageName]
            appLabel = if (info == null) "" else AppLabelCache.LabelLoader.getLabel(packageManager!!, info)
            AppLogger.d(
                "GameInfoLog|SolteZoLog",
                "传入的为空, 从安装信息中找一下."
            )
        }
        // Logs the label that results, even when it is still empty.
        FirebaseLog.log(
            "appNameLog",
            "$packageName, ${this.appLabel}"
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * appLabel is mutable, so equals and hashCode can change after setAppLabel.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleGameInfo) return false

        if (packageName != other.packageName) return false
        if (appLabel != other.appLabel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + appLabel.hashCode()
        return result
    }

    override fun toString(): String {
        return "SimpleGameInfo(packageName=$packageName, appLabel=$appLabel)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(appLabel)
    }
}
