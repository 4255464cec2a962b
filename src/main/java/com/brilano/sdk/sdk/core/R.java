package com.brilano.sdk.sdk.core;

public final class R {

    private R() {}

    public static final class color {

        public static final int brilano_color_40000000 = 0x7f0604c0;

        public static final int brilano_color_73000000 = 0x7f0604c1;

        public static final int brilano_color_99000000 = 0x7f0604c2;

        public static final int brilano_color_999999 = 0x7f0604c3;

        public static final int brilano_color__confirm_dialog_continue = 0x7f0604c4;

        public static final int brilano_color_cccccc = 0x7f0604c5;

        public static final int brilano_color_confirm_dialog_line = 0x7f0604c6;

        public static final int brilano_color_cta_text = 0x7f0604c7;

        public static final int brilano_color_d9ffffff = 0x7f0604c8;

        public static final int brilano_color_ff000000 = 0x7f0604c9;

        public static final int brilano_color_red_packet_glod = 0x7f0604ca;

        public static final int brilano_color_red_packet_glod2 = 0x7f0604cb;

        public static final int brilano_color_reload_button = 0x7f0604cc;

        public static final int brilano_color_spread = 0x7f0604cd;

        public static final int brilano_dailog_background_color = 0x7f0604ce;

        public static final int brilano_splash_background_color = 0x7f0604cf;

        public static final int brilano_splash_cta_color_single = 0x7f0604d0;

        private color() {}
    }

    public static final class dimen {

        public static final int brilano_myoffer_ad_choice_margin_bottom = 0x7f070485;

        public static final int brilano_myoffer_ad_choice_margin_right = 0x7f070486;

        public static final int brilano_myoffer_ad_choice_margin_right_media_view = 0x7f070487;

        public static final int brilano_myoffer_banner_ad_logo_height = 0x7f070488;

        public static final int brilano_myoffer_banner_ad_logo_height_l = 0x7f070489;

        public static final int brilano_myoffer_banner_ad_logo_height_s = 0x7f07048a;

        public static final int brilano_myoffer_banner_ad_logo_height_xs = 0x7f07048b;

        public static final int brilano_myoffer_banner_ad_logo_width = 0x7f07048c;

        public static final int brilano_myoffer_banner_ad_logo_width_l = 0x7f07048d;

        public static final int brilano_myoffer_banner_ad_logo_width_s = 0x7f07048e;

        public static final int brilano_myoffer_banner_ad_logo_width_xs = 0x7f07048f;

        public static final int brilano_myoffer_half_screen_button_size = 0x7f070490;

        public static final int brilano_myoffer_half_screen_desc_size_landscape = 0x7f070491;

        public static final int brilano_myoffer_half_screen_desc_size_portrait = 0x7f070492;

        public static final int brilano_myoffer_half_screen_feedback_button_padding_left_right = 0x7f070493;

        public static final int brilano_myoffer_half_screen_feedback_button_padding_top_bottom = 0x7f070494;

        public static final int brilano_myoffer_half_screen_icon_size = 0x7f070495;

        public static final int brilano_myoffer_half_screen_title_size_landscape = 0x7f070496;

        public static final int brilano_myoffer_half_screen_title_size_portrait = 0x7f070497;

        public static final int brilano_myoffer_landscape_banner_cta_max_width = 0x7f070498;

        public static final int brilano_myoffer_landscape_banner_cta_padding_horizontal = 0x7f070499;

        public static final int brilano_myoffer_normal_ad_logo_height = 0x7f07049a;

        public static final int brilano_myoffer_normal_ad_logo_width = 0x7f07049b;

        public static final int brilano_myoffer_panel_text_size_large = 0x7f07049c;

        public static final int brilano_myoffer_panel_text_size_middle = 0x7f07049d;

        public static final int brilano_myoffer_panel_text_size_small = 0x7f07049e;

        public static final int brilano_myoffer_splash_cta_height = 0x7f07049f;

