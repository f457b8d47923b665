/*
 * Declares 756 compile-time int constants, one per name, and contains no logic that computes or
 * changes anything at run time. Every value has the upper half 0x7f0b, and the lower 16 bits rise
 * strictly in declaration order from ALT at 0x0000 to zoom at 0x05e5, so no two names share a
 * value. Each field is static final and set from a literal, so Java copies the number into every
 * class that reads it at compile time. Editing a value here therefore reaches only callers that
 * are recompiled against this file. The same property lets any of these names serve as a case
 * label in a switch.
 */
package com.ixtafen.lib.ui.config;

/**
 * Holds only constant fields and a private constructor, so it is never instantiated, and being
 * final it is never subclassed. Callers read the fields as R$id.NAME. The class gives numbers for
 * names but offers no reverse lookup from a number back to its name.
 */
public final class R$id {
  /**
   * Lowest value in the class: 0x7f0b0000 is 32523 × 65536 = 2,131,427,328 in decimal. Its top
   * byte 0x7f is below 0x80, so the sign bit is clear. Every later value, up to 0x7f0b05e5, is
   * therefore a positive Java int, and signed and unsigned comparisons between these ids agree.
   */
  public static final int ALT = 0x7f0b0000;

  /**
   * The value jumps from 0x0000 to 0x0005 here, so the numbers are not dense. Code must name the
   * constant it wants rather than reach it by adding an offset to another constant.
   */
  public static final int BOTTOM_END = 0x7f0b0005;

  /**
   * BOTTOM_START (0x0006) sits one above BOTTOM_END only because it is declared next. TOP_END
   * (0x0020) and TOP_START (0x0021) follow the same pattern. There is no arithmetic tie between
   * the START and END members of a pair.
   */
  public static final int BOTTOM_START = 0x7f0b0006;

  /**
   * The short upper-case names ALT, CTRL, FUNCTION, META, SHIFT and SYM are spread across 0x0000,
   * 0x0007, 0x0008, 0x0016, 0x001a and 0x001f. A test for "one of these" therefore needs an
   * explicit set or switch; a range check from ALT to SYM would also accept GpColorFit, MEDIUM and
   * others in between.
   */
  public static final int CTRL = 0x7f0b0007;

  public static final int FUNCTION = 0x7f0b0008;

  /**
   * The Gp-prefixed names occupy 0x000a–0x0013, but 0x0012 is skipped between GpHappyDraw (0x0011)
   * and GpPuzzleGameForFree (0x0013). GpIxtafen (0x000e) also precedes GpFocusApps (0x000f).
   * Neither a contiguous range nor alphabetical position gives a reliable index into this group.
   */
  public static final int GpColorFit = 0x7f0b000a;

  public static final int GpColorJoy = 0x7f0b000b;

  public static final int GpCreativeApps = 0x7f0b000c;

  public static final int GpDrawAPP = 0x7f0b000d;

  public static final int GpIxtafen = 0x7f0b000e;

  public static final int GpFocusApps = 0x7f0b000f;

  public static final int GpHappyColoring = 0x7f0b0010;

  public static final int GpHappyDraw = 0x7f0b0011;

  public static final int GpPuzzleGameForFree = 0x7f0b0013;

  public static final int LEADERBOARD = 0x7f0b0014;

  /**
   * MEDIUM and META come before MainlandChina because, in this stretch, names follow
   * character-code order, where every upper-case letter sorts before every lower-case one. The
   * same rule puts NO_DEBUG (0x0018) right after MainlandChina (0x0017).
   */
  public static final int MEDIUM = 0x7f0b0015;

  public static final int META = 0x7f0b0016;

  public static final int MainlandChina = 0x7f0b0017;

  public static final int NO_DEBUG = 0x7f0b0018;

  public static final int PrivatePolicy = 0x7f0b0019;

  public static final int SHIFT = 0x7f0b001a;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold the consecutive values 0x001b, 0x001c and 0x001d.
   * That adjacency comes only from their neighbouring names, so new code should not iterate from
   * SHOW_ALL by adding one.
   */
  public static final int SHOW_ALL = 0x7f0b001b;

  public static final int SHOW_PATH = 0x7f0b001c;

  public static final int SHOW_PROGRESS = 0x7f0b001d;

  /**
   * STANDARD (0x001e) and the lower-case standard (0x04c5) are separate fields with separate
   * values. Java names are case-sensitive, so choosing the wrong spelling compiles without error
   * and silently yields a different number.
   */
  public static final int STANDARD = 0x7f0b001e;

  public static final int SYM = 0x7f0b001f;

  public static final int TOP_END = 0x7f0b0020;

  public static final int TOP_START = 0x7f0b0021;

  /**
   * After TermsOfService (0x0022) the next value is accelerate at 0x0025, so 0x0023 and 0x0024
   * belong to no field here. A switch over these constants has no case for those two numbers.
   */
  public static final int TermsOfService = 0x7f0b0022;

  public static final int accelerate = 0x7f0b0025;

  public static final int accessibility_action_clickable_span = 0x7f0b0026;

  /**
   * The 32 numbered accessibility_custom_action_N fields fill 0x0027–0x0046 with no gaps, but they
   * are ordered by the text of the name, not by N. So _0 is 0x0027, _1 is 0x0028, and _10 is
   * 0x0029. Adding 2 to _0 gives 0x0029, which is _10, not _2.
   */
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

  /**
   * accessibility_custom_action_2 is 0x0033, twelve above _0, because _10 through _19 and _1 sort
   * ahead of it. A table that maps an index n to its constant must list each field by name rather
   * than compute accessibility_custom_action_0 + n.
   */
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

  /**
   * _3 is 0x003e, placed after _29 (0x003d) and before _30 (0x003f). This is the same text
   * ordering that puts _2 after _19.
   */
  public static final int accessibility_custom_action_3 = 0x7f0b003e;

  public static final int accessibility_custom_action_30 = 0x7f0b003f;

