package reportevent;

import java.util.Collections;
import java.util.Map;

/** One custom report event: its name, the element it concerns and its parameters. */
public final class CustomEvent {
    public final String eventName;
    public final Object element;
    public final Map<String, Object> params;

    public CustomEvent(String eventName, Object element, Map<String, Object> params) {
        this.eventName = eventName;
        this.element = element;
        this.params = params == null ? Collections.<String, Object>emptyMap() : params;
    }

    @Override
    public String toString() {
        return "CustomEvent{" + eventName + ", " + params + "}";
    }
}
