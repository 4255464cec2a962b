package com.community.application

import android.app.Application
import app.globals.ActivityStack
import com.brilatia.aegon.main.activity.MainTabActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsThroughItsApplicationLike() {
        val app: Application = RuntimeEnvironment.getApplication()
        assertTrue(app is CommunityApplication)
        // The shell created the like by name and handed it the application.
        assertSame(app, CommunityApplicationLike.getApplication())
        assertSame(app, CommunityApplicationLike.getContext())
    }

    @Test
    fun activityStackFollowsTheActivities() {
        val controller = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val activity = controller.get()
        val stack = ActivityStack.getInstance()
        assertSame(activity, stack.topActivity)
        assertTrue(stack.isForeground)
        controller.pause().stop().destroy()
        assertNotSame(activity, stack.topActivity)
        assertFalse(ActivityStack.activities.contains(activity))
    }
}
