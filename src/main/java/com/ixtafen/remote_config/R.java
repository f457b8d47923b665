package com.ixtafen.remote_config;

public final class R {
  private R() {}

  public static final class id {

    public static final int BOTTOM_END = 0x7f0b0005;

    public static final int BOTTOM_START = 0x7f0b0006;

    public static final int LEADERBOARD = 0x7f0b0014;

    public static final int MEDIUM = 0x7f0b0015;

    public static final int STANDARD = 0x7f0b001e;

    public static final int TOP_END = 0x7f0b0020;

    public static final int TOP_START = 0x7f0b0021;

    public static final int accessibility_action_clickable_span = 0x7f0b0026;

    public static final int accessibility_custom_action_0 = 0x7f0b0027;

    public static final int accessibility_custom_action_1 = 0x7f0b0028;

    public static final int accessibility_custom_action_10 = 0x7f0b0029;

    public static final int accessibility_custom_action_11 = 0x7f0b002a;

    public static final int accessibility_custom_action_12 = 0x7f0b002b;

    public static final int accessibility_custom_action_13 = 0x7f0b002c;

    public static final int accessibility_custom_action_14 = 0x7f0b002d;

    public static final int accessibility_custom_action_15 = 0x7f0b002e;

    public static final int accessibility_custom_action_16 = 0x7f0b002f;

    public static final int accessibility_custom_action_17 = 0x7f0b0030;

    public static final int accessibility_custom_action_18 = 0x7f0b0031;

    public static final int accessibility_custom_action_19 = 0x7f0b0032;

    public static final int accessibility_custom_action_2 = 0x7f0b0033;

    public static final int accessibility_custom_action_20 = 0x7f0b0034;

    public static final int accessibility_custom_action_21 = 0x7f0b0035;

    public static final int accessibility_custom_action_22 = 0x7f0b0036;

    public static final int accessibility_custom_action_23 = 0x7f0b0037;

    public static final int accessibility_custom_action_24 = 0x7f0b0038;

    public static final int accessibility_custom_action_25 = 0x7f0b0039;

    public static final int accessibility_custom_action_26 = 0x7f0b003a;

    public static final int accessibility_custom_action_27 = 0x7f0b003b;

    public static final int accessibility_custom_action_28 = 0x7f0b003c;

    public static final int accessibility_custom_action_29 = 0x7f0b003d;

    public static final int accessibility_custom_action_3 = 0x7f0b003e;

    public static final int accessibility_custom_action_30 = 0x7f0b003f;

    public static final int accessibility_custom_action_31 = 0x7f0b0040;

    public static final int accessibility_custom_action_4 = 0x7f0b0041;

    public static final int accessibility_custom_action_5 = 0x7f0b0042;

    public static final int accessibility_custom_action_6 = 0x7f0b0043;

    public static final int accessibility_custom_action_7 = 0x7f0b0044;

    public static final int accessibility_custom_action_8 = 0x7f0b0045;

    public static final int accessibility_custom_action_9 = 0x7f0b0046;

    public static final int action0 = 0x7f0b0047;

    public static final int action_bar = 0x7f0b004b;

    public static final int action_bar_activity_content = 0x7f0b004c;

    public static final int action_bar_container = 0x7f0b004d;

    public static final int action_bar_root = 0x7f0b004e;

    public static final int action_bar_spinner = 0x7f0b004f;

    public static final int action_bar_subtitle = 0x7f0b0050;

    public static final int action_bar_title = 0x7f0b0051;

    public static final int action_container = 0x7f0b0052;

    public static final int action_context_bar = 0x7f0b0053;

    public static final int action_divider = 0x7f0b0054;

    public static final int action_image = 0x7f0b0055;

    public static final int action_menu_divider = 0x7f0b0056;

    public static final int action_menu_presenter = 0x7f0b0057;

    public static final int action_mode_bar = 0x7f0b0058;

    public static final int action_mode_bar_stub = 0x7f0b0059;

    public static final int action_mode_close_button = 0x7f0b005a;

    public static final int action_share = 0x7f0b005b;

    public static final int action_text = 0x7f0b005c;

    public static final int actions = 0x7f0b005d;

    public static final int activity_chooser_view_content = 0x7f0b005e;

