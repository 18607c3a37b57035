/*
 * Supplies one int identifier for each named drawable as a public static final field, for other
 * code to pass wherever a drawable is looked up by number. There is no behaviour and no mutable
 * state, only reads of constants. Inline-initialized fields are compile-time constants copied into
 * their readers. The 45 blank finals take their values from the static block, so reads of them
 * stay live and trigger this class's initialization. The values rise by one in name order within
 * each group, with the block filling the slots the inline fields leave out.
 */
package app.resources;

/**
 * Final with only static fields; it is used through the class name alone.
 */
public final class DrawableRes {
    /**
     * Blank final: not a constant expression, so it cannot be a switch case label and is read from
     * the class at run time. The static block sets it to 2131230752, one below the inline
     * 2131230753 that follows.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * Inline constant: readers keep 2131230753 compiled in until they are themselves recompiled.
     */
    public static final int abc_action_bar_item_background_material = 2131230753;
    /**
     * These three take 2131230754 through 2131230756 in the static block, filling the gap before
     * 2131230757.
     */
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230757;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230758;
    /**
     * Four blank finals covering 2131230759 to 2131230762, between the inline 2131230758 and
     * 2131230763.
     */
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230763;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230764;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230765;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230766;
    /**
     * Assigned 2131230767 to 2131230769 in the static block; the next inline value is 2131230770.
     */
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131230770;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material = 2131230773;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230774;
    public static final int abc_ic_clear_material = 2131230775;
    /**
     * Assigned 2131230776, between the inline 2131230775 and 2131230777.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131230777;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131230780;
    /**
     * These three take 2131230781 to 2131230783, so the inline run restarts at 2131230784 just
     * below.
     */
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131230784;
    public static final int abc_ic_star_black_16dp = 2131230785;
    public static final int abc_ic_star_black_36dp = 2131230786;
    public static final int abc_ic_star_black_48dp = 2131230787;
    public static final int abc_ic_star_half_black_16dp = 2131230788;
    public static final int abc_ic_star_half_black_36dp = 2131230789;
    public static final int abc_ic_star_half_black_48dp = 2131230790;
    public static final int abc_ic_voice_search_api_material = 2131230791;
    public static final int abc_item_background_holo_dark = 2131230792;
    public static final int abc_item_background_holo_light = 2131230793;
    public static final int abc_list_divider_material = 2131230794;
    /**
     * The only blank final in the list run, set to 2131230795 between 2131230794 and 2131230796.
     */
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131230796;
    public static final int abc_list_longpressed_holo = 2131230797;
    public static final int abc_list_pressed_holo_dark = 2131230798;
    public static final int abc_list_pressed_holo_light = 2131230799;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230800;
    public static final int abc_list_selector_background_transition_holo_light = 2131230801;
    public static final int abc_list_selector_disabled_holo_dark = 2131230802;
    public static final int abc_list_selector_disabled_holo_light = 2131230803;
    public static final int abc_list_selector_holo_dark = 2131230804;
    public static final int abc_list_selector_holo_light = 2131230805;
    /**
     * Five blank finals take 2131230806 to 2131230810 in the static block.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230811;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230812;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230813;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230814;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230815;
    /**
     * Eight blank finals in a row, 2131230816 to 2131230823, then one inline value, 2131230824.
     */
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230824;
    /**
     * Twelve blank finals, 2131230825 to 2131230836, the longest stretch set by the static block.
     */
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * Last inline value of the main run at 2131230837; the next group jumps to 2131230847, so no
     * id follows from another by offset.
     */
    public static final int abc_vector_test = 2131230837;
    public static final int btn_checkbox_checked_mtrl = 2131230847;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230848;
    public static final int btn_checkbox_unchecked_mtrl = 2131230849;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230850;
    public static final int btn_radio_off_mtrl = 2131230851;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230852;
    public static final int btn_radio_on_mtrl = 2131230853;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230854;
    /**
     * A jump from 2131230854 to 2131231001; this group runs by one through 2131231012.
     */
    public static final int notification_action_background = 2131231001;
    public static final int notification_bg = 2131231002;
    public static final int notification_bg_low = 2131231003;
    public static final int notification_bg_low_normal = 2131231004;
    public static final int notification_bg_low_pressed = 2131231005;
    public static final int notification_bg_normal = 2131231006;
    public static final int notification_bg_normal_pressed = 2131231007;
    public static final int notification_icon_background = 2131231008;
    public static final int notification_template_icon_bg = 2131231009;
    public static final int notification_template_icon_low_bg = 2131231010;
    public static final int notification_tile_bg = 2131231011;
    public static final int notify_panel_notification_icon_bg = 2131231012;
    /**
     * The final pair jumps to 2131231030 and 2131231031.
     */
    public static final int tooltip_frame_dark = 2131231030;
    public static final int tooltip_frame_light = 2131231031;

