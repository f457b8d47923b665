/*
 * Holds named int constants of the view-id resource kind, one per identifier, for code to pass to
 * lookups such as findViewById or to compare against View.getId(). The class has no state or
 * behaviour beyond these values: it cannot be instantiated, and every member is a static final int
 * marked @IdRes. Because each field is a compile-time constant, the Java compiler copies its value
 * into any class that reads it, so a value changed here reaches a caller only when that caller is
 * recompiled as well. Every value shown shares the upper bits 0x7f0b and differs only in the low
 * 16 bits.
 */
package com.ixtafen.lib.ui.billing;

import androidx.annotation.IdRes;

/**
 * Acts only as a namespace: it is final so it cannot be subclassed, and its sole constructor is
 * private so no instance can exist. It is a top-level class whose name contains a dollar sign,
 * which is a legal identifier character, so Java source refers to it as R$id, not as a nested
 * R.id. Each field is a constant expression, so it can serve as a case label in a switch over
 * View.getId(), which would not compile if the fields were not final.
 */
public final class R$id {
  @IdRes
  public static final int BOTTOM_END = 0x7f0b0005;

  @IdRes
  public static final int BOTTOM_START = 0x7f0b0006;

  @IdRes
  public static final int GPHunDongSoulBox = 0x7f0b0009;

  @IdRes
  public static final int GpColorFit = 0x7f0b000a;

  @IdRes
  public static final int GpColorJoy = 0x7f0b000b;

  @IdRes
  public static final int GpCreativeApps = 0x7f0b000c;

  @IdRes
  public static final int GpDrawAPP = 0x7f0b000d;

  @IdRes
  public static final int GpIxtafen = 0x7f0b000e;

  @IdRes
  public static final int GpFocusApps = 0x7f0b000f;

  @IdRes
  public static final int GpHappyColoring = 0x7f0b0010;

  @IdRes
  public static final int GpHappyDraw = 0x7f0b0011;

  @IdRes
  public static final int GpPuzzleGameForFree = 0x7f0b0013;

  @IdRes
  public static final int LEADERBOARD = 0x7f0b0014;

  @IdRes
  public static final int MEDIUM = 0x7f0b0015;

  @IdRes
  public static final int MainlandChina = 0x7f0b0017;

  @IdRes
  public static final int NO_DEBUG = 0x7f0b0018;

  @IdRes
  public static final int PrivatePolicy = 0x7f0b0019;

  @IdRes
  public static final int SHOW_ALL = 0x7f0b001b;

  @IdRes
  public static final int SHOW_PATH = 0x7f0b001c;

  @IdRes
  public static final int SHOW_PROGRESS = 0x7f0b001d;

  /**
   * STANDARD and the lower-case standard further down are separate constants with different values
   * (0x7f0b001e versus 0x7f0b04c5) because Java names are case-sensitive. A lookup with one will
   * not find a view tagged with the other.
   */
  @IdRes
  public static final int STANDARD = 0x7f0b001e;

  @IdRes
  public static final int TOP_END = 0x7f0b0020;

  @IdRes
  public static final int TOP_START = 0x7f0b0021;

  @IdRes
  public static final int TermsOfService = 0x7f0b0022;

  @IdRes
  public static final int accelerate = 0x7f0b0025;

  @IdRes
  public static final int accessibility_action_clickable_span = 0x7f0b0026;

  /**
   * The series accessibility_custom_action_0 to _31 is ordered by its names as strings, not by the
   * numeric suffix, so an index cannot be added to _0 to reach a given action. For example,
   * 0x7f0b0027 plus 2 gives 0x7f0b0029, which is accessibility_custom_action_10, while
   * accessibility_custom_action_2 is 0x7f0b0033. Select entries by name, or build a table from the
   * named fields, rather than doing arithmetic on the values.
   */
  @IdRes
  public static final int accessibility_custom_action_0 = 0x7f0b0027;

  @IdRes
  public static final int accessibility_custom_action_1 = 0x7f0b0028;

  @IdRes
  public static final int accessibility_custom_action_10 = 0x7f0b0029;

  @IdRes
  public static final int accessibility_custom_action_11 = 0x7f0b002a;

  @IdRes
  public static final int accessibility_custom_action_12 = 0x7f0b002b;

  @IdRes
  public static final int accessibility_custom_action_13 = 0x7f0b002c;

  @IdRes
  public static final int accessibility_custom_action_14 = 0x7f0b002d;

  @IdRes
  public static final int accessibility_custom_action_15 = 0x7f0b002e;

  @IdRes
  public static final int accessibility_custom_action_16 = 0x7f0b002f;

  @IdRes
  public static final int accessibility_custom_action_17 = 0x7f0b0030;

  @IdRes
  public static final int accessibility_custom_action_18 = 0x7f0b0031;

  @IdRes
  public static final int accessibility_custom_action_19 = 0x7f0b0032;

  /**
   * This constant comes after accessibility_custom_action_19 and before _20, which matches the
   * string ordering of the names. Its value, 0x7f0b0033, is 12 above _0, not 2.
   */
  @IdRes
  public static final int accessibility_custom_action_2 = 0x7f0b0033;

  @IdRes
  public static final int accessibility_custom_action_20 = 0x7f0b0034;

  @IdRes
  public static final int accessibility_custom_action_21 = 0x7f0b0035;

  @IdRes
  public static final int accessibility_custom_action_22 = 0x7f0b0036;

  @IdRes
  public static final int accessibility_custom_action_23 = 0x7f0b0037;

  @IdRes
  public static final int accessibility_custom_action_24 = 0x7f0b0038;

  @IdRes
  public static final int accessibility_custom_action_25 = 0x7f0b0039;

  @IdRes
  public static final int accessibility_custom_action_26 = 0x7f0b003a;

  @IdRes
  public static final int accessibility_custom_action_27 = 0x7f0b003b;

  @IdRes
  public static final int accessibility_custom_action_28 = 0x7f0b003c;

  @IdRes
  public static final int accessibility_custom_action_29 = 0x7f0b003d;

  @IdRes
  public static final int accessibility_custom_action_3 = 0x7f0b003e;

  @IdRes
  public static final int accessibility_custom_action_30 = 0x7f0b003f;

  @IdRes
  public static final int accessibility_custom_action_31 = 0x7f0b0040;

  @IdRes
  public static final int accessibility_custom_action_4 = 0x7f0b0041;

  @IdRes
  public static final int accessibility_custom_action_5 = 0x7f0b0042;

  @IdRes
  public static final int accessibility_custom_action_6 = 0x7f0b0043;

  @IdRes
  public static final int accessibility_custom_action_7 = 0x7f0b0044;

  @IdRes
  public static final int accessibility_custom_action_8 = 0x7f0b0045;

  @IdRes
  public static final int accessibility_custom_action_9 = 0x7f0b0046;

  @IdRes
  public static final int action0 = 0x7f0b0047;

  @IdRes
  public static final int actionDown = 0x7f0b0048;

  @IdRes
  public static final int actionDownUp = 0x7f0b0049;

  @IdRes
  public static final int actionUp = 0x7f0b004a;

  @IdRes
  public static final int action_bar = 0x7f0b004b;

  @IdRes
  public static final int action_bar_activity_content = 0x7f0b004c;

  @IdRes
  public static final int action_bar_container = 0x7f0b004d;

  @IdRes
  public static final int action_bar_root = 0x7f0b004e;

  @IdRes
  public static final int action_bar_spinner = 0x7f0b004f;

  @IdRes
  public static final int action_bar_subtitle = 0x7f0b0050;

  @IdRes
  public static final int action_bar_title = 0x7f0b0051;

  @IdRes
  public static final int action_container = 0x7f0b0052;

  @IdRes
  public static final int action_context_bar = 0x7f0b0053;

  @IdRes
  public static final int action_divider = 0x7f0b0054;

