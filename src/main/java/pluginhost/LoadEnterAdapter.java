/*
 * Base enter callback for load-style requests. It forwards an enter error message to
 * IPluginLoadReadyCallback.onPluginError, or drops the message when no listener was given.
 */
package pluginhost;

import com.tencent.assistant.dynamic.host.api.EnterErrorCallback;
import com.tencent.assistant.dynamic.host.api.IPluginLoadReadyCallback;
import com.tencent.shadow.dynamic.host.EnterCallback;

public class LoadEnterAdapter implements EnterCallback, EnterErrorCallback {
    /**
     * May be null; the error forward checks it first.
     */
    public final IPluginLoadReadyCallback loadCallback;

    public LoadEnterAdapter(IPluginLoadReadyCallback iPluginLoadReadyCallback) {
        this.loadCallback = iPluginLoadReadyCallback;
    }

    @Override
    public final void onEnterError(String msg) {
        IPluginLoadReadyCallback iPluginLoadReadyCallback = this.loadCallback;
        if (iPluginLoadReadyCallback != null) {
            iPluginLoadReadyCallback.onPluginError(msg);
        }
    }
}
