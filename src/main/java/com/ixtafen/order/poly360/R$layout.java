package com.ixtafen.order.poly360;

/**
 * Holds one int id for each layout resource that the build packages into the app, for use wherever
 * a layout id is expected, for example when inflating a view. Each value follows the Android
 * resource id form 0xPPTTEEEE. The top byte is the package, where 0x7f marks the app's own
 * resources. The next byte is the resource type, and every entry here shares 0x0e. The low 16 bits
 * are the entry index within that type. All names sit in one flat namespace, so two layouts with
 * the same file name, whether from the app or from a library, end up as a single entry.
 */
public final class R$layout {
  /**
   * Entry indices start at 0x0000 and rise by one per name in alphabetical order. Adding or
   * removing a single layout therefore shifts the id of every name that sorts after it. Code
   * should refer to these constants by name and never store or compare the raw numbers, because
   * those numbers can change from one build to the next.
   */
  public static final int abc_action_bar_title_item=0x7f0e0000;

  /**
   * These fields are static final ints set from constants, so javac copies the values into every
   * class that reads them. A class compiled against an older copy of this file keeps the old
   * numbers until it is compiled again. When the layout set changes, every caller has to be
   * rebuilt together with this file.
   */
  public static final int abc_action_bar_up_container=0x7f0e0001;

  public static final int abc_action_menu_item_layout=0x7f0e0002;

  public static final int abc_action_menu_layout=0x7f0e0003;

  public static final int abc_action_mode_bar=0x7f0e0004;

  public static final int abc_action_mode_close_item_material=0x7f0e0005;

  public static final int abc_activity_chooser_view=0x7f0e0006;

  public static final int abc_activity_chooser_view_list_item=0x7f0e0007;

  public static final int abc_alert_dialog_button_bar_material=0x7f0e0008;

  public static final int abc_alert_dialog_material=0x7f0e0009;

  public static final int abc_alert_dialog_title_material=0x7f0e000a;

  public static final int abc_cascading_menu_item_layout=0x7f0e000b;

  public static final int abc_dialog_title_material=0x7f0e000c;

  public static final int abc_expanded_menu_layout=0x7f0e000d;

  public static final int abc_list_menu_item_checkbox=0x7f0e000e;

  public static final int abc_list_menu_item_icon=0x7f0e000f;

  public static final int abc_list_menu_item_layout=0x7f0e0010;

  public static final int abc_list_menu_item_radio=0x7f0e0011;

  public static final int abc_popup_menu_header_item_layout=0x7f0e0012;

  public static final int abc_popup_menu_item_layout=0x7f0e0013;

  public static final int abc_screen_content_include=0x7f0e0014;

  public static final int abc_screen_simple=0x7f0e0015;

  public static final int abc_screen_simple_overlay_action_mode=0x7f0e0016;

  public static final int abc_screen_toolbar=0x7f0e0017;

  public static final int abc_search_dropdown_item_icons_2line=0x7f0e0018;

  public static final int abc_search_view=0x7f0e0019;

  public static final int abc_select_dialog_material=0x7f0e001a;

  public static final int abc_tooltip=0x7f0e001b;

  /**
   * Layouts whose names start with "test_" or belong to debug screens are still listed here. Every
   * layout that reaches the packaged resources gets an id, whether or not app code ever inflates
   * it.
   */
  public static final int abtest_ab_history_item_layout=0x7f0e001c;

  public static final int abtest_ab_history_parameter_item_layout=0x7f0e001d;

  public static final int abtest_edit_dialog_layout=0x7f0e001e;

  public static final int abtest_login_dialog_layout=0x7f0e001f;

  public static final int abtest_main_layout=0x7f0e0020;

  public static final int activity_internal_store_webpage=0x7f0e0021;

  public static final int app_title_template_layout=0x7f0e0022;

  public static final int applovin_debugger_list_item_detail=0x7f0e0023;

  public static final int applovin_exo_list_divider=0x7f0e0024;

  public static final int applovin_exo_player_control_view=0x7f0e0025;

