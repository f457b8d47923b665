package com.ixtafen.lib.config;

public final class R {
  public static final class drawable {
    public static final int ixtafen_config_plugin_icon = 0x7f0801e1;

    private drawable() {}
  }

  private R() {}

  public static final class interpolator {
    public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 0x7f0d0000;

    public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 0x7f0d0001;

    public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 0x7f0d0002;

    public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 0x7f0d0003;

    public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 0x7f0d0004;

    public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 0x7f0d0005;

    public static final int fast_out_slow_in = 0x7f0d0006;

    public static final int mtrl_fast_out_linear_in = 0x7f0d0007;

    public static final int mtrl_fast_out_slow_in = 0x7f0d0008;

    public static final int mtrl_linear = 0x7f0d0009;

    public static final int mtrl_linear_out_slow_in = 0x7f0d000a;

    private interpolator() {}
  }

  public static final class layout {
    public static final int abc_action_bar_title_item = 0x7f0e0000;

    public static final int abc_action_bar_up_container = 0x7f0e0001;

    public static final int abc_action_menu_item_layout = 0x7f0e0002;

    public static final int abc_action_menu_layout = 0x7f0e0003;

    public static final int abc_action_mode_bar = 0x7f0e0004;

    public static final int abc_action_mode_close_item_material = 0x7f0e0005;

    public static final int abc_activity_chooser_view = 0x7f0e0006;

    public static final int abc_activity_chooser_view_list_item = 0x7f0e0007;

    public static final int abc_alert_dialog_button_bar_material = 0x7f0e0008;

    public static final int abc_alert_dialog_material = 0x7f0e0009;

    public static final int abc_alert_dialog_title_material = 0x7f0e000a;

    public static final int abc_cascading_menu_item_layout = 0x7f0e000b;

    public static final int abc_dialog_title_material = 0x7f0e000c;

    public static final int abc_expanded_menu_layout = 0x7f0e000d;

    public static final int abc_list_menu_item_checkbox = 0x7f0e000e;

    public static final int abc_list_menu_item_icon = 0x7f0e000f;

    public static final int abc_list_menu_item_layout = 0x7f0e0010;

    public static final int abc_list_menu_item_radio = 0x7f0e0011;

    public static final int abc_popup_menu_header_item_layout = 0x7f0e0012;

    public static final int abc_popup_menu_item_layout = 0x7f0e0013;

    public static final int abc_screen_content_include = 0x7f0e0014;

    public static final int abc_screen_simple = 0x7f0e0015;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f0e0016;

    public static final int abc_screen_toolbar = 0x7f0e0017;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f0e0018;

    public static final int abc_search_view = 0x7f0e0019;

    public static final int abc_select_dialog_material = 0x7f0e001a;

    public static final int abc_tooltip = 0x7f0e001b;

    public static final int browser_actions_context_menu_page = 0x7f0e0031;

    public static final int browser_actions_context_menu_row = 0x7f0e0032;

    public static final int controls = 0x7f0e0038;

    public static final int custom_dialog = 0x7f0e003a;

    public static final int design_bottom_navigation_item = 0x7f0e003b;

    public static final int design_bottom_sheet_dialog = 0x7f0e003c;

    public static final int design_layout_snackbar = 0x7f0e003d;

    public static final int design_layout_snackbar_include = 0x7f0e003e;

    public static final int design_layout_tab_icon = 0x7f0e003f;

    public static final int design_layout_tab_text = 0x7f0e0040;

    public static final int design_menu_item_action_area = 0x7f0e0041;

    public static final int design_navigation_item = 0x7f0e0042;

    public static final int design_navigation_item_header = 0x7f0e0043;

    public static final int design_navigation_item_separator = 0x7f0e0044;

    public static final int design_navigation_item_subheader = 0x7f0e0045;

    public static final int design_navigation_menu = 0x7f0e0046;

    public static final int design_navigation_menu_item = 0x7f0e0047;

    public static final int design_text_input_end_icon = 0x7f0e0048;

    public static final int design_text_input_start_icon = 0x7f0e0049;

    public static final int ew_policy_dialog_auth_exit_confirm = 0x7f0e0066;

    public static final int ew_policy_dialog_health_system = 0x7f0e0067;

    public static final int ew_policy_dialog_health_tips = 0x7f0e0068;

    public static final int ew_policy_dialog_network_error = 0x7f0e0069;

    public static final int ew_policy_dialog_policy_exit_confirm = 0x7f0e006a;

    public static final int ew_policy_dialog_private_policy = 0x7f0e006b;

