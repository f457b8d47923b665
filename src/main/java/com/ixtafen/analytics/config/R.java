package com.ixtafen.analytics.config;

public final class R {
    private R() {}

    /**
     * Each constant is an Android resource ID with three parts: 0x7f marks the app package, the next
     * byte is the resource type (0x0d for every interpolator here), and the low 16 bits are the entry
     * index.
     */
    public static final class interpolator {

        /**
         * The value 0x7f0d0000 is type 0x0d, entry 0. The two checkbox "checked" interpolators take
         * entries 0 and 1.
         */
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

        /**
         * The private constructor keeps this holder of constants from being instantiated.
         */
        private interpolator() {}
    }

    /**
     * Every layout ID here shares the type byte 0x0e, so all values fall in the range 0x7f0e0000 to
     * 0x7f0e0197. These are compile-time constants, so javac copies the number into each caller. Code
     * compiled against these values keeps the old number until it is rebuilt, even if a value here
     * changes.
     */
    public static final class layout {
        public static final int debugger_conifg_edit_dialog = 0x7f0e01e0;

        public static final int debugger_item_config = 0x7f0e01e1;


        /**
         * The ID 0x7f0e0000 splits into package 0x7f, type 0x0e and entry 0. The ID for abc_tooltip,
         * 0x7f0e001b, is entry 27.
         */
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

        /**
         * The entry indices are not contiguous. After abc_tooltip at 0x1b, the next value is 0x31, so
         * no ID should be computed by adding an offset to another one. Always reference the named
         * constant.
         */
        public static final int abc_tooltip = 0x7f0e001b;

        /**
         * Entries jump from 0x1b to 0x31 here, skipping 21 indices that no constant in this class
         * names.
         */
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

        /**
         * The exo entries start at 0x76, after design_text_input_start_icon at 0x49, which is another
         * jump in index.
         */
        public static final int exo_list_divider = 0x7f0e0076;

        public static final int exo_player_control_view = 0x7f0e0079;

        public static final int exo_player_view = 0x7f0e007a;

        public static final int exo_styled_settings_list = 0x7f0e007b;

        public static final int exo_styled_settings_list_item = 0x7f0e007c;

        public static final int exo_styled_sub_settings_list_item = 0x7f0e007d;

        public static final int exo_track_selection_dialog = 0x7f0e007e;

        /**
         * The ia entries start at 0xb2 and skip 0xb3 between ia_buffering_overlay and
         * ia_default_video_end_card.
         */
        public static final int ia_buffering_overlay = 0x7f0e00b2;

        public static final int ia_default_video_end_card = 0x7f0e00b4;

        public static final int ia_fullscreen_activity = 0x7f0e00b5;

        public static final int ia_rich_media_video = 0x7f0e00b6;

        public static final int ia_video_view = 0x7f0e00b7;

        public static final int linear_player_count_down = 0x7f0e00c1;

        public static final int loading_alert = 0x7f0e00c2;

        /**
         * The max_native_ad values are not consecutive, running 0xd4 to 0xd7, then 0xd9, then 0xdc to
         * 0xde. Code must not assume adjacent names have adjacent IDs.
         */
        public static final int max_native_ad_banner_icon_and_text_layout = 0x7f0e00d4;

        public static final int max_native_ad_banner_view = 0x7f0e00d5;

        public static final int max_native_ad_leader_view = 0x7f0e00d6;

        public static final int max_native_ad_media_banner_view = 0x7f0e00d7;

        public static final int max_native_ad_mrec_view = 0x7f0e00d9;

        public static final int max_native_ad_vertical_banner_view = 0x7f0e00dc;

        public static final int max_native_ad_vertical_leader_view = 0x7f0e00dd;

        public static final int max_native_ad_vertical_media_banner_view = 0x7f0e00de;

        /**
         * The mbridge entries jump from 0xe0 to 0xe5, and again from 0xe5 to 0xed.
         */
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

        /**
         * The ID 0x7f0e0101 is entry 257, which shows the entry index uses more than one byte of the
         * low 16 bits.
         */
        public static final int mbridge_reward_videoview_item = 0x7f0e0101;

        public static final int mediation_debugger_ad_unit_detail_activity = 0x7f0e0106;

        public static final int mediation_debugger_multi_ad_activity = 0x7f0e010b;

        /**
         * The mtrl layouts run almost consecutively from 0x114 to 0x130, skipping only 0x126.
         */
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

        /**
         * The notification template IDs are consecutive from 0x135 through 0x143.
         */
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

        /**
         * This value sits at 0x151, separate from linear_player_count_down at 0xc1. Despite the
         * similar names, the two are distinct resources.
         */
        public static final int player_count_down = 0x7f0e0151;

        public static final int select_dialog_item_material = 0x7f0e016d;

        public static final int select_dialog_multichoice_material = 0x7f0e016e;

        public static final int select_dialog_singlechoice_material = 0x7f0e016f;

        /**
         * From here on, the entries run 0x187 to 0x197 and skip 0x18c and 0x192.
         */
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

        /**
         * The private constructor prevents instantiation, because all access goes through the static
         * fields.
         */
        private layout() {}
    }

    /**
     * Menu IDs use type byte 0x0f. The only entry shown here is index 1.
     */
    public static final class menu {

        /**
         * The ID 0x7f0f0001 splits into package 0x7f, type 0x0f and entry 1.
         */
        public static final int mediation_debugger_activity_menu = 0x7f0f0001;

        /**
         * The private constructor means this class only holds constants.
         */
        private menu() {}
    }

    /**
     * Plural IDs use type byte 0x11. Each ID names a quantity-dependent string resource rather than a
     * single string.
     */
    public static final class plurals {

        /**
         * The ID 0x7f110002 splits into package 0x7f, type 0x11 and entry 2. The three entries here
         * are indices 2 to 4.
         */
        public static final int exo_controls_fastforward_by_amount_description = 0x7f110002;

        public static final int exo_controls_rewind_by_amount_description = 0x7f110003;

        public static final int mtrl_badge_content_description = 0x7f110004;

        /**
         * The private constructor blocks instantiation of this constants holder.
         */
        private plurals() {}
    }

    public static final class id {
        public static final int content = 0x7f0b0126;

        public static final int value = 0x7f0b0b00;

        private id() {}
    }

    public static final class raw {
        public static final int ew_default_config = 0x7f120020;

        private raw() {}
    }
}