  /**
   * accessibility_custom_action_31 at 0x0046 closes the contiguous block of 32 values. The next
   * field, action0, starts right after at 0x0047.
   */
  public static final int accessibility_custom_action_31 = 0x7f0b0040;

  public static final int accessibility_custom_action_4 = 0x7f0b0041;

  public static final int accessibility_custom_action_5 = 0x7f0b0042;

  public static final int accessibility_custom_action_6 = 0x7f0b0043;

  public static final int accessibility_custom_action_7 = 0x7f0b0044;

  public static final int accessibility_custom_action_8 = 0x7f0b0045;

  public static final int accessibility_custom_action_9 = 0x7f0b0046;

  /**
   * action0 precedes actionDown because the digit '0' has a lower character code than any letter.
   */
  public static final int action0 = 0x7f0b0047;

  public static final int actionDown = 0x7f0b0048;

  public static final int actionDownUp = 0x7f0b0049;

  public static final int actionUp = 0x7f0b004a;

  /**
   * action_bar (0x004b) follows actionUp (0x004a) because '_' has a higher code than any
   * upper-case letter. As a result, the camel-case actionX names and the underscore action_x names
   * form two separate runs of values instead of interleaving.
   */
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

  /**
   * actions (0x005d) comes after every action_ name because lower-case 's' has a higher code than
   * '_'.
   */
  public static final int actions = 0x7f0b005d;

  public static final int activity_chooser_view_content = 0x7f0b005e;

  /**
   * After activity_chooser_view_content (0x005e) the values skip 0x005f–0x0061, and
   * ad_control_button takes 0x0062. ad_controls_view at 0x0063 is spelled with "controls", unlike
   * the banner, interstitial, mrec and rewarded pairs.
   */
  public static final int ad_control_button = 0x7f0b0062;

  public static final int ad_controls_view = 0x7f0b0063;

  public static final int ad_presenter_view = 0x7f0b0065;

  /**
   * add is 0x0067, skipping 0x0066 after ad_presenter_view (0x0065).
   */
  public static final int add = 0x7f0b0067;

  public static final int adjust_height = 0x7f0b0068;

  public static final int adjust_width = 0x7f0b0069;

  /**
   * alertTitle jumps from adjust_width at 0x0069 to 0x0095, so 43 values, 0x006a through 0x0094,
   * are held by no field here.
   */
  public static final int alertTitle = 0x7f0b0095;

  public static final int aligned = 0x7f0b0096;

  public static final int all = 0x7f0b0097;

  public static final int allStates = 0x7f0b0098;

  public static final int always = 0x7f0b0099;

  public static final int animateToEnd = 0x7f0b009a;

  public static final int animateToStart = 0x7f0b009b;

  public static final int antiClockwise = 0x7f0b009d;

  public static final int anticipate = 0x7f0b009e;

  /**
   * arc jumps to 0x00b3 from anticipate at 0x009e, another wide gap. The numbers carry no meaning
   * about how close two names are.
   */
  public static final int arc = 0x7f0b00b3;

  public static final int asConfigured = 0x7f0b00b4;

  public static final int async = 0x7f0b00b5;

  public static final int auto = 0x7f0b00b6;

  public static final int autoComplete = 0x7f0b00b7;

  public static final int autoCompleteToEnd = 0x7f0b00b8;

  public static final int autoCompleteToStart = 0x7f0b00b9;

  /**
   * The four banner_ fields hold 0x00bc–0x00bf in sequence. The same _control_button /
   * _control_view pattern recurs at 0x0277/0x0278, 0x03f3/0x03f4, 0x046f/0x0470 and 0x0471/0x0472.
   * In each pair the button is exactly one below the view, but only because the names sit next to
   * each other, so neither should be derived from the other.
   */
  public static final int banner_ad_view_container = 0x7f0b00bc;

  public static final int banner_control_button = 0x7f0b00bd;

  public static final int banner_control_view = 0x7f0b00be;

  public static final int banner_label = 0x7f0b00bf;

  public static final int barrier = 0x7f0b00c0;

  public static final int baseline = 0x7f0b00c2;

  public static final int beginOnFirstDraw = 0x7f0b00c3;

  public static final int beginning = 0x7f0b00c4;

  public static final int bestChoice = 0x7f0b00c5;

  public static final int blocking = 0x7f0b00cb;

  public static final int bottom = 0x7f0b00cd;

  public static final int bounce = 0x7f0b00d0;

  public static final int bounceBoth = 0x7f0b00d1;

  public static final int bounceEnd = 0x7f0b00d2;

  public static final int bounceStart = 0x7f0b00d3;

  public static final int browser_actions_header_text = 0x7f0b00d4;

  public static final int browser_actions_menu_item_icon = 0x7f0b00d5;

  public static final int browser_actions_menu_item_text = 0x7f0b00d6;

  public static final int browser_actions_menu_items = 0x7f0b00d7;

  public static final int browser_actions_menu_view = 0x7f0b00d8;

  /**
   * btConfirm (0x00da), confirm_button (0x0122), cancel_action (0x00e7) and cancel_button (0x00e8)
   * are four distinct values. Code that handles both confirm or both cancel spellings must check
   * each one.
   */
  public static final int btConfirm = 0x7f0b00da;

  public static final int buttonPanel = 0x7f0b00e3;

  public static final int cache_measures = 0x7f0b00e5;

  public static final int cancel_action = 0x7f0b00e7;

  public static final int cancel_button = 0x7f0b00e8;

  public static final int cardView = 0x7f0b00e9;

  public static final int carryVelocity = 0x7f0b00ea;

  public static final int center = 0x7f0b00ec;

  public static final int center_horizontal = 0x7f0b00ed;

  public static final int center_vertical = 0x7f0b00ee;

  public static final int chain = 0x7f0b00f0;

  public static final int chains = 0x7f0b00f2;

  public static final int checkbox = 0x7f0b00f3;

  public static final int checked = 0x7f0b00f4;

  public static final int chip = 0x7f0b00f5;

