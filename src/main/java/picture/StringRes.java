/*
 * Holds named int constants, grouped by name prefix, so code can refer to them by name rather than
 * by raw number. There are no methods or instance state. Every field is a public compile-time
 * constant, so javac copies each value into the classes that read it, and a changed value only
 * takes effect once those classes are recompiled too. No two fields share a value.
 */
package picture;

public final class StringRes {
    /**
     * The abc_ group counts up by one from 2132017162 to 2132017188 in declaration order: 27
     * fields with no value skipped.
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
     * The ps_ fields from here down to ps_warning ascend in value but leave gaps, for example
     * 2132018970 then 2132018972. The values that are skipped belong to the ps_ fields declared
     * after status_bar_notification_info_overflow.
     */
    public static final int ps_audio = 2132018970;
    public static final int ps_audio_error = 2132018972;
    public static final int ps_cancel = 2132018976;
    public static final int ps_choose_limit_seconds = 2132018977;
    public static final int ps_choose_max_seconds = 2132018978;
    public static final int ps_choose_min_seconds = 2132018979;
    public static final int ps_confirm = 2132018981;
    public static final int ps_data_exception = 2132018984;
    public static final int ps_data_null = 2132018985;
    public static final int ps_done = 2132018987;
    public static final int ps_done_front_num = 2132018988;
    public static final int ps_editor = 2132018989;
    public static final int ps_empty_audio_title = 2132018991;
    public static final int ps_empty_title = 2132018992;
    public static final int ps_error = 2132018993;
    public static final int ps_go_setting = 2132018995;
    public static final int ps_know = 2132018997;
    public static final int ps_min_audio_num = 2132019002;
    public static final int ps_min_img_num = 2132019003;
    public static final int ps_min_video_num = 2132019004;
    public static final int ps_not_crop_data = 2132019005;
    public static final int ps_original_image = 2132019006;
    public static final int ps_pause_audio = 2132019007;
    public static final int ps_photograph = 2132019008;
    public static final int ps_play_audio = 2132019009;
    public static final int ps_please = 2132019010;
    public static final int ps_preview_image_num = 2132019013;
    public static final int ps_prompt = 2132019015;
    public static final int ps_prompt_audio_content = 2132019016;
    public static final int ps_prompt_image_content = 2132019017;
    public static final int ps_prompt_video_content = 2132019018;
    public static final int ps_quit_audio = 2132019019;
    public static final int ps_record_video = 2132019020;
    public static final int ps_save_audio_error = 2132019022;
    public static final int ps_save_image_error = 2132019023;
    public static final int ps_save_success = 2132019024;
    public static final int ps_save_video_error = 2132019025;
    public static final int ps_select = 2132019026;
    public static final int ps_select_audio_max_second = 2132019027;
    public static final int ps_select_audio_min_second = 2132019028;
    public static final int ps_select_min_size = 2132019030;
    public static final int ps_select_no_support = 2132019031;
    public static final int ps_select_video_max_second = 2132019032;
    public static final int ps_select_video_min_second = 2132019033;
    public static final int ps_send = 2132019034;
    public static final int ps_send_num = 2132019035;
    public static final int ps_stop_audio = 2132019036;
    public static final int ps_take_picture = 2132019037;
    public static final int ps_video_error = 2132019041;
    public static final int ps_video_toast = 2132019042;
    public static final int ps_warning = 2132019043;
    /**
     * These two belong to neither prefix group, and both values lie above the whole ps_ span.
     */
    public static final int search_menu_title = 2132019399;
    public static final int status_bar_notification_info_overflow = 2132019507;
    /**
     * This second ps_ run fills every gap left by the first. Together the two runs use each value
     * from 2132018969 to 2132019044 exactly once, 76 fields in all, so every value inside that
     * span is already assigned. For example, ps_all_audio at 2132018969 sits one below ps_audio at
     * 2132018970.
     */
    public static final int ps_all_audio = 2132018969;
    public static final int ps_audio_empty = 2132018971;
    /**
     * PictureSelectorFragment reads a constant of this name through R.string, not through this
     * field.
     */
    public static final int ps_camera = 2132018973;
    public static final int ps_camera_roll = 2132018974;
    public static final int ps_camera_roll_num = 2132018975;
    public static final int ps_completed = 2132018980;
    public static final int ps_current_month = 2132018982;
    public static final int ps_current_week = 2132018983;
    public static final int ps_default_original_image = 2132018986;
    public static final int ps_empty = 2132018990;
    public static final int ps_gif_tag = 2132018994;
    public static final int ps_jurisdiction = 2132018996;
    public static final int ps_long_chart = 2132018998;
    public static final int ps_message_audio_max_num = 2132018999;
    public static final int ps_message_max_num = 2132019000;
    public static final int ps_message_video_max_num = 2132019001;
    public static final int ps_please_select = 2132019011;
    public static final int ps_preview = 2132019012;
    public static final int ps_preview_num = 2132019014;
    public static final int ps_rule = 2132019021;
    public static final int ps_select_max_size = 2132019029;
    public static final int ps_tape = 2132019038;
    public static final int ps_use_camera = 2132019039;
    public static final int ps_use_sound = 2132019040;
    /**
     * At 2132019044 this is the top of the ps_ span, one above ps_warning.
     */
    public static final int ps_webp_tag = 2132019044;
}
