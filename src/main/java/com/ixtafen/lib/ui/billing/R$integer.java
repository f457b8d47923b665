/*
 * Maps names of integer resources to the int IDs that Android lookups such as Resources.getInteger
 * take; the class holds only static constants and has no usable constructor.
 */
package com.ixtafen.lib.ui.billing;

public final class R$integer {
  /**
   * Each ID packs three parts as 0xPPTTEEEE: package 0x7f, type 0x0c for every integer here, then
   * an entry index, so this field is entry 0x0000 of that type.
   */
  public static final int abc_config_activityDefaultDur = 0x7f0c0000;

  public static final int abc_config_activityShortDur = 0x7f0c0001;

  /**
   * Indexes 0x0002 and 0x0003 have no field in this class; a new field must take an index that no
   * other integer entry uses, or two names would resolve to one resource.
   */
  public static final int app_bar_elevation_anim_duration = 0x7f0c0004;

  public static final int bottom_sheet_slide_duration = 0x7f0c0005;

  public static final int cancel_button_image_alpha = 0x7f0c0006;

  public static final int config_tooltipAnimTime = 0x7f0c0007;

  public static final int design_snackbar_text_max_lines = 0x7f0c0008;

  public static final int design_tab_indicator_anim_duration_ms = 0x7f0c0009;

  /**
   * Index 0x000a is skipped between the neighbouring fields, as 0x0009 is followed by 0x000b.
   */
  public static final int exo_media_button_opacity_percentage_disabled = 0x7f0c000b;

  public static final int exo_media_button_opacity_percentage_enabled = 0x7f0c000c;

  public static final int google_play_services_version = 0x7f0c000d;

  public static final int hide_password_duration = 0x7f0c000e;

  public static final int ia_ib_button_size_dp = 0x7f0c000f;

  public static final int ia_ib_toolbar_height_dp = 0x7f0c0010;

  public static final int material_motion_duration_long_1 = 0x7f0c0011;

  public static final int material_motion_duration_long_2 = 0x7f0c0012;

  public static final int material_motion_duration_medium_1 = 0x7f0c0013;

  public static final int material_motion_duration_medium_2 = 0x7f0c0014;

  public static final int material_motion_duration_short_1 = 0x7f0c0015;

  public static final int material_motion_duration_short_2 = 0x7f0c0016;

  public static final int material_motion_path = 0x7f0c0017;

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

  /**
   * Keeps callers from making instances, since every member is static.
   */
  private R$integer() {
  }
}
