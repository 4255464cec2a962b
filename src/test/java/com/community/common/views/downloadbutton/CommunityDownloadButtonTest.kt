/*
 * Checks how CommunityDownloadButton picks its state, using Robolectric's package manager. detail
 * builds the app description that a button is bound to. install registers a package with a
 * launcher activity, so the button can find it and open it. A bound button's state follows from
 * the detail and from what is installed, and refreshState re-reads it after an install. Later
 * tests cover listeners, the pre-register broadcast and DownloadButtonStateMap's color fallbacks.
 */
package com.community.common.views.downloadbutton

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Color
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import android.app.Application
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.AssetInfoProtos
import com.zendedex.community.R
import app.download.DownloadButtonStyle
import app.download.DownloadState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AppCompatActivity

@RunWith(RobolectricTestRunner::class)
class CommunityDownloadButtonTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * A detail with no asset is shown as PreRegister in the third test even with isPreRegister
     * false; versionCode 5 is compared with the installed version (5 gives Open, 3 gives the
     * update case).
     */
    private fun detail(pkg: String, withAsset: Boolean, preRegistered: Boolean = false) =
        AppDetailInfoProtos.AppDetailInfo().apply {
            packageName = pkg
            versionCode = 5
            asset = if (withAsset) AssetInfoProtos.AssetInfo() else null
            isPreRegister = preRegistered
        }

    private fun install(pkg: String, version: Int) {
        val info = PackageInfo().apply {
            packageName = pkg
            // PackageInfo.versionCode is deprecated on newer APIs but is the field set here, so
            // the warning is suppressed.
            @Suppress("DEPRECATION")
            versionCode = version
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        }
        shadowOf(app.packageManager).installPackage(info)
        // A MAIN/LAUNCHER intent filter on this component lets the package manager resolve a
        // launch activity for the package, which the click in the first test starts.
        val launcher = ComponentName(pkg, "$pkg.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
    }

    @Test
    fun notInstalledAppOffersDownloadAndInstalledOneOpensOnClick() {
        val button = CommunityDownloadButton(app)
        val states = ArrayList<DownloadState>()
        button.addStateChangeListener(object : ButtonStateCallback {
            override fun onStateChanged(state: CommunityDownloadButton.State) {
                states.add(state.downloadState)
            }
        })
        // Bound to a detail whose package is not installed yet, the button starts at Download with
        // the download label.
        button.bindDownloadTask(null, detail("com.example.game", withAsset = true))
        assertEquals(DownloadState.Download, button.state.downloadStatus)
        assertEquals(app.getString(R.string.download), button.getText())

        install("com.example.game", 5)
        // refreshState re-reads the now installed package; the listener saw exactly Download then
        // Open, so binding reports its first state too.
        button.refreshState(null, false)
        assertEquals(DownloadState.Open, button.state.downloadStatus)
        assertEquals(listOf(DownloadState.Download, DownloadState.Open), states)

        button.performClick()
        // The click starts the installed package's launcher activity, which the shadow application
        // records.
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.example.game", started.component?.packageName)
    }

    @Test
    fun olderInstalledVersionOffersUpdateOnlyWhereUpdatesAreAllowed() {
        install("com.example.old", 3)
        val plain = CommunityDownloadButton(app)
        plain.bindDownloadTask(null, detail("com.example.old", withAsset = true))
        // Installed version 3 is older than the detail's 5, yet a plain button shows Open; only
        // when canRequestUpdate returns true does it show Download with the update label.
        assertEquals(DownloadState.Open, plain.state.downloadStatus)

        val updating = object : CommunityDownloadButton(app) {
            override fun canRequestUpdate() = true
        }
        updating.bindDownloadTask(null, detail("com.example.old", withAsset = true))
        assertEquals(DownloadState.Download, updating.state.downloadStatus)
        assertEquals(app.getString(R.string.update), updating.getText())
    }

    @Test
    fun preRegisterBroadcastReachesTheAttachedButtonOfThatPackage() {
        // Setting the button as content view attaches it to the activity's window, which is the
        // setup under which this test expects it to get the broadcast.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val button = CommunityDownloadButton(activity)
        activity.setContentView(button)
        button.bindDownloadTask(null, detail("com.example.soon", withAsset = false))
        assertEquals(DownloadState.PreRegister, button.state.downloadStatus)

        // A broadcast for another package leaves the state unchanged; idling the looper delivers
        // the broadcast before the check.
        CommunityDownloadButton.PreRegisterStatusChangedReceiver.Broadcaster.send(app, "com.example.other", true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DownloadState.PreRegister, button.state.downloadStatus)
        CommunityDownloadButton.PreRegisterStatusChangedReceiver.Broadcaster.send(app, "com.example.soon", true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DownloadState.PreRegistered, button.state.downloadStatus)
        assertEquals(app.getString(R.string.pre_registered_bt), button.getText())
    }

    @Test
    fun stateMapFallsBackToDefaultStatusThenNormalStyle() {
        // The map holds only a Normal color for Default; put on Open sets three style colors, and
        // the asserts show that the second is Disabled and the third is Pressed.
        val map = DownloadButtonStateMap(mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to Color.WHITE)))
        map.put(DownloadState.Open, Color.RED, Color.GRAY, Color.BLUE)
        assertEquals(Color.BLUE, map[DownloadState.Open, DownloadButtonStyle.Pressed])
        // Paused has no entry, so lookup falls back to Default; Default has no Pressed color, so
        // it falls back again to Normal and gives WHITE.
        assertEquals(Color.WHITE, map[DownloadState.Paused, DownloadButtonStyle.Pressed])
        val state = CommunityDownloadButton.State(DownloadState.Open, DownloadButtonStyle.Disabled)
        // A State indexes the map by its status and style; Open with Disabled gives GRAY, the
        // second color passed to put.
        assertEquals(Color.GRAY, map[state])
    }
}
