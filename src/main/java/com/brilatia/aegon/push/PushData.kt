/*
 * Holds one push message and writes it to and reads it from a Parcel by hand. writeToParcel writes
 * the fields in a fixed order, with reportInfo as a count followed by key/value pairs.
 * PushDataCreator.createFromParcel reads them back in that same order, so the two methods must
 * change together.
 */
package com.brilatia.aegon.push

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PushData(
    val id: Long,
    val type: String,
    val title: String?,
    val body: String?,
    val button: String? = null,
    val largeIcon: String?,
    val banner: String?,
    val jumpUrl: String,
    val style: List<String>? = null,
    val reportInfo: HashMap<String, String> = hashMapOf(),
    val ext: String?,
    val intervalHour: Int = -1

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushData> = PushDataCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.type)
        dest.writeString(this.title)
        dest.writeString(this.body)
        dest.writeString(this.button)
        dest.writeString(this.largeIcon)
        dest.writeString(this.banner)
        dest.writeString(this.jumpUrl)
        dest.writeStringList(this.style)
        // The map is written as its size, then a key and a value for each entry; for example {a=1}
        // writes 1, "a", "1".
        dest.writeInt(this.reportInfo.size)
        for (map in this.reportInfo) {
            dest.writeString(map.key)
            dest.writeString(map.value)
        }
        dest.writeString(this.ext)
        // Written last, so it must also be read last in createFromParcel.
        dest.writeInt(this.intervalHour)
    }

    override fun describeContents(): Int {
        return 0
    }

    class PushDataCreator : Parcelable.Creator<PushData> {
        override fun newArray(size: Int): Array<PushData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): PushData {
            // Named arguments are evaluated in the order they appear, which keeps the reads
            // aligned with writeToParcel; a null type or jumpUrl throws at !!.
            return PushData(
                id = parcel.readLong(),
                type = parcel.readString()!!,
                title = parcel.readString(),
                body = parcel.readString(),
                button = parcel.readString(),
                largeIcon = parcel.readString(),
                banner = parcel.readString(),
                jumpUrl = parcel.readString()!!,
                style = parcel.createStringArrayList(),
                reportInfo = run {
                    // Reads the count, then that many key/value pairs; a count of 0 gives an empty
                    // map.
                    val size = parcel.readInt()
                    // Entries are read as written, null keys and values included
                    val entries = HashMap<String?, String?>(size)
                    var i = 0
                    while (i != size) {
                        entries.put(parcel.readString(), parcel.readString())
                        i++
                    }
                    // The cast only changes the static type, and no entry is checked for null.
                    @Suppress("UNCHECKED_CAST")
                    entries as HashMap<String, String>
                },
                ext = parcel.readString(),
                intervalHour = parcel.readInt()
            )
        }
    }

}
