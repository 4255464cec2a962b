package network

import android.content.Context

/** Told when the device's connectivity changes, with the receiving context. */
interface NetworkChangeListener {
    fun onNetworkChanged(context: Context?)
}