  public static final int applovin_exo_player_view=0x7f0e0026;

  public static final int applovin_exo_styled_player_control_ffwd_button=0x7f0e0027;

  public static final int applovin_exo_styled_player_control_rewind_button=0x7f0e0028;

  public static final int applovin_exo_styled_player_control_view=0x7f0e0029;

  public static final int applovin_exo_styled_player_view=0x7f0e002a;

  public static final int applovin_exo_styled_settings_list=0x7f0e002b;

  public static final int applovin_exo_styled_settings_list_item=0x7f0e002c;

  public static final int applovin_exo_styled_sub_settings_list_item=0x7f0e002d;

  public static final int applovin_exo_track_selection_dialog=0x7f0e002e;

  public static final int applovin_native_ad_media_view=0x7f0e002f;

  /**
   * The index continues across name prefixes without any gap. For example, 0x0030 follows 0x002f,
   * so the prefix groups do not get their own reserved ranges. Code must not assume that layouts
   * with a common prefix fall in a fixed id range.
   */
  public static final int aps_interstitial_activity=0x7f0e0030;

  public static final int browser_actions_context_menu_page=0x7f0e0031;

  public static final int browser_actions_context_menu_row=0x7f0e0032;

  public static final int check_activity_item_layout=0x7f0e0033;

  public static final int check_activity_layout=0x7f0e0034;

  public static final int close_card=0x7f0e0035;

  public static final int content_info_left_aligned_layout=0x7f0e0036;

  public static final int content_info_right_aligned_layout=0x7f0e0037;

  public static final int controls=0x7f0e0038;

  public static final int creative_debugger_displayed_ad_detail_activity=0x7f0e0039;

  public static final int custom_dialog=0x7f0e003a;

  public static final int design_bottom_navigation_item=0x7f0e003b;

  public static final int design_bottom_sheet_dialog=0x7f0e003c;

  public static final int design_layout_snackbar=0x7f0e003d;

  public static final int design_layout_snackbar_include=0x7f0e003e;

  public static final int design_layout_tab_icon=0x7f0e003f;

  public static final int design_layout_tab_text=0x7f0e0040;

  public static final int design_menu_item_action_area=0x7f0e0041;

  public static final int design_navigation_item=0x7f0e0042;

  public static final int design_navigation_item_header=0x7f0e0043;

  public static final int design_navigation_item_separator=0x7f0e0044;

  public static final int design_navigation_item_subheader=0x7f0e0045;

  public static final int design_navigation_menu=0x7f0e0046;

  public static final int design_navigation_menu_item=0x7f0e0047;

  public static final int design_text_input_end_icon=0x7f0e0048;

  public static final int design_text_input_start_icon=0x7f0e0049;

  public static final int dialog_buy_tips_layout=0x7f0e004a;

  public static final int dialog_game_restart_layout=0x7f0e004b;

  public static final int dialog_index_star_help_layout=0x7f0e004c;

  public static final int dialog_network_error_layout=0x7f0e004d;

  public static final int dialog_no_video_layout=0x7f0e004e;

  public static final int dialog_pk_double_unlock_progress_layout=0x7f0e004f;

  public static final int dialog_pk_game_exit_layout=0x7f0e0050;

  public static final int dialog_pk_online_unlock_layout=0x7f0e0051;

  public static final int dialog_pk_online_unlock_progress_layout=0x7f0e0052;

  public static final int dialog_pk_secs_layout=0x7f0e0053;

  public static final int dialog_rate_feedback_layout=0x7f0e0054;

  public static final int dialog_rate_layout=0x7f0e0055;

  public static final int dialog_remove_ads_layout=0x7f0e0056;

  public static final int dialog_sale_layout=0x7f0e0057;

  public static final int dialog_share_app_layout=0x7f0e0058;

  public static final int dialog_share_app_ok=0x7f0e0059;

