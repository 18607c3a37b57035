/*
 * Supplies one int identifier for each named dimension as a public static final field, for other
 * code to pass wherever a dimension is looked up by number. There are no methods and no shared
 * mutable state, only reads of these fields. Most fields are initialized inline, which makes them
 * compile-time constants that the compiler copies into every reader. The twelve blank finals get
 * their values in the static block, so reading one goes through this class at run time and first
 * triggers its initialization. Within each name group the numbers rise by one in name order, and
 * the block-assigned values fill the slots the inline ones skip.
 */
package app.resources;

/**
 * Final, so it cannot be subclassed, and it has only static fields, so all use is through the
 * class name.
 */
public final class DimenRes {
    /**
     * Inline constant: code compiled against this field keeps 2131165234 in its own bytecode, so
     * changing the number here has no effect on that code until it is recompiled too.
     */
    public static final int abc_action_bar_content_inset_material = 2131165234;
    public static final int abc_action_bar_content_inset_with_nav = 2131165235;
    public static final int abc_action_bar_default_height_material = 2131165236;
    public static final int abc_action_bar_default_padding_end_material = 2131165237;
    public static final int abc_action_bar_default_padding_start_material = 2131165238;
    public static final int abc_action_bar_elevation_material = 2131165239;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165240;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165241;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165242;
    /**
     * Blank final: it is not a constant expression, so it cannot be a switch case label and is
     * read from the class each time. The static block gives it 2131165243, the slot between
     * 2131165242 above and 2131165245 below.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    /**
     * The inline sequence resumes at 2131165245 after the block-assigned 2131165243 and
     * 2131165244.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165245;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165246;
    public static final int abc_action_button_min_height_material = 2131165247;
    public static final int abc_action_button_min_width_material = 2131165248;
    public static final int abc_action_button_min_width_overflow_material = 2131165249;
    public static final int abc_alert_dialog_button_bar_height = 2131165250;
    public static final int abc_alert_dialog_button_dimen = 2131165251;
    public static final int abc_button_inset_horizontal_material = 2131165252;
    public static final int abc_button_inset_vertical_material = 2131165253;
    public static final int abc_button_padding_horizontal_material = 2131165254;
    public static final int abc_button_padding_vertical_material = 2131165255;
    /**
     * Both blank finals below take 2131165256 and 2131165257 in the static block, bridging
     * 2131165255 and 2131165258.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131165258;
    public static final int abc_control_inset_material = 2131165259;
    public static final int abc_control_padding_material = 2131165260;
    public static final int abc_dialog_corner_radius_material = 2131165261;
    public static final int abc_dialog_fixed_height_major = 2131165262;
    public static final int abc_dialog_fixed_height_minor = 2131165263;
    public static final int abc_dialog_fixed_width_major = 2131165264;
    public static final int abc_dialog_fixed_width_minor = 2131165265;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165266;
    public static final int abc_dialog_list_padding_top_no_title = 2131165267;
    public static final int abc_dialog_min_width_major = 2131165268;
    public static final int abc_dialog_min_width_minor = 2131165269;
    public static final int abc_dialog_padding_material = 2131165270;
    public static final int abc_dialog_padding_top_material = 2131165271;
    public static final int abc_dialog_title_divider_material = 2131165272;
    public static final int abc_disabled_alpha_material_dark = 2131165273;
    public static final int abc_disabled_alpha_material_light = 2131165274;
    /**
     * Assigned 2131165275 and 2131165276 in the static block; the next inline value is 2131165277.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131165277;
    public static final int abc_edit_text_inset_bottom_material = 2131165278;
    public static final int abc_edit_text_inset_horizontal_material = 2131165279;
    public static final int abc_edit_text_inset_top_material = 2131165280;
    public static final int abc_floating_window_z = 2131165281;
    public static final int abc_list_item_height_large_material = 2131165282;
    public static final int abc_list_item_height_material = 2131165283;
    public static final int abc_list_item_height_small_material = 2131165284;
    public static final int abc_list_item_padding_horizontal_material = 2131165285;
    public static final int abc_panel_menu_list_width = 2131165286;
    public static final int abc_progress_bar_height_material = 2131165287;
    /**
     * Assigned 2131165288 and 2131165289 in the static block, between 2131165287 and 2131165290.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131165290;
    public static final int abc_seekbar_track_progress_height_material = 2131165291;
    public static final int abc_select_dialog_padding_start_material = 2131165292;
    public static final int abc_switch_padding = 2131165293;
    public static final int abc_text_size_body_1_material = 2131165294;
    public static final int abc_text_size_body_2_material = 2131165295;
    public static final int abc_text_size_button_material = 2131165296;
    public static final int abc_text_size_caption_material = 2131165297;
    public static final int abc_text_size_display_1_material = 2131165298;
    public static final int abc_text_size_display_2_material = 2131165299;
    public static final int abc_text_size_display_3_material = 2131165300;
    public static final int abc_text_size_display_4_material = 2131165301;
    public static final int abc_text_size_headline_material = 2131165302;
    public static final int abc_text_size_large_material = 2131165303;
    public static final int abc_text_size_medium_material = 2131165304;
    public static final int abc_text_size_menu_header_material = 2131165305;
    public static final int abc_text_size_menu_material = 2131165306;
    public static final int abc_text_size_small_material = 2131165307;
    public static final int abc_text_size_subhead_material = 2131165308;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165309;
    public static final int abc_text_size_title_material = 2131165310;
    public static final int abc_text_size_title_material_toolbar = 2131165311;
    /**
     * The numbers jump from 2131165311 to 2131165321 here, so ids are not contiguous across groups
     * and no id can be derived from another by adding an offset.
     */
    public static final int compat_button_inset_horizontal_material = 2131165321;
    public static final int compat_button_inset_vertical_material = 2131165322;
    public static final int compat_button_padding_horizontal_material = 2131165323;
    public static final int compat_button_padding_vertical_material = 2131165324;
    public static final int compat_control_corner_material = 2131165325;
    public static final int compat_notification_large_icon_max_height = 2131165326;
    public static final int compat_notification_large_icon_max_width = 2131165327;
    /**
     * Another jump, from 2131165327 to 2131165383.
     */
    public static final int disabled_alpha_material_dark = 2131165383;
    public static final int disabled_alpha_material_light = 2131165384;
    /**
     * Resumes at 2131165391 after 2131165384, then runs on without a break through 2131165397 in
     * the next group.
     */
    public static final int highlight_alpha_material_colored = 2131165391;
    public static final int highlight_alpha_material_dark = 2131165392;
    public static final int highlight_alpha_material_light = 2131165393;
    public static final int hint_alpha_material_dark = 2131165394;
    public static final int hint_alpha_material_light = 2131165395;
    public static final int hint_pressed_alpha_material_dark = 2131165396;
    public static final int hint_pressed_alpha_material_light = 2131165397;
    /**
     * A wide jump from 2131165397 to 2131165572; this group then runs by one through 2131165586.
     */
    public static final int notification_action_icon_size = 2131165572;
    public static final int notification_action_text_size = 2131165573;
    public static final int notification_big_circle_margin = 2131165574;
    public static final int notification_content_margin_start = 2131165575;
    public static final int notification_large_icon_height = 2131165576;
    public static final int notification_large_icon_width = 2131165577;
    public static final int notification_main_column_padding_top = 2131165578;
    public static final int notification_media_narrow_margin = 2131165579;
    public static final int notification_right_icon_size = 2131165580;
    public static final int notification_right_side_padding_top = 2131165581;
    public static final int notification_small_icon_background_padding = 2131165582;
    public static final int notification_small_icon_size_as_large = 2131165583;
    public static final int notification_subtext_size = 2131165584;
    public static final int notification_top_pad = 2131165585;
    public static final int notification_top_pad_large_text = 2131165586;
    /**
     * The last group begins at 2131165597 and runs through 2131165604, with four of its eight
     * slots filled by the static block.
     */
    public static final int tooltip_corner_radius = 2131165597;
    public static final int tooltip_horizontal_padding = 2131165598;
    public static final int tooltip_margin = 2131165599;
    /**
     * Assigned 2131165600 and 2131165601 in the static block; the inline 2131165602 follows.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131165602;
    /**
     * Assigned 2131165603 and 2131165604, the highest values in the class, in the static block.
     */
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        // Runs once, when the class is initialized. The compiler requires each blank final above
        // to be assigned exactly once here, so adding or removing one means changing both its
        // declaration and this block. Each value keeps its slot in the numbering, for example
        // 2131165256 for the name that sorts just after 2131165255.
        abc_action_bar_stacked_max_height = 2131165243;
        abc_action_bar_stacked_tab_max_width = 2131165244;
        abc_cascading_menus_min_smallest_width = 2131165256;
        abc_config_prefDialogWidth = 2131165257;
        abc_dropdownitem_icon_width = 2131165275;
        abc_dropdownitem_text_padding_left = 2131165276;
        abc_search_view_preferred_height = 2131165288;
        abc_search_view_preferred_width = 2131165289;
        // The tooltip values skip 2131165602, which is set inline above.
        tooltip_precise_anchor_extra_offset = 2131165600;
        tooltip_precise_anchor_threshold = 2131165601;
        tooltip_y_offset_non_touch = 2131165603;
        tooltip_y_offset_touch = 2131165604;
    }
}