  /**
   * chip1, chip2 and chip3 sit at 0x00f6–0x00f8, directly after chip (0x00f5) and before
   * chip_group (0x00f9). Here chip1 + 1 does equal chip2, but that follows from this sorting, not
   * from any rule.
   */
  public static final int chip1 = 0x7f0b00f6;

  public static final int chip2 = 0x7f0b00f7;

  public static final int chip3 = 0x7f0b00f8;

  public static final int chip_group = 0x7f0b00f9;

  public static final int chronometer = 0x7f0b00fa;

  public static final int circle_center = 0x7f0b00fb;

  public static final int clear_text = 0x7f0b00fd;

  public static final int clip_horizontal = 0x7f0b00fe;

  public static final int clip_vertical = 0x7f0b00ff;

  public static final int clockwise = 0x7f0b0100;

  /**
   * closeView (0x010b) and close_btn (0x010c) are adjacent yet distinct. Together with ivClose
   * (0x0287), ia_iv_close_button (0x0246), mbridge_iv_close (0x0362) and others, several
   * close-named constants exist, each with its own value.
   */
  public static final int closeView = 0x7f0b010b;

  public static final int close_btn = 0x7f0b010c;

  public static final int closest = 0x7f0b010f;

  public static final int collapseActionView = 0x7f0b0110;

  public static final int column = 0x7f0b0111;

  public static final int column_reverse = 0x7f0b0112;

  public static final int confirm_button = 0x7f0b0122;

  public static final int constraint = 0x7f0b0123;

  public static final int container = 0x7f0b0124;

  public static final int content = 0x7f0b0126;

  public static final int contentPanel = 0x7f0b0127;

  public static final int contiguous = 0x7f0b0128;

  public static final int continuousVelocity = 0x7f0b0129;

  public static final int coordinator = 0x7f0b012c;

  /**
   * cos (0x012d) and sin (0x04aa) are far apart numerically, as are dark (0x0135) and light
   * (0x02e0). Related words are not grouped by value.
   */
  public static final int cos = 0x7f0b012d;

  public static final int counterclockwise = 0x7f0b012e;

  public static final int currentState = 0x7f0b0131;

  public static final int custom = 0x7f0b0132;

  public static final int customPanel = 0x7f0b0133;

  public static final int cut = 0x7f0b0134;

  public static final int dark = 0x7f0b0135;

  public static final int date_picker_actions = 0x7f0b0136;

  public static final int decelerate = 0x7f0b0138;

  public static final int decelerateAndComplete = 0x7f0b0139;

  public static final int decor_content_parent = 0x7f0b013a;

  public static final int default_activity_button = 0x7f0b013b;

  public static final int deltaRelative = 0x7f0b013c;

  public static final int dependency_ordering = 0x7f0b013d;

  /**
   * The design_ fields run 0x013e–0x0142 without gaps.
   */
  public static final int design_bottom_sheet = 0x7f0b013e;

  public static final int design_menu_item_action_area = 0x7f0b013f;

  public static final int design_menu_item_action_area_stub = 0x7f0b0140;

  public static final int design_menu_item_text = 0x7f0b0141;

  public static final int design_navigation_view = 0x7f0b0142;

  public static final int detailImageView = 0x7f0b0143;

  public static final int dialog_button = 0x7f0b0144;

  public static final int dimensions = 0x7f0b0145;

  public static final int direct = 0x7f0b0146;

  public static final int disableHome = 0x7f0b0147;

  public static final int disableIntraAutoTransition = 0x7f0b0148;

  public static final int disablePostScroll = 0x7f0b0149;

  public static final int disableScroll = 0x7f0b014a;

  public static final int disjoint = 0x7f0b014b;

  /**
   * The drag fields run 0x014d–0x0154 in alphabetical order: Anticlockwise, Clockwise, Down, End,
   * Left, Right, Start, Up. 0x014c before them is skipped.
   */
  public static final int dragAnticlockwise = 0x7f0b014d;

  public static final int dragClockwise = 0x7f0b014e;

  public static final int dragDown = 0x7f0b014f;

  public static final int dragEnd = 0x7f0b0150;

  public static final int dragLeft = 0x7f0b0151;

  public static final int dragRight = 0x7f0b0152;

  public static final int dragStart = 0x7f0b0153;

  public static final int dragUp = 0x7f0b0154;

  public static final int dropdown_menu = 0x7f0b0155;

  public static final int easeIn = 0x7f0b0157;

  public static final int easeInOut = 0x7f0b0158;

  public static final int easeOut = 0x7f0b0159;

  /**
   * east (0x015a), north (0x0425), south (0x04b5) and west (0x05d4) are scattered. A direction
   * check has to compare against each constant; there is no base-plus-offset shortcut.
   */
  public static final int east = 0x7f0b015a;

  public static final int edit_query = 0x7f0b015b;

  public static final int elastic = 0x7f0b015c;

  public static final int end = 0x7f0b015e;

  public static final int endToStart = 0x7f0b015f;

  public static final int end_padder = 0x7f0b0160;

  public static final int enterAlways = 0x7f0b0161;

  public static final int enterAlwaysCollapsed = 0x7f0b0162;

  /**
   * etData (0x0169) and etToken (0x016b) have 0x016a between them, which no field here uses.
   */
  public static final int etData = 0x7f0b0169;

  public static final int etToken = 0x7f0b016b;

  /**
   * The ew_ fields span 0x016d–0x018f but skip 0x0175–0x0178 after ew_policy_back and 0x017a after
   * ew_policy_close. Counting from ew_desc therefore does not give the position of a later ew_
   * constant.
   */
  public static final int ew_desc = 0x7f0b016d;

  public static final int ew_exit_confirm_desc = 0x7f0b016e;

  public static final int ew_exit_confirm_title = 0x7f0b016f;

  public static final int ew_health_system_title = 0x7f0b0170;

  public static final int ew_policy_accept = 0x7f0b0171;

  public static final int ew_policy_auth_exit_img = 0x7f0b0172;

  public static final int ew_policy_auth_exit_msg = 0x7f0b0173;