        public static final int brilano_myoffer_splash_cta_padding_horizontal = 0x7f0704a0;

        public static final int brilano_myoffer_splash_cta_padding_horizontal_v2 = 0x7f0704a1;

        public static final int brilano_myoffer_splash_cta_text_size = 0x7f0704a2;

        public static final int brilano_myoffer_spread_max_distance_large = 0x7f0704a3;

        public static final int brilano_myoffer_spread_max_distance_normal = 0x7f0704a4;

        public static final int brilano_myoffer_template_margin_bottom = 0x7f0704a5;

        public static final int brilano_myoffer_template_margin_white = 0x7f0704a6;

        private dimen() {}
    }

    public static final class drawable {

        public static final int brilano_browser_close_icon = 0x7f0808e5;

        public static final int brilano_browser_left_icon = 0x7f0808e6;

        public static final int brilano_core_blue_corner_button_bg = 0x7f0808e7;

        public static final int brilano_core_icon_close = 0x7f0808e8;

        public static final int brilano_core_loading = 0x7f0808e9;

        public static final int brilano_core_warn_icon = 0x7f0808ea;

        public static final int brilano_interstitial_loading_default = 0x7f0808eb;

        public static final int brilano_myoffer_ad_logo_default = 0x7f0808ec;

        public static final int brilano_myoffer_arrow_down_v2 = 0x7f0808ed;

        public static final int brilano_myoffer_base_close_icon = 0x7f0808ee;

        public static final int brilano_myoffer_bg_banner = 0x7f0808ef;

        public static final int brilano_myoffer_bg_banner_native = 0x7f0808f0;

        public static final int brilano_myoffer_bg_btn_cta_banner_radius_24 = 0x7f0808f1;

        public static final int brilano_myoffer_bg_circle_white = 0x7f0808f2;

        public static final int brilano_myoffer_bg_feedback_button = 0x7f0808f3;

        public static final int brilano_myoffer_bg_shake_thumb_hint = 0x7f0808f4;

        public static final int brilano_myoffer_close_icon = 0x7f0808f5;

        public static final int brilano_myoffer_feedback_icon = 0x7f0808f6;

        public static final int brilano_myoffer_finger_white_v1 = 0x7f0808f7;

        public static final int brilano_myoffer_half_screen_bg_feedback_normal = 0x7f0808f8;

        public static final int brilano_myoffer_half_screen_bg_feedback_pressed = 0x7f0808f9;

        public static final int brilano_myoffer_invalid_button_shape = 0x7f0808fa;

        public static final int brilano_myoffer_left_white_arrow = 0x7f0808fb;

        public static final int brilano_myoffer_native_bg_desc = 0x7f0808fc;

        public static final int brilano_myoffer_panel_textview_banner = 0x7f0808fd;

        public static final int brilano_myoffer_shake_icon = 0x7f0808fe;

        public static final int brilano_myoffer_splash_ad_label_bg = 0x7f0808ff;

        public static final int brilano_myoffer_splash_bg_info = 0x7f080900;

        public static final int brilano_myoffer_splash_bg_rectangle_btn_cta_asseblem = 0x7f080901;

        public static final int brilano_myoffer_splash_bg_skip = 0x7f080902;

        public static final int brilano_myoffer_video_mute_icon = 0x7f080903;

        public static final int brilano_myoffer_video_mute_v2 = 0x7f080904;

        public static final int brilano_myoffer_video_no_mute_v2 = 0x7f080905;

        public static final int brilano_player_view_placeholder_icon = 0x7f080906;

        private drawable() {}
    }

    public static final class id {

        public static final int brilano_base_media_ad_close = 0x7f0a0f92;

        public static final int brilano_base_media_view_content = 0x7f0a0f93;

        public static final int brilano_gdpr_btn_area = 0x7f0a0f94;

        public static final int brilano_interstitial_iv_loading = 0x7f0a0f95;

