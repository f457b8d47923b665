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
}