  public static final int ew_policy_back = 0x7f0b0174;

  /**
   * ew_policy_close is 0x0179, four values past ew_policy_back (0x0174).
   */
  public static final int ew_policy_close = 0x7f0b0179;

  public static final int ew_policy_continue = 0x7f0b017b;

  public static final int ew_policy_disagree = 0x7f0b017c;

  public static final int ew_policy_exit = 0x7f0b017d;

  public static final int ew_policy_goto_setting = 0x7f0b017e;

  public static final int ew_policy_i_know = 0x7f0b017f;

  public static final int ew_policy_id_card_input = 0x7f0b0180;

  public static final int ew_policy_img = 0x7f0b0181;

  public static final int ew_policy_name_input = 0x7f0b0182;

  public static final int ew_policy_network_error_msg = 0x7f0b0183;

  public static final int ew_policy_network_error_title = 0x7f0b0184;

  public static final int ew_policy_private_policy_msg = 0x7f0b0185;

  public static final int ew_policy_progress_bar = 0x7f0b0186;

  public static final int ew_policy_school_age_msg = 0x7f0b0187;

  public static final int ew_policy_submit = 0x7f0b0188;

  public static final int ew_real_name_auth_desc = 0x7f0b0189;

  public static final int ew_real_name_auth_id_tip = 0x7f0b018a;

  public static final int ew_real_name_auth_name_tip = 0x7f0b018b;

  public static final int ew_real_name_auth_title = 0x7f0b018c;

  public static final int ew_school_age_desc = 0x7f0b018d;

  public static final int ew_school_age_title = 0x7f0b018e;

  public static final int ew_title = 0x7f0b018f;

  /**
   * exitUntilCollapsed (0x0199) follows ew_title (0x018f) after a gap of nine values.
   */
  public static final int exitUntilCollapsed = 0x7f0b0199;

  /**
   * The 49 exo_ fields fill 0x019a–0x01ca with no gaps, so exo_vr − exo_ad_overlay is 0x30, or 48.
   * Any added or removed exo_ name would shift every later one, so stored numbers must not be
   * treated as stable across builds of this class.
   */
  public static final int exo_ad_overlay = 0x7f0b019a;

  public static final int exo_artwork = 0x7f0b019b;

  public static final int exo_audio_track = 0x7f0b019c;

  public static final int exo_basic_controls = 0x7f0b019d;

  public static final int exo_bottom_bar = 0x7f0b019e;

  public static final int exo_buffering = 0x7f0b019f;

  public static final int exo_center_controls = 0x7f0b01a0;

  public static final int exo_check = 0x7f0b01a1;

  public static final int exo_content_frame = 0x7f0b01a2;

  public static final int exo_controller = 0x7f0b01a3;

  public static final int exo_controller_placeholder = 0x7f0b01a4;

  public static final int exo_controls_background = 0x7f0b01a5;

  public static final int exo_duration = 0x7f0b01a6;

  public static final int exo_error_message = 0x7f0b01a7;

  public static final int exo_extra_controls = 0x7f0b01a8;

  public static final int exo_extra_controls_scroll_view = 0x7f0b01a9;

  public static final int exo_ffwd = 0x7f0b01aa;

  public static final int exo_ffwd_with_amount = 0x7f0b01ab;

  /**
   * exo_fullscreen (0x01ac) and exo_minimal_fullscreen (0x01b0) are separate constants four apart.
   */
  public static final int exo_fullscreen = 0x7f0b01ac;

  public static final int exo_icon = 0x7f0b01ad;

  public static final int exo_main_text = 0x7f0b01ae;

  public static final int exo_minimal_controls = 0x7f0b01af;

  public static final int exo_minimal_fullscreen = 0x7f0b01b0;

  public static final int exo_next = 0x7f0b01b1;

  public static final int exo_overflow_hide = 0x7f0b01b2;

  public static final int exo_overflow_show = 0x7f0b01b3;

  public static final int exo_overlay = 0x7f0b01b4;

  /**
   * exo_pause (0x01b5), exo_play (0x01b6) and exo_play_pause (0x01b7) are three distinct values. A
   * handler that accepts any of them must list all three.
   */
  public static final int exo_pause = 0x7f0b01b5;

  public static final int exo_play = 0x7f0b01b6;

  public static final int exo_play_pause = 0x7f0b01b7;

  public static final int exo_playback_speed = 0x7f0b01b8;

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

  /**
   * exo_subtitle (0x01c5) and exo_subtitles (0x01c6) differ by one letter and by one in value, so
   * a misspelling still compiles and picks the neighbouring id.
   */
  public static final int exo_subtitle = 0x7f0b01c5;

  public static final int exo_subtitles = 0x7f0b01c6;

  public static final int exo_text = 0x7f0b01c7;

  public static final int exo_time = 0x7f0b01c8;

  public static final int exo_track_selection_view = 0x7f0b01c9;

  public static final int exo_vr = 0x7f0b01ca;

  public static final int expand_activities_button = 0x7f0b01cb;

  public static final int expanded_menu = 0x7f0b01cc;

  /**
   * fade is 0x01cd and the next field, fill, is 0x0201, skipping 51 values (0x01ce–0x0200).
   */
  public static final int fade = 0x7f0b01cd;

  public static final int fill = 0x7f0b0201;

  public static final int fill_horizontal = 0x7f0b0202;

  public static final int fill_vertical = 0x7f0b0203;

  public static final int filled = 0x7f0b0204;

  public static final int fit = 0x7f0b0206;

  public static final int fixed = 0x7f0b0208;

  public static final int fixed_height = 0x7f0b0209;

  public static final int fixed_width = 0x7f0b020a;

  public static final int flex_end = 0x7f0b020c;

  public static final int flex_start = 0x7f0b020d;

  public static final int flip = 0x7f0b020e;

  public static final int floating = 0x7f0b020f;

  public static final int forever = 0x7f0b0211;

