/*
 * Holds int constants that name the app's animation resources, so code can refer to an animation
 * by field rather than by raw number. Each value packs three parts: the top byte 0x7f, the type
 * byte 0x01 shared by every field here, and a 16-bit entry index.
 */
package com.evmerel.android.app;

public final class R$anim {
    /**
     * The private constructor keeps other classes from creating an instance; only the static
     * fields are meant to be used.
     */
    private R$anim() {}

    /**
     * animation 动画效果
     */
    public static final int abc_fade_in = 0x7f010000;
    /**
     * Being static final ints, these values are copied into calling code when it is compiled, so a
     * changed number here reaches callers only after they are rebuilt.
     */
    public static final int abc_fade_out = 0x7f010001;

    /**
     * Reading 0x7f010002: package byte 0x7f, type byte 0x01, entry 2; across the class the entries
     * cover 0 to 0x26 once each.
     */
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;

    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;

    public static final int anim_marquee_out = 0x7f01000f;
    public static final int authsdk_anim_loading = 0x7f010010;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010011;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010012;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010013;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010014;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010015;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010016;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010017;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010018;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010019;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001a;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001b;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001c;
    public static final int design_bottom_sheet_slide_in = 0x7f01001d;
    public static final int design_bottom_sheet_slide_out = 0x7f01001e;
    public static final int design_snackbar_in = 0x7f01001f;
    public static final int design_snackbar_out = 0x7f010020;
    public static final int fragment_fade_in = 0x7f010021;
    public static final int fragment_fade_out = 0x7f010022;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010023;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010024;
    public static final int mtrl_card_lowers_interpolator = 0x7f010025;
    public static final int umcsdk_anim_loading = 0x7f010026;
    /**
     * These three fill entries 0x0c to 0x0e, between abc_tooltip_exit and anim_marquee_out, so a
     * field's position in the list says nothing about its value.
     */
    public static final int anim_bottom_in = 0x7f01000c;
    public static final int anim_bottom_out = 0x7f01000d;
    public static final int anim_marquee_in = 0x7f01000e;
}
