/*
 * Holds one app's booster setup: its type, uid, package and label, the chosen server, an optional
 * tag, the servers it may switch to, and string pairs for reporting. changeNode is the only
 * mutator, and it moves currentServer to an entry of the selectable list by index. The class is
 * passed between components as a Parcelable. writeToParcel and the private Parcel constructor,
 * which is reached through CREATOR, must handle the fields in the same order. equals, hashCode and
 * toString cover all eight fields.
 */
package com.brilatia.vpn

import android.os.Parcel
import android.os.Parcelable

import com.brilatia.aegon.utils.AppLogger

class GameInfo constructor(
    private val solteZoType: SolteZoType,
    private val uid: Int,
    private val packageName: String,
    private val appLabel: String,
    private var currentServer: ServerInfo,
    private val nodeTag: String?,
    private val selectableServer: List<ServerInfo>,
    private val reportMap: Map<String, String>
) : Parcelable {

    /**
     * A position outside the list (negative, or at or past the end) is logged and rejected with
     * false, and currentServer keeps its old value. A valid position selects that entry and
     * returns true.
     */
    fun changeNode(position: Int): Boolean {
        if (position < 0 || position >= selectableServer.size) {
            AppLogger.e(
                "GameInfoLog|SolteZoLog",
                "changeNode: position error," +
                        "$position, total: ${selectableServer.size}"
            )
            return false
        }
        // The entry is not copied, so currentServer is the same ServerInfo object that sits in
        // selectableServer.
        currentServer = selectableServer[position]
        return true
    }

    fun getCurrentServer(): ServerInfo {
        return currentServer
    }

    fun getSolteZoType(): SolteZoType {
        return solteZoType
    }

    fun getPackageName(): String {
        return packageName
    }

    fun getUid(): Int {
        return uid
    }

    fun getSelectableServer(): List<ServerInfo> {
        return selectableServer
    }

    fun getReportMap(): Map<String, String> {
        return reportMap
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; one mismatch shifts every
     * later read. Each !! throws if that string was written as null, and nodeTag is the only
     * string allowed to be null. valueOf throws if the written enum name is not a constant of
     * SolteZoType.
     */
    private constructor(parcel: Parcel) : this(
        solteZoType = SolteZoType.valueOf(parcel.readString()!!),
        uid = parcel.readInt(),
        packageName = parcel.readString()!!,
        appLabel = parcel.readString()!!,
        currentServer = ServerInfo.CREATOR.createFromParcel(parcel),
        nodeTag = parcel.readString(),
        selectableServer = mutableListOf<ServerInfo>().apply {
            // The list is stored as a count followed by that many ServerInfo records. For example,
            // a count of 2 makes ServerInfo's parcel constructor read two (type, id, name) groups.
            val size = parcel.readInt()
            repeat(size) {
                add(ServerInfo.CREATOR.createFromParcel(parcel))
            }
        },
        reportMap = mutableMapOf<String, String>().apply {
            // Each entry is read as a key string and then a value string, matching the pairs
            // written by writeToParcel.
            repeat(parcel.readInt()) {
                put(parcel.readString()!!, parcel.readString()!!)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(solteZoType.name)
        parcel.writeInt(uid)
        parcel.writeString(packageName)
        parcel.writeString(appLabel)
        // currentServer is written inline with no null marker, so the reader always builds one
        // from the next three values.
        currentServer.writeToParcel(parcel, flags)
        parcel.writeString(nodeTag)
        parcel.writeInt(selectableServer.size)
        selectableServer.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The map is written as its size and then key/value pairs in the map's iteration order.
        parcel.writeInt(reportMap.size)
        reportMap.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "GameInfo(solteZoType=$solteZoType," +
                " uid=$uid," +
                " packageName=$packageName," +
                " appLabel=$appLabel," +
                " currentServer=$currentServer," +
                " nodeTag=$nodeTag," +
                " selectableServer=$selectableServer," +
                " reportMap=$reportMap" +
                ")"
    }

    /**
     * currentServer takes part in equality and in hashCode. An instance therefore compares and
     * hashes differently after changeNode, and changing it while it is held in a hash set or used
     * as a map key changes its hash there.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameInfo) return false

        if (solteZoType != other.solteZoType) return false
        if (uid != other.uid) return false
        if (packageName != other.packageName) return false
        if (appLabel != other.appLabel) return false
        if (currentServer != other.currentServer) return false
        if (nodeTag != other.nodeTag) return false
        if (selectableServer != other.selectableServer) return false
        if (reportMap != other.reportMap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = solteZoType.hashCode()
        result = 31 * result + uid
        result = 31 * result + packageName.hashCode()
        result = 31 * result + appLabel.hashCode()
        result = 31 * result + currentServer.hashCode()
        // A null nodeTag contributes 0 to the hash.
        result = 31 * result + (nodeTag?.hashCode() ?: 0)
        result = 31 * result + selectableServer.hashCode()
        result = 31 * result + reportMap.hashCode()
        return result
    }

    /**
     * Returns the same value as getPackageName.
     */
    fun getAppPackageName(): String {
        return packageName
    }

    /**
     * With an empty list the result is false. With one server, the result is that server's
     * isValid(), so a lone server with the default id gives false. With two or more servers the
     * result is true without checking any of them.
     */
    fun hasValidServer(): Boolean {
        return when {
            selectableServer.isEmpty() -> false
            selectableServer.size == 1 -> selectableServer.first().isValid()
            else -> true
        }
    }

    /**
     * Log text holding only the package and the type name from SolteZoType.string().
     */
    fun toLogString(): String {
        return "package: $packageName, boosterType: ${solteZoType.string()}"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameInfo> = object : Parcelable.Creator<GameInfo> {
            override fun createFromParcel(parcel: Parcel): GameInfo {
                return GameInfo(parcel)
            }

            override fun newArray(size: Int): Array<GameInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
