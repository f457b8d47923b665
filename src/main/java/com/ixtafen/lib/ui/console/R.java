package com.ixtafen.lib.ui.console;

/** The resource ids of this library, one nested class per resource type. */
public final class R {
    /**
     * Each constant is a resource ID in the Android 0xPPTTEEEE form: package byte, type byte, then
     * entry index. For example, 2131492864 is 0x7F0C0000, which is package 0x7F, type 0x0C (integer)
     * and entry 0.
     */
    public static final class integer {
      /**
       * These values must match the packaged resource table. Changing a number makes lookups resolve
       * to a different resource or fail.
       */
      public static final int abc_config_activityDefaultDur = 2131492864;
      public static final int abc_config_activityShortDur = 2131492865;
      /**
       * The entries are not contiguous: 2 and 3 are absent here. Do not assume an ID can be derived
       * from its neighbour.
       */
      public static final int app_bar_elevation_anim_duration = 2131492868;
      public static final int bottom_sheet_slide_duration = 2131492869;
      public static final int cancel_button_image_alpha = 2131492870;
      public static final int config_tooltipAnimTime = 2131492871;
      public static final int design_snackbar_text_max_lines = 2131492872;
      public static final int design_tab_indicator_anim_duration_ms = 2131492873;
      public static final int exo_media_button_opacity_percentage_disabled = 2131492875;
      public static final int exo_media_button_opacity_percentage_enabled = 2131492876;
      public static final int google_play_services_version = 2131492877;
      public static final int hide_password_duration = 2131492878;
      public static final int ia_ib_button_size_dp = 2131492879;
      public static final int ia_ib_toolbar_height_dp = 2131492880;
      public static final int material_motion_duration_long_1 = 2131492881;
      public static final int material_motion_duration_long_2 = 2131492882;
      public static final int material_motion_duration_medium_1 = 2131492883;
      public static final int material_motion_duration_medium_2 = 2131492884;
      public static final int material_motion_duration_short_1 = 2131492885;
      public static final int material_motion_duration_short_2 = 2131492886;
      public static final int material_motion_path = 2131492887;
      public static final int mtrl_badge_max_character_count = 2131492888;
      public static final int mtrl_btn_anim_delay_ms = 2131492889;
      public static final int mtrl_btn_anim_duration_ms = 2131492890;
      public static final int mtrl_calendar_header_orientation = 2131492891;
      public static final int mtrl_calendar_selection_text_lines = 2131492892;
      public static final int mtrl_calendar_year_selector_span = 2131492893;
      public static final int mtrl_card_anim_delay_ms = 2131492894;
      public static final int mtrl_card_anim_duration_ms = 2131492895;
      public static final int mtrl_chip_anim_duration = 2131492896;
      public static final int mtrl_tab_indicator_anim_duration_ms = 2131492897;
      public static final int show_password_duration = 2131492898;
      public static final int status_bar_notification_info_maxnum = 2131492899;
      public static final int tt_video_progress_max = 2131492900;

      /**
       * The private constructor keeps this holder of constants from being instantiated.
       */
      private integer() {}
    }

    /**
     * Interpolator IDs use type byte 0x0D. For example, 2131558400 is 0x7F0D0000, entry 0.
     */
    public static final class interpolator {
      /**
       * The _0 and _1 suffixes are separate resources with their own IDs, so neither may be swapped
       * for the other.
       */
      public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 2131558400;
      public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 2131558401;
      public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 2131558402;
      public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 2131558403;
      public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 2131558404;
      public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 2131558405;
      public static final int fast_out_slow_in = 2131558406;
      public static final int mtrl_fast_out_linear_in = 2131558407;
      public static final int mtrl_fast_out_slow_in = 2131558408;
      public static final int mtrl_linear = 2131558409;
      public static final int mtrl_linear_out_slow_in = 2131558410;

      /**
       * The private constructor keeps this holder of constants from being instantiated.
       */
      private interpolator() {}
    }

