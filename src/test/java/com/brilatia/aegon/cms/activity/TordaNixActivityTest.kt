/*
 * Opens the picture browser with three pictures and position 1 set on the builder's config. It
 * checks that the pager starts on the second picture, titles itself 2/3 and reports b.png as
 * current. Moving the pager to item 2 must then update the title to 3/3 and the current picture to
 * c.png. The bean is built and prepared before AppNavigator hands it to the browser.
 */
package com.brilatia.aegon.cms.activity

import android.app.Activity
import android.os.Looper
import com.brilatia.aegon.bean.TordaNixConfigBean
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.BannerImageProtos
import com.brilatia.proto.nano.ImageInfoProtos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TordaNixActivityTest {

    @Test
    fun thePictureBrowserOpensAtTheTappedPictureAndCountsThePagesItIsSwipedTo() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A gallery's pictures, the second one tapped (as a gallery item's click builds them).
        val builder = TordaNixConfigBean.TordaNixConfigBuilder()
        // Positions are zero-based: 1 selects b.png, which the title shows as 2/3.
        TordaNixConfigBean.setPosition(builder.config, 1)
        for (name in listOf("a", "b", "c")) {
            builder.addImage(BannerImageProtos.BannerImage().apply {
                original = ImageInfoProtos.ImageInfo().apply { url = "http://127.0.0.1:9/$name.png" }
            })
        }
        val bean = builder.build()
        // prepare() runs after every image has been added and before navigation opens the browser.
        bean.prepare()
        AppNavigator.openTordaNix(host, bean)
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(TordaNixActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, activity.viewPager.currentItem)
        assertEquals("2/3", activity.appBarTitleTextView.title.toString())
        assertEquals("http://127.0.0.1:9/b.png", activity.currentImage)

        activity.viewPager.currentItem = 2
        // Idles the main looper, so any page-change work queued there has run before the title is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3/3", activity.appBarTitleTextView.title.toString())
        assertEquals("http://127.0.0.1:9/c.png", activity.currentImage)
    }
}