        public static final int brilano_interstitial_tv_loading = 0x7f0a0f96;

        public static final int brilano_ll_title_desc = 0x7f0a0f97;

        public static final int brilano_myoffer_ad_lable = 0x7f0a0f98;

        public static final int brilano_myoffer_ad_local_logo = 0x7f0a0f99;

        public static final int brilano_myoffer_ad_logo = 0x7f0a0f9a;

        public static final int brilano_myoffer_ad_logo_container = 0x7f0a0f9b;

        public static final int brilano_myoffer_banner_ad_desc = 0x7f0a0f9c;

        public static final int brilano_myoffer_banner_ad_from = 0x7f0a0f9d;

        public static final int brilano_myoffer_banner_ad_install_btn = 0x7f0a0f9e;

        public static final int brilano_myoffer_banner_ad_logo_container = 0x7f0a0f9f;

        public static final int brilano_myoffer_banner_ad_title = 0x7f0a0fa0;

        public static final int brilano_myoffer_banner_center_line = 0x7f0a0fa1;

        public static final int brilano_myoffer_banner_center_line2 = 0x7f0a0fa2;

        public static final int brilano_myoffer_banner_close = 0x7f0a0fa3;

        public static final int brilano_myoffer_banner_desc = 0x7f0a0fa4;

        public static final int brilano_myoffer_banner_icon = 0x7f0a0fa5;

        public static final int brilano_myoffer_banner_icon_container = 0x7f0a0fa6;

        public static final int brilano_myoffer_banner_root = 0x7f0a0fa7;

        public static final int brilano_myoffer_banner_self_ad_logo = 0x7f0a0fa8;

        public static final int brilano_myoffer_banner_self_ad_logo_label = 0x7f0a0fa9;

        public static final int brilano_myoffer_banner_template_view = 0x7f0a0faa;

        public static final int brilano_myoffer_banner_view_id = 0x7f0a0fab;

        public static final int brilano_myoffer_btn_close_id = 0x7f0a0fac;

        public static final int brilano_myoffer_btn_close_shade_id = 0x7f0a0fad;

        public static final int brilano_myoffer_btn_mute_id = 0x7f0a0fae;

        public static final int brilano_myoffer_button_group = 0x7f0a0faf;

        public static final int brilano_myoffer_center_line1 = 0x7f0a0fb0;

        public static final int brilano_myoffer_center_line2 = 0x7f0a0fb1;

        public static final int brilano_myoffer_count_down_view_id = 0x7f0a0fb2;

        public static final int brilano_myoffer_feedback_ll_id = 0x7f0a0fb3;

        public static final int brilano_myoffer_fl_invalid_btn = 0x7f0a0fb4;

        public static final int brilano_myoffer_four_element_container = 0x7f0a0fb5;

        public static final int brilano_myoffer_four_element_container_subinfo = 0x7f0a0fb6;

        public static final int brilano_myoffer_function_manage = 0x7f0a0fb7;

        public static final int brilano_myoffer_guide2click_container = 0x7f0a0fb8;

        public static final int brilano_myoffer_guide2click_mask = 0x7f0a0fb9;

        public static final int brilano_myoffer_guide_to_click_finger = 0x7f0a0fba;

        public static final int brilano_myoffer_include_4_element = 0x7f0a0fbb;

        public static final int brilano_myoffer_invalid_btn = 0x7f0a0fbc;

        public static final int brilano_myoffer_iv_banner_icon = 0x7f0a0fbd;

        public static final int brilano_myoffer_ll_ad_mute = 0x7f0a0fbe;

        public static final int brilano_myoffer_ll_title_desc_container = 0x7f0a0fbf;

        public static final int brilano_myoffer_ll_top_content = 0x7f0a0fc0;

        public static final int brilano_myoffer_main_resouce_container = 0x7f0a0fc1;

