/*
 * Parcelable set of reasons a boost start was requested, so a reason can be passed in a Bundle or
 * Intent. Each reason produces a string key for reports. Keys can nest: NodeDialog appends the key
 * of the source that led to it.
 */
package com.brilatia.vpn

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class StartSolteZoSource : Parcelable {

    abstract fun reportKey(): String

    @Parcelize
    object Default : StartSolteZoSource() {

        override fun reportKey(): String = "Default"
    }

    @Parcelize
    object ActiveClick : StartSolteZoSource() {

        override fun reportKey(): String = "ActiveClick"
    }

    @Parcelize
    data class ActiveClickByFail(
        val failure: ConnectFailureReason
    ) : StartSolteZoSource() {

        /**
         * The key embeds the failure's string form, so different failures give different keys.
         */
        override fun reportKey(): String = "ActiveClickFail-${failure.string()}"

    }

    @Parcelize
    data class GuideDefault(
        val serviceConfigSource: String
    ) : StartSolteZoSource() {

        /**
         * An empty source gives the plain key; for example, "cfg" gives "Guide-cfg".
         */
        override fun reportKey(): String = if (serviceConfigSource.isEmpty())
            "GuideDefault"
        else
            "Guide-$serviceConfigSource"
    }

    @Parcelize
    data class NodeDialog(
        val lastSource: StartSolteZoSource? = null
    ) : StartSolteZoSource() {

        /**
         * The key recurses through lastSource; for example, NodeDialog(NodeDialog(Default)) gives
         * "NodeDialog-NodeDialog-Default".
         */
        override fun reportKey(): String = if (lastSource == null)
            "NodeDialog"
        else
            "NodeDialog-${lastSource.reportKey()}"
    }

    companion object
}
