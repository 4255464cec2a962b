/*
 * Models why a connection attempt failed as a sealed set of Parcelable cases, so a reason can be
 * sent through a Parcel and come back as the same case. Most cases are singleton objects that
 * carry nothing; ConnectError and RejectVpnPermission are data classes that each carry one error
 * code. Each case writes exactly the ints its creator reads back. The shared methods turn a reason
 * into an error code, a log string or a report string, and the companion parses a few names back
 * into cases.
 */
package com.brilatia.vpn

import android.os.Parcel
import android.os.Parcelable

/**
 * Because the class is sealed, getSubErrorCode and toReport can list every case without an else
 * branch, so adding a subclass fails to compile until both are updated. string() falls back to
 * toReport() and needs no change.
 */
sealed class ConnectFailureReason : Parcelable {

    companion object {
        /**
         * Parses only four names: LowVersion, NoValidTime, NoVpnPermission and Unlock. Matching is
         * exact, so any other text returns null, including the other names toReport() produces.
         */
        @JvmStatic
        fun str2ConnectFailureReason(str: String): ConnectFailureReason? {
            return when (str) {
                //版本过低
                "LowVersion" -> LowVersion
                //无效时间长度
                "NoValidTime" -> NoValidTime
                "NoVpnPermission" -> NoVpnPermission
                "Unlock" -> Unlock
                else -> null
            }
        }
    }

    /**
     * This is the pattern for every data-free case below. writeToParcel writes a placeholder 1,
     * and the creator reads that int and returns the same object. An unparcelled reason therefore
     * still matches by is or ==, and the reader stays aligned with what the writer put in the
     * parcel.
     */
    object NoValidBoosterWhenStart : ConnectFailureReason() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value is never checked on reading; it only gives the creator one int to consume.
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<NoValidBoosterWhenStart> = NoValidBoosterWhenStartCreator()

        class NoValidBoosterWhenStartCreator : Parcelable.Creator<NoValidBoosterWhenStart> {
            override fun createFromParcel(source: Parcel): NoValidBoosterWhenStart {
                source.readInt()
                return NoValidBoosterWhenStart
            }

