package com.ixtafen.order.poly360;

/**
 * Master lookup class for all resources.
 *
 * <p>This class is used by your application to reference resources from
 * your application code.</p>
 */
@SuppressWarnings("all")
public final class R {

    /**
     * Class containing anim resources.
     *
     * <p>Resources used in XML animations.
     */
    public static final class anim {
        public static final int abc_fade_in=0x7f010000;
        public static final int abc_fade_out=0x7f010001;
        public static final int abc_grow_fade_in_from_bottom=0x7f010002;
        public static final int abc_popup_enter=0x7f010003;
        public static final int abc_popup_exit=0x7f010004;
        public static final int abc_shrink_fade_out_from_bottom=0x7f010005;
        public static final int abc_slide_in_bottom=0x7f010006;
        public static final int abc_slide_in_top=0x7f010007;
        public static final int abc_slide_out_bottom=0x7f010008;
        public static final int abc_slide_out_top=0x7f010009;
        public static final int abc_tooltip_enter=0x7f01000a;
        public static final int abc_tooltip_exit=0x7f01000b;
        public static final int app_activity_exit_anim=0x7f01000c;
        public static final int app_activity_exit_exit_anim=0x7f01000d;
        public static final int app_activity_exit_into_anim=0x7f01000e;
        public static final int app_activity_into_anim=0x7f01000f;
        public static final int app_no_activity_transfer_anim_in=0x7f010010;
        public static final int app_no_activity_transfer_anim_out=0x7f010011;
        public static final int app_shake_anim=0x7f010012;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation=0x7f010013;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation=0x7f010014;
        public static final int btn_checkbox_to_checked_icon_null_animation=0x7f010015;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=0x7f010016;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation=0x7f010017;
        public static final int btn_checkbox_to_unchecked_icon_null_animation=0x7f010018;
        public static final int btn_radio_to_off_mtrl_dot_group_animation=0x7f010019;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation=0x7f01001a;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=0x7f01001b;
        public static final int btn_radio_to_on_mtrl_dot_group_animation=0x7f01001c;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation=0x7f01001d;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=0x7f01001e;
        public static final int design_bottom_sheet_slide_in=0x7f01001f;
        public static final int design_bottom_sheet_slide_out=0x7f010020;
        public static final int design_snackbar_in=0x7f010021;
        public static final int design_snackbar_out=0x7f010022;
        public static final int ewc_overshot=0x7f010023;
        public static final int ewc_zoom_in=0x7f010024;
        public static final int fragment_fast_out_extra_slow_in=0x7f010025;
        /**
         * 退出的退场动画
         */
        public static final int fw_activity_exit_anim=0x7f010026;
        public static final int fw_activity_exit_exit_anim=0x7f010027;
        /**
         * 进入的入场动画
         */
        public static final int fw_activity_exit_into_anim=0x7f010028;
        public static final int fw_activity_into_anim=0x7f010029;
        public static final int fw_app_item_show_anim=0x7f01002a;
        public static final int fw_list_anim=0x7f01002b;
        public static final int fw_list_item_anim=0x7f01002c;
        /**
         * 入场动画
         */
        public static final int fw_windows_anim_enter=0x7f01002d;
        public static final int fw_windows_anim_exit=0x7f01002e;
        public static final int fw_windows_content_anim_enter=0x7f01002f;
        public static final int fw_windows_content_anim_exit=0x7f010030;
        public static final int mbridge_reward_activity_open=0x7f010031;
        public static final int mbridge_reward_activity_stay=0x7f010032;
        public static final int renlarix_bounce_edge_bottom=0x7f010033;
        public static final int renlarix_bounce_edge_left=0x7f010034;
        public static final int renlarix_bounce_edge_right=0x7f010035;
        public static final int renlarix_bounce_edge_top=0x7f010036;
        public static final int renlarix_close_pulltab=0x7f010037;
        public static final int mtrl_bottom_sheet_slide_in=0x7f010038;
        public static final int mtrl_bottom_sheet_slide_out=0x7f010039;
        public static final int mtrl_card_lowers_interpolator=0x7f01003a;
        public static final int pk_online_complete_item_anim=0x7f01003b;
        public static final int pk_online_complete_layout_anim=0x7f01003c;
        public static final int ps_anim_album_dismiss=0x7f01003d;
        public static final int ps_anim_album_show=0x7f01003e;
        public static final int ps_anim_alpha_enter=0x7f01003f;
        public static final int ps_anim_alpha_exit=0x7f010040;
        public static final int ps_anim_anticipate_interpolator=0x7f010041;
        public static final int ps_anim_down_out=0x7f010042;
        public static final int ps_anim_enter=0x7f010043;
        public static final int ps_anim_exit=0x7f010044;
        public static final int ps_anim_fade_in=0x7f010045;
        public static final int ps_anim_fade_out=0x7f010046;
        public static final int ps_anim_fall_enter=0x7f010047;
        public static final int ps_anim_layout_fall_enter=0x7f010048;
        public static final int ps_anim_modal_in=0x7f010049;
        public static final int ps_anim_modal_out=0x7f01004a;
        public static final int ps_anim_overshoot_interpolator=0x7f01004b;
        public static final int ps_anim_up_in=0x7f01004c;
        public static final int tt_dislike_animation_dismiss=0x7f01004d;
        public static final int tt_dislike_animation_show=0x7f01004e;
        public static final int tt_fade_out=0x7f01004f;
        public static final int tt_loading_two_icon_scale=0x7f010050;
        public static final int tt_text_animation_x_in=0x7f010051;
        public static final int tt_text_animation_y_in=0x7f010052;
        public static final int tt_text_animation_y_out=0x7f010053;
        public static final int ucrop_item_animation_fall_down=0x7f010054;
        public static final int ucrop_layout_animation_fall_down=0x7f010055;
        public static final int ucrop_loader_circle_path=0x7f010056;
        public static final int ucrop_loader_circle_scale=0x7f010057;

