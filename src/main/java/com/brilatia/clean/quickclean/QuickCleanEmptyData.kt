/*
 * Carries one byte count, deleteSize, as a Parcelable value so it can travel in a Bundle or
 * Intent; equality and hashing depend on that count alone.
 */
package com.brilatia.clean.quickclean

import android.os.Parcel
import android.os.Parcelable

class QuickCleanEmptyData(val deleteSize: Long) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuickCleanEmptyData> {
            // Reads back the single long that writeToParcel writes, so both sides must stay in
            // step.
            override fun createFromParcel(parcel: Parcel) = QuickCleanEmptyData(parcel.readLong())

            override fun newArray(size: Int): Array<QuickCleanEmptyData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(deleteSize)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuickCleanEmptyData) return false
        if (deleteSize != other.deleteSize) return false
        return true
    }

    override fun hashCode(): Int {
        return deleteSize.hashCode()
    }

    override fun toString(): String {
        return "QuickCleanEmptyData(deleteSize=$deleteSize)"
    }
}
