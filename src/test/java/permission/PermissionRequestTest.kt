/*
 * Checks that PermissionRequest treats an empty permission result, as delivered when the system
 * cancels the request dialog, as a denial of everything it asked for. requestPermissions adds a
 * fragment tagged RequestPermission to the activity. The main looper is idled so the fragment
 * commit has run before the test finds the fragment and calls its result method with request code
 * 7, the one passed in.
 */
package permission

import android.Manifest
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRequestTest {

    @Test
    fun aPermissionDialogThatTheSystemCancelsIsReportedAsDenied() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var granted: List<String>? = null
        var denied: List<String>? = null
        PermissionRequest().apply {
            addPendingPermission(Manifest.permission.CAMERA)
            callback = object : PermissionResultListener {
                override fun onPermissionsGranted(requestCode: Int, pendingPermissions: List<String>, isPermissionDeniedBefore: Boolean) {
                    granted = pendingPermissions
                }

                override fun onPermissionsDenied(requestCode: Int, deniedPermissions: ArrayList<String>, isPermissionDeniedBefore: Boolean) {
                    denied = deniedPermissions
                }
            }
        }.requestPermissions(activity, 7)
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.findFragmentByTag("RequestPermission") as PermissionRequestFragment
        // Empty arrays model a cancelled dialog: no permission is named and no grant result is
        // given.
        fragment.onRequestPermissionsResult(7, arrayOf(), IntArray(0))

        assertNull(granted)
        assertEquals(listOf(Manifest.permission.CAMERA), denied)
    }
}