  @IdRes
  public static final int action_image = 0x7f0b0055;

  @IdRes
  public static final int action_menu_divider = 0x7f0b0056;

  @IdRes
  public static final int action_menu_presenter = 0x7f0b0057;

  @IdRes
  public static final int action_mode_bar = 0x7f0b0058;

  @IdRes
  public static final int action_mode_bar_stub = 0x7f0b0059;

  @IdRes
  public static final int action_mode_close_button = 0x7f0b005a;

  @IdRes
  public static final int action_share = 0x7f0b005b;

  @IdRes
  public static final int action_text = 0x7f0b005c;

  @IdRes
  public static final int actions = 0x7f0b005d;

  @IdRes
  public static final int activity_chooser_view_content = 0x7f0b005e;

  @IdRes
  public static final int ad_control_button = 0x7f0b0062;

  @IdRes
  public static final int ad_controls_view = 0x7f0b0063;

  @IdRes
  public static final int ad_presenter_view = 0x7f0b0065;

  @IdRes
  public static final int ad_view_container = 0x7f0b0066;

  @IdRes
  public static final int add = 0x7f0b0067;

  @IdRes
  public static final int adjust_height = 0x7f0b0068;

  @IdRes
  public static final int adjust_width = 0x7f0b0069;

  @IdRes
  public static final int alertTitle = 0x7f0b0095;

  @IdRes
  public static final int aligned = 0x7f0b0096;

  @IdRes
  public static final int allStates = 0x7f0b0098;

  @IdRes
  public static final int always = 0x7f0b0099;

  @IdRes
  public static final int animateToEnd = 0x7f0b009a;

  @IdRes
  public static final int animateToStart = 0x7f0b009b;

  @IdRes
  public static final int antiClockwise = 0x7f0b009d;

  @IdRes
  public static final int anticipate = 0x7f0b009e;

  @IdRes
  public static final int arc = 0x7f0b00b3;

  @IdRes
  public static final int asConfigured = 0x7f0b00b4;

  @IdRes
  public static final int async = 0x7f0b00b5;

  @IdRes
  public static final int auto = 0x7f0b00b6;

  @IdRes
  public static final int autoComplete = 0x7f0b00b7;

  @IdRes
  public static final int autoCompleteToEnd = 0x7f0b00b8;

  @IdRes
  public static final int autoCompleteToStart = 0x7f0b00b9;

  @IdRes
  public static final int banner_ad_view_container = 0x7f0b00bc;

  @IdRes
  public static final int banner_control_button = 0x7f0b00bd;

  @IdRes
  public static final int banner_control_view = 0x7f0b00be;

  @IdRes
  public static final int banner_label = 0x7f0b00bf;

  @IdRes
  public static final int barrier = 0x7f0b00c0;

  @IdRes
  public static final int baseline = 0x7f0b00c2;

  @IdRes
  public static final int bestChoice = 0x7f0b00c5;

  @IdRes
  public static final int blocking = 0x7f0b00cb;

  @IdRes
  public static final int bottom = 0x7f0b00cd;

  @IdRes
  public static final int bounce = 0x7f0b00d0;

  @IdRes
  public static final int browser_actions_header_text = 0x7f0b00d4;

  @IdRes
  public static final int browser_actions_menu_item_icon = 0x7f0b00d5;

  @IdRes
  public static final int browser_actions_menu_item_text = 0x7f0b00d6;

  @IdRes
  public static final int browser_actions_menu_items = 0x7f0b00d7;

  @IdRes
  public static final int browser_actions_menu_view = 0x7f0b00d8;

  @IdRes
  public static final int buttonPanel = 0x7f0b00e3;

  @IdRes
  public static final int cancel_action = 0x7f0b00e7;

  @IdRes
  public static final int cancel_button = 0x7f0b00e8;

  @IdRes
  public static final int cardView = 0x7f0b00e9;

  @IdRes
  public static final int carryVelocity = 0x7f0b00ea;

  @IdRes
  public static final int center = 0x7f0b00ec;

  @IdRes
  public static final int chain = 0x7f0b00f0;

  @IdRes
  public static final int chains = 0x7f0b00f2;

  @IdRes
  public static final int checkbox = 0x7f0b00f3;

  @IdRes
  public static final int checked = 0x7f0b00f4;

  @IdRes
  public static final int chip = 0x7f0b00f5;

  @IdRes
  public static final int chip1 = 0x7f0b00f6;

  @IdRes
  public static final int chip2 = 0x7f0b00f7;

  @IdRes
  public static final int chip3 = 0x7f0b00f8;

  @IdRes
  public static final int chip_group = 0x7f0b00f9;

  @IdRes
  public static final int chronometer = 0x7f0b00fa;

  @IdRes
  public static final int circle_center = 0x7f0b00fb;

  @IdRes
  public static final int clear_text = 0x7f0b00fd;

  @IdRes
  public static final int clockwise = 0x7f0b0100;

  @IdRes
  public static final int closeView = 0x7f0b010b;

  @IdRes
  public static final int close_btn = 0x7f0b010c;

  @IdRes
  public static final int closest = 0x7f0b010f;

  @IdRes
  public static final int column = 0x7f0b0111;

  @IdRes
  public static final int column_reverse = 0x7f0b0112;

  @IdRes
  public static final int confirm_button = 0x7f0b0122;

  @IdRes
  public static final int constraint = 0x7f0b0123;

  @IdRes
  public static final int container = 0x7f0b0124;

  @IdRes
  public static final int content = 0x7f0b0126;

  @IdRes
  public static final int contentPanel = 0x7f0b0127;

  @IdRes
  public static final int contiguous = 0x7f0b0128;

  @IdRes
  public static final int continuousVelocity = 0x7f0b0129;

  @IdRes
  public static final int coordinator = 0x7f0b012c;

  @IdRes
  public static final int cos = 0x7f0b012d;

  @IdRes
  public static final int counterclockwise = 0x7f0b012e;

  @IdRes
  public static final int currentState = 0x7f0b0131;

  @IdRes
  public static final int custom = 0x7f0b0132;

  @IdRes
  public static final int customPanel = 0x7f0b0133;

  @IdRes
  public static final int cut = 0x7f0b0134;

  @IdRes
  public static final int dark = 0x7f0b0135;

  @IdRes
  public static final int date_picker_actions = 0x7f0b0136;

  @IdRes
  public static final int day = 0x7f0b0137;

  @IdRes
  public static final int decelerate = 0x7f0b0138;

  @IdRes
  public static final int decelerateAndComplete = 0x7f0b0139;

  @IdRes
  public static final int decor_content_parent = 0x7f0b013a;

  @IdRes
  public static final int default_activity_button = 0x7f0b013b;

  @IdRes
  public static final int deltaRelative = 0x7f0b013c;

  @IdRes
  public static final int design_bottom_sheet = 0x7f0b013e;

  @IdRes
  public static final int design_menu_item_action_area = 0x7f0b013f;

  @IdRes
  public static final int design_menu_item_action_area_stub = 0x7f0b0140;

  @IdRes
  public static final int design_menu_item_text = 0x7f0b0141;

  @IdRes
  public static final int design_navigation_view = 0x7f0b0142;

  @IdRes
  public static final int detailImageView = 0x7f0b0143;

  @IdRes
  public static final int dialog_button = 0x7f0b0144;

  @IdRes
  public static final int dimensions = 0x7f0b0145;

  @IdRes
  public static final int direct = 0x7f0b0146;

  @IdRes
  public static final int disjoint = 0x7f0b014b;

  @IdRes
  public static final int dragAnticlockwise = 0x7f0b014d;

  @IdRes
  public static final int dragClockwise = 0x7f0b014e;

  @IdRes
  public static final int dragDown = 0x7f0b014f;

  @IdRes
  public static final int dragEnd = 0x7f0b0150;

  @IdRes
  public static final int dragLeft = 0x7f0b0151;

