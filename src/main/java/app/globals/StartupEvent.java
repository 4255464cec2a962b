package app.globals;

/**
 * Names the startup milestones that StartupTimer measures; each constant carries the lower-case
 * key under which its cost is stored. SPLASH_SHOW_AD, MAIN_REQUEST_PERMISSION and
 * MAIN_ACTIVITY_REQUEST_DATA_FAIL store no cost and stop further measuring instead.
 */
public enum StartupEvent {
    APP_BASE_INIT("app_base_init"),
    APP_CREATE("app_create"),
    START_SPLASH("start_splash"),
    SPLASH_CREATE("splash_create"),
    SPLASH_GET_CONFIG("splash_get_config"),
    MAIN_ACTIVITY_CREATE("main_activity_create"),
    MAIN_ACTIVITY_REQUEST_DATA("main_activity_request_data"),
    MAIN_ACTIVITY_GET_DATA("main_activity_get_data"),
    MAIN_ACTIVITY_PARSE_DATA("main_activity_parse_data"),
    MAIN_ACTIVITY_SHOW_LIST_ITEM("main_activity_show_list_item"),
    ALL_COST("all_cost"),
    START_TYPE("start_type"),
    SPLASH_SHOW_AD("splash_show_ad"),
    MAIN_REQUEST_PERMISSION("main_request_permission"),
    MAIN_ACTIVITY_REQUEST_DATA_FAIL("main_activity_request_data_fail");

    private String name;

    StartupEvent(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
