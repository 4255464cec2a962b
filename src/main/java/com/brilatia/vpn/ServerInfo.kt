/*
 * Describes one server by its booster type, numeric id and English name, and is parcelled both on
 * its own and inside GameInfo. Equality and hashing cover all three fields. isValid treats the
 * default id or the default name as unset.
 */
package com.brilatia.vpn

import android.os.Parcel
import android.os.Parcelable

class ServerInfo(
    private val solteZoType: SolteZoType,
    private val serverId: Int,
    private val enName: String
) : Parcelable {
    companion object {
        const val DEFAULT_SERVER_ID: Int = 0
        const val DEFAULT_EN_NAME: String = ""

        @JvmField
        val CREATOR: Parcelable.Creator<ServerInfo> = object : Parcelable.Creator<ServerInfo> {
            override fun createFromParcel(parcel: Parcel): ServerInfo {
                return ServerInfo(parcel)
            }

            override fun newArray(size: Int): Array<ServerInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * For QiYouSDK the server name is always empty; every other type shows enName.
     */
    fun getServerName(): String {
        return when (solteZoType) {
            SolteZoType.QiYouSDK -> ""
            else -> {
                enName
            }
        }
    }

    fun getEnName(): String {
        return enName
    }

    fun getServerId(): Int {
        return serverId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerInfo) return false

        if (solteZoType != other.solteZoType) return false
        if (serverId != other.serverId) return false
        if (enName != other.enName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = solteZoType.hashCode()
        result = 31 * result + serverId
        result = 31 * result + enName.hashCode()
        return result
    }

    override fun toString(): String {
        return "ServerInfo(solteZoType=$solteZoType, serverId=$serverId, enName=$enName)"
    }

    /**
     * Writes the type name, then the id, then the name; the private Parcel constructor must read
     * them in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(solteZoType.name)
        parcel.writeInt(serverId)
        parcel.writeString(enName)
    }

    /**
     * The key is the id alone, so two servers that differ only in type or name share a key even
     * though they are not equal.
     */
    fun getServerKey(): Int {
        return serverId
    }

    /**
     * Both fields must differ from their defaults. Id 5 with DEFAULT_EN_NAME gives false, id
     * DEFAULT_SERVER_ID with any name gives false, and id 5 with a non-default name gives true.
     */
    fun isValid(): Boolean {
        return serverId != DEFAULT_SERVER_ID && enName != DEFAULT_EN_NAME
    }

    /**
     * Mirrors writeToParcel. valueOf throws on an unknown type name, and !! throws if the name was
     * written as null.
     */
    private constructor(parcel: Parcel) : this(
        solteZoType = SolteZoType.valueOf(parcel.readString()!!),
        serverId = parcel.readInt(),
        enName = parcel.readString()!!
    )

}