  @IdRes
  public static final int dragRight = 0x7f0b0152;

  @IdRes
  public static final int dragStart = 0x7f0b0153;

  @IdRes
  public static final int dragUp = 0x7f0b0154;

  @IdRes
  public static final int dropdown_menu = 0x7f0b0155;

  @IdRes
  public static final int easeIn = 0x7f0b0157;

  @IdRes
  public static final int easeInOut = 0x7f0b0158;

  @IdRes
  public static final int easeOut = 0x7f0b0159;

  @IdRes
  public static final int east = 0x7f0b015a;

  @IdRes
  public static final int edit_query = 0x7f0b015b;

  @IdRes
  public static final int elastic = 0x7f0b015c;

  @IdRes
  public static final int end = 0x7f0b015e;

  @IdRes
  public static final int endToStart = 0x7f0b015f;

  @IdRes
  public static final int end_padder = 0x7f0b0160;

  @IdRes
  public static final int ew_desc = 0x7f0b016d;

  @IdRes
  public static final int ew_exit_confirm_desc = 0x7f0b016e;

  @IdRes
  public static final int ew_exit_confirm_title = 0x7f0b016f;

  @IdRes
  public static final int ew_health_system_title = 0x7f0b0170;

  @IdRes
  public static final int ew_policy_accept = 0x7f0b0171;

  @IdRes
  public static final int ew_policy_auth_exit_img = 0x7f0b0172;

  @IdRes
  public static final int ew_policy_auth_exit_msg = 0x7f0b0173;

  @IdRes
  public static final int ew_policy_back = 0x7f0b0174;

  @IdRes
  public static final int ew_policy_check = 0x7f0b0175;

  @IdRes
  public static final int ew_policy_check_bg = 0x7f0b0176;

  @IdRes
  public static final int ew_policy_check_button = 0x7f0b0177;

  @IdRes
  public static final int ew_policy_check_text = 0x7f0b0178;

  @IdRes
  public static final int ew_policy_close = 0x7f0b0179;

  @IdRes
  public static final int ew_policy_continue = 0x7f0b017b;

  @IdRes
  public static final int ew_policy_disagree = 0x7f0b017c;

  @IdRes
  public static final int ew_policy_exit = 0x7f0b017d;

  @IdRes
  public static final int ew_policy_goto_setting = 0x7f0b017e;

  @IdRes
  public static final int ew_policy_i_know = 0x7f0b017f;

  @IdRes
  public static final int ew_policy_id_card_input = 0x7f0b0180;

  @IdRes
  public static final int ew_policy_img = 0x7f0b0181;

  @IdRes
  public static final int ew_policy_name_input = 0x7f0b0182;

  @IdRes
  public static final int ew_policy_network_error_msg = 0x7f0b0183;

  @IdRes
  public static final int ew_policy_network_error_title = 0x7f0b0184;

  @IdRes
  public static final int ew_policy_private_policy_msg = 0x7f0b0185;

  @IdRes
  public static final int ew_policy_progress_bar = 0x7f0b0186;

  @IdRes
  public static final int ew_policy_school_age_msg = 0x7f0b0187;

  @IdRes
  public static final int ew_policy_submit = 0x7f0b0188;

  @IdRes
  public static final int ew_real_name_auth_desc = 0x7f0b0189;

  @IdRes
  public static final int ew_real_name_auth_id_tip = 0x7f0b018a;

  @IdRes
  public static final int ew_real_name_auth_name_tip = 0x7f0b018b;

  @IdRes
  public static final int ew_real_name_auth_title = 0x7f0b018c;

  @IdRes
  public static final int ew_school_age_desc = 0x7f0b018d;

  @IdRes
  public static final int ew_school_age_title = 0x7f0b018e;

  @IdRes
  public static final int ew_title = 0x7f0b018f;

  @IdRes
  public static final int exo_ad_overlay = 0x7f0b019a;

  @IdRes
  public static final int exo_artwork = 0x7f0b019b;

  @IdRes
  public static final int exo_audio_track = 0x7f0b019c;

  @IdRes
  public static final int exo_basic_controls = 0x7f0b019d;

  @IdRes
  public static final int exo_bottom_bar = 0x7f0b019e;

  @IdRes
  public static final int exo_buffering = 0x7f0b019f;

  @IdRes
  public static final int exo_center_controls = 0x7f0b01a0;

  @IdRes
  public static final int exo_check = 0x7f0b01a1;

  @IdRes
  public static final int exo_content_frame = 0x7f0b01a2;

  @IdRes
  public static final int exo_controller = 0x7f0b01a3;

  @IdRes
  public static final int exo_controller_placeholder = 0x7f0b01a4;

  @IdRes
  public static final int exo_controls_background = 0x7f0b01a5;

  @IdRes
  public static final int exo_duration = 0x7f0b01a6;

  @IdRes
  public static final int exo_error_message = 0x7f0b01a7;

  @IdRes
  public static final int exo_extra_controls = 0x7f0b01a8;

  @IdRes
  public static final int exo_extra_controls_scroll_view = 0x7f0b01a9;

  @IdRes
  public static final int exo_ffwd = 0x7f0b01aa;

  @IdRes
  public static final int exo_ffwd_with_amount = 0x7f0b01ab;

  @IdRes
  public static final int exo_fullscreen = 0x7f0b01ac;

  @IdRes
  public static final int exo_icon = 0x7f0b01ad;

  @IdRes
  public static final int exo_main_text = 0x7f0b01ae;

  @IdRes
  public static final int exo_minimal_controls = 0x7f0b01af;

  @IdRes
  public static final int exo_minimal_fullscreen = 0x7f0b01b0;

  @IdRes
  public static final int exo_next = 0x7f0b01b1;

  @IdRes
  public static final int exo_overflow_hide = 0x7f0b01b2;

  @IdRes
  public static final int exo_overflow_show = 0x7f0b01b3;

  @IdRes
  public static final int exo_overlay = 0x7f0b01b4;

  @IdRes
  public static final int exo_pause = 0x7f0b01b5;

  @IdRes
  public static final int exo_play = 0x7f0b01b6;

  @IdRes
  public static final int exo_play_pause = 0x7f0b01b7;

  @IdRes
  public static final int exo_playback_speed = 0x7f0b01b8;

  @IdRes
  public static final int exo_position = 0x7f0b01b9;

  @IdRes
  public static final int exo_prev = 0x7f0b01ba;

  @IdRes
  public static final int exo_progress = 0x7f0b01bb;

  @IdRes
  public static final int exo_progress_placeholder = 0x7f0b01bc;

  @IdRes
  public static final int exo_repeat_toggle = 0x7f0b01bd;

  @IdRes
  public static final int exo_rew = 0x7f0b01be;

  @IdRes
  public static final int exo_rew_with_amount = 0x7f0b01bf;

  @IdRes
  public static final int exo_settings = 0x7f0b01c0;

  @IdRes
  public static final int exo_settings_listview = 0x7f0b01c1;

  @IdRes
  public static final int exo_shuffle = 0x7f0b01c2;

  @IdRes
  public static final int exo_shutter = 0x7f0b01c3;

  @IdRes
  public static final int exo_sub_text = 0x7f0b01c4;

  @IdRes
  public static final int exo_subtitle = 0x7f0b01c5;

  @IdRes
  public static final int exo_subtitles = 0x7f0b01c6;

  @IdRes
  public static final int exo_text = 0x7f0b01c7;

  @IdRes
  public static final int exo_time = 0x7f0b01c8;

  @IdRes
  public static final int exo_track_selection_view = 0x7f0b01c9;

  @IdRes
  public static final int exo_vr = 0x7f0b01ca;

  @IdRes
  public static final int expand_activities_button = 0x7f0b01cb;

  @IdRes
  public static final int expanded_menu = 0x7f0b01cc;

  @IdRes
  public static final int fade = 0x7f0b01cd;