  /**
   * fragment_container_view_tag (0x0213) sits two above forever (0x0211), and frost (0x021a)
   * follows after another gap.
   */
  public static final int fragment_container_view_tag = 0x7f0b0213;

  public static final int frost = 0x7f0b021a;

  public static final int ghost_view = 0x7f0b0224;

  public static final int ghost_view_holder = 0x7f0b0225;

  public static final int gone = 0x7f0b0227;

  public static final int graph = 0x7f0b0228;

  public static final int graph_wrap = 0x7f0b0229;

  public static final int group_divider = 0x7f0b022a;

  public static final int grouping = 0x7f0b022b;

  public static final int groups = 0x7f0b022c;

  public static final int guideline = 0x7f0b022d;

  public static final int header_title = 0x7f0b022f;

  public static final int home = 0x7f0b0235;

  public static final int homeAsUp = 0x7f0b0236;

  public static final int honorRequest = 0x7f0b0237;

  public static final int horizontal_only = 0x7f0b0238;

  /**
   * The ia_ fields run from 0x023a to 0x0256 with several holes, for example 0x023d–0x023e and
   * 0x0254–0x0255. Neighbouring names are not guaranteed neighbouring values.
   */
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

  public static final int ifRoom = 0x7f0b025d;

  public static final int ignore = 0x7f0b025e;

  public static final int ignoreRequest = 0x7f0b025f;

  public static final int image = 0x7f0b0260;

  public static final int imageView = 0x7f0b0261;

  public static final int immediateStop = 0x7f0b0268;

  public static final int included = 0x7f0b0269;

  public static final int info = 0x7f0b026a;

  /**
   * inn_texture_view (0x026b), textureView (0x051a) and texture_view (0x051c) are three different
   * constants. The spelling alone decides which value a caller gets.
   */
  public static final int inn_texture_view = 0x7f0b026b;

  /**
   * The inneractive_ fields cover 0x026c–0x0274 except 0x0272, which falls between
   * inneractive_webview_mraid and inneractive_webview_vast_endcard.
   */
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

  public static final int invisible = 0x7f0b0279;

  public static final int inward = 0x7f0b027a;

  public static final int italic = 0x7f0b027c;

  public static final int itemAdmob = 0x7f0b027e;

  public static final int itemMax = 0x7f0b027f;

  public static final int item_touch_helper_previous_elevation = 0x7f0b0280;

  /**
   * The iv-prefixed fields are widely spaced (0x0284, 0x0287, 0x0292, 0x029e, 0x02a5, 0x02c7),
   * unlike the dense exo_ block. Density varies from group to group.
   */
  public static final int ivBlack = 0x7f0b0284;

  public static final int ivClose = 0x7f0b0287;

  public static final int ivIcon = 0x7f0b0292;

  public static final int ivManager = 0x7f0b029e;

  public static final int ivMore = 0x7f0b02a5;

  public static final int ivState = 0x7f0b02c7;

  public static final int jumpToEnd = 0x7f0b02d2;

  public static final int jumpToStart = 0x7f0b02d3;

  public static final int labeled = 0x7f0b02d5;

  public static final int layout = 0x7f0b02d6;

  public static final int layoutService = 0x7f0b02d8;

  public static final int layoutSwitch = 0x7f0b02d9;

  public static final int left = 0x7f0b02dd;

  public static final int leftToRight = 0x7f0b02de;

  public static final int legacy = 0x7f0b02df;

  public static final int light = 0x7f0b02e0;

  /**
   * line3 directly follows line1 at 0x02e2, so the digit in the name is not an offset. line1 + 2
   * would be 0x02e3, which no field here holds.
   */
  public static final int line1 = 0x7f0b02e1;

  public static final int line3 = 0x7f0b02e2;

  public static final int linear = 0x7f0b02e4;

  public static final int linear_count_down = 0x7f0b02e5;

  public static final int listMode = 0x7f0b02e7;

  public static final int listView = 0x7f0b02e8;

  public static final int list_item = 0x7f0b02e9;

  /**
   * llParameter (0x02fe) and llValue (0x0310) are eighteen apart, with no field between them in
   * this class.
   */
  public static final int llParameter = 0x7f0b02fe;

  public static final int llValue = 0x7f0b0310;

  public static final int masked = 0x7f0b0325;

  public static final int match_constraint = 0x7f0b0326;

  public static final int match_parent = 0x7f0b0327;

  /**
   * The material_ fields form one unbroken run, 0x0329–0x033b. 0x0328 just before it is skipped.
   */
  public static final int material_clock_display = 0x7f0b0329;

  public static final int material_clock_face = 0x7f0b032a;

  public static final int material_clock_hand = 0x7f0b032b;

  public static final int material_clock_period_am_button = 0x7f0b032c;

  public static final int material_clock_period_pm_button = 0x7f0b032d;

  public static final int material_clock_period_toggle = 0x7f0b032e;

  public static final int material_hour_text_input = 0x7f0b032f;

  public static final int material_hour_tv = 0x7f0b0330;

  public static final int material_label = 0x7f0b0331;

  public static final int material_minute_text_input = 0x7f0b0332;

  public static final int material_minute_tv = 0x7f0b0333;

  public static final int material_textinput_timepicker = 0x7f0b0334;

  public static final int material_timepicker_cancel_button = 0x7f0b0335;

  public static final int material_timepicker_container = 0x7f0b0336;

  public static final int material_timepicker_edit_text = 0x7f0b0337;

  public static final int material_timepicker_mode_button = 0x7f0b0338;

  public static final int material_timepicker_ok_button = 0x7f0b0339;

  public static final int material_timepicker_view = 0x7f0b033a;

  public static final int material_value_index = 0x7f0b033b;

  /**
   * The mbridge_ fields span 0x0347–0x03d9 with many gaps, such as 0x034d–0x035e after
   * mbridge_cta_layout. Only names, not arithmetic, locate a member of this group.
   */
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

  /**
   * The four mbridge_video_common_alertview_ fields are 0x03cb, 0x03cc, 0x03cd and 0x03d0, so
   * titleview is three above contentview rather than one.
   */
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