    public static final int ad_control_button = 0x7f0b0062;

    public static final int ad_controls_view = 0x7f0b0063;

    public static final int ad_presenter_view = 0x7f0b0065;

    public static final int add = 0x7f0b0067;

    public static final int adjust_height = 0x7f0b0068;

    public static final int adjust_width = 0x7f0b0069;

    public static final int alertTitle = 0x7f0b0095;

    public static final int always = 0x7f0b0099;

    public static final int async = 0x7f0b00b5;

    public static final int auto = 0x7f0b00b6;

    public static final int banner_ad_view_container = 0x7f0b00bc;

    public static final int banner_control_button = 0x7f0b00bd;

    public static final int banner_control_view = 0x7f0b00be;

    public static final int banner_label = 0x7f0b00bf;

    public static final int blocking = 0x7f0b00cb;

    public static final int bottom = 0x7f0b00cd;

    public static final int browser_actions_header_text = 0x7f0b00d4;

    public static final int browser_actions_menu_item_icon = 0x7f0b00d5;

    public static final int browser_actions_menu_item_text = 0x7f0b00d6;

    public static final int browser_actions_menu_items = 0x7f0b00d7;

    public static final int browser_actions_menu_view = 0x7f0b00d8;

    public static final int buttonPanel = 0x7f0b00e3;

    public static final int cancel_action = 0x7f0b00e7;

    public static final int cancel_button = 0x7f0b00e8;

    public static final int center = 0x7f0b00ec;

    public static final int checkbox = 0x7f0b00f3;

    public static final int checked = 0x7f0b00f4;

    public static final int chip = 0x7f0b00f5;

    public static final int chip1 = 0x7f0b00f6;

    public static final int chip2 = 0x7f0b00f7;

    public static final int chip3 = 0x7f0b00f8;

    public static final int chip_group = 0x7f0b00f9;

    public static final int chronometer = 0x7f0b00fa;

    public static final int clear_text = 0x7f0b00fd;

    public static final int closeView = 0x7f0b010b;

    public static final int close_btn = 0x7f0b010c;

    public static final int confirm_button = 0x7f0b0122;

    public static final int container = 0x7f0b0124;

    public static final int content = 0x7f0b0126;

    public static final int contentPanel = 0x7f0b0127;

    public static final int coordinator = 0x7f0b012c;

    public static final int custom = 0x7f0b0132;

    public static final int customPanel = 0x7f0b0133;

    public static final int cut = 0x7f0b0134;

    public static final int dark = 0x7f0b0135;

    public static final int date_picker_actions = 0x7f0b0136;

    public static final int decor_content_parent = 0x7f0b013a;

    public static final int default_activity_button = 0x7f0b013b;

    public static final int design_bottom_sheet = 0x7f0b013e;

    public static final int design_menu_item_action_area = 0x7f0b013f;

    public static final int design_menu_item_action_area_stub = 0x7f0b0140;

    public static final int design_menu_item_text = 0x7f0b0141;

    public static final int design_navigation_view = 0x7f0b0142;

    public static final int detailImageView = 0x7f0b0143;

    public static final int dialog_button = 0x7f0b0144;

    public static final int dropdown_menu = 0x7f0b0155;

    public static final int edit_query = 0x7f0b015b;

    public static final int end = 0x7f0b015e;

    public static final int end_padder = 0x7f0b0160;

    public static final int exo_ad_overlay = 0x7f0b019a;

    public static final int exo_artwork = 0x7f0b019b;

    public static final int exo_basic_controls = 0x7f0b019d;

    public static final int exo_bottom_bar = 0x7f0b019e;

    public static final int exo_buffering = 0x7f0b019f;

    public static final int exo_check = 0x7f0b01a1;

    public static final int exo_content_frame = 0x7f0b01a2;

    public static final int exo_controller = 0x7f0b01a3;

    public static final int exo_controller_placeholder = 0x7f0b01a4;

    public static final int exo_duration = 0x7f0b01a6;

    public static final int exo_error_message = 0x7f0b01a7;

    public static final int exo_extra_controls = 0x7f0b01a8;

    public static final int exo_extra_controls_scroll_view = 0x7f0b01a9;

    public static final int exo_ffwd = 0x7f0b01aa;