  /**
   * The names dialog_shop_0_layout and dialog_shop_1_layout differ only by their digit, which
   * gives consecutive ids 0x005a and 0x005b here. That adjacency comes purely from sort order, so
   * code should not compute one id from the other by adding an offset.
   */
  public static final int dialog_shop_0_layout=0x7f0e005a;

  public static final int dialog_shop_1_layout=0x7f0e005b;

  public static final int dialog_shop_vip_buy_layout=0x7f0e005c;

  public static final int dialog_star_activity_buy_layout=0x7f0e005d;

  public static final int dialog_star_tip_layout=0x7f0e005e;

  public static final int dialog_tip_layout=0x7f0e005f;

  public static final int dialog_unlock_images_layout=0x7f0e0060;

  public static final int dialog_unlock_layout=0x7f0e0061;

  public static final int dialog_video_two_tip=0x7f0e0062;

  public static final int dialog_youtobe_layout=0x7f0e0063;

  public static final int esu_update_layout=0x7f0e0064;

  public static final int ew_policy_content=0x7f0e0065;

  public static final int ew_policy_dialog_auth_exit_confirm=0x7f0e0066;

  public static final int ew_policy_dialog_health_system=0x7f0e0067;

  public static final int ew_policy_dialog_health_tips=0x7f0e0068;

  public static final int ew_policy_dialog_network_error=0x7f0e0069;

  public static final int ew_policy_dialog_policy_exit_confirm=0x7f0e006a;

  public static final int ew_policy_dialog_private_policy=0x7f0e006b;

  public static final int ew_policy_dialog_private_policy_gp=0x7f0e006c;

  public static final int ew_policy_dialog_real_name_auth=0x7f0e006d;

  public static final int ew_policy_dialog_school_age=0x7f0e006e;

  public static final int ew_policy_toast=0x7f0e006f;

  public static final int ewc_dialog_age_confirm=0x7f0e0070;

  public static final int ewc_dialog_datepicker=0x7f0e0071;

  public static final int ewc_dialog_private_policy=0x7f0e0072;

  public static final int ewc_dialog_private_policy2=0x7f0e0073;

  public static final int ewc_follow=0x7f0e0074;

  public static final int exo_legacy_player_control_view=0x7f0e0075;

  public static final int exo_list_divider=0x7f0e0076;

  public static final int exo_player_control_ffwd_button=0x7f0e0077;

  public static final int exo_player_control_rewind_button=0x7f0e0078;

  public static final int exo_player_control_view=0x7f0e0079;

  public static final int exo_player_view=0x7f0e007a;

  public static final int exo_styled_settings_list=0x7f0e007b;

  public static final int exo_styled_settings_list_item=0x7f0e007c;

  public static final int exo_styled_sub_settings_list_item=0x7f0e007d;

  public static final int exo_track_selection_dialog=0x7f0e007e;

  public static final int ixtafen_billing_activity_item_layout=0x7f0e007f;

  public static final int ixtafen_billing_activity_layout=0x7f0e0080;

  public static final int ixtafen_config_activity_item_layout=0x7f0e0081;

  public static final int ixtafen_config_activity_layout=0x7f0e0082;

  public static final int ixtafen_console_activity_layout=0x7f0e0083;

  public static final int ixtafen_console_base_info_item_layout=0x7f0e0084;

  public static final int ixtafen_console_check_list_item_layout=0x7f0e0085;

  public static final int ixtafen_console_dialog_layout=0x7f0e0086;

  public static final int ixtafen_console_layout_state_item_layout=0x7f0e0087;

  public static final int ixtafen_console_layout_state_tag_layout=0x7f0e0088;

  public static final int ixtafen_console_plugin_layout=0x7f0e0089;

  public static final int ixtafen_console_switch_layout=0x7f0e008a;

  public static final int ixtafen_event_activity_layout=0x7f0e008b;

  public static final int ixtafen_event_checked_activity_layout=0x7f0e008c;

  public static final int ixtafen_event_checked_item_layout=0x7f0e008d;

  public static final int ixtafen_event_item_event_layout=0x7f0e008e;

  public static final int ixtafen_event_item_parameter_layout=0x7f0e008f;

