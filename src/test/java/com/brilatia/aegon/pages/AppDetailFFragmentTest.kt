/*
 * Hosts AppDetailFFragment in a bare AppCompatActivity, hands it a banner response with one
 * picture url, and calls bindWelfare directly instead of waiting for a request. The pager is then
 * measured and laid out at 1080x300. The main looper is drained so that posted page setup runs
 * before the checks read the pager's first child.
 */
package com.brilatia.aegon.pages

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.brilatia.aegon.main.launcher.PageConfig
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.Banner
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetBannerRsp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppDetailFFragmentTest {

    /** An app with a welfare banner shows that banner's picture in the welfare block. */
    @Test
    fun aWelfareBannerGetsAPageWithItsPicture() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AppDetailFFragment.newInstance(PageConfig(0)) as AppDetailFFragment
        // commitNow attaches the fragment at once, so its views exist before bannerRsp is set and
        // bindWelfare reads them.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.bannerRsp = GetBannerRsp().apply { bannerList = arrayOf(Banner().apply { bannerUrl = "https://img.test/welfare.png" }) }

        fragment.bindWelfare()
        val pager = fragment.welfareBanner.viewPager
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 300)
        // Runs whatever the pager and its adapter posted to the main looper, so their pages exist
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, fragment.welfareBanner.visibility)
        assertTrue(pager.childCount > 0)
        // Each page is a ViewGroup whose first child is the ImageView for the banner picture.
        assertTrue((pager.getChildAt(0) as ViewGroup).getChildAt(0) is ImageView)
    }
}