    /**
     * Layout IDs use type byte 0x0E. For example, 2131623936 is 0x7F0E0000, entry 0, and 2131624067 is
     * 0x7F0E0083, entry 131.
     */
    public static final class layout {
      /**
       * Each value must equal the ID in the packaged resource table. Inflating a layout with a stale
       * number loads the wrong view tree or throws a missing-resource error.
       */
      public static final int abc_action_bar_title_item = 2131623936;
      public static final int abc_action_bar_up_container = 2131623937;
      public static final int abc_action_menu_item_layout = 2131623938;
      public static final int abc_action_menu_layout = 2131623939;
      public static final int abc_action_mode_bar = 2131623940;
      public static final int abc_action_mode_close_item_material = 2131623941;
      public static final int abc_activity_chooser_view = 2131623942;
      public static final int abc_activity_chooser_view_list_item = 2131623943;
      public static final int abc_alert_dialog_button_bar_material = 2131623944;
      public static final int abc_alert_dialog_material = 2131623945;
      public static final int abc_alert_dialog_title_material = 2131623946;
      public static final int abc_cascading_menu_item_layout = 2131623947;
      public static final int abc_dialog_title_material = 2131623948;
      public static final int abc_expanded_menu_layout = 2131623949;
      public static final int abc_list_menu_item_checkbox = 2131623950;
      public static final int abc_list_menu_item_icon = 2131623951;
      public static final int abc_list_menu_item_layout = 2131623952;
      public static final int abc_list_menu_item_radio = 2131623953;
      public static final int abc_popup_menu_header_item_layout = 2131623954;
      public static final int abc_popup_menu_item_layout = 2131623955;
      public static final int abc_screen_content_include = 2131623956;
      public static final int abc_screen_simple = 2131623957;
      public static final int abc_screen_simple_overlay_action_mode = 2131623958;
      public static final int abc_screen_toolbar = 2131623959;
      public static final int abc_search_dropdown_item_icons_2line = 2131623960;
      public static final int abc_search_view = 2131623961;
      public static final int abc_select_dialog_material = 2131623962;
      public static final int abc_tooltip = 2131623963;
      /**
       * The entries jump here from 27 (0x1B) to 47 (0x2F), so the IDs are sparse. Code must not
       * compute an ID by offsetting from another.
       */
      public static final int applovin_native_ad_media_view = 2131623983;
      public static final int browser_actions_context_menu_page = 2131623985;
      public static final int browser_actions_context_menu_row = 2131623986;
      public static final int controls = 2131623992;
      public static final int custom_dialog = 2131623994;
      public static final int design_bottom_navigation_item = 2131623995;
      public static final int design_bottom_sheet_dialog = 2131623996;
      public static final int design_layout_snackbar = 2131623997;
      public static final int design_layout_snackbar_include = 2131623998;
      public static final int design_layout_tab_icon = 2131623999;
      public static final int design_layout_tab_text = 2131624000;
      public static final int design_menu_item_action_area = 2131624001;
      public static final int design_navigation_item = 2131624002;
      public static final int design_navigation_item_header = 2131624003;
      public static final int design_navigation_item_separator = 2131624004;
      public static final int design_navigation_item_subheader = 2131624005;
      public static final int design_navigation_menu = 2131624006;
      public static final int design_navigation_menu_item = 2131624007;
      public static final int design_text_input_end_icon = 2131624008;
      public static final int design_text_input_start_icon = 2131624009;
      /**
       * The ew_policy layouts are referenced only by these fixed IDs. Renaming a layout without
       * matching its ID breaks every place that inflates it.
       */
      public static final int ew_policy_dialog_auth_exit_confirm = 2131624038;
      public static final int ew_policy_dialog_health_system = 2131624039;
      public static final int ew_policy_dialog_health_tips = 2131624040;
      public static final int ew_policy_dialog_network_error = 2131624041;
      public static final int ew_policy_dialog_policy_exit_confirm = 2131624042;
      public static final int ew_policy_dialog_private_policy = 2131624043;
      public static final int ew_policy_dialog_private_policy_gp = 2131624044;
      public static final int ew_policy_dialog_real_name_auth = 2131624045;
      public static final int ew_policy_dialog_school_age = 2131624046;
      public static final int ew_policy_toast = 2131624047;
      public static final int exo_list_divider = 2131624054;
      public static final int exo_player_control_view = 2131624057;
      public static final int exo_player_view = 2131624058;
      public static final int exo_styled_settings_list = 2131624059;
      public static final int exo_styled_settings_list_item = 2131624060;
      public static final int exo_styled_sub_settings_list_item = 2131624061;
      public static final int exo_track_selection_dialog = 2131624062;
      /**
       * The ixtafen_console layouts are numbered by their position in the resource table, not by how
       * they are used. Adding or removing a layout can shift the IDs that follow it.
       */
      public static final int ixtafen_console_activity_layout = 2131624067;
      public static final int ixtafen_console_base_info_item_layout = 2131624068;
      public static final int ixtafen_console_check_list_item_layout = 2131624069;
      public static final int ixtafen_console_dialog_layout = 2131624070;
      public static final int ixtafen_console_layout_state_item_layout = 2131624071;
      public static final int ixtafen_console_layout_state_tag_layout = 2131624072;
      public static final int ixtafen_console_plugin_layout = 2131624073;
      public static final int ixtafen_console_switch_layout = 2131624074;
      public static final int ixtafen_plugins_base_info_activity_layout = 2131624082;
      public static final int ixtafen_plugins_check_list_activity_layout = 2131624083;
      public static final int ixtafen_plugins_sdk_version_activity_layout = 2131624084;
      public static final int ixtafen_plugins_sdk_version_item_layout = 2131624085;
      public static final int ixtafen_plugins_sdk_version_space_layout = 2131624086;
      public static final int ixtafen_sdk_toast_layout = 2131624087;
      public static final int ia_buffering_overlay = 2131624114;
      public static final int ia_default_video_end_card = 2131624116;
      public static final int ia_fullscreen_activity = 2131624117;
      public static final int ia_rich_media_video = 2131624118;
      public static final int ia_video_view = 2131624119;
      public static final int linear_player_count_down = 2131624129;
      public static final int loading_alert = 2131624130;
      public static final int material_chip_input_combo = 2131624133;
      public static final int material_clock_display = 2131624134;
      public static final int material_clock_display_divider = 2131624135;
      public static final int material_clock_period_toggle = 2131624136;
      public static final int material_clock_period_toggle_land = 2131624137;
      public static final int material_clockface_textview = 2131624138;
      public static final int material_clockface_view = 2131624139;
      public static final int material_radial_view_group = 2131624140;
      public static final int material_textinput_timepicker = 2131624141;
      public static final int material_time_chip = 2131624142;
      public static final int material_time_input = 2131624143;
      public static final int material_timepicker = 2131624144;
      public static final int material_timepicker_dialog = 2131624145;
      public static final int material_timepicker_textinput_display = 2131624146;
      public static final int max_native_ad_banner_icon_and_text_layout = 2131624148;
      public static final int max_native_ad_banner_view = 2131624149;
      public static final int max_native_ad_leader_view = 2131624150;
      public static final int max_native_ad_media_banner_view = 2131624151;
      public static final int max_native_ad_medium_template_1 = 2131624152;
      public static final int max_native_ad_mrec_view = 2131624153;
      public static final int max_native_ad_small_template_1 = 2131624155;
      public static final int max_native_ad_vertical_banner_view = 2131624156;
      public static final int max_native_ad_vertical_leader_view = 2131624157;
      public static final int max_native_ad_vertical_media_banner_view = 2131624158;
      public static final int mbridge_bt_container = 2131624159;
      public static final int mbridge_cm_alertview = 2131624160;
      public static final int mbridge_interstitial_activity = 2131624164;
      public static final int mbridge_more_offer_activity = 2131624165;
      public static final int mbridge_nativex_fullbasescreen = 2131624166;
      public static final int mbridge_nativex_fullscreen_top = 2131624167;
      public static final int mbridge_nativex_mbmediaview = 2131624168;
      public static final int mbridge_nativex_playerview = 2131624169;
      public static final int mbridge_playercommon_player_view = 2131624173;
      public static final int mbridge_reward_activity_video_templete = 2131624174;
      public static final int mbridge_reward_activity_video_templete_transparent = 2131624175;
      public static final int mbridge_reward_clickable_cta = 2131624176;
      public static final int mbridge_reward_endcard_h5 = 2131624180;
      public static final int mbridge_reward_endcard_native_hor = 2131624183;
      public static final int mbridge_reward_endcard_native_land = 2131624184;
      public static final int mbridge_reward_endcard_vast = 2131624185;
      public static final int mbridge_reward_videoview_item = 2131624193;
      public static final int mdtb_interstitial_ad = 2131624197;
      public static final int mediation_debugger_ad_unit_detail_activity = 2131624198;
      public static final int mediation_debugger_multi_ad_activity = 2131624203;
      public static final int mtrl_alert_dialog = 2131624212;
      public static final int mtrl_alert_dialog_actions = 2131624213;
      public static final int mtrl_alert_dialog_title = 2131624214;
      public static final int mtrl_alert_select_dialog_item = 2131624215;
      public static final int mtrl_alert_select_dialog_multichoice = 2131624216;
      public static final int mtrl_alert_select_dialog_singlechoice = 2131624217;
      public static final int mtrl_calendar_day = 2131624218;
      public static final int mtrl_calendar_day_of_week = 2131624219;
      public static final int mtrl_calendar_days_of_week = 2131624220;
      public static final int mtrl_calendar_horizontal = 2131624221;
      public static final int mtrl_calendar_month = 2131624222;
      public static final int mtrl_calendar_month_labeled = 2131624223;
      public static final int mtrl_calendar_month_navigation = 2131624224;
      public static final int mtrl_calendar_months = 2131624225;
      public static final int mtrl_calendar_vertical = 2131624226;
      public static final int mtrl_calendar_year = 2131624227;
      public static final int mtrl_layout_snackbar = 2131624228;
      public static final int mtrl_layout_snackbar_include = 2131624229;
      public static final int mtrl_navigation_rail_item = 2131624230;
      public static final int mtrl_picker_actions = 2131624231;
      public static final int mtrl_picker_dialog = 2131624232;
      public static final int mtrl_picker_fullscreen = 2131624233;
      public static final int mtrl_picker_header_dialog = 2131624234;
      public static final int mtrl_picker_header_fullscreen = 2131624235;
      public static final int mtrl_picker_header_selection_text = 2131624236;
      public static final int mtrl_picker_header_title_text = 2131624237;
      public static final int mtrl_picker_header_toggle = 2131624238;
      public static final int mtrl_picker_text_input_date = 2131624239;
      public static final int mtrl_picker_text_input_date_range = 2131624240;
      public static final int notification_action = 2131624245;
      public static final int notification_action_tombstone = 2131624246;
      public static final int notification_media_action = 2131624247;
      public static final int notification_media_cancel_action = 2131624248;
      public static final int notification_template_big_media = 2131624249;
      public static final int notification_template_big_media_custom = 2131624250;
      public static final int notification_template_big_media_narrow = 2131624251;
      public static final int notification_template_big_media_narrow_custom = 2131624252;
      public static final int notification_template_custom_big = 2131624253;
      public static final int notification_template_icon_group = 2131624254;
      public static final int notification_template_lines_media = 2131624255;
      public static final int notification_template_media = 2131624256;
      public static final int notification_template_media_custom = 2131624257;
      public static final int notification_template_part_chronometer = 2131624258;
      public static final int notification_template_part_time = 2131624259;
      public static final int player_count_down = 2131624273;
      public static final int select_dialog_item_material = 2131624301;
      public static final int select_dialog_multichoice_material = 2131624302;
      public static final int select_dialog_singlechoice_material = 2131624303;
      public static final int support_simple_spinner_dropdown_item = 2131624327;
      /**
       * Layouts whose names start with test_ still take entries in the same ID range, so they count
       * toward the numbering like any other layout.
       */
      public static final int test_action_chip = 2131624328;
      public static final int test_chip_zero_corner_radius = 2131624329;
      public static final int test_design_checkbox = 2131624330;
      public static final int test_design_radiobutton = 2131624331;
      public static final int test_navigation_bar_item_layout = 2131624332;
      public static final int test_reflow_chipgroup = 2131624333;
      public static final int test_toolbar = 2131624334;
      public static final int test_toolbar_custom_background = 2131624335;
      public static final int test_toolbar_elevation = 2131624336;
      public static final int test_toolbar_surface = 2131624337;
      public static final int text_view_with_line_height_from_appearance = 2131624339;
      public static final int text_view_with_line_height_from_layout = 2131624340;
      public static final int text_view_with_line_height_from_style = 2131624341;
      public static final int text_view_with_theme_line_height = 2131624342;
      public static final int text_view_without_line_height = 2131624343;

