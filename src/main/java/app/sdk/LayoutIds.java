/*
 * Gives names to int constants, grouped by name prefix and numbered upward, with gaps between some
 * groups. Every field is static final with a constant initializer, so the compiler copies each
 * value into any class that reads it. A changed value therefore reaches other classes only after
 * they are recompiled. The class keeps no state and is read only through its static fields.
 */
package app.sdk;

/**
 * Final, so it cannot be subclassed, and no two of its values are equal, so any two names can be
 * told apart by value, for example as switch case labels.
 */
public final class LayoutIds {

    /**
     * The abc_ names take 28 consecutive values, 2131296256 through 2131296283, one per line in
     * the order declared.
     */
    public static final int abc_action_bar_title_item = 2131296256;
    public static final int abc_action_bar_up_container = 2131296257;
    public static final int abc_action_menu_item_layout = 2131296258;
    public static final int abc_action_menu_layout = 2131296259;
    public static final int abc_action_mode_bar = 2131296260;
    public static final int abc_action_mode_close_item_material = 2131296261;
    public static final int abc_activity_chooser_view = 2131296262;
    public static final int abc_activity_chooser_view_list_item = 2131296263;
    public static final int abc_alert_dialog_button_bar_material = 2131296264;
    public static final int abc_alert_dialog_material = 2131296265;
    public static final int abc_alert_dialog_title_material = 2131296266;
    public static final int abc_cascading_menu_item_layout = 2131296267;
    public static final int abc_dialog_title_material = 2131296268;
    public static final int abc_expanded_menu_layout = 2131296269;
    public static final int abc_list_menu_item_checkbox = 2131296270;
    public static final int abc_list_menu_item_icon = 2131296271;
    public static final int abc_list_menu_item_layout = 2131296272;
    public static final int abc_list_menu_item_radio = 2131296273;
    public static final int abc_popup_menu_header_item_layout = 2131296274;
    public static final int abc_popup_menu_item_layout = 2131296275;
    public static final int abc_screen_content_include = 2131296276;
    public static final int abc_screen_simple = 2131296277;
    public static final int abc_screen_simple_overlay_action_mode = 2131296278;
    public static final int abc_screen_toolbar = 2131296279;
    public static final int abc_search_dropdown_item_icons_2line = 2131296280;
    public static final int abc_search_view = 2131296281;
    public static final int abc_select_dialog_material = 2131296282;
    public static final int abc_tooltip = 2131296283;
    /**
     * The dy_ group starts at 2131296286, three above abc_tooltip's 2131296283, so 2131296284 and
     * 2131296285 are not declared in this class; its eleven values then run without gaps to
     * 2131296296.
     */
    public static final int dy_act_ad_inapp = 2131296286;
    public static final int dy_activity_video = 2131296287;
    public static final int dy_cancel_download_dialog_layout = 2131296288;
    public static final int dy_full_controller_layout = 2131296289;
    public static final int dy_layout_notification = 2131296290;
    public static final int dy_layout_player_center_window = 2131296291;
    public static final int dy_layout_player_status_view = 2131296292;
    public static final int dy_native_controller_layout = 2131296293;
    public static final int dy_reward_controller_layout = 2131296294;
    public static final int dy_splash_ad_layout = 2131296295;
    public static final int dy_splash_controller_layout = 2131296296;
    /**
     * After dy_splash_controller_layout at 2131296296 the values jump to 2131296358, and inside
     * this group 2131296361 to 2131296366 and 2131296369 to 2131296371 are skipped.
     */
    public static final int notification = 2131296358;
    public static final int notification_action = 2131296359;
    public static final int notification_action_tombstone = 2131296360;
    public static final int notification_template_custom_big = 2131296367;
    public static final int notification_template_icon_group = 2131296368;
    public static final int notification_template_part_chronometer = 2131296372;
    public static final int notification_template_part_time = 2131296373;
    /**
     * From here the values are consecutive again, 2131296374 through 2131296379, which ends the
     * range.
     */
    public static final int ry_banner_1_6d4 = 2131296374;
    public static final int ry_interstitial_1_1 = 2131296375;
    public static final int select_dialog_item_material = 2131296376;
    public static final int select_dialog_multichoice_material = 2131296377;
    public static final int select_dialog_singlechoice_material = 2131296378;
    public static final int support_simple_spinner_dropdown_item = 2131296379;

}