  public static final int ixtafen_event_item_value_layout=0x7f0e0090;

  public static final int ixtafen_lib_rate_layout=0x7f0e0091;

  public static final int ixtafen_plugins_base_info_activity_layout=0x7f0e0092;

  public static final int ixtafen_plugins_check_list_activity_layout=0x7f0e0093;

  public static final int ixtafen_plugins_sdk_version_activity_layout=0x7f0e0094;

  public static final int ixtafen_plugins_sdk_version_item_layout=0x7f0e0095;

  public static final int ixtafen_plugins_sdk_version_space_layout=0x7f0e0096;

  public static final int ixtafen_sdk_toast_layout=0x7f0e0097;

  public static final int feedback_check_button=0x7f0e0098;

  public static final int feedback_dialog=0x7f0e0099;

  public static final int feedback_in_app_dialog=0x7f0e009a;

  public static final int feedback_page_finish=0x7f0e009b;

  public static final int feedback_page_in_app=0x7f0e009c;

  public static final int feedback_page_in_app_hint=0x7f0e009d;

  public static final int feedback_page_main=0x7f0e009e;

  public static final int feedback_page_main_custom=0x7f0e009f;

  public static final int feedback_page_main_question=0x7f0e00a0;

  public static final int feedback_page_start=0x7f0e00a1;

  public static final int feedback_page_tips=0x7f0e00a2;

  public static final int feedback_recovery_dialog=0x7f0e00a3;

  public static final int feedback_shot_item=0x7f0e00a4;

  public static final int feedback_tips_dialog=0x7f0e00a5;

  public static final int fw_click_tabbar_layout=0x7f0e00a6;

  public static final int fw_tabbar_tab_layout=0x7f0e00a7;

  public static final int fw_template_activity_layout=0x7f0e00a8;

  public static final int fw_template_window_layout=0x7f0e00a9;

  public static final int fw_template_window_title_layout=0x7f0e00aa;

  public static final int fyber_ad_identifier_layout=0x7f0e00ab;

  public static final int fyber_ad_identifier_relative_layout=0x7f0e00ac;

  public static final int game_activity_content_layout=0x7f0e00ad;

  public static final int game_activity_layout=0x7f0e00ae;

  public static final int game_activity_music_layout=0x7f0e00af;

  public static final int game_activity_share_layout=0x7f0e00b0;

  public static final int game_bg_list_item_layout=0x7f0e00b1;

  public static final int ia_buffering_overlay=0x7f0e00b2;

  public static final int ia_click_overlay=0x7f0e00b3;

  public static final int ia_default_video_end_card=0x7f0e00b4;

  public static final int ia_fullscreen_activity=0x7f0e00b5;

  public static final int ia_rich_media_video=0x7f0e00b6;

  public static final int ia_video_view=0x7f0e00b7;

  public static final int ia_video_view_new_design=0x7f0e00b8;

  public static final int index_activity_item_big_layout=0x7f0e00b9;

  public static final int index_activity_item_layout=0x7f0e00ba;

  public static final int index_activity_item_new_layout=0x7f0e00bb;

  public static final int index_activity_item_title_layout=0x7f0e00bc;

  public static final int index_activity_layout=0x7f0e00bd;

  public static final int index_star_layout=0x7f0e00be;

  public static final int launcher_activity_layout=0x7f0e00bf;

  public static final int lib_page_activity_windows_layout=0x7f0e00c0;

  public static final int linear_player_count_down=0x7f0e00c1;

  public static final int loading_alert=0x7f0e00c2;

  public static final int magic_card_view_layout=0x7f0e00c3;

  public static final int main_docker_layout=0x7f0e00c4;

  public static final int material_chip_input_combo=0x7f0e00c5;

  public static final int material_clock_display=0x7f0e00c6;

  public static final int material_clock_display_divider=0x7f0e00c7;

  public static final int material_clock_period_toggle=0x7f0e00c8;

  public static final int material_clock_period_toggle_land=0x7f0e00c9;