  public static final int media_controller_compat_view_tag = 0x7f0b03dc;

  public static final int message = 0x7f0b03e1;

  public static final int middle = 0x7f0b03e2;

  public static final int mini = 0x7f0b03e3;

  public static final int month_grid = 0x7f0b03e7;

  public static final int month_navigation_bar = 0x7f0b03e8;

  public static final int month_navigation_fragment_toggle = 0x7f0b03e9;

  public static final int month_navigation_next = 0x7f0b03ea;

  public static final int month_navigation_previous = 0x7f0b03eb;

  public static final int month_title = 0x7f0b03ec;

  public static final int motion_base = 0x7f0b03ed;

  public static final int mraid_video_view = 0x7f0b03f1;

  public static final int mrec_ad_view_container = 0x7f0b03f2;

  public static final int mrec_control_button = 0x7f0b03f3;

  public static final int mrec_control_view = 0x7f0b03f4;

  /**
   * The mtrl_ fields fill 0x03f5–0x040b without gaps, 23 values in name order.
   */
  public static final int mtrl_anchor_parent = 0x7f0b03f5;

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

  public static final int mtrl_view_tag_bottom_padding = 0x7f0b040b;

  public static final int multiply = 0x7f0b040c;

  public static final int muteView = 0x7f0b040e;

  /**
   * The navigation_ fields run 0x0419–0x041d. never, neverCompleteToEnd and neverCompleteToStart
   * follow consecutively at 0x041e–0x0420.
   */
  public static final int navigation_bar_item_icon_view = 0x7f0b0419;

  public static final int navigation_bar_item_labels_group = 0x7f0b041a;

  public static final int navigation_bar_item_large_label_view = 0x7f0b041b;

  public static final int navigation_bar_item_small_label_view = 0x7f0b041c;

  public static final int navigation_header_container = 0x7f0b041d;

  public static final int never = 0x7f0b041e;

  public static final int neverCompleteToEnd = 0x7f0b041f;

  public static final int neverCompleteToStart = 0x7f0b0420;

  public static final int noScroll = 0x7f0b0421;

  public static final int noState = 0x7f0b0422;

  public static final int none = 0x7f0b0423;

  public static final int normal = 0x7f0b0424;

  public static final int north = 0x7f0b0425;

  public static final int notification_background = 0x7f0b0426;

  public static final int notification_main_column = 0x7f0b0427;

  public static final int notification_main_column_container = 0x7f0b0428;

  public static final int nowrap = 0x7f0b0429;

  /**
   * off (0x042a) and on (0x042b) are adjacent only because 'f' sorts before 'n'. Code should still
   * name each one rather than test on + 1 or off − 1.
   */
  public static final int off = 0x7f0b042a;

  public static final int on = 0x7f0b042b;

  public static final int outline = 0x7f0b0430;

  public static final int outward = 0x7f0b0431;

  public static final int overshoot = 0x7f0b0432;

  public static final int packed = 0x7f0b0433;

  public static final int parallax = 0x7f0b0434;

  public static final int parent = 0x7f0b0435;

  public static final int parentPanel = 0x7f0b0436;

  public static final int parentRelative = 0x7f0b0437;

  public static final int parent_matrix = 0x7f0b0438;

  public static final int password_toggle = 0x7f0b0439;

  public static final int path = 0x7f0b043a;

  public static final int pathRelative = 0x7f0b043b;

  public static final int percent = 0x7f0b043d;

  public static final int pin = 0x7f0b043e;

  /**
   * pluginLayout (0x0441), tvPluginCheck (0x057d) and tvPluginTip (0x057e) are unrelated by value,
   * though their names share a word.
   */
  public static final int pluginLayout = 0x7f0b0441;

  public static final int position = 0x7f0b0445;

  public static final int postLayout = 0x7f0b0446;

  public static final int progressBar = 0x7f0b044b;

  public static final int progress_circular = 0x7f0b044e;

  public static final int progress_horizontal = 0x7f0b0450;

  public static final int radio = 0x7f0b0461;

  public static final int ratio = 0x7f0b0465;

  public static final int rectangles = 0x7f0b0466;

  public static final int recyclerView = 0x7f0b0468;

  /**
   * reverseSawtooth (0x046e) and sawtooth (0x048a) are distinct, far-apart constants.
   */
  public static final int reverseSawtooth = 0x7f0b046e;

  public static final int rewarded_control_button = 0x7f0b046f;

  public static final int rewarded_control_view = 0x7f0b0470;

  public static final int rewarded_interstitial_control_button = 0x7f0b0471;

  public static final int rewarded_interstitial_control_view = 0x7f0b0472;

  public static final int right = 0x7f0b0473;

  public static final int rightToLeft = 0x7f0b0474;

  public static final int right_icon = 0x7f0b0475;

  public static final int right_side = 0x7f0b0476;

  /**
   * rounded (0x0483) follows right_side (0x0476) after a twelve-value gap.
   */
  public static final int rounded = 0x7f0b0483;

  public static final int row = 0x7f0b0484;

  public static final int row_index_key = 0x7f0b0485;

  public static final int row_reverse = 0x7f0b0486;

  public static final int save_non_transition_alpha = 0x7f0b0488;

  public static final int save_overlay_view = 0x7f0b0489;

  public static final int sawtooth = 0x7f0b048a;

  public static final int scale = 0x7f0b048b;

  public static final int screen = 0x7f0b048d;

  public static final int scroll = 0x7f0b048e;

  public static final int scrollIndicatorDown = 0x7f0b048f;

  public static final int scrollIndicatorUp = 0x7f0b0490;

  public static final int scrollView = 0x7f0b0491;

  public static final int scrollable = 0x7f0b0492;

  /**
   * The search_ fields run 0x0493–0x049c without gaps.
   */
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

  public static final int selection_type = 0x7f0b04a1;

  public static final int sharedValueSet = 0x7f0b04a2;

  public static final int sharedValueUnset = 0x7f0b04a3;

