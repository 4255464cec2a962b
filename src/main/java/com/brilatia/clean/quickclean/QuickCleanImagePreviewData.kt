/*
 * Parcelable value holding a list position, a file path and a video flag, with equality and
 * hashing over all three fields.
 */
package com.brilatia.clean.quickclean

import android.os.Parcel
import android.os.Parcelable

class QuickCleanImagePreviewData(val index: Int, val path: String, val video: Boolean) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuickCleanImagePreviewData> {
            override fun createFromParcel(parcel: Parcel): QuickCleanImagePreviewData {
                // Named arguments let the reads follow the write order (path, video flag, index)
                // rather than the constructor order; reordering either side would mix up the two
                // ints. The !! throws if the parcel yields a null string.
                return QuickCleanImagePreviewData(
                    path = parcel.readString()!!,
                    video = parcel.readInt() != 0,
                    index = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<QuickCleanImagePreviewData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        // The Boolean travels as an int, 1 for true and 0 for false; on reading, any non-zero
        // value counts as true.
        dest.writeInt(if (video) 1 else 0)
        dest.writeInt(index)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuickCleanImagePreviewData) return false
        if (path != other.path) return false
        if (video != other.video) return false
        if (index != other.index) return false
        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        // 1231 and 1237 are the hash codes java.lang.Boolean uses for true and false.
        result = 31 * result + (if (video) 1231 else 1237)
        result = 31 * result + index
        return result
    }

    override fun toString(): String {
        return "QuickCleanImagePreviewData(path=$path, video=$video, index=$index)"
    }
}
