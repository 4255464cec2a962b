/*
 * Binder-typed enter callback for bind requests; all forwarding comes from BinderEnterAdapter,
 * using the resource and listener given here.
 */
package pluginhost;

import com.tencent.assistant.dynamic.host.api.IPluginBinderReadyCallback;
import com.tencent.rdelivery.reshub.api.IRes;

public final class BindComponentCallback extends BinderEnterAdapter {
    public BindComponentCallback(IRes iRes, IPluginBinderReadyCallback iPluginBinderReadyCallback) {
        super(iRes, iPluginBinderReadyCallback);
    }
}
