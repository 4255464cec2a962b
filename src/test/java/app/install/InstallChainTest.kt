/*
 * Runs XInstaller install chains under Robolectric and checks the failure code, message and tags
 * that reach the request's failure callback. Each test builds an installer, sets whether the
 * package manager allows installing unknown apps, and calls runChain. runChain executes
 * InstallChainRunnable on its own thread while the main looper is drained, so that events posted
 * to the main thread reach the recorders. The cases cover a missing APK, a missing install
 * permission, a bundle without a manifest, an APK without a path, and an error callback that
 * returns true or throws.
 */
package app.install

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.install.chain.InstallChainRunnable
import com.brilatia.components.xinstaller.XInstaller
import installer.Awaitable
import installer.EventHandler
import installer.SuccessListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class InstallChainTest {

    /**
     * Keeps only the last failure event's code, tags and message, which is all the assertions
     * read.
     */
    private class FailureRecorder : EventHandler<Map<String, Any?>> {
        var code = 0
        var tags: Map<String, Any?>? = null
        var message = ""

        override fun onEvent(event: Int, t: Map<String, Any?>, message: String) {
            code = event
            tags = t
            this.message = message
        }
    }

    /**
     * Remembers whether the success callback was ever called, so tests can assert that it was not.
     */
    private class SuccessRecorder : SuccessListener<Map<String, Any?>> {
        var succeeded = false

        override fun onSuccess(t: Map<String, Any?>) {
            succeeded = true
        }
    }

    /** Runs the chain off the main thread while the main looper delivers the posted events. */
    private fun runChain(installer: XInstaller) {
        // The chain runs off the main thread, while this thread keeps idling the main looper to
        // deliver what the chain posts there.
        val thread = Thread(InstallChainRunnable(installer.task))
        thread.start()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 5 ms for up to 10 seconds; a chain that hangs ends the loop at the deadline
        // instead of blocking the test.
        while (thread.isAlive && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // A last pause and idle deliver events the chain posted just before its thread ended.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anUnreadableApkFailsAsAParseFailureToTheRequestsCallback() {
        val app = RuntimeEnvironment.getApplication()
        // Installing unknown apps is allowed here, so the failure has to come from the APK itself,
        // which was never written.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val failure = FailureRecorder()
        val path = File(app.cacheDir, "missing.apk").path
        val installer = XInstaller.Builder()
            .setPath(path)
            .setType("APK")
            .setPackageName("com.example.game")
            .putExtra(path, "apk_path")
            .setFailureCallback(failure)
            .build()

        runChain(installer)

        // The expected code and message are the values the chain reports for an APK it cannot
        // parse.
        assertEquals(6004, failure.code)
        assertEquals("Apk parse fail.", failure.message)
        assertEquals(path, failure.tags?.get("apk_path"))
        // The task's delegate is finished after the failure, so the chain does not stay pending.
        assertTrue(installer.task.delegate!!.isFinished)
    }

    @Test
    fun withoutThePermissionToInstallUnknownAppsTheInstallFails() {
        val app = RuntimeEnvironment.getApplication()
        // The permission is denied, so the chain fails with this code even though no file exists.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        val failure = FailureRecorder()
        val installer = XInstaller.Builder()
            .setPath(File(app.cacheDir, "game.apk").path)
            .setType("APK")
            .setFailureCallback(failure)
            .build()

        runChain(installer)

        assertEquals(6002, failure.code)
    }

    @Test
    fun aBundleWithoutAManifestFailsAndIsNotReportedInstalled() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // The bundle holds only a 16-byte base.apk entry and no manifest, which the APKS path must
        // reject.
        val bundle = File(app.cacheDir, "game.xapk")
        ZipOutputStream(bundle.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("base.apk"))
            zip.write(ByteArray(16))
            zip.closeEntry()
        }
        val failure = FailureRecorder()
        val success = SuccessRecorder()
        val installer = XInstaller.Builder()
            .setPath(bundle.path)
            .setType("APKS")
            .setPackageName("com.example.game")
            .setSuccessCallback(success)
            .setFailureCallback(failure)
            .build()

        runChain(installer)

        // The bundle failure has its own code and message, and the success callback is never
        // called.
        assertEquals(6001, failure.code)
        assertEquals("XApk parse fail.", failure.message)
        assertFalse(success.succeeded)
    }

    @Test
    fun anApkWithoutAPathFailsEvenWhenTheListenerGoesOn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val failure = FailureRecorder()
        val success = SuccessRecorder()
        val installer = XInstaller.Builder()
            .setType("APK")
            .setPackageName("com.example.game")
            .setErrorCallback(object : Awaitable<Map<String, Any?>> {
                override fun waitFor(t: Map<String, Any?>, message: String) = true
            })
            .setSuccessCallback(success)
            .setFailureCallback(failure)
            .build()

        runChain(installer)

        assertEquals(6004, failure.code)
        assertFalse(success.succeeded)
    }

    @Test
    fun anApkWithoutAPathFailsAlsoWhenTheListenerThrows() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val failure = FailureRecorder()
        val installer = XInstaller.Builder()
            .setType("APK")
            .setPackageName("com.example.game")
            .setErrorCallback(object : Awaitable<Map<String, Any?>> {
                // An error callback that throws does not stop the chain, which still reports the
                // same failure code.
                override fun waitFor(t: Map<String, Any?>, message: String): Boolean = throw IllegalStateException("listener")
            })
            .setFailureCallback(failure)
            .build()

        runChain(installer)

        assertEquals(6004, failure.code)
    }
}