  public static final int shortcut = 0x7f0b04a4;

  public static final int showCustom = 0x7f0b04a5;

  public static final int showHome = 0x7f0b04a6;

  public static final int showTitle = 0x7f0b04a7;

  public static final int sin = 0x7f0b04aa;

  public static final int skipView = 0x7f0b04ac;

  public static final int skipped = 0x7f0b04af;

  public static final int slide = 0x7f0b04b0;

  public static final int snackbar_action = 0x7f0b04b1;

  public static final int snackbar_text = 0x7f0b04b2;

  public static final int snap = 0x7f0b04b3;

  public static final int snapMargins = 0x7f0b04b4;

  public static final int south = 0x7f0b04b5;

  public static final int space_around = 0x7f0b04b6;

  public static final int space_between = 0x7f0b04b7;

  public static final int space_evenly = 0x7f0b04b8;

  public static final int spacer = 0x7f0b04b9;

  public static final int special_effects_controller_view_tag = 0x7f0b04ba;

  public static final int spherical_gl_surface_view = 0x7f0b04bb;

  public static final int spline = 0x7f0b04bc;

  public static final int split_action_bar = 0x7f0b04bd;

  public static final int spread = 0x7f0b04be;

  public static final int spread_inside = 0x7f0b04bf;

  public static final int spring = 0x7f0b04c0;

  public static final int square = 0x7f0b04c1;

  public static final int src_atop = 0x7f0b04c2;

  public static final int src_in = 0x7f0b04c3;

  public static final int src_over = 0x7f0b04c4;

  /**
   * The lower-case standard (0x04c5) is not STANDARD (0x001e); see the earlier pair.
   */
  public static final int standard = 0x7f0b04c5;

  public static final int start = 0x7f0b04c7;

  public static final int startHorizontal = 0x7f0b04c9;

  public static final int startToEnd = 0x7f0b04ca;

  public static final int startVertical = 0x7f0b04cb;

  /**
   * The five stateLayout fields occupy 0x04cc–0x04d0, and the stateTag fields continue at 0x04d1.
   * 0x04d7–0x04d9 is skipped between stateTagFirebaseConfig (0x04d6) and stateTagTaichi (0x04da),
   * so stateLayoutAd + n does not reach every later stateTag constant.
   */
  public static final int stateLayoutAd = 0x7f0b04cc;

  public static final int stateLayoutAnalysis = 0x7f0b04cd;

  public static final int stateLayoutBilling = 0x7f0b04ce;

  public static final int stateLayoutConfig = 0x7f0b04cf;

  public static final int stateLayoutEvent = 0x7f0b04d0;

  public static final int stateTagAdjust = 0x7f0b04d1;

  public static final int stateTagAdjustImei = 0x7f0b04d2;

  public static final int stateTagAdjustOaid = 0x7f0b04d3;

  public static final int stateTagBilling = 0x7f0b04d4;

  public static final int stateTagFirebase = 0x7f0b04d5;

  public static final int stateTagFirebaseConfig = 0x7f0b04d6;

  /**
   * stateTagTaichi starts at 0x04da after the three-value gap. The stateTag names from here to
   * stateTagYFanVerify (0x04df) are consecutive.
   */
  public static final int stateTagTaichi = 0x7f0b04da;

  public static final int stateTagUmeng = 0x7f0b04db;

  public static final int stateTagUmengApm = 0x7f0b04dc;

  public static final int stateTagUmengConfig = 0x7f0b04dd;

  public static final int stateTagYFanEvent = 0x7f0b04de;

  public static final int stateTagYFanVerify = 0x7f0b04df;

  public static final int staticLayout = 0x7f0b04e4;

  public static final int staticPostLayout = 0x7f0b04e5;

  public static final int status_bar_latest_event_content = 0x7f0b04e6;

  public static final int status_textview = 0x7f0b04e7;

  public static final int stop = 0x7f0b04e8;

  public static final int stretch = 0x7f0b04e9;

  public static final int submenuarrow = 0x7f0b04eb;

  public static final int submit_area = 0x7f0b04ec;

  public static final int supportScrollUp = 0x7f0b04ed;

  public static final int surface_view = 0x7f0b04ef;

  public static final int switchCompat = 0x7f0b04f0;

  /**
   * switchLogcat (0x04f1) and switchLogcatLib (0x04f2) are separate constants, one apart.
   * switchCompat (0x04f0) precedes both.
   */
  public static final int switchLogcat = 0x7f0b04f1;

  public static final int switchLogcatLib = 0x7f0b04f2;

  public static final int tabMode = 0x7f0b04f4;

  /**
   * The tag_ fields run 0x04f5–0x0501 without gaps, and the four test_ fields continue at
   * 0x0502–0x0505.
   */
  public static final int tag_accessibility_actions = 0x7f0b04f5;

  public static final int tag_accessibility_clickable_spans = 0x7f0b04f6;

  public static final int tag_accessibility_heading = 0x7f0b04f7;

  public static final int tag_accessibility_pane_title = 0x7f0b04f8;

  public static final int tag_on_apply_window_listener = 0x7f0b04f9;

  public static final int tag_on_receive_content_listener = 0x7f0b04fa;

  public static final int tag_on_receive_content_mime_types = 0x7f0b04fb;

  public static final int tag_screen_reader_focusable = 0x7f0b04fc;

  public static final int tag_state_description = 0x7f0b04fd;

  public static final int tag_transition_group = 0x7f0b04fe;

  public static final int tag_unhandled_key_event_manager = 0x7f0b04ff;

  public static final int tag_unhandled_key_listeners = 0x7f0b0500;

  public static final int tag_window_insets_animation_callback = 0x7f0b0501;

  public static final int test_checkbox_android_button_tint = 0x7f0b0502;

  public static final int test_checkbox_app_button_tint = 0x7f0b0503;

  public static final int test_radiobutton_android_button_tint = 0x7f0b0504;

  public static final int test_radiobutton_app_button_tint = 0x7f0b0505;

