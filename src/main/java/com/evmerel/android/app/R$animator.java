/*
 * Holds int IDs for the app's animator resources, with type byte 0x02 after the 0x7f package byte;
 * entries run from 0 upward in declaration order, one per field.
 */
package com.evmerel.android.app;

public final class R$animator {
    /**
     * Private so the class serves only as a holder for its constants.
     */
    private R$animator() {}

    /**
     * Entry 0: 0x7f020000 splits into package 0x7f, type 0x02, index 0x0000.
     */
    public static final int btn_press_elavation_animator = 0x7f020000;
    public static final int btn_press_elevation_scale_animator = 0x7f020001;
    public static final int design_appbar_state_list_animator = 0x7f020002;
    public static final int design_fab_hide_motion_spec = 0x7f020003;
    public static final int design_fab_show_motion_spec = 0x7f020004;
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f020005;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f020006;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f020007;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f020008;
    public static final int mtrl_btn_state_list_anim = 0x7f020009;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02000a;
    public static final int mtrl_card_state_list_anim = 0x7f02000b;
    public static final int mtrl_chip_state_list_anim = 0x7f02000c;
    public static final int mtrl_extended_fab_change_size_motion_spec = 0x7f02000d;
    public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02000e;
    public static final int mtrl_extended_fab_show_motion_spec = 0x7f02000f;
    public static final int mtrl_extended_fab_state_list_animator = 0x7f020010;
    public static final int mtrl_fab_hide_motion_spec = 0x7f020011;
    public static final int mtrl_fab_show_motion_spec = 0x7f020012;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020013;
    /**
     * The last entry, 0x14 = 20, makes 21 IDs in all for entries 0 through 20.
     */
    public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020014;
}