        public static final int brilano_myoffer_media_ad_bg_blur = 0x7f0a0fc2;

        public static final int brilano_myoffer_media_ad_container = 0x7f0a0fc3;

        public static final int brilano_myoffer_media_ad_cta = 0x7f0a0fc4;

        public static final int brilano_myoffer_media_ad_cta_container = 0x7f0a0fc5;

        public static final int brilano_myoffer_media_ad_icon = 0x7f0a0fc6;

        public static final int brilano_myoffer_media_ad_main_image = 0x7f0a0fc7;

        public static final int brilano_myoffer_media_ad_main_image_container = 0x7f0a0fc8;

        public static final int brilano_myoffer_panel_cta_layout = 0x7f0a0fc9;

        public static final int brilano_myoffer_panel_view_blank = 0x7f0a0fca;

        public static final int brilano_myoffer_permission_manage = 0x7f0a0fcb;

        public static final int brilano_myoffer_player_view_cover_icon_id = 0x7f0a0fcc;

        public static final int brilano_myoffer_player_view_cover_img_id = 0x7f0a0fcd;

        public static final int brilano_myoffer_player_view_id = 0x7f0a0fce;

        public static final int brilano_myoffer_player_view_progress_bar_id = 0x7f0a0fcf;

        public static final int brilano_myoffer_privacy_agreement = 0x7f0a0fd0;

        public static final int brilano_myoffer_publisher_name = 0x7f0a0fd1;

        public static final int brilano_myoffer_rl = 0x7f0a0fd2;

        public static final int brilano_myoffer_rl_root = 0x7f0a0fd3;

        public static final int brilano_myoffer_rl_title = 0x7f0a0fd4;

        public static final int brilano_myoffer_splash_ad_bottom_container = 0x7f0a0fd5;

        public static final int brilano_myoffer_splash_ad_content_image_area = 0x7f0a0fd6;

        public static final int brilano_myoffer_splash_ad_cta_layout = 0x7f0a0fd7;

        public static final int brilano_myoffer_splash_ad_lable = 0x7f0a0fd8;

        public static final int brilano_myoffer_splash_ad_lable_area = 0x7f0a0fd9;

        public static final int brilano_myoffer_splash_ad_title = 0x7f0a0fda;

        public static final int brilano_myoffer_splash_bg = 0x7f0a0fdb;

        public static final int brilano_myoffer_splash_desc = 0x7f0a0fdc;

        public static final int brilano_myoffer_splash_icon = 0x7f0a0fdd;

        public static final int brilano_myoffer_splash_skip = 0x7f0a0fde;

        public static final int brilano_myoffer_splash_skip_area = 0x7f0a0fdf;

        public static final int brilano_myoffer_splash_skip_shade_area = 0x7f0a0fe0;

        public static final int brilano_myoffer_template_bg_desc = 0x7f0a0fe1;

        public static final int brilano_myoffer_title_desc = 0x7f0a0fe2;

        public static final int brilano_myoffer_tv_banner_desc = 0x7f0a0fe3;

        public static final int brilano_myoffer_tv_banner_title = 0x7f0a0fe4;

        public static final int brilano_myoffer_tv_reward_tip = 0x7f0a0fe5;

        public static final int brilano_myoffer_version_name = 0x7f0a0fe6;

        public static final int brilano_myoffer_wave_anim_image = 0x7f0a0fe7;

        public static final int brilano_myoffer_wave_anim_image2 = 0x7f0a0fe8;

        public static final int brilano_policy_agree_view = 0x7f0a0fe9;

        public static final int brilano_policy_content_view = 0x7f0a0fea;

        public static final int brilano_policy_loading_view = 0x7f0a0feb;

        public static final int brilano_policy_reject_view = 0x7f0a0fec;

        public static final int brilano_policy_webview_area = 0x7f0a0fed;

        public static final int brilano_tips = 0x7f0a0fee;

        public static final int brilano_tips_area = 0x7f0a0fef;

