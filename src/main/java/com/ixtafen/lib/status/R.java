package com.ixtafen.lib.status;

/** The resource ids of this library, one nested class per resource type. */
public final class R {
    /**
     * Resource ids for animation interpolators. Each value is a compile-time constant, so callers
     * inline it and must be recompiled whenever these numbers change.
     */
    public static final class interpolator {

        public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 2131558400;

        public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 2131558401;

        /**
         * The private constructor keeps this holder of constants from being instantiated.
         */
        private interpolator() {}

        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 2131558402;

        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 2131558403;

        public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 2131558404;

        public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 2131558405;


        public static final int fast_out_slow_in = 2131558406;


        public static final int mtrl_fast_out_linear_in = 2131558407;


        public static final int mtrl_fast_out_slow_in = 2131558408;


        public static final int mtrl_linear = 2131558409;


        public static final int mtrl_linear_out_slow_in = 2131558410;
    }

    /**
     * Layout resource ids for use with LayoutInflater or setContentView. The values are inlined into
     * callers at compile time, so they must match the packaged resource table exactly.
     */
    public static final class layout {

        /**
         * Ids in this class share the high bits 2131623936 and count upward from it. The gaps, for
         * example from 2131623963 to 2131623985, mean that not every layout in the range is listed
         * here.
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
         * Ids may skip numbers between neighbours. No code may compute an id by adding an offset to
         * another one; every id has to be named.
         */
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
         * The ew_policy layouts take consecutive ids from 2131624038 to 2131624047. That order is
         * alphabetical by name and does not mean the dialogs are shown in that sequence.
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
         * This value is an int constant. Comparing it with a layout id only tells you which resource
         * was requested, not whether it was inflated.
         */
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

        /**
         * The max_native_ad ids are not contiguous: 2131624151 jumps to 2131624153 and 2131624153
         * jumps to 2131624156. A loop over a numeric range would land on unrelated resources.
         */
        public static final int max_native_ad_banner_icon_and_text_layout = 2131624148;

        public static final int max_native_ad_banner_view = 2131624149;

        public static final int max_native_ad_leader_view = 2131624150;

        public static final int max_native_ad_media_banner_view = 2131624151;

        public static final int max_native_ad_mrec_view = 2131624153;

        public static final int max_native_ad_vertical_banner_view = 2131624156;

        public static final int max_native_ad_vertical_leader_view = 2131624157;

        public static final int max_native_ad_vertical_media_banner_view = 2131624158;

        /**
         * The mbridge ids also have gaps, for example 2131624160 to 2131624165. They should only be
         * referenced by name.
         */
        public static final int mbridge_bt_container = 2131624159;

        public static final int mbridge_cm_alertview = 2131624160;

        public static final int mbridge_more_offer_activity = 2131624165;

        public static final int mbridge_playercommon_player_view = 2131624173;

        public static final int mbridge_reward_activity_video_templete = 2131624174;

        public static final int mbridge_reward_activity_video_templete_transparent = 2131624175;

        public static final int mbridge_reward_clickable_cta = 2131624176;

        public static final int mbridge_reward_endcard_h5 = 2131624180;

        public static final int mbridge_reward_endcard_native_hor = 2131624183;

        public static final int mbridge_reward_endcard_native_land = 2131624184;

        public static final int mbridge_reward_endcard_vast = 2131624185;

        public static final int mbridge_reward_videoview_item = 2131624193;

        public static final int mediation_debugger_ad_unit_detail_activity = 2131624198;

        public static final int mediation_debugger_multi_ad_activity = 2131624203;

        /**
         * The mtrl layouts run from 2131624212 to 2131624240, but 2131624230 is missing. Ids are
         * unique across every resource type, so a layout id never equals an id from another R class.
         */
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

        /**
         * Notification layouts, in the range 2131624245 to 2131624259, are usually inflated through
         * RemoteViews. The id therefore has to resolve within this package's resources.
         */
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
         * These test layouts are ordinary entries. They take ids just like any other layout, and
         * removing one changes no other id listed here.
         */
        public static final int test_action_chip = 2131624328;

        public static final int test_chip_zero_corner_radius = 2131624329;

        public static final int test_design_checkbox = 2131624330;

        public static final int test_design_radiobutton = 2131624331;

        public static final int test_reflow_chipgroup = 2131624333;

        public static final int test_toolbar = 2131624334;

        public static final int test_toolbar_custom_background = 2131624335;

        public static final int test_toolbar_elevation = 2131624336;

        public static final int test_toolbar_surface = 2131624337;

        /**
         * The five text_view layouts take consecutive ids from 2131624339 to 2131624343. 2131624338 is
         * skipped just before them.
         */
        public static final int text_view_with_line_height_from_appearance = 2131624339;

        public static final int text_view_with_line_height_from_layout = 2131624340;

        public static final int text_view_with_line_height_from_style = 2131624341;

        public static final int text_view_with_theme_line_height = 2131624342;

        public static final int text_view_without_line_height = 2131624343;

        /**
         * The private constructor stops instantiation, so the fields are reachable only statically.
         */
        private layout() {}
    }

    /**
     * Menu resource ids, meant for MenuInflater.
     */
    public static final class menu {

        /**
         * This is the only menu id in this class. The value is inlined into callers at compile time.
         */
        public static final int mediation_debugger_activity_menu = 2131689473;

        private menu() {}
    }

    /**
     * Plurals resource ids. Resolve them with getQuantityString, passing a count, so the correct
     * quantity form is chosen.
     */
    public static final class plurals {

        /**
         * A quantity string may also expect format arguments beyond the count itself.
         */
        public static final int exo_controls_fastforward_by_amount_description = 2131820546;

        public static final int exo_controls_rewind_by_amount_description = 2131820547;

        public static final int mtrl_badge_content_description = 2131820548;

        private plurals() {}
    }

    /**
     * Raw resource ids. These are read as streams through openRawResource.
     */
    public static final class raw {

        /**
         * The four ew_policy ids are consecutive, from 2131886086 to 2131886089, and come in cn and gp
         * pairs. Choose the pair by name rather than by arithmetic on the ids.
         */
        public static final int ew_policy_cn_policy = 2131886086;

        public static final int ew_policy_cn_terms = 2131886087;

        public static final int ew_policy_gp_policy = 2131886088;

        public static final int ew_policy_gp_terms = 2131886089;

        private raw() {}
    }
}
