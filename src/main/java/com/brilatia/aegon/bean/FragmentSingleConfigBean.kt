/*
 * Carries a title, a parameter string and a fragment class through a Parcel, writing and reading
 * them in the same order so that a parcel rebuilds an equal bean.
 */
package com.brilatia.aegon.bean

import android.os.Parcel
import android.os.Parcelable
import com.brilatia.aegon.main.base.BaseFragment

data class FragmentSingleConfigBean(
    val title: String,
    private val fragParamsData: String,
    val clazz: Class<out BaseFragment>
) : Parcelable {
    companion object {
        const val KEY_SINGLE_FRAGMENT_PARAM = "key_single_fragment_param"

        @JvmField
        val CREATOR = object : Parcelable.Creator<FragmentSingleConfigBean> {
            override fun createFromParcel(source: Parcel): FragmentSingleConfigBean {
                // Reads must follow the order in writeToParcel: title, then the parameter string,
                // then the class. A null string here throws a NullPointerException.
                val title = source.readString()!!
                val fragParamsData = source.readString()!!
                return FragmentSingleConfigBean(
                    title,
                    fragParamsData,
                    source.readSerializable() as Class<out BaseFragment>
                )
            }

            override fun newArray(size: Int): Array<FragmentSingleConfigBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(fragParamsData)
        dest.writeSerializable(clazz)
    }
}