        private anim() {}
    }

    /**
     * Class containing animator resources.
     *
     * <p>Resources used in property animators.
     */
    public static final class animator {
        public static final int design_appbar_state_list_animator=0x7f020000;
        public static final int design_fab_hide_motion_spec=0x7f020001;
        public static final int design_fab_show_motion_spec=0x7f020002;
        public static final int fragment_close_enter=0x7f020003;
        public static final int fragment_close_exit=0x7f020004;
        public static final int fragment_fade_enter=0x7f020005;
        public static final int fragment_fade_exit=0x7f020006;
        public static final int fragment_open_enter=0x7f020007;
        public static final int fragment_open_exit=0x7f020008;
        public static final int linear_indeterminate_line1_head_interpolator=0x7f020009;
        public static final int linear_indeterminate_line1_tail_interpolator=0x7f02000a;
        public static final int linear_indeterminate_line2_head_interpolator=0x7f02000b;
        public static final int linear_indeterminate_line2_tail_interpolator=0x7f02000c;
        public static final int mtrl_btn_state_list_anim=0x7f02000d;
        public static final int mtrl_btn_unelevated_state_list_anim=0x7f02000e;
        public static final int mtrl_card_state_list_anim=0x7f02000f;
        public static final int mtrl_chip_state_list_anim=0x7f020010;
        public static final int mtrl_extended_fab_change_size_collapse_motion_spec=0x7f020011;
        public static final int mtrl_extended_fab_change_size_expand_motion_spec=0x7f020012;
        public static final int mtrl_extended_fab_hide_motion_spec=0x7f020013;
        public static final int mtrl_extended_fab_show_motion_spec=0x7f020014;
        public static final int mtrl_extended_fab_state_list_animator=0x7f020015;
        public static final int mtrl_fab_hide_motion_spec=0x7f020016;
        public static final int mtrl_fab_show_motion_spec=0x7f020017;
        public static final int mtrl_fab_transformation_sheet_collapse_spec=0x7f020018;
        public static final int mtrl_fab_transformation_sheet_expand_spec=0x7f020019;

