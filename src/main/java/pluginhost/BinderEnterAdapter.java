/*
 * Adapts plugin-manager enter events to an IPluginBinderReadyCallback for a single resource. A
 * connected binder, a disconnect and an error message each go to the matching listener method, and
 * the first two carry the stored resource. When the listener is null, every event is a no-op.
 */
package pluginhost;

import android.content.ComponentName;
import android.os.IBinder;

import com.tencent.assistant.dynamic.host.api.EnterBinderCallback;
import com.tencent.assistant.dynamic.host.api.EnterErrorCallback;
import com.tencent.assistant.dynamic.host.api.IPluginBinderReadyCallback;
import com.tencent.rdelivery.reshub.api.IRes;
import com.tencent.shadow.dynamic.host.EnterCallback;

public class BinderEnterAdapter<T extends IBinder> implements EnterCallback, EnterErrorCallback, EnterBinderCallback {
    public final IPluginBinderReadyCallback<T> binderCallback;
    /**
     * Resource passed back with each binder event, so the listener can tell which plugin the event
     * came from.
     */
    public final IRes res;

    public BinderEnterAdapter(IRes res, IPluginBinderReadyCallback<T> iPluginBinderReadyCallback) {
        this.res = res;
        this.binderCallback = iPluginBinderReadyCallback;
    }

    @Override
    public final void onEnterComplete(ComponentName componentName, IBinder iBinder) {
        IPluginBinderReadyCallback<T> iPluginBinderReadyCallback = this.binderCallback;
        // The raw cast below lets the untyped IBinder from the enter event reach a listener typed
        // on T without a compile-time check.
        if (iPluginBinderReadyCallback != null) {
            ((IPluginBinderReadyCallback) iPluginBinderReadyCallback).onPluginBinderReady(this.res, componentName, iBinder);
        }
    }

    @Override
    public final void onEnterDisconnected(ComponentName componentName) {
        IPluginBinderReadyCallback<T> iPluginBinderReadyCallback = this.binderCallback;
        if (iPluginBinderReadyCallback != null) {
            iPluginBinderReadyCallback.onPluginBinderDisconnected(this.res, componentName);
        }
    }

    @Override
    public final void onEnterError(String msg) {
        IPluginBinderReadyCallback<T> iPluginBinderReadyCallback = this.binderCallback;
        if (iPluginBinderReadyCallback != null) {
            iPluginBinderReadyCallback.onPluginError(msg);
        }
    }
}
