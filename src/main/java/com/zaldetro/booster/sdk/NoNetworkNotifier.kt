/*
 * Reports a failed "no network" result, with zero delay and no info, to the ping listener if one
 * is set.
 */
package com.zaldetro.booster.sdk

/**
 * 探测之前发现无互联网通知
 */
internal class NoNetworkNotifier : Runnable {
    override fun run() {
        HuHuSolteZo.pingListener?.let {
            it.onResultCallback(false, "no network", 0, null)
        }
    }

    companion object {
        val NO_NETWORK_NOTIFIER: NoNetworkNotifier = NoNetworkNotifier()
    }
}