        private animator() {}
    }

    /**
     * Class containing array resources.
     *
     * <p>Resources used in arrays.
     */
    public static final class array {
        public static final int al_exo_playback_speeds=0x7f030000;
        /**
         * Values corresponding to R.array.exo_controls_playback_speeds.
         */
        public static final int al_exo_speed_multiplied_by_100=0x7f030001;
        public static final int exo_controls_playback_speeds=0x7f030002;

        private array() {}
    }

    /**
     * Class containing bool resources.
     *
     * <p>Resources used in boolean.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x7f050000;
        public static final int abc_config_actionMenuItemAllCaps=0x7f050001;
        public static final int dummy_bool=0x7f050002;
        public static final int enable_system_alarm_service_default=0x7f050003;
        public static final int enable_system_foreground_service_default=0x7f050004;
        public static final int enable_system_job_service_default=0x7f050005;
        public static final int land=0x7f050006;
        public static final int mtrl_btn_textappearance_all_caps=0x7f050007;
        public static final int workmanager_test_configuration=0x7f050008;

        private bool() {}
    }

    /**
     * Class containing font resources.
     *
     * <p>Resources used as fonts.
     */
    public static final class font {
        public static final int roboto_medium_numbers=0x7f090000;

        private font() {}
    }

    /**
     * Class containing fraction resources.
     *
     * <p>Resources used as fraction.
     */
    public static final class fraction {
        /**
         * 默认对话框的宽度所占父布局的百分比
         */
        public static final int ewc_width_percent=0x7f0a0000;
        /**
         * 隐私协议对话框的宽度所占父布局的百分比
         */
        public static final int ewpolicy_dialog_width_percent=0x7f0a0001;
        /**
         * 默认对话框的宽度所占父布局的百分比
         */
        public static final int sdk_dialog_width_percent=0x7f0a0002;

        private fraction() {}
    }

    /**
     * Class containing integer resources.
     *
     * <p>Resources used in integer.
     */
    public static final class integer {
        public static final int abc_config_activityDefaultDur=0x7f0c0000;
        public static final int abc_config_activityShortDur=0x7f0c0001;
        public static final int al_exo_media_button_opacity_percentage_disabled=0x7f0c0002;
        public static final int al_exo_media_button_opacity_percentage_enabled=0x7f0c0003;
        public static final int app_bar_elevation_anim_duration=0x7f0c0004;
        public static final int bottom_sheet_slide_duration=0x7f0c0005;
        public static final int cancel_button_image_alpha=0x7f0c0006;
        public static final int config_tooltipAnimTime=0x7f0c0007;
        public static final int design_snackbar_text_max_lines=0x7f0c0008;
        public static final int design_tab_indicator_anim_duration_ms=0x7f0c0009;
        public static final int dummy_integer=0x7f0c000a;
        public static final int exo_media_button_opacity_percentage_disabled=0x7f0c000b;
        public static final int exo_media_button_opacity_percentage_enabled=0x7f0c000c;
        public static final int google_play_services_version=0x7f0c000d;
        public static final int hide_password_duration=0x7f0c000e;
        public static final int ia_ib_button_size_dp=0x7f0c000f;
        public static final int ia_ib_toolbar_height_dp=0x7f0c0010;
        public static final int material_motion_duration_long_1=0x7f0c0011;
        public static final int material_motion_duration_long_2=0x7f0c0012;
        public static final int material_motion_duration_medium_1=0x7f0c0013;
        public static final int material_motion_duration_medium_2=0x7f0c0014;
        public static final int material_motion_duration_short_1=0x7f0c0015;
        public static final int material_motion_duration_short_2=0x7f0c0016;
        public static final int material_motion_path=0x7f0c0017;
        public static final int mtrl_badge_max_character_count=0x7f0c0018;
        public static final int mtrl_btn_anim_delay_ms=0x7f0c0019;
        public static final int mtrl_btn_anim_duration_ms=0x7f0c001a;
        public static final int mtrl_calendar_header_orientation=0x7f0c001b;
        public static final int mtrl_calendar_selection_text_lines=0x7f0c001c;
        public static final int mtrl_calendar_year_selector_span=0x7f0c001d;
        public static final int mtrl_card_anim_delay_ms=0x7f0c001e;
        public static final int mtrl_card_anim_duration_ms=0x7f0c001f;
        public static final int mtrl_chip_anim_duration=0x7f0c0020;
        public static final int mtrl_tab_indicator_anim_duration_ms=0x7f0c0021;
        public static final int show_password_duration=0x7f0c0022;
        public static final int status_bar_notification_info_maxnum=0x7f0c0023;
        public static final int tt_video_progress_max=0x7f0c0024;
        public static final int ucrop_progress_loading_anim_time=0x7f0c0025;