    public static final int exo_ffwd_with_amount = 0x7f0b01ab;

    public static final int exo_fullscreen = 0x7f0b01ac;

    public static final int exo_icon = 0x7f0b01ad;

    public static final int exo_main_text = 0x7f0b01ae;

    public static final int exo_minimal_controls = 0x7f0b01af;

    public static final int exo_next = 0x7f0b01b1;

    public static final int exo_overflow_hide = 0x7f0b01b2;

    public static final int exo_overflow_show = 0x7f0b01b3;

    public static final int exo_overlay = 0x7f0b01b4;

    public static final int exo_pause = 0x7f0b01b5;

    public static final int exo_play = 0x7f0b01b6;

    public static final int exo_play_pause = 0x7f0b01b7;

    public static final int exo_position = 0x7f0b01b9;

    public static final int exo_prev = 0x7f0b01ba;

    public static final int exo_progress = 0x7f0b01bb;

    public static final int exo_progress_placeholder = 0x7f0b01bc;

    public static final int exo_repeat_toggle = 0x7f0b01bd;

    public static final int exo_rew = 0x7f0b01be;

    public static final int exo_rew_with_amount = 0x7f0b01bf;

    public static final int exo_settings = 0x7f0b01c0;

    public static final int exo_settings_listview = 0x7f0b01c1;

    public static final int exo_shuffle = 0x7f0b01c2;

    public static final int exo_shutter = 0x7f0b01c3;

    public static final int exo_sub_text = 0x7f0b01c4;

    public static final int exo_subtitle = 0x7f0b01c5;

    public static final int exo_subtitles = 0x7f0b01c6;

    public static final int exo_text = 0x7f0b01c7;

    public static final int exo_time = 0x7f0b01c8;

    public static final int exo_track_selection_view = 0x7f0b01c9;

    public static final int exo_vr = 0x7f0b01ca;

    public static final int expand_activities_button = 0x7f0b01cb;

    public static final int expanded_menu = 0x7f0b01cc;

    public static final int fade = 0x7f0b01cd;

    public static final int fill = 0x7f0b0201;

    public static final int filled = 0x7f0b0204;

    public static final int fit = 0x7f0b0206;

    public static final int fixed = 0x7f0b0208;

    public static final int fixed_height = 0x7f0b0209;

    public static final int fixed_width = 0x7f0b020a;

    public static final int floating = 0x7f0b020f;

    public static final int forever = 0x7f0b0211;

    public static final int ghost_view = 0x7f0b0224;

    public static final int ghost_view_holder = 0x7f0b0225;

    public static final int gone = 0x7f0b0227;

    public static final int group_divider = 0x7f0b022a;

    public static final int home = 0x7f0b0235;

    public static final int ia_ad_content = 0x7f0b023a;

    public static final int ia_b_end_card_call_to_action = 0x7f0b023b;

    public static final int ia_buffering_overlay = 0x7f0b023c;

    public static final int ia_close_button_background_item = 0x7f0b023f;

    public static final int ia_default_endcard_video_overlay = 0x7f0b0241;

    public static final int ia_endcard_video_overlay = 0x7f0b0243;

    public static final int ia_iv_close_button = 0x7f0b0246;

    public static final int ia_iv_expand_collapse_button = 0x7f0b0247;

    public static final int ia_iv_last_frame = 0x7f0b0248;

    public static final int ia_iv_mute_button = 0x7f0b0249;

    public static final int ia_iv_play_button = 0x7f0b024b;

    public static final int ia_paused_video_overlay = 0x7f0b024d;

    public static final int ia_texture_view_host = 0x7f0b024e;

    public static final int ia_tv_call_to_action = 0x7f0b0250;

    public static final int ia_tv_close_button = 0x7f0b0251;

    public static final int ia_tv_remaining_time = 0x7f0b0252;

    public static final int ia_tv_skip = 0x7f0b0253;

    public static final int ia_video_progressbar = 0x7f0b0256;

    public static final int ic_context_icon = 0x7f0b0258;

    public static final int icon = 0x7f0b0259;

    public static final int icon_group = 0x7f0b025b;

    public static final int icon_only = 0x7f0b025c;

    public static final int image = 0x7f0b0260;

    public static final int imageView = 0x7f0b0261;