  @IdRes
  public static final int fill = 0x7f0b0201;

  @IdRes
  public static final int filled = 0x7f0b0204;

  @IdRes
  public static final int fit = 0x7f0b0206;

  @IdRes
  public static final int fixed = 0x7f0b0208;

  @IdRes
  public static final int fixed_height = 0x7f0b0209;

  @IdRes
  public static final int fixed_width = 0x7f0b020a;

  @IdRes
  public static final int flex_end = 0x7f0b020c;

  @IdRes
  public static final int flex_start = 0x7f0b020d;

  @IdRes
  public static final int flip = 0x7f0b020e;

  @IdRes
  public static final int floating = 0x7f0b020f;

  @IdRes
  public static final int forever = 0x7f0b0211;

  @IdRes
  public static final int fragment_container_view_tag = 0x7f0b0213;

  @IdRes
  public static final int frost = 0x7f0b021a;

  @IdRes
  public static final int ghost_view = 0x7f0b0224;

  @IdRes
  public static final int ghost_view_holder = 0x7f0b0225;

  @IdRes
  public static final int gone = 0x7f0b0227;

  @IdRes
  public static final int group_divider = 0x7f0b022a;

  @IdRes
  public static final int guideline = 0x7f0b022d;

  @IdRes
  public static final int header_title = 0x7f0b022f;

  @IdRes
  public static final int home = 0x7f0b0235;

  @IdRes
  public static final int honorRequest = 0x7f0b0237;

  @IdRes
  public static final int horizontal_only = 0x7f0b0238;

  @IdRes
  public static final int ia_ad_content = 0x7f0b023a;

  @IdRes
  public static final int ia_b_end_card_call_to_action = 0x7f0b023b;

  @IdRes
  public static final int ia_buffering_overlay = 0x7f0b023c;

  @IdRes
  public static final int ia_close_button_background_item = 0x7f0b023f;

  @IdRes
  public static final int ia_default_endcard_video_overlay = 0x7f0b0241;

  @IdRes
  public static final int ia_endcard_video_overlay = 0x7f0b0243;

  @IdRes
  public static final int ia_iv_close_button = 0x7f0b0246;

  @IdRes
  public static final int ia_iv_expand_collapse_button = 0x7f0b0247;

  @IdRes
  public static final int ia_iv_last_frame = 0x7f0b0248;

  @IdRes
  public static final int ia_iv_mute_button = 0x7f0b0249;

  @IdRes
  public static final int ia_iv_play_button = 0x7f0b024b;

  @IdRes
  public static final int ia_paused_video_overlay = 0x7f0b024d;

  @IdRes
  public static final int ia_texture_view_host = 0x7f0b024e;

  @IdRes
  public static final int ia_tv_call_to_action = 0x7f0b0250;

  @IdRes
  public static final int ia_tv_close_button = 0x7f0b0251;

  @IdRes
  public static final int ia_tv_remaining_time = 0x7f0b0252;

  @IdRes
  public static final int ia_tv_skip = 0x7f0b0253;

  @IdRes
  public static final int ia_video_progressbar = 0x7f0b0256;

  @IdRes
  public static final int ic_context_icon = 0x7f0b0258;

  @IdRes
  public static final int icon = 0x7f0b0259;

  @IdRes
  public static final int icon_group = 0x7f0b025b;

  @IdRes
  public static final int icon_only = 0x7f0b025c;

  @IdRes
  public static final int ignore = 0x7f0b025e;

  @IdRes
  public static final int ignoreRequest = 0x7f0b025f;

  @IdRes
  public static final int image = 0x7f0b0260;

  /**
   * imageView and image_view, just below, are separate ids (0x7f0b0261 and 0x7f0b0262) even though
   * only an underscore and letter case tell them apart. The id a caller uses must be the exact one
   * the view carries.
   */
  @IdRes
  public static final int imageView = 0x7f0b0261;

  @IdRes
  public static final int image_view = 0x7f0b0262;

  @IdRes
  public static final int immediateStop = 0x7f0b0268;

  @IdRes
  public static final int included = 0x7f0b0269;

  @IdRes
  public static final int info = 0x7f0b026a;

  @IdRes
  public static final int inn_texture_view = 0x7f0b026b;

  @IdRes
  public static final int inneractive_vast_endcard_gif = 0x7f0b026c;

  @IdRes
  public static final int inneractive_vast_endcard_html = 0x7f0b026d;

  @IdRes
  public static final int inneractive_vast_endcard_iframe = 0x7f0b026e;

  @IdRes
  public static final int inneractive_vast_endcard_static = 0x7f0b026f;

  @IdRes
  public static final int inneractive_webview_internal_browser = 0x7f0b0270;

  @IdRes
  public static final int inneractive_webview_mraid = 0x7f0b0271;

  @IdRes
  public static final int inneractive_webview_vast_endcard = 0x7f0b0273;

  @IdRes
  public static final int inneractive_webview_vast_vpaid = 0x7f0b0274;

  @IdRes
  public static final int inter_container = 0x7f0b0275;

  @IdRes
  public static final int interstitial_control_button = 0x7f0b0277;

  @IdRes
  public static final int interstitial_control_view = 0x7f0b0278;

  @IdRes
  public static final int invisible = 0x7f0b0279;

  @IdRes
  public static final int inward = 0x7f0b027a;

  @IdRes
  public static final int italic = 0x7f0b027c;

  @IdRes
  public static final int itemAdmob = 0x7f0b027e;

  @IdRes
  public static final int itemMax = 0x7f0b027f;

  @IdRes
  public static final int item_touch_helper_previous_elevation = 0x7f0b0280;

  @IdRes
  public static final int ivBlack = 0x7f0b0284;

  @IdRes
  public static final int ivClose = 0x7f0b0287;

  @IdRes
  public static final int ivIcon = 0x7f0b0292;

  @IdRes
  public static final int ivMore = 0x7f0b02a5;

  @IdRes
  public static final int ivState = 0x7f0b02c7;

  @IdRes
  public static final int jumpToEnd = 0x7f0b02d2;

  @IdRes
  public static final int jumpToStart = 0x7f0b02d3;

  @IdRes
  public static final int labeled = 0x7f0b02d5;

  @IdRes
  public static final int layout = 0x7f0b02d6;

  @IdRes
  public static final int layoutCheckList = 0x7f0b02d7;

  @IdRes
  public static final int layoutService = 0x7f0b02d8;

  @IdRes
  public static final int layoutSwitch = 0x7f0b02d9;

  @IdRes
  public static final int left = 0x7f0b02dd;

  @IdRes
  public static final int leftToRight = 0x7f0b02de;

  @IdRes
  public static final int light = 0x7f0b02e0;

  @IdRes
  public static final int line1 = 0x7f0b02e1;

  @IdRes
  public static final int line3 = 0x7f0b02e2;

  @IdRes
  public static final int linear = 0x7f0b02e4;

  @IdRes
  public static final int linear_count_down = 0x7f0b02e5;

  @IdRes
  public static final int listMode = 0x7f0b02e7;

  @IdRes
  public static final int listView = 0x7f0b02e8;

  @IdRes
  public static final int list_item = 0x7f0b02e9;

  @IdRes
  public static final int masked = 0x7f0b0325;

  @IdRes
  public static final int match_constraint = 0x7f0b0326;

  @IdRes
  public static final int match_parent = 0x7f0b0327;

  @IdRes
  public static final int material_clock_display = 0x7f0b0329;

  @IdRes
  public static final int material_clock_face = 0x7f0b032a;

  @IdRes
  public static final int material_clock_hand = 0x7f0b032b;

  @IdRes
  public static final int material_clock_period_am_button = 0x7f0b032c;

  @IdRes
  public static final int material_clock_period_pm_button = 0x7f0b032d;

  @IdRes
  public static final int material_clock_period_toggle = 0x7f0b032e;