        private integer() {}
    }

    /**
     * Class containing interpolator resources.
     *
     * <p>Resources used in interpolators.
     */
    public static final class interpolator {
        public static final int btn_checkbox_checked_mtrl_animation_interpolator_0=0x7f0d0000;
        public static final int btn_checkbox_checked_mtrl_animation_interpolator_1=0x7f0d0001;
        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0=0x7f0d0002;
        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1=0x7f0d0003;
        public static final int btn_radio_to_off_mtrl_animation_interpolator_0=0x7f0d0004;
        public static final int btn_radio_to_on_mtrl_animation_interpolator_0=0x7f0d0005;
        public static final int fast_out_slow_in=0x7f0d0006;
        public static final int mtrl_fast_out_linear_in=0x7f0d0007;
        public static final int mtrl_fast_out_slow_in=0x7f0d0008;
        public static final int mtrl_linear=0x7f0d0009;
        public static final int mtrl_linear_out_slow_in=0x7f0d000a;

        private interpolator() {}
    }

    /**
     * Class containing menu resources.
     *
     * <p>Resources used in menus.
     */
    public static final class menu {
        public static final int creative_debugger_displayed_ad_activity_menu=0x7f0f0000;
        public static final int mediation_debugger_activity_menu=0x7f0f0001;
        public static final int ucrop_menu_activity=0x7f0f0002;

        private menu() {}
    }

    /**
     * Class containing mipmap resources.
     *
     * <p>Resources used in mipmap.
     *
     */
    public static final class mipmap {
        public static final int close=0x7f100000;
        public static final int ic_launcher=0x7f100001;
        public static final int ic_launcher_round=0x7f100002;
        public static final int mute=0x7f100003;
        public static final int replay=0x7f100004;
        public static final int skip=0x7f100005;
        public static final int unmute=0x7f100006;

        private mipmap() {}
    }

    /**
     * Class containing plurals resources.
     *
     * <p>Resources used in plurals.
     */
    public static final class plurals {
        /**
         * Format string for the fastforward button description.
         */
        public static final int al_exo_controls_fastforward_by_amount_description=0x7f110000;
        /**
         * Format string for the rewind button description.
         */
        public static final int al_exo_controls_rewind_by_amount_description=0x7f110001;
        /**
         * Format string for the fastforward button description.
         */
        public static final int exo_controls_fastforward_by_amount_description=0x7f110002;
        /**
         * Format string for the rewind button description.
         */
        public static final int exo_controls_rewind_by_amount_description=0x7f110003;
        /**
         * Content description for badges
         */
        public static final int mtrl_badge_content_description=0x7f110004;

        private plurals() {}
    }