  public static final int material_clockface_textview=0x7f0e00ca;

  public static final int material_clockface_view=0x7f0e00cb;

  public static final int material_radial_view_group=0x7f0e00cc;

  public static final int material_textinput_timepicker=0x7f0e00cd;

  public static final int material_time_chip=0x7f0e00ce;

  public static final int material_time_input=0x7f0e00cf;

  public static final int material_timepicker=0x7f0e00d0;

  public static final int material_timepicker_dialog=0x7f0e00d1;

  public static final int material_timepicker_textinput_display=0x7f0e00d2;

  public static final int max_hybrid_native_ad_view=0x7f0e00d3;

  public static final int max_native_ad_banner_icon_and_text_layout=0x7f0e00d4;

  public static final int max_native_ad_banner_view=0x7f0e00d5;

  public static final int max_native_ad_leader_view=0x7f0e00d6;

  public static final int max_native_ad_media_banner_view=0x7f0e00d7;

  public static final int max_native_ad_medium_template_1=0x7f0e00d8;

  public static final int max_native_ad_mrec_view=0x7f0e00d9;

  public static final int max_native_ad_recycler_view_item=0x7f0e00da;

  public static final int max_native_ad_small_template_1=0x7f0e00db;

  public static final int max_native_ad_vertical_banner_view=0x7f0e00dc;

  public static final int max_native_ad_vertical_leader_view=0x7f0e00dd;

  public static final int max_native_ad_vertical_media_banner_view=0x7f0e00de;

  public static final int mbridge_bt_container=0x7f0e00df;

  public static final int mbridge_cm_alertview=0x7f0e00e0;

  public static final int mbridge_cm_feedback_notice_layout=0x7f0e00e1;

  public static final int mbridge_cm_feedbackview=0x7f0e00e2;

  public static final int mbridge_cm_loading_layout=0x7f0e00e3;

  public static final int mbridge_interstitial_activity=0x7f0e00e4;

  public static final int mbridge_more_offer_activity=0x7f0e00e5;

  public static final int mbridge_nativex_fullbasescreen=0x7f0e00e6;

  public static final int mbridge_nativex_fullscreen_top=0x7f0e00e7;

  public static final int mbridge_nativex_mbmediaview=0x7f0e00e8;

  public static final int mbridge_nativex_playerview=0x7f0e00e9;

  public static final int mbridge_order_layout_item=0x7f0e00ea;

  public static final int mbridge_order_layout_list_landscape=0x7f0e00eb;

  public static final int mbridge_order_layout_list_portrait=0x7f0e00ec;

  public static final int mbridge_playercommon_player_view=0x7f0e00ed;

  public static final int mbridge_reward_activity_video_templete=0x7f0e00ee;

  public static final int mbridge_reward_activity_video_templete_transparent=0x7f0e00ef;

  public static final int mbridge_reward_clickable_cta=0x7f0e00f0;

  public static final int mbridge_reward_end_card_layout_landscape=0x7f0e00f1;

  public static final int mbridge_reward_end_card_layout_portrait=0x7f0e00f2;

  public static final int mbridge_reward_end_card_more_offer_item=0x7f0e00f3;

  public static final int mbridge_reward_endcard_h5=0x7f0e00f4;

  public static final int mbridge_reward_endcard_native_half_landscape=0x7f0e00f5;

  public static final int mbridge_reward_endcard_native_half_portrait=0x7f0e00f6;

  public static final int mbridge_reward_endcard_native_hor=0x7f0e00f7;

  public static final int mbridge_reward_endcard_native_land=0x7f0e00f8;

  public static final int mbridge_reward_endcard_vast=0x7f0e00f9;

  public static final int mbridge_reward_layer_floor=0x7f0e00fa;

  /**
   * Names with numeric suffixes sort as text, not as numbers. That is why floor_302, floor_802 and
   * floor_904 appear in this order and get 0x00fb through 0x00fd. A suffix with a different number
   * of digits could sort into a different position.
   */
  public static final int mbridge_reward_layer_floor_302=0x7f0e00fb;