    public static final int ew_policy_dialog_private_policy_gp = 0x7f0e006c;

    public static final int ew_policy_dialog_real_name_auth = 0x7f0e006d;

    public static final int ew_policy_dialog_school_age = 0x7f0e006e;

    public static final int ew_policy_toast = 0x7f0e006f;

    public static final int exo_list_divider = 0x7f0e0076;

    public static final int exo_player_control_view = 0x7f0e0079;

    public static final int exo_player_view = 0x7f0e007a;

    public static final int exo_styled_settings_list = 0x7f0e007b;

    public static final int exo_styled_settings_list_item = 0x7f0e007c;

    public static final int exo_styled_sub_settings_list_item = 0x7f0e007d;

    public static final int exo_track_selection_dialog = 0x7f0e007e;

    public static final int ixtafen_sdk_toast_layout = 0x7f0e0097;

    public static final int ia_buffering_overlay = 0x7f0e00b2;

    public static final int ia_default_video_end_card = 0x7f0e00b4;

    public static final int ia_fullscreen_activity = 0x7f0e00b5;

    public static final int ia_rich_media_video = 0x7f0e00b6;

    public static final int ia_video_view = 0x7f0e00b7;

    public static final int linear_player_count_down = 0x7f0e00c1;

    public static final int loading_alert = 0x7f0e00c2;

    public static final int material_chip_input_combo = 0x7f0e00c5;

    public static final int material_clock_display = 0x7f0e00c6;

    public static final int material_clock_display_divider = 0x7f0e00c7;

    public static final int material_clock_period_toggle = 0x7f0e00c8;

    public static final int material_clock_period_toggle_land = 0x7f0e00c9;

    public static final int material_clockface_textview = 0x7f0e00ca;

    public static final int material_clockface_view = 0x7f0e00cb;

    public static final int material_radial_view_group = 0x7f0e00cc;

    public static final int material_textinput_timepicker = 0x7f0e00cd;

    public static final int material_time_chip = 0x7f0e00ce;

    public static final int material_time_input = 0x7f0e00cf;

    public static final int material_timepicker = 0x7f0e00d0;

    public static final int material_timepicker_dialog = 0x7f0e00d1;

    public static final int material_timepicker_textinput_display = 0x7f0e00d2;

    public static final int max_native_ad_banner_icon_and_text_layout = 0x7f0e00d4;

    public static final int max_native_ad_banner_view = 0x7f0e00d5;

    public static final int max_native_ad_leader_view = 0x7f0e00d6;

    public static final int max_native_ad_media_banner_view = 0x7f0e00d7;

    public static final int max_native_ad_mrec_view = 0x7f0e00d9;

    public static final int max_native_ad_vertical_banner_view = 0x7f0e00dc;

    public static final int max_native_ad_vertical_leader_view = 0x7f0e00dd;

    public static final int max_native_ad_vertical_media_banner_view = 0x7f0e00de;

    public static final int mbridge_bt_container = 0x7f0e00df;

    public static final int mbridge_cm_alertview = 0x7f0e00e0;

    public static final int mbridge_more_offer_activity = 0x7f0e00e5;

    public static final int mbridge_playercommon_player_view = 0x7f0e00ed;

    public static final int mbridge_reward_activity_video_templete = 0x7f0e00ee;

    public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0e00ef;

    public static final int mbridge_reward_clickable_cta = 0x7f0e00f0;

    public static final int mbridge_reward_endcard_h5 = 0x7f0e00f4;

    public static final int mbridge_reward_endcard_native_hor = 0x7f0e00f7;

    public static final int mbridge_reward_endcard_native_land = 0x7f0e00f8;

    public static final int mbridge_reward_endcard_vast = 0x7f0e00f9;

    public static final int mbridge_reward_videoview_item = 0x7f0e0101;

    public static final int mediation_debugger_ad_unit_detail_activity = 0x7f0e0106;

    public static final int mediation_debugger_multi_ad_activity = 0x7f0e010b;

    public static final int mtrl_alert_dialog = 0x7f0e0114;

    public static final int mtrl_alert_dialog_actions = 0x7f0e0115;

    public static final int mtrl_alert_dialog_title = 0x7f0e0116;

    public static final int mtrl_alert_select_dialog_item = 0x7f0e0117;

    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0e0118;

    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0e0119;

    public static final int mtrl_calendar_day = 0x7f0e011a;

    public static final int mtrl_calendar_day_of_week = 0x7f0e011b;

