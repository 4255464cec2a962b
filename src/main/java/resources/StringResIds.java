/*
 * Named integer ids for string resources, gathered in one class so code can refer to them by name.
 * Each constant is a static final int with a constant initializer, so the compiler inlines its
 * value into the classes that use it. Changing a value here therefore needs those classes
 * recompiled before they see the change.
 */
package resources;

public final class StringResIds {
    /**
     * The abc_ constants run consecutively, one per name in listing order, from 2132017162 through
     * 2132017188, which is 27 values.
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
     * The ayp_ constants form their own consecutive run of seven, 2132017571 through 2132017577.
     */
    public static final int ayp_custom_action_left = 2132017571;

    public static final int ayp_custom_action_right = 2132017572;

    public static final int ayp_full_screen_button = 2132017573;

    public static final int ayp_live = 2132017574;

    public static final int ayp_null_time = 2132017575;

    public static final int ayp_open_video_in_youtube = 2132017576;

    public static final int ayp_play_button = 2132017577;

    /**
     * The last two constants stand alone, outside either run.
     */
    public static final int search_menu_title = 2132019399;

    public static final int status_bar_notification_info_overflow = 2132019507;
}