  public static final int mbridge_reward_layer_floor_802=0x7f0e00fc;

  public static final int mbridge_reward_layer_floor_904=0x7f0e00fd;

  public static final int mbridge_reward_layer_floor_bottom=0x7f0e00fe;

  public static final int mbridge_reward_more_offer_view=0x7f0e00ff;

  public static final int mbridge_reward_videoend_cover=0x7f0e0100;

  public static final int mbridge_reward_videoview_item=0x7f0e0101;

  public static final int mbridge_reward_view_tag_item=0x7f0e0102;

  public static final int mbridge_same_choice_one_layout_landscape=0x7f0e0103;

  public static final int mbridge_same_choice_one_layout_portrait=0x7f0e0104;

  public static final int mdtb_interstitial_ad=0x7f0e0105;

  public static final int mediation_debugger_ad_unit_detail_activity=0x7f0e0106;

  public static final int mediation_debugger_list_item_right_detail=0x7f0e0107;

  public static final int mediation_debugger_list_section=0x7f0e0108;

  public static final int mediation_debugger_list_section_centered=0x7f0e0109;

  public static final int mediation_debugger_list_view=0x7f0e010a;

  public static final int mediation_debugger_multi_ad_activity=0x7f0e010b;

  public static final int mediation_debugger_text_view_activity=0x7f0e010c;

  public static final int renlarix_ad_fullscreen=0x7f0e010d;

  public static final int renlarix_mraid_fullscreen_content=0x7f0e010e;

  public static final int renlarix_native_interstitial_fullscreen=0x7f0e010f;

  public static final int renlarix_native_interstitial_layout=0x7f0e0110;

  public static final int renlarix_splash_ad_fullscreen=0x7f0e0111;

  public static final int renlarix_vast_fullscreen_content=0x7f0e0112;

  public static final int renlarix_vast_player_view=0x7f0e0113;

  public static final int mtrl_alert_dialog=0x7f0e0114;

  public static final int mtrl_alert_dialog_actions=0x7f0e0115;

  public static final int mtrl_alert_dialog_title=0x7f0e0116;

  public static final int mtrl_alert_select_dialog_item=0x7f0e0117;

  public static final int mtrl_alert_select_dialog_multichoice=0x7f0e0118;

  public static final int mtrl_alert_select_dialog_singlechoice=0x7f0e0119;

  public static final int mtrl_calendar_day=0x7f0e011a;

  public static final int mtrl_calendar_day_of_week=0x7f0e011b;

  public static final int mtrl_calendar_days_of_week=0x7f0e011c;

  public static final int mtrl_calendar_horizontal=0x7f0e011d;

  public static final int mtrl_calendar_month=0x7f0e011e;

  public static final int mtrl_calendar_month_labeled=0x7f0e011f;

  public static final int mtrl_calendar_month_navigation=0x7f0e0120;

  public static final int mtrl_calendar_months=0x7f0e0121;

  public static final int mtrl_calendar_vertical=0x7f0e0122;

  public static final int mtrl_calendar_year=0x7f0e0123;

  public static final int mtrl_layout_snackbar=0x7f0e0124;

  public static final int mtrl_layout_snackbar_include=0x7f0e0125;

  public static final int mtrl_navigation_rail_item=0x7f0e0126;

  public static final int mtrl_picker_actions=0x7f0e0127;

  public static final int mtrl_picker_dialog=0x7f0e0128;

  public static final int mtrl_picker_fullscreen=0x7f0e0129;

  public static final int mtrl_picker_header_dialog=0x7f0e012a;

  public static final int mtrl_picker_header_fullscreen=0x7f0e012b;

  public static final int mtrl_picker_header_selection_text=0x7f0e012c;

  public static final int mtrl_picker_header_title_text=0x7f0e012d;

  public static final int mtrl_picker_header_toggle=0x7f0e012e;

  public static final int mtrl_picker_text_input_date=0x7f0e012f;

  public static final int mtrl_picker_text_input_date_range=0x7f0e0130;

