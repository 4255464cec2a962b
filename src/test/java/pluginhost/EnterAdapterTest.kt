/*
 * Checks the adapters that turn plugin enter events into the host's plugin callbacks.
 * BindComponentCallback holds the IRes it was made with. On completion it passes that IRes, the
 * component and the binder to the binder callback, and it forwards disconnects and errors in the
 * order they arrive. UpdatePluginCallback forwards only errors, and with a null callback it drops
 * them without failing.
 */
package pluginhost

import android.content.ComponentName
import android.os.Binder
import android.os.IBinder
import com.tencent.assistant.dynamic.host.api.IPluginBinderReadyCallback
import com.tencent.assistant.dynamic.host.api.IPluginLoadReadyCallback
import com.tencent.rdelivery.reshub.api.IRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnterAdapterTest {

    /**
     * A fixed resource, so the bind test can check that the same instance is passed through.
     */
    private val res = object : IRes {
        override fun getResId() = "plugin_res"
        override fun getLocalPath() = "/tmp/plugin.zip"
        override fun getVersion() = 3L
    }

    /**
     * Records each call as its kind plus the component class name or the message, so one list
     * shows both content and order.
     */
    private class RecordingBinderCallback : IPluginBinderReadyCallback<IBinder> {
        val events = mutableListOf<String>()
        var binder: IBinder? = null
        var res: IRes? = null

        override fun onPluginBinderReady(res: IRes, componentName: ComponentName, binder: IBinder) {
            this.res = res
            this.binder = binder
            events += "ready:" + componentName.className
        }

        override fun onPluginBinderDisconnected(res: IRes, componentName: ComponentName) {
            events += "disconnected:" + componentName.className
        }

        override fun onPluginError(msg: String) {
            events += "error:$msg"
        }
    }

    @Test
    fun bindCallbackForwardsBinderWithTheEnteredResource() {
        val callback = RecordingBinderCallback()
        val adapter = BindComponentCallback(res, callback)
        val binder = Binder()
        val component = ComponentName("com.example", "com.example.PluginService")

        adapter.onEnterComplete(component, binder)
        adapter.onEnterDisconnected(component)
        adapter.onEnterError("boom")

        // assertSame checks identity, so these must be the very instances passed in.
        assertSame(binder, callback.binder)
        assertSame(res, callback.res)
        assertEquals(
            listOf("ready:com.example.PluginService", "disconnected:com.example.PluginService", "error:boom"),
            callback.events
        )
    }

    @Test
    fun updateCallbackReportsOnlyErrorsAndToleratesNoCallback() {
        val errors = mutableListOf<String>()
        UpdatePluginCallback(object : IPluginLoadReadyCallback {
            override fun onPluginError(msg: String) {
                errors += msg
            }
        }).onEnterError("enter failed")
        // Must return without throwing; there is nothing to record it in.
        UpdatePluginCallback(null).onEnterError("dropped")

        assertEquals(listOf("enter failed"), errors)
    }
}