  @IdRes
  public static final int material_hour_text_input = 0x7f0b032f;

  @IdRes
  public static final int material_hour_tv = 0x7f0b0330;

  @IdRes
  public static final int material_label = 0x7f0b0331;

  @IdRes
  public static final int material_minute_text_input = 0x7f0b0332;

  @IdRes
  public static final int material_minute_tv = 0x7f0b0333;

  @IdRes
  public static final int material_textinput_timepicker = 0x7f0b0334;

  @IdRes
  public static final int material_timepicker_cancel_button = 0x7f0b0335;

  @IdRes
  public static final int material_timepicker_container = 0x7f0b0336;

  @IdRes
  public static final int material_timepicker_edit_text = 0x7f0b0337;

  @IdRes
  public static final int material_timepicker_mode_button = 0x7f0b0338;

  @IdRes
  public static final int material_timepicker_ok_button = 0x7f0b0339;

  @IdRes
  public static final int material_timepicker_view = 0x7f0b033a;

  @IdRes
  public static final int material_value_index = 0x7f0b033b;

  @IdRes
  public static final int mbridge_bt_container = 0x7f0b0347;

  @IdRes
  public static final int mbridge_bt_container_root = 0x7f0b0348;

  @IdRes
  public static final int mbridge_center_view = 0x7f0b0349;

  @IdRes
  public static final int mbridge_cta_layout = 0x7f0b034c;

  @IdRes
  public static final int mbridge_full_animation_content = 0x7f0b034f;

  @IdRes
  public static final int mbridge_full_animation_player = 0x7f0b0350;

  @IdRes
  public static final int mbridge_full_iv_close = 0x7f0b0351;

  @IdRes
  public static final int mbridge_full_pb_loading = 0x7f0b0352;

  @IdRes
  public static final int mbridge_full_player_parent = 0x7f0b0353;

  @IdRes
  public static final int mbridge_full_rl_close = 0x7f0b0354;

  @IdRes
  public static final int mbridge_full_rl_playcontainer = 0x7f0b0355;

  @IdRes
  public static final int mbridge_full_tv_display_content = 0x7f0b0356;

  @IdRes
  public static final int mbridge_full_tv_display_description = 0x7f0b0357;

  @IdRes
  public static final int mbridge_full_tv_display_icon = 0x7f0b0358;

  @IdRes
  public static final int mbridge_full_tv_display_title = 0x7f0b0359;

  @IdRes
  public static final int mbridge_full_tv_feeds_star = 0x7f0b035a;

  @IdRes
  public static final int mbridge_full_tv_install = 0x7f0b035b;

  @IdRes
  public static final int mbridge_interstitial_iv_close = 0x7f0b035c;

  @IdRes
  public static final int mbridge_interstitial_pb = 0x7f0b035d;

  @IdRes
  public static final int mbridge_interstitial_wv = 0x7f0b035e;

  @IdRes
  public static final int mbridge_iv_adbanner = 0x7f0b035f;

  @IdRes
  public static final int mbridge_iv_adbanner_bg = 0x7f0b0360;

  @IdRes
  public static final int mbridge_iv_appicon = 0x7f0b0361;

  @IdRes
  public static final int mbridge_iv_close = 0x7f0b0362;

  @IdRes
  public static final int mbridge_iv_flag = 0x7f0b0363;

  @IdRes
  public static final int mbridge_iv_icon = 0x7f0b0364;

  @IdRes
  public static final int mbridge_iv_iconbg = 0x7f0b0365;

  @IdRes
  public static final int mbridge_iv_link = 0x7f0b0366;

  @IdRes
  public static final int mbridge_iv_logo = 0x7f0b0367;

  @IdRes
  public static final int mbridge_iv_pause = 0x7f0b0368;

  @IdRes
  public static final int mbridge_iv_play = 0x7f0b0369;

  @IdRes
  public static final int mbridge_iv_playend_pic = 0x7f0b036a;

  @IdRes
  public static final int mbridge_iv_sound = 0x7f0b036b;

  @IdRes
  public static final int mbridge_iv_sound_animation = 0x7f0b036c;

  @IdRes
  public static final int mbridge_iv_vastclose = 0x7f0b036d;

  @IdRes
  public static final int mbridge_iv_vastok = 0x7f0b036e;

  @IdRes
  public static final int mbridge_ll_loading = 0x7f0b0370;

  @IdRes
  public static final int mbridge_ll_playerview_container = 0x7f0b0371;

  @IdRes
  public static final int mbridge_my_big_img = 0x7f0b037e;

  @IdRes
  public static final int mbridge_native_ec_controller = 0x7f0b037f;

  @IdRes
  public static final int mbridge_native_ec_layout = 0x7f0b0381;

  @IdRes
  public static final int mbridge_native_pb = 0x7f0b0385;

  @IdRes
  public static final int mbridge_native_rl_root = 0x7f0b0386;

  @IdRes
  public static final int mbridge_nativex_webview_layout = 0x7f0b0387;

  @IdRes
  public static final int mbridge_nativex_webview_layout_webview = 0x7f0b0388;

  @IdRes
  public static final int mbridge_playercommon_ll_loading = 0x7f0b038d;

  @IdRes
  public static final int mbridge_playercommon_ll_sur_container = 0x7f0b038e;

  @IdRes
  public static final int mbridge_playercommon_rl_root = 0x7f0b038f;

  @IdRes
  public static final int mbridge_progress = 0x7f0b0390;

  @IdRes
  public static final int mbridge_rl_content = 0x7f0b03a4;

  @IdRes
  public static final int mbridge_rl_mediaview_root = 0x7f0b03a5;

  @IdRes
  public static final int mbridge_rl_playing_close = 0x7f0b03a6;

  @IdRes
  public static final int mbridge_sound_switch = 0x7f0b03a7;

  @IdRes
  public static final int mbridge_sv_starlevel = 0x7f0b03a8;

  @IdRes
  public static final int mbridge_temp_container = 0x7f0b03ab;

  @IdRes
  public static final int mbridge_textureview = 0x7f0b03ae;

  @IdRes
  public static final int mbridge_title_layout = 0x7f0b03af;

  @IdRes
  public static final int mbridge_top_control = 0x7f0b03b0;

  @IdRes
  public static final int mbridge_tv_appdesc = 0x7f0b03b8;

  @IdRes
  public static final int mbridge_tv_apptitle = 0x7f0b03b9;

  @IdRes
  public static final int mbridge_tv_count = 0x7f0b03ba;

  @IdRes
  public static final int mbridge_tv_cta = 0x7f0b03bb;

  @IdRes
  public static final int mbridge_tv_desc = 0x7f0b03bc;

  @IdRes
  public static final int mbridge_tv_install = 0x7f0b03bd;

  @IdRes
  public static final int mbridge_tv_number = 0x7f0b03be;

  @IdRes
  public static final int mbridge_tv_number_layout = 0x7f0b03bf;

  @IdRes
  public static final int mbridge_tv_vasttag = 0x7f0b03c2;

  @IdRes
  public static final int mbridge_tv_vasttitle = 0x7f0b03c3;

  @IdRes
  public static final int mbridge_vfpv = 0x7f0b03c9;

  @IdRes
  public static final int mbridge_video_common_alertview_cancel_button = 0x7f0b03cb;

  @IdRes
  public static final int mbridge_video_common_alertview_confirm_button = 0x7f0b03cc;

  @IdRes
  public static final int mbridge_video_common_alertview_contentview = 0x7f0b03cd;

  @IdRes
  public static final int mbridge_video_common_alertview_titleview = 0x7f0b03d0;

  @IdRes
  public static final int mbridge_video_templete_container = 0x7f0b03d2;

  @IdRes
  public static final int mbridge_video_templete_progressbar = 0x7f0b03d3;

  @IdRes
  public static final int mbridge_video_templete_videoview = 0x7f0b03d4;