  public static final int nac_activity_layout=0x7f0e0131;

  public static final int nac_item_image_layout=0x7f0e0132;

  public static final int nac_item_video_layout=0x7f0e0133;

  public static final int nac_item_video_v2_layout=0x7f0e0134;

  public static final int notification_action=0x7f0e0135;

  public static final int notification_action_tombstone=0x7f0e0136;

  public static final int notification_media_action=0x7f0e0137;

  public static final int notification_media_cancel_action=0x7f0e0138;

  public static final int notification_template_big_media=0x7f0e0139;

  public static final int notification_template_big_media_custom=0x7f0e013a;

  public static final int notification_template_big_media_narrow=0x7f0e013b;

  public static final int notification_template_big_media_narrow_custom=0x7f0e013c;

  public static final int notification_template_custom_big=0x7f0e013d;

  public static final int notification_template_icon_group=0x7f0e013e;

  public static final int notification_template_lines_media=0x7f0e013f;

  public static final int notification_template_media=0x7f0e0140;

  public static final int notification_template_media_custom=0x7f0e0141;

  public static final int notification_template_part_chronometer=0x7f0e0142;

  public static final int notification_template_part_time=0x7f0e0143;

  public static final int pk_game_activity=0x7f0e0144;

  public static final int pk_game_view_complate_1_layout=0x7f0e0145;

  public static final int pk_game_view_complate_2_layout=0x7f0e0146;

  public static final int pk_game_view_complate_3_layout=0x7f0e0147;

  public static final int pk_game_view_donw_time_layout=0x7f0e0148;

  public static final int pk_game_view_pause_1_layout=0x7f0e0149;

  public static final int pk_game_view_pause_2_layout=0x7f0e014a;

  public static final int pk_launcher2_layout=0x7f0e014b;

  public static final int pk_online_complete_item_layout=0x7f0e014c;

  public static final int pk_online_complete_layout=0x7f0e014d;

  public static final int pk_online_game_activity_layout=0x7f0e014e;

  public static final int pk_online_matching_layout=0x7f0e014f;

  public static final int pk_viewpager_item_1_layout=0x7f0e0150;

  public static final int player_count_down=0x7f0e0151;

  public static final int private_cypolicy_activity_layout=0x7f0e0152;

  public static final int progress_count_down=0x7f0e0153;

  public static final int ps_activity_container=0x7f0e0154;

  public static final int ps_album_folder_item=0x7f0e0155;

  public static final int ps_alert_dialog=0x7f0e0156;

  public static final int ps_bottom_nav_bar=0x7f0e0157;

  public static final int ps_common_dialog=0x7f0e0158;

  public static final int ps_complete_selected_layout=0x7f0e0159;

  public static final int ps_custom_preview_image=0x7f0e015a;

  public static final int ps_dialog_camera_selected=0x7f0e015b;

  public static final int ps_empty=0x7f0e015c;

  public static final int ps_fragment_preview=0x7f0e015d;

  public static final int ps_fragment_selector=0x7f0e015e;

  public static final int ps_item_grid_audio=0x7f0e015f;

  public static final int ps_item_grid_camera=0x7f0e0160;

  public static final int ps_item_grid_image=0x7f0e0161;

  public static final int ps_item_grid_video=0x7f0e0162;

  public static final int ps_preview_audio=0x7f0e0163;

  public static final int ps_preview_gallery_item=0x7f0e0164;

  public static final int ps_preview_image=0x7f0e0165;

  public static final int ps_preview_video=0x7f0e0166;

  public static final int ps_remind_dialog=0x7f0e0167;

  public static final int ps_title_bar=0x7f0e0168;

  public static final int ps_window_folder=0x7f0e0169;

  public static final int ranking_layout=0x7f0e016a;

  public static final int sdkx_native_ad_banner=0x7f0e016b;

  public static final int sdkx_native_ad_mrec=0x7f0e016c;

  public static final int select_dialog_item_material=0x7f0e016d;