    public static final int info = 0x7f0b026a;

    public static final int inn_texture_view = 0x7f0b026b;

    public static final int inneractive_vast_endcard_gif = 0x7f0b026c;

    public static final int inneractive_vast_endcard_html = 0x7f0b026d;

    public static final int inneractive_vast_endcard_iframe = 0x7f0b026e;

    public static final int inneractive_vast_endcard_static = 0x7f0b026f;

    public static final int inneractive_webview_internal_browser = 0x7f0b0270;

    public static final int inneractive_webview_mraid = 0x7f0b0271;

    public static final int inneractive_webview_vast_endcard = 0x7f0b0273;

    public static final int inneractive_webview_vast_vpaid = 0x7f0b0274;

    public static final int interstitial_control_button = 0x7f0b0277;

    public static final int interstitial_control_view = 0x7f0b0278;

    public static final int italic = 0x7f0b027c;

    public static final int item_touch_helper_previous_elevation = 0x7f0b0280;

    public static final int labeled = 0x7f0b02d5;

    public static final int left = 0x7f0b02dd;

    public static final int light = 0x7f0b02e0;

    public static final int line1 = 0x7f0b02e1;

    public static final int line3 = 0x7f0b02e2;

    public static final int linear_count_down = 0x7f0b02e5;

    public static final int listMode = 0x7f0b02e7;

    public static final int listView = 0x7f0b02e8;

    public static final int list_item = 0x7f0b02e9;

    public static final int masked = 0x7f0b0325;

    public static final int mbridge_bt_container = 0x7f0b0347;

    public static final int mbridge_bt_container_root = 0x7f0b0348;

    public static final int mbridge_center_view = 0x7f0b0349;

    public static final int mbridge_cta_layout = 0x7f0b034c;

    public static final int mbridge_iv_adbanner = 0x7f0b035f;

    public static final int mbridge_iv_adbanner_bg = 0x7f0b0360;

    public static final int mbridge_iv_appicon = 0x7f0b0361;

    public static final int mbridge_iv_close = 0x7f0b0362;

    public static final int mbridge_iv_flag = 0x7f0b0363;

    public static final int mbridge_iv_icon = 0x7f0b0364;

    public static final int mbridge_iv_iconbg = 0x7f0b0365;

    public static final int mbridge_iv_link = 0x7f0b0366;

    public static final int mbridge_iv_logo = 0x7f0b0367;

    public static final int mbridge_iv_vastclose = 0x7f0b036d;

    public static final int mbridge_iv_vastok = 0x7f0b036e;

    public static final int mbridge_native_ec_controller = 0x7f0b037f;

    public static final int mbridge_native_ec_layout = 0x7f0b0381;

    public static final int mbridge_playercommon_ll_loading = 0x7f0b038d;

    public static final int mbridge_playercommon_ll_sur_container = 0x7f0b038e;

    public static final int mbridge_playercommon_rl_root = 0x7f0b038f;

    public static final int mbridge_rl_content = 0x7f0b03a4;

    public static final int mbridge_rl_playing_close = 0x7f0b03a6;

    public static final int mbridge_sound_switch = 0x7f0b03a7;

    public static final int mbridge_sv_starlevel = 0x7f0b03a8;

    public static final int mbridge_temp_container = 0x7f0b03ab;

    public static final int mbridge_title_layout = 0x7f0b03af;

    public static final int mbridge_top_control = 0x7f0b03b0;

    public static final int mbridge_tv_appdesc = 0x7f0b03b8;

    public static final int mbridge_tv_apptitle = 0x7f0b03b9;

    public static final int mbridge_tv_count = 0x7f0b03ba;

    public static final int mbridge_tv_cta = 0x7f0b03bb;

    public static final int mbridge_tv_desc = 0x7f0b03bc;

    public static final int mbridge_tv_install = 0x7f0b03bd;

    public static final int mbridge_tv_number = 0x7f0b03be;

    public static final int mbridge_tv_number_layout = 0x7f0b03bf;

    public static final int mbridge_tv_vasttag = 0x7f0b03c2;

    public static final int mbridge_tv_vasttitle = 0x7f0b03c3;

    public static final int mbridge_vfpv = 0x7f0b03c9;

    public static final int mbridge_video_common_alertview_cancel_button = 0x7f0b03cb;

