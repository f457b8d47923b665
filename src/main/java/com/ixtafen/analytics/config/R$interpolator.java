package com.ixtafen.analytics.config;

/**
 * Each constant is an Android resource ID with three parts: 0x7f marks the app package, the next
 * byte is the resource type (0x0d for every interpolator here), and the low 16 bits are the entry
 * index.
 */
public final class R$interpolator {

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
    private R$interpolator() {}
}