  public static final int select_dialog_multichoice_material=0x7f0e016e;

  public static final int select_dialog_singlechoice_material=0x7f0e016f;

  public static final int select_head_activity_layout=0x7f0e0170;

  public static final int select_head_item_add_layout=0x7f0e0171;

  public static final int select_head_item_layout=0x7f0e0172;

  public static final int setting_activity_item_line_layout=0x7f0e0173;

  public static final int setting_activity_item_list_layout=0x7f0e0174;

  public static final int setting_activity_item_title_item_layout=0x7f0e0175;

  public static final int setting_activity_item_title_switch_layout=0x7f0e0176;

  public static final int setting_activity_layout=0x7f0e0177;

  public static final int setting_activity_music_item_layout=0x7f0e0178;

  public static final int share_activity_layout=0x7f0e0179;

  public static final int shop_activity_layout=0x7f0e017a;

  public static final int skip_rewarded_dialog=0x7f0e017b;

  public static final int star_activity_item_2_layout=0x7f0e017c;

  public static final int star_activity_item_end_tip=0x7f0e017d;

  public static final int star_activity_item_layout=0x7f0e017e;

  public static final int star_activity_item_title_layout=0x7f0e017f;

  public static final int star_activity_item_top_2_layout=0x7f0e0180;

  public static final int star_activity_item_top_layout=0x7f0e0181;

  public static final int star_activity_layout=0x7f0e0182;

  public static final int star_list_activity_layout=0x7f0e0183;

  public static final int star_title_theme_layout=0x7f0e0184;

  public static final int start_list_item_layout=0x7f0e0185;

  public static final int start_list_more_layout=0x7f0e0186;

  public static final int support_simple_spinner_dropdown_item=0x7f0e0187;

  public static final int test_action_chip=0x7f0e0188;

  public static final int test_chip_zero_corner_radius=0x7f0e0189;

  public static final int test_design_checkbox=0x7f0e018a;

  public static final int test_design_radiobutton=0x7f0e018b;

  public static final int test_navigation_bar_item_layout=0x7f0e018c;

  public static final int test_reflow_chipgroup=0x7f0e018d;

  public static final int test_toolbar=0x7f0e018e;

  public static final int test_toolbar_custom_background=0x7f0e018f;

  public static final int test_toolbar_elevation=0x7f0e0190;

  public static final int test_toolbar_surface=0x7f0e0191;

  public static final int text_activity=0x7f0e0192;

  public static final int text_view_with_line_height_from_appearance=0x7f0e0193;

  public static final int text_view_with_line_height_from_layout=0x7f0e0194;

  public static final int text_view_with_line_height_from_style=0x7f0e0195;

  public static final int text_view_with_theme_line_height=0x7f0e0196;

  public static final int text_view_without_line_height=0x7f0e0197;

  public static final int timer_count_down=0x7f0e0198;

  public static final int tutorial_activity_layout=0x7f0e0199;

  public static final int ucrop_activity_multiple=0x7f0e019a;

  public static final int ucrop_activity_photobox=0x7f0e019b;

  public static final int ucrop_aspect_ratio=0x7f0e019c;

  public static final int ucrop_controls=0x7f0e019d;

  public static final int ucrop_fragment_photobox=0x7f0e019e;

  public static final int ucrop_gallery_adapter_item=0x7f0e019f;

  public static final int ucrop_layout_rotate_wheel=0x7f0e01a0;

  public static final int ucrop_layout_scale_wheel=0x7f0e01a1;

  public static final int ucrop_view=0x7f0e01a2;

  /**
   * This is the highest index, 0x01a3, which is 419 in decimal. So the table holds 420 layout ids,
   * covering 0x7f0e0000 through 0x7f0e01a3 with no gaps. Any int outside that range is not a
   * layout id from this table.
   */
  public static final int video_overlay=0x7f0e01a3;

  /**
   * The private constructor stops anyone from creating an instance. The class exists only to hold
   * its constants, and the final modifier rules out subclassing.
   */
  private R$layout() {
  }
}