            // Only allocates the array; every entry starts as null.
            override fun newArray(size: Int): Array<NoValidBoosterWhenStart?> = arrayOfNulls(size)

        }


    }

    object NoValidTime : ConnectFailureReason() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<NoValidTime> = NoValidTimeCreator()

        class NoValidTimeCreator : Parcelable.Creator<NoValidTime> {
            override fun createFromParcel(source: Parcel): NoValidTime {
                source.readInt()
                return NoValidTime
            }

            override fun newArray(size: Int): Array<NoValidTime?> = arrayOfNulls(size)
        }
    }

    //版本过低
    object LowVersion : ConnectFailureReason() {
        /**
         * Uses the same placeholder layout; LowVersionCreator reads this 1 and discards it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<LowVersion> = LowVersionCreator()

        class LowVersionCreator : Parcelable.Creator<LowVersion> {
            override fun createFromParcel(source: Parcel): LowVersion {
                source.readInt()
                return LowVersion
            }

            override fun newArray(size: Int): Array<LowVersion?> = arrayOfNulls(size)
        }

    }

    /**
     * Has no entry in str2ConnectFailureReason, so its report text cannot be parsed back into this
     * case.
     */
    object ActivityTypeError : ConnectFailureReason() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<ActivityTypeError> = ActivityTypeErrorCreator()

        class ActivityTypeErrorCreator : Parcelable.Creator<ActivityTypeError> {
            override fun createFromParcel(source: Parcel): ActivityTypeError {
                source.readInt()
                return ActivityTypeError
            }

            override fun newArray(size: Int): Array<ActivityTypeError?> = arrayOfNulls(size)
        }
    }

    //拒绝了vpn权限
    data class RejectVpnPermission(val errorCode: Int) : ConnectFailureReason() {
        /**
         * Writes only errorCode, which is the whole state of this data class, so the creator
         * rebuilds an equal instance from one readInt. For example, RejectVpnPermission(3) comes
         * back as RejectVpnPermission(3) and compares equal.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(errorCode)
        }


        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<RejectVpnPermission> {
            override fun createFromParcel(source: Parcel): RejectVpnPermission {
                return RejectVpnPermission(source.readInt())
            }

            override fun newArray(size: Int): Array<RejectVpnPermission?> = arrayOfNulls(size)
        }
    }

    /**
     * One of the four cases that str2ConnectFailureReason recognises.
     */
    object Unlock : ConnectFailureReason() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<Unlock> = UnlockCreator()

        class UnlockCreator : Parcelable.Creator<Unlock> {
            override fun createFromParcel(source: Parcel): Unlock {
                source.readInt()
                return Unlock
            }

            override fun newArray(size: Int): Array<Unlock?> = arrayOfNulls(size)
        }
    }

    //连接错误
    data class ConnectError(val errorCode: Int) : ConnectFailureReason() {
        /**
         * Uses the same one-int layout as RejectVpnPermission: the code written here is the only
         * value the companion creator reads back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(errorCode)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ConnectError> {
            override fun createFromParcel(parcel: Parcel): ConnectError {
                return ConnectError(parcel.readInt())
            }

            override fun newArray(size: Int): Array<ConnectError?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike RejectVpnPermission, this case carries no code, so getSubErrorCode reports 0 for it.
     */
    object NoVpnPermission : ConnectFailureReason() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<NoVpnPermission> = NoVpnPermissionCreator()

        class NoVpnPermissionCreator : Parcelable.Creator<NoVpnPermission> {
            override fun createFromParcel(source: Parcel): NoVpnPermission {
                source.readInt()
                return NoVpnPermission
            }

            override fun newArray(size: Int): Array<NoVpnPermission?> = arrayOfNulls(size)
        }
    }

    object OtherVpnPermissionRequest : ConnectFailureReason() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<OtherVpnPermissionRequest> = OtherVpnPermissionRequestCreator()

        class OtherVpnPermissionRequestCreator : Parcelable.Creator<OtherVpnPermissionRequest> {
            override fun createFromParcel(source: Parcel): OtherVpnPermissionRequest {
                source.readInt()
                return OtherVpnPermissionRequest
            }

            override fun newArray(size: Int): Array<OtherVpnPermissionRequest?> =
                    arrayOfNulls(size)
        }

    }

    /**
     * A data-free case with no entry in str2ConnectFailureReason.
     */
    object NetWorkFail : ConnectFailureReason() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<NetWorkFail> = NetWorkFailCreator()

        class NetWorkFailCreator : Parcelable.Creator<NetWorkFail> {
            override fun createFromParcel(source: Parcel): NetWorkFail {
                source.readInt()
                return NetWorkFail
            }

            override fun newArray(size: Int): Array<NetWorkFail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** The server has no boost type for the game, or the game is not in the booster's support list. */
    object NoBoosterResource : ConnectFailureReason() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<NoBoosterResource> = NoBoosterResourceCreator()

        class NoBoosterResourceCreator : Parcelable.Creator<NoBoosterResource> {
            override fun createFromParcel(source: Parcel): NoBoosterResource {
                source.readInt()
                return NoBoosterResource
            }

            override fun newArray(size: Int): Array<NoBoosterResource?> = arrayOfNulls(size)
        }
    }

    object PackageNameNotSupport : ConnectFailureReason() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable
         * instance's marshaled representation. For example, if the object will
         * include a file descriptor in the output of [.writeToParcel],
         * the return value of this method must include the
         * [.CONTENTS_FILE_DESCRIPTOR] bit.
         *
         * @return a bitmask indicating the set of special object types marshaled
         * by this Parcelable object instance.
         */
        override fun describeContents(): Int = 0

        /**
         * Static CREATOR for PackageNameNotSupport, found by Parcel in the same way as the other
         * singletons' fields.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PackageNameNotSupport> = PackageNameNotSupportCreator()

        class PackageNameNotSupportCreator : Parcelable.Creator<PackageNameNotSupport> {
            override fun createFromParcel(source: Parcel): PackageNameNotSupport {
                source.readInt()
                return PackageNameNotSupport
            }

            override fun newArray(size: Int): Array<PackageNameNotSupport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns the carried code for ConnectError and RejectVpnPermission and 0 for every singleton.
     * For example, ConnectError(5) gives 5 and NetWorkFail gives 0. A code-carrying case holding 0
     * therefore looks the same as a data-free case by this value alone.
     */
    fun getSubErrorCode(): Int {
        return when (this) {
            is ConnectError -> {
                errorCode
            }
            is RejectVpnPermission -> errorCode

            // Singletons are matched by equality rather than by is. They are listed in full so the
            // when stays exhaustive without an else.
            ActivityTypeError,
            LowVersion,
            NoValidTime,
            NoVpnPermission,
            OtherVpnPermissionRequest,
            Unlock,
            NetWorkFail,
            NoValidBoosterWhenStart,
            NoBoosterResource,
            PackageNameNotSupport -> 0
        }
    }


    /**
     * Adds the error code after a hyphen for both code-carrying cases. For example,
     * RejectVpnPermission(2) gives RejectVpnPermission-2 and ConnectError(2) gives ConnectError-2.
     * Every other case returns its toReport() text.
     */
    fun string(): String {
        return when (this) {
            is RejectVpnPermission -> "RejectVpnPermission-$errorCode"
            is ConnectError -> "ConnectError-$errorCode"
            else -> toReport()
        }
    }


    /**
     * Most cases return a fixed name. ConnectError appends its code after an underscore, so
     * ConnectError(2) gives ConnectError_2. RejectVpnPermission drops its code, unlike in
     * string().
     */
    fun toReport(): String {
        return when (this) {
            is NoValidBoosterWhenStart -> "NoValidBoosterWhenStart"
            is ActivityTypeError -> "ActivityTypeError"
            is LowVersion -> "LowVersion"
            is PackageNameNotSupport -> "PackageNameNotSupport"
            is NoValidTime -> "NoValidTime"
            is NetWorkFail -> "NetWordFail"
            is NoVpnPermission -> "NoVpnPermission"
            is OtherVpnPermissionRequest -> "OtherVpnPermissionRequest"
            is Unlock -> "Unlock"
            is RejectVpnPermission -> "RejectVpnPermission"
            is ConnectError -> "ConnectError_$errorCode"
            is NoBoosterResource -> "NoBoosterResource"
        }
    }
}
