/*
 * Table of named int constants with no methods. The values rise in step with the alphabetical
 * order of the names, so a lower name never has a higher value.
 */
package com.brilatia.components.guide;

public final class GuideStringIds {
    /**
     * The abc_ entries take consecutive values from 2132017162 through 2132017188, one per name in
     * sorted order.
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
     * From here the values still ascend but are no longer consecutive, for example 2132017188
     * jumps to 2132017526, so an entry cannot be worked out from its neighbour.
     */
    public static final int appbar_scrolling_view_behavior = 2132017526;
    public static final int bottom_sheet_behavior = 2132017652;
    public static final int bottomsheet_action_expand_halfway = 2132017655;
    public static final int character_counter_content_description = 2132017693;
    public static final int character_counter_overflowed_content_description = 2132017694;
    public static final int character_counter_pattern = 2132017695;
    public static final int clear_text_end_icon_content_description = 2132017735;
    public static final int error_icon_content_description = 2132018077;
    public static final int exposed_dropdown_menu_content_description = 2132018108;
    public static final int fab_transformation_scrim_behavior = 2132018113;
    public static final int fab_transformation_sheet_behavior = 2132018114;
    public static final int hide_bottom_view_on_scroll_behavior = 2132018230;
    public static final int icon_content_description = 2132018254;
    public static final int item_view_role_description = 2132018328;
    /**
     * The material_ run is almost consecutive but skips 2132018556 and 2132018568.
     */
    public static final int material_clock_display_divider = 2132018554;
    public static final int material_clock_toggle_content_description = 2132018555;
    public static final int material_hour_selection = 2132018557;
    public static final int material_hour_suffix = 2132018558;
    public static final int material_minute_selection = 2132018559;
    public static final int material_minute_suffix = 2132018560;
    public static final int material_motion_easing_accelerated = 2132018561;
    public static final int material_motion_easing_decelerated = 2132018562;
    public static final int material_motion_easing_emphasized = 2132018563;
    public static final int material_motion_easing_linear = 2132018564;
    public static final int material_motion_easing_standard = 2132018565;
    public static final int material_slider_range_end = 2132018566;
    public static final int material_slider_range_start = 2132018567;
    public static final int material_timepicker_am = 2132018569;
    public static final int material_timepicker_clock_mode_description = 2132018570;
    public static final int material_timepicker_hour = 2132018571;
    public static final int material_timepicker_minute = 2132018572;
    public static final int material_timepicker_pm = 2132018573;
    public static final int material_timepicker_select_time = 2132018574;
    public static final int material_timepicker_text_input_mode_description = 2132018575;
    /**
     * The mtrl_ values have gaps, such as 2132018642 to 2132018652 and single numbers like
     * 2132018658 and 2132018660, so listing order matches numeric order but not every number in
     * the range is used.
     */
    public static final int mtrl_badge_numberless_content_description = 2132018641;
    public static final int mtrl_chip_close_icon_content_description = 2132018653;
    public static final int mtrl_exceed_max_badge_number_content_description = 2132018654;
    public static final int mtrl_exceed_max_badge_number_suffix = 2132018655;
    public static final int mtrl_picker_a11y_next_month = 2132018656;
    public static final int mtrl_picker_a11y_prev_month = 2132018657;
    public static final int mtrl_picker_announce_current_selection = 2132018659;
    public static final int mtrl_picker_cancel = 2132018661;
    public static final int mtrl_picker_confirm = 2132018662;
    public static final int mtrl_picker_date_header_selected = 2132018663;
    public static final int mtrl_picker_date_header_title = 2132018664;
    public static final int mtrl_picker_date_header_unselected = 2132018665;
    public static final int mtrl_picker_day_of_week_column_header = 2132018666;
    public static final int mtrl_picker_invalid_format = 2132018668;
    public static final int mtrl_picker_invalid_format_example = 2132018669;
    public static final int mtrl_picker_invalid_format_use = 2132018670;
    public static final int mtrl_picker_invalid_range = 2132018671;
    public static final int mtrl_picker_navigate_to_year_description = 2132018673;
    public static final int mtrl_picker_out_of_range = 2132018674;
    public static final int mtrl_picker_range_header_only_end_selected = 2132018675;
    public static final int mtrl_picker_range_header_only_start_selected = 2132018676;
    public static final int mtrl_picker_range_header_selected = 2132018677;
    public static final int mtrl_picker_range_header_title = 2132018678;
    public static final int mtrl_picker_range_header_unselected = 2132018679;
    public static final int mtrl_picker_save = 2132018680;
    public static final int mtrl_picker_text_input_date_hint = 2132018682;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2132018683;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2132018684;
    public static final int mtrl_picker_text_input_day_abbr = 2132018685;
    public static final int mtrl_picker_text_input_month_abbr = 2132018686;
    public static final int mtrl_picker_text_input_year_abbr = 2132018687;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2132018689;
    public static final int mtrl_picker_toggle_to_day_selection = 2132018690;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2132018691;
    public static final int mtrl_picker_toggle_to_year_selection = 2132018692;
    public static final int password_toggle_content_description = 2132018825;
    public static final int path_password_eye = 2132018826;
    public static final int path_password_eye_mask_strike_through = 2132018827;
    public static final int path_password_eye_mask_visible = 2132018828;
    public static final int path_password_strike_through = 2132018829;
    public static final int search_menu_title = 2132019399;
    public static final int status_bar_notification_info_overflow = 2132019507;
    /**
     * These two are declared without initialisers and set in the static block below, so they are
     * not compile-time constants. Other classes read them when this class loads, while the fields
     * above can be inlined into callers at compile time.
     */
    public static final int tag_guide_item;
    public static final int tag_measured_highlight_bounds;

    static {
        // Java requires each blank static final to be assigned exactly once here, and dropping
        // either assignment fails to compile.
        tag_guide_item = 2132019534;
        tag_measured_highlight_bounds = 2132019536;
    }
}
