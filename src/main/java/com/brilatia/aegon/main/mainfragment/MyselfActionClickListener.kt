package com.brilatia.aegon.main.mainfragment

import android.content.Intent
import android.view.View
import com.brilatia.aegon.main.activity.AppManagerActivity
import com.brilatia.aegon.person.activity.PictureInPictureActivity
import com.brilatia.aegon.person.activity.PictureInPictureHelper
import tracking.ClickTracker

/**
 * Mode 0 expects a MyFragment; any other value expects a PictureInPictureActivity.
 */
class MyselfActionClickListener(
    private val target: Any,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(v)
                val fragment = target as MyFragment
                val intent = Intent(fragment.requireContext(), AppManagerActivity::class.java)
                fragment.startActivity(intent)
                ClickTracker.ClickTrackerHolder.instance.endClick(v)
            }
            else -> {
                ClickTracker.ClickTrackerHolder.instance.beginClick(v)
                // After the cast in the first argument, target is smart-cast, so the later uses
                // need no cast. A null playing value counts as not running.
                PictureInPictureHelper.enterPictureInPicture(
                    target as PictureInPictureActivity,
                    target.buildPictureInPictureParams(
                        target.stopwatchViewModel.playing.value == true,
                    ),
                )
                ClickTracker.ClickTrackerHolder.instance.endClick(v)
            }
        }
    }
}