  @IdRes
  public static final int mbridge_video_templete_webview_parent = 0x7f0b03d5;

  @IdRes
  public static final int mbridge_view_cover = 0x7f0b03d7;

  @IdRes
  public static final int mbridge_viewgroup_ctaroot = 0x7f0b03d8;

  @IdRes
  public static final int mbridge_windwv_close = 0x7f0b03d9;

  @IdRes
  public static final int mbridge_windwv_content_rl = 0x7f0b03da;

  @IdRes
  public static final int media_actions = 0x7f0b03db;

  @IdRes
  public static final int media_controller_compat_view_tag = 0x7f0b03dc;

  @IdRes
  public static final int message = 0x7f0b03e1;

  @IdRes
  public static final int middle = 0x7f0b03e2;

  @IdRes
  public static final int mini = 0x7f0b03e3;

  @IdRes
  public static final int month = 0x7f0b03e6;

  @IdRes
  public static final int month_grid = 0x7f0b03e7;

  @IdRes
  public static final int month_navigation_bar = 0x7f0b03e8;

  @IdRes
  public static final int month_navigation_fragment_toggle = 0x7f0b03e9;

  @IdRes
  public static final int month_navigation_next = 0x7f0b03ea;

  @IdRes
  public static final int month_navigation_previous = 0x7f0b03eb;

  @IdRes
  public static final int month_title = 0x7f0b03ec;

  @IdRes
  public static final int motion_base = 0x7f0b03ed;

  @IdRes
  public static final int mraid_close_indicator = 0x7f0b03f0;

  @IdRes
  public static final int mraid_video_view = 0x7f0b03f1;

  @IdRes
  public static final int mrec_ad_view_container = 0x7f0b03f2;

  @IdRes
  public static final int mrec_control_button = 0x7f0b03f3;

  @IdRes
  public static final int mrec_control_view = 0x7f0b03f4;

  @IdRes
  public static final int mtrl_anchor_parent = 0x7f0b03f5;

  @IdRes
  public static final int mtrl_calendar_day_selector_frame = 0x7f0b03f6;

  @IdRes
  public static final int mtrl_calendar_days_of_week = 0x7f0b03f7;

  @IdRes
  public static final int mtrl_calendar_frame = 0x7f0b03f8;

  @IdRes
  public static final int mtrl_calendar_main_pane = 0x7f0b03f9;

  @IdRes
  public static final int mtrl_calendar_months = 0x7f0b03fa;

  @IdRes
  public static final int mtrl_calendar_selection_frame = 0x7f0b03fb;

  @IdRes
  public static final int mtrl_calendar_text_input_frame = 0x7f0b03fc;

  @IdRes
  public static final int mtrl_calendar_year_selector_frame = 0x7f0b03fd;

  @IdRes
  public static final int mtrl_card_checked_layer_id = 0x7f0b03fe;

  @IdRes
  public static final int mtrl_child_content_container = 0x7f0b03ff;

  @IdRes
  public static final int mtrl_internal_children_alpha_tag = 0x7f0b0400;

  @IdRes
  public static final int mtrl_motion_snapshot_view = 0x7f0b0401;

  @IdRes
  public static final int mtrl_picker_fullscreen = 0x7f0b0402;

  @IdRes
  public static final int mtrl_picker_header = 0x7f0b0403;

  @IdRes
  public static final int mtrl_picker_header_selection_text = 0x7f0b0404;

  @IdRes
  public static final int mtrl_picker_header_title_and_selection = 0x7f0b0405;

  @IdRes
  public static final int mtrl_picker_header_toggle = 0x7f0b0406;

  @IdRes
  public static final int mtrl_picker_text_input_date = 0x7f0b0407;

  @IdRes
  public static final int mtrl_picker_text_input_range_end = 0x7f0b0408;

  @IdRes
  public static final int mtrl_picker_text_input_range_start = 0x7f0b0409;

  @IdRes
  public static final int mtrl_picker_title_text = 0x7f0b040a;

  @IdRes
  public static final int mtrl_view_tag_bottom_padding = 0x7f0b040b;

  @IdRes
  public static final int multiply = 0x7f0b040c;

  @IdRes
  public static final int muteView = 0x7f0b040e;

  @IdRes
  public static final int native_ad_view_container = 0x7f0b0414;

  @IdRes
  public static final int native_control_button = 0x7f0b0416;

  @IdRes
  public static final int native_control_view = 0x7f0b0417;

  @IdRes
  public static final int navigation_bar_item_icon_view = 0x7f0b0419;

  @IdRes
  public static final int navigation_bar_item_labels_group = 0x7f0b041a;

  @IdRes
  public static final int navigation_bar_item_large_label_view = 0x7f0b041b;

  @IdRes
  public static final int navigation_bar_item_small_label_view = 0x7f0b041c;

  @IdRes
  public static final int navigation_header_container = 0x7f0b041d;

  @IdRes
  public static final int never = 0x7f0b041e;

  @IdRes
  public static final int neverCompleteToEnd = 0x7f0b041f;

  @IdRes
  public static final int neverCompleteToStart = 0x7f0b0420;

  @IdRes
  public static final int noState = 0x7f0b0422;

  @IdRes
  public static final int none = 0x7f0b0423;

  @IdRes
  public static final int normal = 0x7f0b0424;

  @IdRes
  public static final int north = 0x7f0b0425;

  @IdRes
  public static final int notification_background = 0x7f0b0426;

  @IdRes
  public static final int notification_main_column = 0x7f0b0427;

  @IdRes
  public static final int notification_main_column_container = 0x7f0b0428;

  @IdRes
  public static final int nowrap = 0x7f0b0429;

  @IdRes
  public static final int off = 0x7f0b042a;

  @IdRes
  public static final int on = 0x7f0b042b;

  @IdRes
  public static final int outline = 0x7f0b0430;

  @IdRes
  public static final int outward = 0x7f0b0431;

  @IdRes
  public static final int overshoot = 0x7f0b0432;

  @IdRes
  public static final int packed = 0x7f0b0433;

  @IdRes
  public static final int parallax = 0x7f0b0434;

  @IdRes
  public static final int parent = 0x7f0b0435;

  @IdRes
  public static final int parentPanel = 0x7f0b0436;

  @IdRes
  public static final int parentRelative = 0x7f0b0437;

  @IdRes
  public static final int parent_matrix = 0x7f0b0438;

  @IdRes
  public static final int password_toggle = 0x7f0b0439;

  @IdRes
  public static final int path = 0x7f0b043a;

  @IdRes
  public static final int pathRelative = 0x7f0b043b;

  @IdRes
  public static final int percent = 0x7f0b043d;

  @IdRes
  public static final int pin = 0x7f0b043e;

  @IdRes
  public static final int pluginLayout = 0x7f0b0441;

  @IdRes
  public static final int position = 0x7f0b0445;

  @IdRes
  public static final int postLayout = 0x7f0b0446;

  @IdRes
  public static final int progressBar = 0x7f0b044b;

  @IdRes
  public static final int progress_circular = 0x7f0b044e;

  @IdRes
  public static final int progress_horizontal = 0x7f0b0450;

  @IdRes
  public static final int radio = 0x7f0b0461;

  @IdRes
  public static final int rectangles = 0x7f0b0466;

  @IdRes
  public static final int recyclerView = 0x7f0b0468;

  @IdRes
  public static final int reverseSawtooth = 0x7f0b046e;

  @IdRes
  public static final int rewarded_control_button = 0x7f0b046f;

  @IdRes
  public static final int rewarded_control_view = 0x7f0b0470;

  @IdRes
  public static final int rewarded_interstitial_control_button = 0x7f0b0471;

  @IdRes
  public static final int rewarded_interstitial_control_view = 0x7f0b0472;

  @IdRes
  public static final int right = 0x7f0b0473;

  @IdRes
  public static final int rightToLeft = 0x7f0b0474;

