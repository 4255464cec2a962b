/*
 * Swaps the click listener on the countdown task view as a launch starts and stops, using
 * ViewActionClickListener on start and MultiActionClickListener2 on stop.
 */
package com.community.main

import com.brilatia.aegon.app.activity.MultiActionClickListener2
import com.brilatia.aegon.cms.activity.ViewActionClickListener
import com.brilatia.aegon.main.launcher.LaunchStateListener

class TaskClaimCallback(val activity: CommunityMainActivity) : LaunchStateListener {

    override fun onStart() {
        activity.countDownTaskView.setOnClickListener(ViewActionClickListener(activity, 3))
    }

    override fun onStop() {
        activity.countDownTaskView.setOnClickListener(MultiActionClickListener2(activity, 8))
    }
}