        public static final int brilano_web_load_fail_refresh = 0x7f0a0ff0;

        private id() {}
    }

    public static final class layout {

        public static final int brilano_base_myoffer_media_ad_view = 0x7f0d0552;

        public static final int brilano_interstitial_loading_layout = 0x7f0d0553;

        public static final int brilano_myoffer_banner_ad_layout_template = 0x7f0d0554;

        public static final int brilano_myoffer_banner_native_ad_layout_300x250 = 0x7f0d0555;

        public static final int brilano_myoffer_banner_native_ad_layout_320x50 = 0x7f0d0556;

        public static final int brilano_myoffer_banner_native_ad_layout_320x90 = 0x7f0d0557;

        public static final int brilano_myoffer_banner_native_ad_layout_728x90 = 0x7f0d0558;

        public static final int brilano_myoffer_banner_native_ad_layout_no_main_res_320x90 = 0x7f0d0559;

        public static final int brilano_myoffer_feedback_button = 0x7f0d055a;

        public static final int brilano_myoffer_half_screen_empty_info = 0x7f0d055b;

        public static final int brilano_myoffer_half_screen_horizontal = 0x7f0d055c;

        public static final int brilano_myoffer_half_screen_vertical = 0x7f0d055d;

        public static final int brilano_myoffer_include_4_element = 0x7f0d055e;

        public static final int brilano_myoffer_include_4_element_banner = 0x7f0d055f;

        public static final int brilano_myoffer_include_4_element_with_feedback = 0x7f0d0560;

        public static final int brilano_myoffer_include_guide2click_container = 0x7f0d0561;

        public static final int brilano_myoffer_include_guide2click_mask = 0x7f0d0562;

        public static final int brilano_myoffer_include_invalid_button = 0x7f0d0563;

        public static final int brilano_myoffer_include_splash_ad_layout_ad_label = 0x7f0d0564;

        public static final int brilano_myoffer_include_splash_ad_layout_skip_area = 0x7f0d0565;

        public static final int brilano_myoffer_media_ad_view = 0x7f0d0566;

        public static final int brilano_myoffer_panel_view_bottom_banner = 0x7f0d0567;

        public static final int brilano_myoffer_panel_view_bottom_banner_without_icon = 0x7f0d0568;

        public static final int brilano_myoffer_panel_view_empty_info = 0x7f0d0569;

        public static final int brilano_myoffer_panel_view_endcard_horizontal_portrait = 0x7f0d056a;

        public static final int brilano_myoffer_panel_view_endcard_landscape = 0x7f0d056b;

        public static final int brilano_myoffer_panel_view_endcard_landscape_without_icon = 0x7f0d056c;

        public static final int brilano_myoffer_panel_view_endcard_portrait_without_icon = 0x7f0d056d;

        public static final int brilano_myoffer_panel_view_endcard_vertical_portrait = 0x7f0d056e;

        public static final int brilano_myoffer_panel_view_full_screen_empty_info = 0x7f0d056f;

        public static final int brilano_myoffer_panel_view_horizontal = 0x7f0d0570;

        public static final int brilano_myoffer_panel_view_horizontal_without_icon = 0x7f0d0571;

        public static final int brilano_myoffer_panel_view_letter = 0x7f0d0572;

        public static final int brilano_myoffer_panel_view_vertical = 0x7f0d0573;

        public static final int brilano_myoffer_panel_view_vertical_without_icon = 0x7f0d0574;

        public static final int brilano_myoffer_simple_guide_to_click_cta = 0x7f0d0575;

        public static final int brilano_myoffer_splash_ad_layout_asseblem_vertical_land = 0x7f0d0576;

        public static final int brilano_myoffer_splash_ad_layout_asseblem_vertical_port = 0x7f0d0577;

        public static final int brilano_myoffer_template_left_image = 0x7f0d0578;

