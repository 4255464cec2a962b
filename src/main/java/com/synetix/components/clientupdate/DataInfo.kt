/*
 * Carries one update's metadata between components as a Parcelable. writeToParcel and
 * DataInfoCreator must handle the fields in the same order and with the same encodings, because a
 * parcel holds no field names. Booleans are stored as ints. On read, platform and packageName are
 * asserted non-null.
 */
package com.synetix.components.clientupdate

import android.os.Parcel
import android.os.Parcelable

data class DataInfo(
        val platform: String,
        val packageName: String,
        val version: String?,
        val msg: String?,
        val updateType: String?,
        val forceUpdate: Boolean,
        val immediatelyUpdate: Boolean,
        val downloadUrl: String?,
        private val languageMsg: String?,
        val filePath: String?,
        val progress: String?,
        val versionCode: Int,
        val size: Long,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataInfo> = DataInfoCreator()
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If platform or packageName
     * comes back null, the !! operator throws a NullPointerException.
     */
    class DataInfoCreator : Parcelable.Creator<DataInfo> {

        override fun createFromParcel(parcel: Parcel): DataInfo {
            return DataInfo(
                    platform = parcel.readString()!!,
                    packageName = parcel.readString()!!,
                    version = parcel.readString(),
                    msg = parcel.readString(),
                    updateType = parcel.readString(),
                    forceUpdate = parcel.readInt() != 0,
                    immediatelyUpdate = parcel.readInt() != 0,
                    downloadUrl = parcel.readString(),
                    languageMsg = parcel.readString(),
                    filePath = parcel.readString(),
                    progress = parcel.readString(),
                    versionCode = parcel.readInt(),
                    size = parcel.readLong()
            )
        }

        /**
         * Returns an array of nulls of the given size, as Parcelable array support requires.
         */
        override fun newArray(size: Int): Array<DataInfo?> = arrayOfNulls(size)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match createFromParcel. Adding a field means adding it at the same
     * position in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(platform)
            writeString(packageName)
            writeString(version)
            writeString(msg)
            writeString(updateType)
            // Written as 1 or 0. The reader treats any nonzero value as true, so 1 reads back as
            // true.
            writeInt(if (forceUpdate) 1 else 0)
            writeInt(if (immediatelyUpdate) 1 else 0)
            writeString(downloadUrl)
            // languageMsg is private but is still written, so it survives the round trip.
            writeString(languageMsg)
            writeString(filePath)
            writeString(progress)
            writeInt(versionCode)
            writeLong(size)
        }
    }
}
