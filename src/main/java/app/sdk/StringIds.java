/*
 * Names int constants for text entries, in rising order with some gaps between groups. As
 * compile-time constants, their values are copied into each class that reads them, so a renumbered
 * value takes effect elsewhere only after those classes are recompiled. Nothing here holds state
 * or runs at startup beyond the constant values themselves.
 */
package app.sdk;

/**
 * Final and with only static fields, so it is used by field access alone, and no two of its fields
 * share a value.
 */
public final class StringIds {

    /**
     * The abc_ entries fill 39 consecutive values, 2131427328 through 2131427366, in the order
     * declared.
     */
    public static final int abc_action_bar_home_description = 2131427328;
    public static final int abc_action_bar_up_description = 2131427329;
    public static final int abc_action_menu_overflow_description = 2131427330;
    public static final int abc_action_mode_done = 2131427331;
    public static final int abc_activity_chooser_view_see_all = 2131427332;
    public static final int abc_activitychooserview_choose_application = 2131427333;
    public static final int abc_capital_off = 2131427334;
    public static final int abc_capital_on = 2131427335;
    public static final int abc_font_family_body_1_material = 2131427336;
    public static final int abc_font_family_body_2_material = 2131427337;
    public static final int abc_font_family_button_material = 2131427338;
    public static final int abc_font_family_caption_material = 2131427339;
    public static final int abc_font_family_display_1_material = 2131427340;
    public static final int abc_font_family_display_2_material = 2131427341;
    public static final int abc_font_family_display_3_material = 2131427342;
    public static final int abc_font_family_display_4_material = 2131427343;
    public static final int abc_font_family_headline_material = 2131427344;
    public static final int abc_font_family_menu_material = 2131427345;
    public static final int abc_font_family_subhead_material = 2131427346;
    public static final int abc_font_family_title_material = 2131427347;
    public static final int abc_menu_alt_shortcut_label = 2131427348;
    public static final int abc_menu_ctrl_shortcut_label = 2131427349;
    public static final int abc_menu_delete_shortcut_label = 2131427350;
    public static final int abc_menu_enter_shortcut_label = 2131427351;
    public static final int abc_menu_function_shortcut_label = 2131427352;
    public static final int abc_menu_meta_shortcut_label = 2131427353;
    public static final int abc_menu_shift_shortcut_label = 2131427354;
    public static final int abc_menu_space_shortcut_label = 2131427355;
    public static final int abc_menu_sym_shortcut_label = 2131427356;
    public static final int abc_prepend_shortcut_label = 2131427357;
    public static final int abc_search_hint = 2131427358;
    public static final int abc_searchview_description_clear = 2131427359;
    public static final int abc_searchview_description_query = 2131427360;
    public static final int abc_searchview_description_search = 2131427361;
    public static final int abc_searchview_description_submit = 2131427362;
    public static final int abc_searchview_description_voice = 2131427363;
    public static final int abc_shareactionprovider_share_with = 2131427364;
    public static final int abc_shareactionprovider_share_with_application = 2131427365;
    public static final int abc_toolbar_collapse_description = 2131427366;
    /**
     * ad_content_desc continues at 2131427367, but app_name skips one value to 2131427369.
     */
    public static final int ad_content_desc = 2131427367;
    public static final int app_name = 2131427369;
    /**
     * Next the values jump from 2131427369 to 2131427412; from channel_name through dy_unlocked
     * the thirteen values 2131427412 to 2131427424 are consecutive.
     */
    public static final int channel_name = 2131427412;
    public static final int click_down_load = 2131427413;
    public static final int close_content_desp = 2131427414;
    /**
     * The dy_ names take ten of those values, 2131427415 to 2131427424, after click_down_load at
     * 2131427413 and close_content_desp at 2131427414.
     */
    public static final int dy_ad_detail_more_txt = 2131427415;
    public static final int dy_ad_download_txt = 2131427416;
    public static final int dy_lock_tip = 2131427417;
    public static final int dy_locked = 2131427418;
    public static final int dy_player_continue_play = 2131427419;
    public static final int dy_player_error_message = 2131427420;
    public static final int dy_player_retry = 2131427421;
    public static final int dy_player_wifi_tip = 2131427422;
    public static final int dy_replay = 2131427423;
    public static final int dy_unlocked = 2131427424;
    /**
     * The last two stand alone: search_menu_title at 2131427474 and
     * status_bar_notification_info_overflow twelve above it at 2131427486.
     */
    public static final int search_menu_title = 2131427474;
    public static final int status_bar_notification_info_overflow = 2131427486;

}
