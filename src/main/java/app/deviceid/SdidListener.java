/*
 * Adapts the sdid callback to this package: each ID it receives is forwarded, in list order, to
 * every DeviceIdCallback in the store's listeners list.
 */
package app.deviceid;

import java.util.ArrayList;
import java.util.Iterator;

public final class SdidListener implements sdid.SdidListener {

    public final DeviceIdStore deviceIdStore;

    public SdidListener(DeviceIdStore deviceIdStore) {
        this.deviceIdStore = deviceIdStore;
    }

    @Override
    public final void onSdid(String deviceId) {
        ArrayList callbacks = deviceIdStore.listeners;
        Iterator it = callbacks.iterator();
        while (it.hasNext()) {
            ((DeviceIdCallback) it.next()).onDeviceId(deviceId);
        }
    }

}