    public static final int mbridge_video_common_alertview_confirm_button = 0x7f0b03cc;

    public static final int mbridge_video_common_alertview_contentview = 0x7f0b03cd;

    public static final int mbridge_video_common_alertview_titleview = 0x7f0b03d0;

    public static final int mbridge_video_templete_container = 0x7f0b03d2;

    public static final int mbridge_video_templete_progressbar = 0x7f0b03d3;

    public static final int mbridge_video_templete_videoview = 0x7f0b03d4;

    public static final int mbridge_video_templete_webview_parent = 0x7f0b03d5;

    public static final int mbridge_viewgroup_ctaroot = 0x7f0b03d8;

    public static final int mbridge_windwv_close = 0x7f0b03d9;

    public static final int mbridge_windwv_content_rl = 0x7f0b03da;

    public static final int media_actions = 0x7f0b03db;

    public static final int message = 0x7f0b03e1;

    public static final int mini = 0x7f0b03e3;

    public static final int month_grid = 0x7f0b03e7;

    public static final int month_navigation_bar = 0x7f0b03e8;

    public static final int month_navigation_fragment_toggle = 0x7f0b03e9;

    public static final int month_navigation_next = 0x7f0b03ea;

    public static final int month_navigation_previous = 0x7f0b03eb;

    public static final int month_title = 0x7f0b03ec;

    public static final int mraid_video_view = 0x7f0b03f1;

    public static final int mrec_ad_view_container = 0x7f0b03f2;

    public static final int mrec_control_button = 0x7f0b03f3;

    public static final int mrec_control_view = 0x7f0b03f4;

    public static final int mtrl_calendar_day_selector_frame = 0x7f0b03f6;

    public static final int mtrl_calendar_days_of_week = 0x7f0b03f7;

    public static final int mtrl_calendar_frame = 0x7f0b03f8;

    public static final int mtrl_calendar_main_pane = 0x7f0b03f9;

    public static final int mtrl_calendar_months = 0x7f0b03fa;

    public static final int mtrl_calendar_selection_frame = 0x7f0b03fb;

    public static final int mtrl_calendar_text_input_frame = 0x7f0b03fc;

    public static final int mtrl_calendar_year_selector_frame = 0x7f0b03fd;

    public static final int mtrl_card_checked_layer_id = 0x7f0b03fe;

    public static final int mtrl_child_content_container = 0x7f0b03ff;

    public static final int mtrl_internal_children_alpha_tag = 0x7f0b0400;

    public static final int mtrl_motion_snapshot_view = 0x7f0b0401;

    public static final int mtrl_picker_fullscreen = 0x7f0b0402;

    public static final int mtrl_picker_header = 0x7f0b0403;

    public static final int mtrl_picker_header_selection_text = 0x7f0b0404;

    public static final int mtrl_picker_header_title_and_selection = 0x7f0b0405;

    public static final int mtrl_picker_header_toggle = 0x7f0b0406;

    public static final int mtrl_picker_text_input_date = 0x7f0b0407;

    public static final int mtrl_picker_text_input_range_end = 0x7f0b0408;

    public static final int mtrl_picker_text_input_range_start = 0x7f0b0409;

    public static final int mtrl_picker_title_text = 0x7f0b040a;

    public static final int multiply = 0x7f0b040c;

    public static final int muteView = 0x7f0b040e;

    public static final int navigation_header_container = 0x7f0b041d;

    public static final int never = 0x7f0b041e;

    public static final int none = 0x7f0b0423;

    public static final int normal = 0x7f0b0424;

    public static final int notification_background = 0x7f0b0426;

    public static final int notification_main_column = 0x7f0b0427;

    public static final int notification_main_column_container = 0x7f0b0428;

    public static final int off = 0x7f0b042a;

    public static final int on = 0x7f0b042b;

    public static final int outline = 0x7f0b0430;

    public static final int parallax = 0x7f0b0434;

    public static final int parentPanel = 0x7f0b0436;

    public static final int parent_matrix = 0x7f0b0438;

    public static final int password_toggle = 0x7f0b0439;

    public static final int pin = 0x7f0b043e;

    public static final int progressBar = 0x7f0b044b;

    public static final int progress_circular = 0x7f0b044e;

