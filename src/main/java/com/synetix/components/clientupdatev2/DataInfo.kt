/*
 * Holds one client update offer: target platform, package, version, message, update type, force
 * and immediate flags, download URL and local file state. It is Parcelable so it can travel as an
 * Intent extra. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order, and both booleans are stored as ints.
 */
package com.synetix.components.clientupdatev2

import android.os.Parcel
import android.os.Parcelable

data class DataInfo(
    val platform: String, //客户端更新 平台
    val packageName: String, //客户端更新 包名
    val versionCode: Int,   //版本号
    val version: String?,  //版本名
    val msg: String?,  //客户端更新 信息
    val updateType: String?,
    val forceUpdate: Boolean,
    val immediatelyUpdate: Boolean,
    val downloadUrl: String?,
    val languageMsg: String?,  //客户端更新 语言
    val filePath: String?,
    val progress: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes is the wire format. Reordering, adding or removing a write without the
     * matching change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.platform)
        dest.writeString(this.packageName)
        dest.writeInt(this.versionCode)
        dest.writeString(this.version)
        dest.writeString(this.msg)
        dest.writeString(this.updateType)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (this.forceUpdate) 1 else 0)
        dest.writeInt(if (this.immediatelyUpdate) 1 else 0)
        dest.writeString(this.downloadUrl)
        dest.writeString(this.languageMsg)
        dest.writeString(this.filePath)
        dest.writeString(this.progress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataInfo> = object : Parcelable.Creator<DataInfo> {
            override fun createFromParcel(parcel: Parcel): DataInfo {
                // platform and packageName are asserted non-null with !!, so a parcel holding null
                // for either throws NullPointerException here.
                return DataInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DataInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

}