  @IdRes
  public static final int right_icon = 0x7f0b0475;

  @IdRes
  public static final int right_side = 0x7f0b0476;

  @IdRes
  public static final int rounded = 0x7f0b0483;

  @IdRes
  public static final int row = 0x7f0b0484;

  @IdRes
  public static final int row_index_key = 0x7f0b0485;

  @IdRes
  public static final int row_reverse = 0x7f0b0486;

  @IdRes
  public static final int save_non_transition_alpha = 0x7f0b0488;

  @IdRes
  public static final int save_overlay_view = 0x7f0b0489;

  @IdRes
  public static final int sawtooth = 0x7f0b048a;

  @IdRes
  public static final int scale = 0x7f0b048b;

  @IdRes
  public static final int screen = 0x7f0b048d;

  @IdRes
  public static final int scrollIndicatorDown = 0x7f0b048f;

  @IdRes
  public static final int scrollIndicatorUp = 0x7f0b0490;

  @IdRes
  public static final int scrollView = 0x7f0b0491;

  @IdRes
  public static final int scrollable = 0x7f0b0492;

  @IdRes
  public static final int search_badge = 0x7f0b0493;

  @IdRes
  public static final int search_bar = 0x7f0b0494;

  @IdRes
  public static final int search_button = 0x7f0b0495;

  @IdRes
  public static final int search_close_btn = 0x7f0b0496;

  @IdRes
  public static final int search_edit_frame = 0x7f0b0497;

  @IdRes
  public static final int search_go_btn = 0x7f0b0498;

  @IdRes
  public static final int search_mag_icon = 0x7f0b0499;

  @IdRes
  public static final int search_plate = 0x7f0b049a;

  @IdRes
  public static final int search_src_text = 0x7f0b049b;

  @IdRes
  public static final int search_voice_btn = 0x7f0b049c;

  @IdRes
  public static final int select_dialog_listview = 0x7f0b049f;

  @IdRes
  public static final int selected = 0x7f0b04a0;

  @IdRes
  public static final int selection_type = 0x7f0b04a1;

  @IdRes
  public static final int sharedValueSet = 0x7f0b04a2;

  @IdRes
  public static final int sharedValueUnset = 0x7f0b04a3;

  @IdRes
  public static final int shortcut = 0x7f0b04a4;

  @IdRes
  public static final int show_mrec_button = 0x7f0b04a8;

  @IdRes
  public static final int show_native_button = 0x7f0b04a9;

  @IdRes
  public static final int sin = 0x7f0b04aa;

  @IdRes
  public static final int skipView = 0x7f0b04ac;

  @IdRes
  public static final int skipped = 0x7f0b04af;

  @IdRes
  public static final int slide = 0x7f0b04b0;

  @IdRes
  public static final int snackbar_action = 0x7f0b04b1;

  @IdRes
  public static final int snackbar_text = 0x7f0b04b2;

  @IdRes
  public static final int south = 0x7f0b04b5;

  @IdRes
  public static final int space_around = 0x7f0b04b6;

  @IdRes
  public static final int space_between = 0x7f0b04b7;

  @IdRes
  public static final int space_evenly = 0x7f0b04b8;

  @IdRes
  public static final int spacer = 0x7f0b04b9;

  @IdRes
  public static final int special_effects_controller_view_tag = 0x7f0b04ba;

  @IdRes
  public static final int spherical_gl_surface_view = 0x7f0b04bb;

  @IdRes
  public static final int spline = 0x7f0b04bc;

  @IdRes
  public static final int split_action_bar = 0x7f0b04bd;

  @IdRes
  public static final int spread = 0x7f0b04be;

  @IdRes
  public static final int spread_inside = 0x7f0b04bf;

  @IdRes
  public static final int spring = 0x7f0b04c0;

  @IdRes
  public static final int square = 0x7f0b04c1;

  @IdRes
  public static final int src_atop = 0x7f0b04c2;

  @IdRes
  public static final int src_in = 0x7f0b04c3;

  @IdRes
  public static final int src_over = 0x7f0b04c4;

  @IdRes
  public static final int standard = 0x7f0b04c5;

  @IdRes
  public static final int start = 0x7f0b04c7;

  @IdRes
  public static final int startHorizontal = 0x7f0b04c9;

  @IdRes
  public static final int startToEnd = 0x7f0b04ca;

  @IdRes
  public static final int startVertical = 0x7f0b04cb;

  @IdRes
  public static final int stateLayoutAd = 0x7f0b04cc;

  @IdRes
  public static final int stateLayoutAnalysis = 0x7f0b04cd;

  @IdRes
  public static final int stateLayoutBilling = 0x7f0b04ce;

  @IdRes
  public static final int stateLayoutConfig = 0x7f0b04cf;

  @IdRes
  public static final int stateLayoutEvent = 0x7f0b04d0;

  @IdRes
  public static final int stateTagAdjust = 0x7f0b04d1;

  @IdRes
  public static final int stateTagAdjustImei = 0x7f0b04d2;

  @IdRes
  public static final int stateTagAdjustOaid = 0x7f0b04d3;

  @IdRes
  public static final int stateTagBilling = 0x7f0b04d4;

  @IdRes
  public static final int stateTagFirebase = 0x7f0b04d5;

  @IdRes
  public static final int stateTagFirebaseConfig = 0x7f0b04d6;

  @IdRes
  public static final int stateTagFirebaseCrashlytics = 0x7f0b04d7;

  @IdRes
  public static final int stateTagLtv = 0x7f0b04d8;

  @IdRes
  public static final int stateTagOkhttp = 0x7f0b04d9;

  @IdRes
  public static final int stateTagTaichi = 0x7f0b04da;

  @IdRes
  public static final int stateTagUmeng = 0x7f0b04db;

  @IdRes
  public static final int stateTagUmengApm = 0x7f0b04dc;

  @IdRes
  public static final int stateTagUmengConfig = 0x7f0b04dd;

  @IdRes
  public static final int stateTagYFanEvent = 0x7f0b04de;

  @IdRes
  public static final int stateTagYFanVerify = 0x7f0b04df;

  @IdRes
  public static final int staticLayout = 0x7f0b04e4;

  @IdRes
  public static final int staticPostLayout = 0x7f0b04e5;

  @IdRes
  public static final int status_bar_latest_event_content = 0x7f0b04e6;

  @IdRes
  public static final int status_textview = 0x7f0b04e7;

  @IdRes
  public static final int stop = 0x7f0b04e8;

  @IdRes
  public static final int stretch = 0x7f0b04e9;

  @IdRes
  public static final int submenuarrow = 0x7f0b04eb;

  @IdRes
  public static final int submit_area = 0x7f0b04ec;

  @IdRes
  public static final int surface_view = 0x7f0b04ef;

  @IdRes
  public static final int switchCompat = 0x7f0b04f0;

  @IdRes
  public static final int switchLogcat = 0x7f0b04f1;

  @IdRes
  public static final int switchLogcatLib = 0x7f0b04f2;

  @IdRes
  public static final int tabMode = 0x7f0b04f4;

  @IdRes
  public static final int tag_accessibility_actions = 0x7f0b04f5;

  @IdRes
  public static final int tag_accessibility_clickable_spans = 0x7f0b04f6;

  @IdRes
  public static final int tag_accessibility_heading = 0x7f0b04f7;

  @IdRes
  public static final int tag_accessibility_pane_title = 0x7f0b04f8;

  @IdRes
  public static final int tag_on_apply_window_listener = 0x7f0b04f9;

  @IdRes
  public static final int tag_on_receive_content_listener = 0x7f0b04fa;

  @IdRes
  public static final int tag_on_receive_content_mime_types = 0x7f0b04fb;

  @IdRes
  public static final int tag_screen_reader_focusable = 0x7f0b04fc;

  @IdRes
  public static final int tag_state_description = 0x7f0b04fd;

