/*
 * Reports quantile parsing errors as events: the values are wrapped in an event record of the
 * given type and passed to the event dispatcher.
 */
package com.tencent.bugly.proguard;

import kotlin.Lazy;

public class QuantileEventReporter {
    public static final String NAME_PARSER_ERROR = "name_parser_error";

    public static final String QUANTILE_ERROR_EVENT = "QuantileErrorEvent";

    public static final String JSON_PARSER_ERROR = "json_parser_error";

    public static final String VSS_PARSER_ERROR = "vss_parser_error";

    public static void reportEvent(String type, String... values) {
        Events.EventData data = new Events.EventData(type);
        data.addArgs(values);
        Lazy<Events.EventCenter> lazyCenter = Events.EventCenter.lazyInstance;
        Events.EventCenter.EventDispatcher.getInstance().dispatch(data);
    }

    /**
     * With exactly two strings Java picks this overload over the varargs one, so the first string
     * becomes an argument under QuantileErrorEvent, not the event type.
     */
    public static void reportEvent(String name, String error) {
        reportEvent(QUANTILE_ERROR_EVENT, name, error);
    }
}