    public static final int progress_horizontal = 0x7f0b0450;

    public static final int radio = 0x7f0b0461;

    public static final int rewarded_control_button = 0x7f0b046f;

    public static final int rewarded_control_view = 0x7f0b0470;

    public static final int rewarded_interstitial_control_button = 0x7f0b0471;

    public static final int rewarded_interstitial_control_view = 0x7f0b0472;

    public static final int right = 0x7f0b0473;

    public static final int right_icon = 0x7f0b0475;

    public static final int right_side = 0x7f0b0476;

    public static final int rounded = 0x7f0b0483;

    public static final int row_index_key = 0x7f0b0485;

    public static final int save_non_transition_alpha = 0x7f0b0488;

    public static final int save_overlay_view = 0x7f0b0489;

    public static final int scale = 0x7f0b048b;

    public static final int screen = 0x7f0b048d;

    public static final int scrollIndicatorDown = 0x7f0b048f;

    public static final int scrollIndicatorUp = 0x7f0b0490;

    public static final int scrollView = 0x7f0b0491;

    public static final int scrollable = 0x7f0b0492;

    public static final int search_badge = 0x7f0b0493;

    public static final int search_bar = 0x7f0b0494;

    public static final int search_button = 0x7f0b0495;

    public static final int search_close_btn = 0x7f0b0496;

    public static final int search_edit_frame = 0x7f0b0497;

    public static final int search_go_btn = 0x7f0b0498;

    public static final int search_mag_icon = 0x7f0b0499;

    public static final int search_plate = 0x7f0b049a;

    public static final int search_src_text = 0x7f0b049b;

    public static final int search_voice_btn = 0x7f0b049c;

    public static final int select_dialog_listview = 0x7f0b049f;

    public static final int selected = 0x7f0b04a0;

    public static final int shortcut = 0x7f0b04a4;

    public static final int skipView = 0x7f0b04ac;

    public static final int slide = 0x7f0b04b0;

    public static final int snackbar_action = 0x7f0b04b1;

    public static final int snackbar_text = 0x7f0b04b2;

    public static final int spacer = 0x7f0b04b9;

    public static final int spherical_gl_surface_view = 0x7f0b04bb;

    public static final int split_action_bar = 0x7f0b04bd;

    public static final int src_atop = 0x7f0b04c2;

    public static final int src_in = 0x7f0b04c3;

    public static final int src_over = 0x7f0b04c4;

    public static final int standard = 0x7f0b04c5;

    public static final int start = 0x7f0b04c7;

    public static final int status_bar_latest_event_content = 0x7f0b04e6;

    public static final int status_textview = 0x7f0b04e7;

    public static final int stretch = 0x7f0b04e9;

    public static final int submenuarrow = 0x7f0b04eb;

    public static final int submit_area = 0x7f0b04ec;

    public static final int surface_view = 0x7f0b04ef;

    public static final int tabMode = 0x7f0b04f4;

    public static final int tag_accessibility_actions = 0x7f0b04f5;

    public static final int tag_accessibility_clickable_spans = 0x7f0b04f6;

    public static final int tag_accessibility_heading = 0x7f0b04f7;

    public static final int tag_accessibility_pane_title = 0x7f0b04f8;

    public static final int tag_screen_reader_focusable = 0x7f0b04fc;

    public static final int tag_transition_group = 0x7f0b04fe;

    public static final int tag_unhandled_key_event_manager = 0x7f0b04ff;

    public static final int tag_unhandled_key_listeners = 0x7f0b0500;

    public static final int test_checkbox_android_button_tint = 0x7f0b0502;

    public static final int test_checkbox_app_button_tint = 0x7f0b0503;

    public static final int test_radiobutton_android_button_tint = 0x7f0b0504;

    public static final int test_radiobutton_app_button_tint = 0x7f0b0505;

    public static final int text = 0x7f0b0506;

    public static final int text2 = 0x7f0b0507;

    public static final int textSpacerNoButtons = 0x7f0b0509;

    public static final int textSpacerNoTitle = 0x7f0b050a;

    public static final int textView = 0x7f0b050d;

    public static final int text_input_end_icon = 0x7f0b050e;

    public static final int text_input_start_icon = 0x7f0b0510;