        public static final int brilano_myoffer_template_left_text = 0x7f0d0579;

        public static final int brilano_myoffer_template_text_float = 0x7f0d057a;

        public static final int brilano_myoffer_template_top_image = 0x7f0d057b;

        public static final int brilano_myoffer_template_top_text = 0x7f0d057c;

        public static final int brilano_myoffer_thirdparty_full_screen = 0x7f0d057d;

        public static final int brilano_privace_policy_layout = 0x7f0d057e;

        public static final int brilano_web_load_fail_refresh = 0x7f0d057f;

        private layout() {}
    }

    public static final class string {

        public static final int brilano_adx_sdk_check_tips_confirm = 0x7f1408d5;

        public static final int brilano_adx_sdk_check_tips_miss_adapter = 0x7f1408d6;

        public static final int brilano_adx_sdk_check_tips_miss_sdk = 0x7f1408d7;

        public static final int brilano_adx_sdk_check_tips_title = 0x7f1408d8;

        public static final int brilano_basead_ad_text = 0x7f1408d9;

        public static final int brilano_basead_click_empty = 0x7f1408da;

        public static final int brilano_click_to_get_reward = 0x7f1408db;

        public static final int brilano_interstitial_text_loading_default = 0x7f1408dc;

        public static final int brilano_interstitial_text_next_play = 0x7f1408dd;

        public static final int brilano_location_allow = 0x7f1408de;

        public static final int brilano_location_ask_title = 0x7f1408df;

        public static final int brilano_location_deny = 0x7f1408e0;

        public static final int brilano_myoffer_cta_install_now = 0x7f1408e1;

        public static final int brilano_myoffer_cta_learn_more = 0x7f1408e2;

        public static final int brilano_myoffer_intercept_web_file_download = 0x7f1408e3;

        public static final int brilano_myoffer_panel_funtion = 0x7f1408e4;

        public static final int brilano_myoffer_panel_permission = 0x7f1408e5;

        public static final int brilano_myoffer_panel_privacy = 0x7f1408e6;

        public static final int brilano_myoffer_panel_version = 0x7f1408e7;

        public static final int brilano_myoffer_shake_full_title = 0x7f1408e8;

        public static final int brilano_myoffer_shake_full_title_download_type = 0x7f1408e9;

        public static final int brilano_myoffer_splash_skip_text = 0x7f1408ea;

        public static final int brilano_reward_in_close = 0x7f1408eb;

        public static final int brilano_reward_none_for_click = 0x7f1408ec;

        public static final int brilano_splash_ad_container_error = 0x7f1408ed;

        public static final int brilano_splash_mix_inter_will_close = 0x7f1408ee;

        public static final int brilano_web_download_file_cancel = 0x7f1408ef;

        public static final int brilano_web_download_file_confirm = 0x7f1408f0;

        public static final int brilano_web_download_file_confirm_title = 0x7f1408f1;

        public static final int brilano_web_land_page_dialog_stay = 0x7f1408f2;

        public static final int brilano_web_land_page_dialog_title = 0x7f1408f3;

        public static final int brilano_web_land_page_dialog_yes = 0x7f1408f4;

        public static final int brilano_web_load_fail_hint = 0x7f1408f5;

        public static final int brilano_web_load_fail_refresh = 0x7f1408f6;

        private string() {}
    }

    public static final class style {

        public static final int brilano_myoffer_banner_privacy_text_style = 0x7f15050b;

        public static final int brilano_myoffer_half_screen = 0x7f15050c;

        public static final int brilano_myoffer_half_screen_fit_by_o = 0x7f15050d;

        public static final int brilano_myoffer_single_line = 0x7f15050e;

        public static final int brilano_myoffer_single_line_nofontpadding = 0x7f15050f;

        public static final int brilano_style_full_screen_translucent_dialog = 0x7f150510;

        public static final int brilano_system_dialog = 0x7f150511;

        private style() {}
    }
}