    /**
     * Class containing raw resources.
     *
     * <p>Resources used in raw.
     */
    public static final class raw {
        public static final int applovin_consent_flow_privacy_policy=0x7f120000;
        public static final int applovin_consent_flow_terms_of_service_and_privacy_policy=0x7f120001;
        public static final int applovin_consent_flow_unified_cmp=0x7f120002;
        public static final int click=0x7f120003;
        public static final int def=0x7f120004;
        public static final int done=0x7f120005;
        public static final int ew_policy_cn_policy=0x7f120006;
        public static final int ew_policy_cn_terms=0x7f120007;
        public static final int ew_policy_gp_policy=0x7f120008;
        public static final int ew_policy_gp_terms=0x7f120009;
        public static final int firebase_common_keep=0x7f12000a;
        public static final int forest=0x7f12000b;
        public static final int hawaii=0x7f12000c;
        public static final int keep=0x7f12000d;
        public static final int renlarix_omsdk_license=0x7f12000e;
        public static final int renlarix_omsdk_v1=0x7f12000f;
        public static final int mode_change=0x7f120010;
        public static final int mode_click=0x7f120011;
        public static final int night=0x7f120012;
        public static final int omsdk_v1_4_12=0x7f120013;
        public static final int piano=0x7f120014;
        public static final int pk_bg=0x7f120015;
        public static final int pk_time_3_1=0x7f120016;
        public static final int pk_time_3_2=0x7f120017;
        public static final int pk_time_6=0x7f120018;
        public static final int ps_click_music=0x7f120019;
        public static final int shape_corner=0x7f12001a;
        public static final int star_share_1=0x7f12001b;
        public static final int star_share_2=0x7f12001c;
        public static final int sunrise=0x7f12001d;
        public static final int sunshine=0x7f12001e;

        private raw() {}
    }

    /**
     * Class containing xml resources.
     *
     * <p>Resources used in xml.
     */
    public static final class xml {
        public static final int dummy_paths=0x7f160000;
        public static final int ixtafen_sdk_network_security_config=0x7f160001;
        public static final int filepaths=0x7f160002;
        public static final int image_share_filepaths=0x7f160003;
        public static final int network_security_config=0x7f160004;
        public static final int ps_file_paths=0x7f160005;
        public static final int standalone_badge=0x7f160006;
        public static final int standalone_badge_gravity_bottom_end=0x7f160007;
        public static final int standalone_badge_gravity_bottom_start=0x7f160008;
        public static final int standalone_badge_gravity_top_start=0x7f160009;
        public static final int standalone_badge_offset=0x7f16000a;

        private xml() {}
    }

    /**
     * Class containing id resources: the view ids that the game's bindings and adapters look up.
     */
    public static final class id {
        public static final int fw_dialog_win_box=0x7f0b0a00;
        public static final int fw_dialog_win_bt_continue=0x7f0b0a01;
        public static final int ivBack=0x7f0b0a02;
        public static final int ivImage=0x7f0b0a03;
        public static final int ivLine1=0x7f0b0a04;
        public static final int ivLine2=0x7f0b0a05;
        public static final int ivLockBg=0x7f0b0a06;
        public static final int ivMore=0x7f0b02a5;
        public static final int ivOrder=0x7f0b0a07;
        public static final int llFlippingCard=0x7f0b0a08;
        public static final int llStar=0x7f0b0a09;
        public static final int lottieView=0x7f0b0a0a;
        public static final int recyclerView=0x7f0b0468;
        public static final int rlImage=0x7f0b0a0b;
        public static final int rlTitle=0x7f0b0a0c;
        public static final int switchView=0x7f0b0a0d;
        public static final int tvBuy=0x7f0b0a0e;
        public static final int tvNum=0x7f0b0576;
        public static final int tvStarNum=0x7f0b0a0f;
        public static final int tvThemeNum=0x7f0b0a10;
        public static final int tvThemeTitle=0x7f0b0a11;
        public static final int tvVideo=0x7f0b0a12;
        public static final int webView=0x7f0b05d3;

        private id() {}
    }

    /**
     * Holds one int id for each layout resource that the build packages into the app, for use wherever
     * a layout id is expected, for example when inflating a view. Each value follows the Android
     * resource id form 0xPPTTEEEE. The top byte is the package, where 0x7f marks the app's own
     * resources. The next byte is the resource type, and every entry here shares 0x0e. The low 16 bits
     * are the entry index within that type. All names sit in one flat namespace, so two layouts with
     * the same file name, whether from the app or from a library, end up as a single entry.
     */
    public static final class layout {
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
      private layout() {
      }
    }
}