    static {
        // Runs once at class initialization. The compiler requires every blank final above to be
        // assigned exactly once here, so a field added or removed above needs the same change
        // here. The order follows the numbering, from 2131230752 up to 2131230836.
        abc_ab_share_pack_mtrl_alpha = 2131230752;
        abc_btn_borderless_material = 2131230754;
        abc_btn_check_material = 2131230755;
        abc_btn_check_material_anim = 2131230756;
        abc_btn_colored_material = 2131230759;
        abc_btn_default_mtrl_shape = 2131230760;
        abc_btn_radio_material = 2131230761;
        abc_btn_radio_material_anim = 2131230762;
        abc_cab_background_internal_bg = 2131230767;
        abc_cab_background_top_material = 2131230768;
        abc_cab_background_top_mtrl_alpha = 2131230769;
        abc_dialog_material_background = 2131230771;
        abc_edit_text_material = 2131230772;
        abc_ic_commit_search_api_mtrl_alpha = 2131230776;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230778;
        abc_ic_menu_cut_mtrl_alpha = 2131230779;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230781;
        abc_ic_menu_selectall_mtrl_alpha = 2131230782;
        abc_ic_menu_share_mtrl_alpha = 2131230783;
        abc_list_divider_mtrl_alpha = 2131230795;
        // The five values from 2131230806 to 2131230810 run without a gap because no inline field
        // falls between them.
        abc_menu_hardkey_panel_mtrl_mult = 2131230806;
        abc_popup_background_mtrl_mult = 2131230807;
        abc_ratingbar_indicator_material = 2131230808;
        abc_ratingbar_material = 2131230809;
        abc_ratingbar_small_material = 2131230810;
        abc_seekbar_thumb_material = 2131230816;
        abc_seekbar_tick_mark_material = 2131230817;
        abc_seekbar_track_material = 2131230818;
        abc_spinner_mtrl_am_alpha = 2131230819;
        abc_spinner_textfield_background_material = 2131230820;
        abc_switch_thumb_material = 2131230821;
        abc_switch_track_mtrl_alpha = 2131230822;
        abc_tab_indicator_material = 2131230823;
        abc_text_cursor_material = 2131230825;
        // Left, middle and right handle values alternate dark and light, rising by one from
        // 2131230826 to 2131230831.
        abc_text_select_handle_left_mtrl_dark = 2131230826;
        abc_text_select_handle_left_mtrl_light = 2131230827;
        abc_text_select_handle_middle_mtrl_dark = 2131230828;
        abc_text_select_handle_middle_mtrl_light = 2131230829;
        abc_text_select_handle_right_mtrl_dark = 2131230830;
        abc_text_select_handle_right_mtrl_light = 2131230831;
        abc_textfield_activated_mtrl_alpha = 2131230832;
        abc_textfield_default_mtrl_alpha = 2131230833;
        abc_textfield_search_activated_mtrl_alpha = 2131230834;
        abc_textfield_search_default_mtrl_alpha = 2131230835;
        // The highest block-assigned value, 2131230836, sits just below the inline 2131230837.
        abc_textfield_search_material = 2131230836;
    }
}