    public static final int textinput_counter = 0x7f0b0514;

    public static final int textinput_error = 0x7f0b0515;

    public static final int textinput_helper_text = 0x7f0b0516;

    public static final int textinput_placeholder = 0x7f0b0517;

    public static final int textinput_prefix_text = 0x7f0b0518;

    public static final int textinput_suffix_text = 0x7f0b0519;

    public static final int textureView = 0x7f0b051a;

    public static final int texture_view = 0x7f0b051c;

    public static final int time = 0x7f0b051d;

    public static final int title = 0x7f0b051f;

    public static final int titleDividerNoCustom = 0x7f0b0521;

    public static final int title_template = 0x7f0b0524;

    public static final int top = 0x7f0b0528;

    public static final int topPanel = 0x7f0b0529;

    public static final int touch_outside = 0x7f0b052d;

    public static final int transition_current_scene = 0x7f0b0530;

    public static final int transition_layout_save = 0x7f0b0531;

    public static final int transition_position = 0x7f0b0532;

    public static final int transition_scene_layoutid_cache = 0x7f0b0533;

    public static final int transition_transform = 0x7f0b0534;

    public static final int tv_context_text = 0x7f0b05a8;

    public static final int unchecked = 0x7f0b05b7;

    public static final int uniform = 0x7f0b05b8;

    public static final int unlabeled = 0x7f0b05b9;

    public static final int up = 0x7f0b05ba;

    public static final int videoPlayerLayout = 0x7f0b05be;

    public static final int video_decoder_gl_surface_view = 0x7f0b05c0;

    public static final int view_offset_helper = 0x7f0b05c8;

    public static final int view_progress_bar = 0x7f0b05ca;

    public static final int view_progress_text = 0x7f0b05cb;

    public static final int visible = 0x7f0b05d1;

    public static final int webView = 0x7f0b05d3;

    public static final int when_playing = 0x7f0b05d5;

    public static final int wide = 0x7f0b05d6;

    public static final int withinBounds = 0x7f0b05d8;

    public static final int wrap_content = 0x7f0b05da;

    public static final int zero_corner_chip = 0x7f0b05e4;

    public static final int zoom = 0x7f0b05e5;

    private id() {}
  }

  public static final class integer {

    public static final int abc_config_activityDefaultDur = 0x7f0c0000;

    public static final int abc_config_activityShortDur = 0x7f0c0001;

    public static final int app_bar_elevation_anim_duration = 0x7f0c0004;

    public static final int bottom_sheet_slide_duration = 0x7f0c0005;

    public static final int cancel_button_image_alpha = 0x7f0c0006;

    public static final int config_tooltipAnimTime = 0x7f0c0007;

    public static final int design_snackbar_text_max_lines = 0x7f0c0008;

    public static final int design_tab_indicator_anim_duration_ms = 0x7f0c0009;

    public static final int exo_media_button_opacity_percentage_disabled = 0x7f0c000b;

    public static final int exo_media_button_opacity_percentage_enabled = 0x7f0c000c;

    public static final int google_play_services_version = 0x7f0c000d;

    public static final int hide_password_duration = 0x7f0c000e;

    public static final int ia_ib_button_size_dp = 0x7f0c000f;

    public static final int ia_ib_toolbar_height_dp = 0x7f0c0010;

    public static final int mtrl_badge_max_character_count = 0x7f0c0018;

    public static final int mtrl_btn_anim_delay_ms = 0x7f0c0019;

    public static final int mtrl_btn_anim_duration_ms = 0x7f0c001a;

    public static final int mtrl_calendar_header_orientation = 0x7f0c001b;

    public static final int mtrl_calendar_selection_text_lines = 0x7f0c001c;

    public static final int mtrl_calendar_year_selector_span = 0x7f0c001d;

    public static final int mtrl_card_anim_delay_ms = 0x7f0c001e;

    public static final int mtrl_card_anim_duration_ms = 0x7f0c001f;

    public static final int mtrl_chip_anim_duration = 0x7f0c0020;

    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0c0021;

    public static final int show_password_duration = 0x7f0c0022;

    public static final int status_bar_notification_info_maxnum = 0x7f0c0023;

    public static final int tt_video_progress_max = 0x7f0c0024;

    private integer() {}
  }
}
