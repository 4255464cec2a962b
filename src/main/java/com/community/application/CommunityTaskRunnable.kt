/*
 * Runs one of three deferred actions, chosen by type. 1 sets the discover red dot on the main
 * activity, 0 initialises the package receivers, and any other value publishes an event. target
 * and argument are cast to match the chosen action.
 */
package com.community.application

import android.app.Application
import com.community.main.CommunityMainActivity
import com.google.firebase.events.Event
import com.google.firebase.events.Publisher

class CommunityTaskRunnable(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (type) {
            1 -> (target as CommunityMainActivity).setDiscoverRedDotVisibility(argument as String?)
            0 -> CommunityApplicationLike.initPackageReceivers(target as Application, argument as CommunityApplicationLike)
            else -> (target as Publisher).publish(argument as Event<*>)
        }
    }
}
