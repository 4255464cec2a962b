package sdid;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners that want the device's sdid: the native device-id module hands each new sdid to
 * every listener here, in the order they were added.
 */
public final class SdidHolder {
    public static final SdidHolder INSTANCE = new SdidHolder();

    public final List<SdidListener> listeners = new CopyOnWriteArrayList<>();

    private SdidHolder() {
    }
}
