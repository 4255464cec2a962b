package com.brilatia.aegon.logevent.model;

/**
 * The current page's log-event info; like the lower-case fields of LogEventKeys, each starts as
 * its own key name. Tab screens save the four values when they are laid out and put them back when
 * one of their pages is shown.
 */
public final class PageEventInfo {

    public static String typeName = "type_name";
    public static String typeId = "type_id";
    public static String pageType = "page_type";
    public static String engineName = "engine_name";

    private PageEventInfo() {
    }
}
