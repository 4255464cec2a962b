package app.config3;

import java.util.HashMap;
import java.util.Map;

/**
 * Later maps overwrite earlier values for equal keys, and the same accumulated map is passed on
 * each call.
 */
public final class MergingCallback implements MapCallback {
    public final HashMap merged;
    public final MapCallback next;

    public MergingCallback(HashMap merged, MapCallback next) {
        this.merged = merged;
        this.next = next;
    }

    @Override
    public final void accept(final Map map) {
        // Merge the incoming entries into the accumulated map
        merged.putAll(map);
        // Pass the accumulated map forward
        next.accept(merged);
    }
}