      /**
       * The private constructor keeps this holder of constants from being instantiated.
       */
      private layout() {}
    }

    /**
     * Menu IDs use type byte 0x0F.
     */
    public static final class menu {
      /**
       * 2131689473 is 0x7F0F0001, entry 1, so entry 0 is absent from this class.
       */
      public static final int mediation_debugger_activity_menu = 2131689473;

      /**
       * The private constructor prevents instantiation.
       */
      private menu() {}
    }

    /**
     * Plurals IDs use type byte 0x11. For example, 2131820546 is 0x7F110002, entry 2.
     */
    public static final class plurals {
      public static final int exo_controls_fastforward_by_amount_description = 2131820546;
      public static final int exo_controls_rewind_by_amount_description = 2131820547;
      public static final int mtrl_badge_content_description = 2131820548;

      /**
       * The private constructor prevents instantiation.
       */
      private plurals() {}
    }

    /**
     * Raw IDs use type byte 0x12. For example, 2131886086 is 0x7F120006, entry 6.
     */
    public static final class raw {
      public static final int ew_policy_cn_policy = 2131886086;
      public static final int ew_policy_cn_terms = 2131886087;
      public static final int ew_policy_gp_policy = 2131886088;
      public static final int ew_policy_gp_terms = 2131886089;

      /**
       * The private constructor prevents instantiation.
       */
      private raw() {}
    }
}