  /**
   * text (0x0506) and text2 (0x0507) are adjacent. textSpacerNoButtons jumps to 0x0509, leaving
   * 0x0508 unused here.
   */
  public static final int text = 0x7f0b0506;

  public static final int text2 = 0x7f0b0507;

  public static final int textSpacerNoButtons = 0x7f0b0509;

  public static final int textSpacerNoTitle = 0x7f0b050a;

  public static final int textView = 0x7f0b050d;

  public static final int text_input_end_icon = 0x7f0b050e;

  public static final int text_input_error_icon = 0x7f0b050f;

  public static final int text_input_start_icon = 0x7f0b0510;

  public static final int textinput_counter = 0x7f0b0514;

  public static final int textinput_error = 0x7f0b0515;

  public static final int textinput_helper_text = 0x7f0b0516;

  public static final int textinput_placeholder = 0x7f0b0517;

  public static final int textinput_prefix_text = 0x7f0b0518;

  public static final int textinput_suffix_text = 0x7f0b0519;

  /**
   * textureView (0x051a) and texture_view (0x051c) differ only by the underscore and have 0x051b
   * between them.
   */
  public static final int textureView = 0x7f0b051a;

  public static final int texture_view = 0x7f0b051c;

  public static final int time = 0x7f0b051d;

  public static final int title = 0x7f0b051f;

  public static final int titleDividerNoCustom = 0x7f0b0521;

  public static final int title_template = 0x7f0b0524;

  public static final int toggle = 0x7f0b0525;

  public static final int top = 0x7f0b0528;

  public static final int topPanel = 0x7f0b0529;

  public static final int touch_outside = 0x7f0b052d;

  public static final int transitionToEnd = 0x7f0b052e;

  public static final int transitionToStart = 0x7f0b052f;

  public static final int transition_current_scene = 0x7f0b0530;

  public static final int transition_layout_save = 0x7f0b0531;

  public static final int transition_position = 0x7f0b0532;

  public static final int transition_scene_layoutid_cache = 0x7f0b0533;

  public static final int transition_transform = 0x7f0b0534;

  public static final int triangle = 0x7f0b0535;

  /**
   * tvAppChannel, tvAppName, tvAppPkg and tvAppVersion are consecutive at 0x0544–0x0547. The next
   * tv field, tvDesc, is 0x055d, 22 values later.
   */
  public static final int tvAppChannel = 0x7f0b0544;

  public static final int tvAppName = 0x7f0b0545;

  public static final int tvAppPkg = 0x7f0b0546;

  public static final int tvAppVersion = 0x7f0b0547;

  public static final int tvDesc = 0x7f0b055d;

  public static final int tvKey = 0x7f0b056d;

  public static final int tvName = 0x7f0b056f;

  public static final int tvPlan = 0x7f0b057b;

  public static final int tvPluginCheck = 0x7f0b057d;

  public static final int tvPluginTip = 0x7f0b057e;

  public static final int tvTag = 0x7f0b059a;

  public static final int tvTitle = 0x7f0b059f;

  public static final int tvValid = 0x7f0b05a0;

  /**
   * tvValue (0x05a1), tvValue1 (0x05a2) and tvValue2 (0x05a3) happen to be consecutive. Here
   * tvValue + 2 equals tvValue2, but this depends on no name sorting between them.
   */
  public static final int tvValue = 0x7f0b05a1;

  public static final int tvValue1 = 0x7f0b05a2;

  public static final int tvValue2 = 0x7f0b05a3;

  public static final int tv_context_text = 0x7f0b05a8;

  public static final int unchecked = 0x7f0b05b7;

  public static final int uniform = 0x7f0b05b8;

  public static final int unlabeled = 0x7f0b05b9;

  public static final int up = 0x7f0b05ba;

  public static final int useLogo = 0x7f0b05bb;

  public static final int vertical_only = 0x7f0b05bd;

  public static final int videoPlayerLayout = 0x7f0b05be;

  public static final int video_decoder_gl_surface_view = 0x7f0b05c0;

  public static final int view_offset_helper = 0x7f0b05c8;

  public static final int view_progress_bar = 0x7f0b05ca;

  public static final int view_progress_text = 0x7f0b05cb;

  public static final int view_transition = 0x7f0b05cc;

  /**
   * The view_tree_ fields are 0x05cd, 0x05cf and 0x05d0, so 0x05ce between the first two is
   * unused.
   */
  public static final int view_tree_lifecycle_owner = 0x7f0b05cd;

  public static final int view_tree_saved_state_registry_owner = 0x7f0b05cf;

  public static final int view_tree_view_model_store_owner = 0x7f0b05d0;

  public static final int visible = 0x7f0b05d1;

  public static final int visible_removing_fragment_view_tag = 0x7f0b05d2;

  public static final int webView = 0x7f0b05d3;

  public static final int west = 0x7f0b05d4;

  public static final int when_playing = 0x7f0b05d5;

  public static final int wide = 0x7f0b05d6;

  public static final int withText = 0x7f0b05d7;

  public static final int withinBounds = 0x7f0b05d8;

  public static final int wrap = 0x7f0b05d9;

  public static final int wrap_content = 0x7f0b05da;

  public static final int wrap_content_constrained = 0x7f0b05db;

  public static final int wrap_reverse = 0x7f0b05dc;

  /**
   * x_left (0x05e1) and x_right (0x05e2) follow wrap_reverse (0x05dc) after a gap of four values.
   */
  public static final int x_left = 0x7f0b05e1;

  public static final int x_right = 0x7f0b05e2;

  public static final int zero_corner_chip = 0x7f0b05e4;

  /**
   * Highest value in the class: 0x7f0b05e5 is 2,131,427,328 + 1509 = 2,131,428,837. The 756 fields
   * therefore use 756 of the 1510 low-half values from 0x0000 to 0x05e5.
   */
  public static final int zoom = 0x7f0b05e5;

  /**
   * Private and empty, so code outside this class cannot create an instance; every use goes
   * through the static fields.
   */
  private R$id() {
  }
}
