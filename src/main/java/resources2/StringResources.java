/*
 * Holds integer id constants with no logic, grouped into increasing runs by name prefix. Each is a
 * static final int with a constant initializer, so Java inlines the value into the classes that
 * use it, and a changed number only reaches them after they are recompiled.
 */
package resources2;

/**
 * String resource ids.
 */
public final class StringResources {

    /**
     * The abc_ run rises by exactly one per constant in declaration order, ending at 2132017188 on
     * abc_toolbar_collapse_description. Nothing here enforces uniqueness, so a repeated value
     * would give two names the same id.
     */
    public static final int abc_action_bar_home_description = 2132017162;

    public static final int abc_action_bar_up_description = 2132017163;

    public static final int abc_action_menu_overflow_description = 2132017164;

    public static final int abc_action_mode_done = 2132017165;

    public static final int abc_activity_chooser_view_see_all = 2132017166;

    public static final int abc_activitychooserview_choose_application = 2132017167;

    public static final int abc_capital_off = 2132017168;

    public static final int abc_capital_on = 2132017169;

    public static final int abc_menu_alt_shortcut_label = 2132017170;

    public static final int abc_menu_ctrl_shortcut_label = 2132017171;

    public static final int abc_menu_delete_shortcut_label = 2132017172;

    public static final int abc_menu_enter_shortcut_label = 2132017173;

    public static final int abc_menu_function_shortcut_label = 2132017174;

    public static final int abc_menu_meta_shortcut_label = 2132017175;

    public static final int abc_menu_shift_shortcut_label = 2132017176;

    public static final int abc_menu_space_shortcut_label = 2132017177;

    public static final int abc_menu_sym_shortcut_label = 2132017178;

    public static final int abc_prepend_shortcut_label = 2132017179;

    public static final int abc_search_hint = 2132017180;

    public static final int abc_searchview_description_clear = 2132017181;

    public static final int abc_searchview_description_query = 2132017182;

    public static final int abc_searchview_description_search = 2132017183;

    public static final int abc_searchview_description_submit = 2132017184;

    public static final int abc_searchview_description_voice = 2132017185;

    public static final int abc_shareactionprovider_share_with = 2132017186;

    public static final int abc_shareactionprovider_share_with_application = 2132017187;

    public static final int abc_toolbar_collapse_description = 2132017188;

    /**
     * The q_ run starts a separate block of values at 2132019064.
     */
    public static final int q_completed = 2132019064;

    public static final int q_continue = 2132019065;

    public static final int q_download_complete = 2132019066;

    /**
     * The run jumps from 2132019066 to 2132019069 here, so 2132019067 and 2132019068 belong to no
     * constant in this class.
     */
    public static final int q_download_over_cellular = 2132019069;

    public static final int q_download_over_cellular_content = 2132019070;

    public static final int q_download_service_notify = 2132019071;

    public static final int q_downloading = 2132019072;

    public static final int q_external_storage_not_usable = 2132019073;

    public static final int q_external_storage_permission_denied = 2132019074;

    public static final int q_failed = 2132019075;

    public static final int q_hint = 2132019076;

    public static final int q_paused = 2132019077;

    public static final int q_preparing = 2132019078;

    public static final int q_setting = 2132019079;

    public static final int q_waiting = 2132019080;

    /**
     * This value and the next stand alone, outside both runs.
     */
    public static final int search_menu_title = 2132019399;

    public static final int status_bar_notification_info_overflow = 2132019507;
}
