/*
 * Carries four string resource ids, for the dialog title, message format and two button labels,
 * across a Parcel; they default to the xinstaller resources.
 */
package com.brilatia.components.xinstaller.receiver

import android.os.Parcel
import android.os.Parcelable
import com.brilatia.components.xinstaller.R

class UninstallTip(
    val title: Int = R.string.xinstaller_version_conflict_title,
    val message: Int = R.string.xinstaller_version_conflict_msg,
    val positive: Int = R.string.xinstaller_ok,
    val negative: Int = R.string.xinstaller_cancel
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Parcel fields are positional, so this write order must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeInt(message)
        parcel.writeInt(positive)
        parcel.writeInt(negative)
    }

    companion object CREATOR : Parcelable.Creator<UninstallTip> {
        override fun createFromParcel(parcel: Parcel): UninstallTip {
            return UninstallTip(
                title = parcel.readInt(),
                message = parcel.readInt(),
                positive = parcel.readInt(),
                negative = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UninstallTip?> {
            return arrayOfNulls(size)
        }
    }
}