    public static final int mtrl_calendar_days_of_week = 0x7f0e011c;

    public static final int mtrl_calendar_horizontal = 0x7f0e011d;

    public static final int mtrl_calendar_month = 0x7f0e011e;

    public static final int mtrl_calendar_month_labeled = 0x7f0e011f;

    public static final int mtrl_calendar_month_navigation = 0x7f0e0120;

    public static final int mtrl_calendar_months = 0x7f0e0121;

    public static final int mtrl_calendar_vertical = 0x7f0e0122;

    public static final int mtrl_calendar_year = 0x7f0e0123;

    public static final int mtrl_layout_snackbar = 0x7f0e0124;

    public static final int mtrl_layout_snackbar_include = 0x7f0e0125;

    public static final int mtrl_picker_actions = 0x7f0e0127;

    public static final int mtrl_picker_dialog = 0x7f0e0128;

    public static final int mtrl_picker_fullscreen = 0x7f0e0129;

    public static final int mtrl_picker_header_dialog = 0x7f0e012a;

    public static final int mtrl_picker_header_fullscreen = 0x7f0e012b;

    public static final int mtrl_picker_header_selection_text = 0x7f0e012c;

    public static final int mtrl_picker_header_title_text = 0x7f0e012d;

    public static final int mtrl_picker_header_toggle = 0x7f0e012e;

    public static final int mtrl_picker_text_input_date = 0x7f0e012f;

    public static final int mtrl_picker_text_input_date_range = 0x7f0e0130;

    public static final int notification_action = 0x7f0e0135;

    public static final int notification_action_tombstone = 0x7f0e0136;

    public static final int notification_media_action = 0x7f0e0137;

    public static final int notification_media_cancel_action = 0x7f0e0138;

    public static final int notification_template_big_media = 0x7f0e0139;

    public static final int notification_template_big_media_custom = 0x7f0e013a;

    public static final int notification_template_big_media_narrow = 0x7f0e013b;

    public static final int notification_template_big_media_narrow_custom = 0x7f0e013c;

    public static final int notification_template_custom_big = 0x7f0e013d;

    public static final int notification_template_icon_group = 0x7f0e013e;

    public static final int notification_template_lines_media = 0x7f0e013f;

    public static final int notification_template_media = 0x7f0e0140;

    public static final int notification_template_media_custom = 0x7f0e0141;

    public static final int notification_template_part_chronometer = 0x7f0e0142;

    public static final int notification_template_part_time = 0x7f0e0143;

    public static final int player_count_down = 0x7f0e0151;

    public static final int select_dialog_item_material = 0x7f0e016d;

    public static final int select_dialog_multichoice_material = 0x7f0e016e;

    public static final int select_dialog_singlechoice_material = 0x7f0e016f;

    public static final int support_simple_spinner_dropdown_item = 0x7f0e0187;

    public static final int test_action_chip = 0x7f0e0188;

    public static final int test_chip_zero_corner_radius = 0x7f0e0189;

    public static final int test_design_checkbox = 0x7f0e018a;

    public static final int test_design_radiobutton = 0x7f0e018b;

    public static final int test_reflow_chipgroup = 0x7f0e018d;

    public static final int test_toolbar = 0x7f0e018e;

    public static final int test_toolbar_custom_background = 0x7f0e018f;

    public static final int test_toolbar_elevation = 0x7f0e0190;

    public static final int test_toolbar_surface = 0x7f0e0191;

    public static final int text_view_with_line_height_from_appearance = 0x7f0e0193;

    public static final int text_view_with_line_height_from_layout = 0x7f0e0194;

    public static final int text_view_with_line_height_from_style = 0x7f0e0195;

    public static final int text_view_with_theme_line_height = 0x7f0e0196;

    public static final int text_view_without_line_height = 0x7f0e0197;

    private layout() {}
  }

  public static final class menu {
    public static final int mediation_debugger_activity_menu = 0x7f0f0001;

    private menu() {}
  }

  public static final class plurals {
    public static final int exo_controls_fastforward_by_amount_description = 0x7f110002;

    public static final int exo_controls_rewind_by_amount_description = 0x7f110003;

    public static final int mtrl_badge_content_description = 0x7f110004;

    private plurals() {}
  }

  public static final class raw {
    public static final int ew_policy_cn_policy = 0x7f120006;

    public static final int ew_policy_cn_terms = 0x7f120007;

    public static final int ew_policy_gp_policy = 0x7f120008;

    public static final int ew_policy_gp_terms = 0x7f120009;

    private raw() {}
  }
}