  @IdRes
  public static final int tag_transition_group = 0x7f0b04fe;

  @IdRes
  public static final int tag_unhandled_key_event_manager = 0x7f0b04ff;

  @IdRes
  public static final int tag_unhandled_key_listeners = 0x7f0b0500;

  @IdRes
  public static final int tag_window_insets_animation_callback = 0x7f0b0501;

  @IdRes
  public static final int test_checkbox_android_button_tint = 0x7f0b0502;

  @IdRes
  public static final int test_checkbox_app_button_tint = 0x7f0b0503;

  @IdRes
  public static final int test_radiobutton_android_button_tint = 0x7f0b0504;

  @IdRes
  public static final int test_radiobutton_app_button_tint = 0x7f0b0505;

  @IdRes
  public static final int text = 0x7f0b0506;

  @IdRes
  public static final int text2 = 0x7f0b0507;

  @IdRes
  public static final int textSpacerNoButtons = 0x7f0b0509;

  @IdRes
  public static final int textSpacerNoTitle = 0x7f0b050a;

  @IdRes
  public static final int textView = 0x7f0b050d;

  @IdRes
  public static final int text_input_end_icon = 0x7f0b050e;

  @IdRes
  public static final int text_input_error_icon = 0x7f0b050f;

  @IdRes
  public static final int text_input_start_icon = 0x7f0b0510;

  @IdRes
  public static final int textinput_counter = 0x7f0b0514;

  @IdRes
  public static final int textinput_error = 0x7f0b0515;

  @IdRes
  public static final int textinput_helper_text = 0x7f0b0516;

  @IdRes
  public static final int textinput_placeholder = 0x7f0b0517;

  @IdRes
  public static final int textinput_prefix_text = 0x7f0b0518;

  @IdRes
  public static final int textinput_suffix_text = 0x7f0b0519;

  /**
   * textureView (0x7f0b051a) and texture_view (0x7f0b051c) are different constants. Swapping one
   * for the other in a lookup makes the lookup miss the view.
   */
  @IdRes
  public static final int textureView = 0x7f0b051a;

  @IdRes
  public static final int texture_view = 0x7f0b051c;

  @IdRes
  public static final int time = 0x7f0b051d;

  @IdRes
  public static final int title = 0x7f0b051f;

  @IdRes
  public static final int titleDividerNoCustom = 0x7f0b0521;

  @IdRes
  public static final int title_bar = 0x7f0b0522;

  @IdRes
  public static final int title_template = 0x7f0b0524;

  @IdRes
  public static final int top = 0x7f0b0528;

  @IdRes
  public static final int topPanel = 0x7f0b0529;

  @IdRes
  public static final int touch_outside = 0x7f0b052d;

  @IdRes
  public static final int transition_current_scene = 0x7f0b0530;

  @IdRes
  public static final int transition_layout_save = 0x7f0b0531;

  @IdRes
  public static final int transition_position = 0x7f0b0532;

  @IdRes
  public static final int transition_scene_layoutid_cache = 0x7f0b0533;

  @IdRes
  public static final int transition_transform = 0x7f0b0534;

  @IdRes
  public static final int triangle = 0x7f0b0535;

  @IdRes
  public static final int tt_id_click_area_type = 0x7f0b0538;

  @IdRes
  public static final int tt_id_click_begin = 0x7f0b0539;

  @IdRes
  public static final int tt_id_click_end = 0x7f0b053a;

  @IdRes
  public static final int tt_id_click_tag = 0x7f0b053b;

  @IdRes
  public static final int tt_id_direction = 0x7f0b053c;

  @IdRes
  public static final int tt_id_is_video_picture = 0x7f0b053d;

  @IdRes
  public static final int tt_id_ripple_bg = 0x7f0b053f;

  @IdRes
  public static final int tt_id_root_web_view = 0x7f0b0540;

  @IdRes
  public static final int tt_id_shine_width = 0x7f0b0541;

  @IdRes
  public static final int tt_id_width = 0x7f0b0542;

  @IdRes
  public static final int tvAppChannel = 0x7f0b0544;

  @IdRes
  public static final int tvAppName = 0x7f0b0545;

  @IdRes
  public static final int tvAppPkg = 0x7f0b0546;

  @IdRes
  public static final int tvAppVersion = 0x7f0b0547;

  @IdRes
  public static final int tvCheckListMore = 0x7f0b054f;

  @IdRes
  public static final int tvConsume = 0x7f0b055a;

  @IdRes
  public static final int tvContent = 0x7f0b055b;

  @IdRes
  public static final int tvDesc = 0x7f0b055d;

  @IdRes
  public static final int tvEventName = 0x7f0b0561;

  @IdRes
  public static final int tvKey = 0x7f0b056d;

  @IdRes
  public static final int tvName = 0x7f0b056f;

  @IdRes
  public static final int tvPluginCheck = 0x7f0b057d;

  @IdRes
  public static final int tvPluginTip = 0x7f0b057e;

  @IdRes
  public static final int tvQuery = 0x7f0b0583;

  @IdRes
  public static final int tvSku = 0x7f0b0596;

  @IdRes
  public static final int tvTag = 0x7f0b059a;

  @IdRes
  public static final int tvTitle = 0x7f0b059f;

  @IdRes
  public static final int tvVersion = 0x7f0b05a4;

  @IdRes
  public static final int tv_context_text = 0x7f0b05a8;

  @IdRes
  public static final int unchecked = 0x7f0b05b7;

  @IdRes
  public static final int uniform = 0x7f0b05b8;

  @IdRes
  public static final int unlabeled = 0x7f0b05b9;

  @IdRes
  public static final int up = 0x7f0b05ba;

  @IdRes
  public static final int vertical_only = 0x7f0b05bd;

  @IdRes
  public static final int videoPlayerLayout = 0x7f0b05be;

  @IdRes
  public static final int video_decoder_gl_surface_view = 0x7f0b05c0;

  @IdRes
  public static final int viewLineTop = 0x7f0b05c5;

  @IdRes
  public static final int view_offset_helper = 0x7f0b05c8;

  @IdRes
  public static final int view_progress_bar = 0x7f0b05ca;

  @IdRes
  public static final int view_progress_text = 0x7f0b05cb;

  @IdRes
  public static final int view_transition = 0x7f0b05cc;

  @IdRes
  public static final int view_tree_lifecycle_owner = 0x7f0b05cd;

  @IdRes
  public static final int view_tree_saved_state_registry_owner = 0x7f0b05cf;

  @IdRes
  public static final int view_tree_view_model_store_owner = 0x7f0b05d0;

  @IdRes
  public static final int visible = 0x7f0b05d1;

  @IdRes
  public static final int visible_removing_fragment_view_tag = 0x7f0b05d2;

  @IdRes
  public static final int webView = 0x7f0b05d3;

  @IdRes
  public static final int west = 0x7f0b05d4;

  @IdRes
  public static final int when_playing = 0x7f0b05d5;

  @IdRes
  public static final int wide = 0x7f0b05d6;

  @IdRes
  public static final int withinBounds = 0x7f0b05d8;

  @IdRes
  public static final int wrap = 0x7f0b05d9;

  @IdRes
  public static final int wrap_content = 0x7f0b05da;

  @IdRes
  public static final int wrap_content_constrained = 0x7f0b05db;

  @IdRes
  public static final int wrap_reverse = 0x7f0b05dc;

  @IdRes
  public static final int x_left = 0x7f0b05e1;

  @IdRes
  public static final int x_right = 0x7f0b05e2;

  @IdRes
  public static final int year = 0x7f0b05e3;

  @IdRes
  public static final int zero_corner_chip = 0x7f0b05e4;

  @IdRes
  public static final int zoom = 0x7f0b05e5;

  /**
   * Private and empty so the constants are reachable only statically. No code outside this class
   * can create an instance.
   */
  private R$id() {
  }
}
