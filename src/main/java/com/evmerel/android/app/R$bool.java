/*
 * Holds int IDs for boolean resources under type byte 0x04; the IDs only name the resources, while
 * the true or false values live in the resources themselves.
 */
package com.evmerel.android.app;

public final class R$bool {
    private R$bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f040000;
    public static final int abc_allow_stacked_button_bar = 0x7f040001;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f040002;
    public static final int default_circle_indicator_centered = 0x7f040003;
    public static final int default_circle_indicator_snap = 0x7f040004;
    public static final int default_line_indicator_centered = 0x7f040005;
    public static final int default_title_indicator_selected_bold = 0x7f040006;
    public static final int default_underline_indicator_fades = 0x7f040007;
    /**
     * Entry 8, the ninth and last boolean ID.
     */
    public static final int mtrl_btn_textappearance_all_caps = 0x7f040008;
}
