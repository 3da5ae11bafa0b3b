/*
 * Maps drawable names to the fixed integer ids the rest of the code passes when it needs an image
 * or a shape. The entries form three runs of consecutive values separated by two gaps. Within each
 * run the names are in sorted order, so a name's position predicts its id.
 */
package app.sdk;

/**
 * Integer ids for drawable resources. They are compile-time constants, so Java copies each value
 * into the classes that use it. Changing a value here has no effect on those classes until they
 * are recompiled. Every value must equal the id the resource table assigns to the same name, or
 * lookups load the wrong drawable or fail.
 */
public final class DrawableIds {
	/**
	 * Every value shares the high half 0x7f06. The low half rises in step with the alphabetical
	 * order of the names, so a new entry belongs at its sorted position with its table-assigned
	 * value.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f060000;
	/**
	 * From the first entry on, each value is one above the one before, so an entry's low half
	 * equals its index in the run: this second entry has 0x0001.
	 */
	public static final int abc_action_bar_item_background_material = 0x7f060001;
	public static final int abc_btn_borderless_material = 0x7f060002;
	public static final int abc_btn_check_material = 0x7f060003;
	/**
	 * Numbered suffixes sort as text, not as numbers, so _000 comes before _015 and takes the
	 * lower id; an unpadded _5 would sort after _015 even though 5 is smaller.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f060004;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f060005;
	public static final int abc_btn_colored_material = 0x7f060006;
	public static final int abc_btn_default_mtrl_shape = 0x7f060007;
	public static final int abc_btn_radio_material = 0x7f060008;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f060009;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f06000a;
	/**
	 * The five-digit suffixes follow the same text ordering, so _00001 takes 0x7f06000b and _00012
	 * takes the next id, 0x7f06000c.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f06000b;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f06000c;
	public static final int abc_cab_background_internal_bg = 0x7f06000d;
	public static final int abc_cab_background_top_material = 0x7f06000e;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f06000f;
	public static final int abc_control_background_material = 0x7f060010;
	public static final int abc_dialog_material_background = 0x7f060011;
	public static final int abc_edit_text_material = 0x7f060012;
	/**
	 * Names are compared character by character, so abc_ic_ab_back_material comes before
	 * abc_ic_arrow_drop_right_black_24dp because, after the shared abc_ic_a, 'b' sorts before 'r'.
	 */
	public static final int abc_ic_ab_back_material = 0x7f060013;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f060014;
	public static final int abc_ic_clear_material = 0x7f060015;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f060016;
	public static final int abc_ic_go_search_api_material = 0x7f060017;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f060018;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f060019;
	public static final int abc_ic_menu_overflow_material = 0x7f06001a;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f06001b;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f06001c;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f06001d;
	public static final int abc_ic_search_api_material = 0x7f06001e;
	public static final int abc_ic_star_black_16dp = 0x7f06001f;
	public static final int abc_ic_star_black_36dp = 0x7f060020;
	public static final int abc_ic_star_black_48dp = 0x7f060021;
	public static final int abc_ic_star_half_black_16dp = 0x7f060022;
	public static final int abc_ic_star_half_black_36dp = 0x7f060023;
	public static final int abc_ic_star_half_black_48dp = 0x7f060024;
	public static final int abc_ic_voice_search_api_material = 0x7f060025;
	public static final int abc_item_background_holo_dark = 0x7f060026;
	public static final int abc_item_background_holo_light = 0x7f060027;
	/**
	 * After their shared "m", 'a' sorts before 't', so abc_list_divider_material holds the lower
	 * id, 0x7f060028, and the mtrl_alpha variant holds 0x7f060029.
	 */
	public static final int abc_list_divider_material = 0x7f060028;
	public static final int abc_list_divider_mtrl_alpha = 0x7f060029;
	public static final int abc_list_focused_holo = 0x7f06002a;
	public static final int abc_list_longpressed_holo = 0x7f06002b;
	public static final int abc_list_pressed_holo_dark = 0x7f06002c;
	public static final int abc_list_pressed_holo_light = 0x7f06002d;
	/**
	 * The dark and light variants of one drawable sit side by side with dark first, since 'd'
	 * sorts before 'l'; here they take 0x7f06002e and 0x7f06002f.
	 */
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f06002e;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f06002f;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f060030;
	public static final int abc_list_selector_disabled_holo_light = 0x7f060031;
	public static final int abc_list_selector_holo_dark = 0x7f060032;
	public static final int abc_list_selector_holo_light = 0x7f060033;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f060034;
	public static final int abc_popup_background_mtrl_mult = 0x7f060035;
	/**
	 * The three ratingbar entries are ordered by the word after abc_ratingbar_ (indicator,
	 * material, small) and take 0x36 through 0x38 in the low half.
	 */
	public static final int abc_ratingbar_indicator_material = 0x7f060036;
	public static final int abc_ratingbar_material = 0x7f060037;
	public static final int abc_ratingbar_small_material = 0x7f060038;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f060039;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f06003a;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f06003b;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f06003c;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f06003d;
	public static final int abc_seekbar_thumb_material = 0x7f06003e;
	public static final int abc_seekbar_tick_mark_material = 0x7f06003f;
	public static final int abc_seekbar_track_material = 0x7f060040;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f060041;
	public static final int abc_spinner_textfield_background_material = 0x7f060042;
	public static final int abc_switch_thumb_material = 0x7f060043;
	public static final int abc_switch_track_mtrl_alpha = 0x7f060044;
	public static final int abc_tab_indicator_material = 0x7f060045;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f060046;
	/**
	 * The underscore sorts before lowercase letters. That is why abc_text_cursor_material and the
	 * abc_text_select_handle entries come before abc_textfield_activated_mtrl_alpha: after
	 * abc_text, '_' is compared with 'f' and is smaller.
	 */
	public static final int abc_text_cursor_material = 0x7f060047;
	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f060048;
	public static final int abc_text_select_handle_left_mtrl_light = 0x7f060049;
	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f06004a;
	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f06004b;
	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f06004c;
	public static final int abc_text_select_handle_right_mtrl_light = 0x7f06004d;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f06004e;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f06004f;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f060050;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f060051;
	public static final int abc_textfield_search_material = 0x7f060052;
	/**
	 * This is the last entry of the first run; 0x53 is 83, so the run holds 84 ids counting from
	 * 0x7f060000.
	 */
	public static final int abc_vector_test = 0x7f060053;
	/**
	 * The numbering jumps from 0x7f060053 to 0x7f06005d here. Ids follow the resource table, not
	 * this list, so the gap must not be filled with made-up values.
	 */
	public static final int dy_ad_button_shape = 0x7f06005d;
	/**
	 * The gap before this run leaves nine unused low values, 0x54 through 0x5c. The second run
	 * then climbs by one from 0x5d to 0x83, for 39 entries.
	 */
	public static final int dy_ad_details_bt_shape_bg = 0x7f06005e;
	public static final int dy_ad_download_icon_normal_shape = 0x7f06005f;
	public static final int dy_ad_download_start_button_normal_shape = 0x7f060060;
	public static final int dy_ad_download_start_button_sel_shape = 0x7f060061;
	public static final int dy_ad_icon_default = 0x7f060062;
	/**
	 * dy_ad_icon_default comes before the video icons because 'd' sorts before 'v'. Close, pause
	 * and play then follow in sorted order with 0x63, 0x64 and 0x65.
	 */
	public static final int dy_ad_icon_video_close = 0x7f060063;
	public static final int dy_ad_icon_video_pause = 0x7f060064;
	public static final int dy_ad_icon_video_play = 0x7f060065;
	public static final int dy_ad_rating_bar = 0x7f060066;
	public static final int dy_ad_rest_horn = 0x7f060067;
	public static final int dy_ad_show_bar_button_shape = 0x7f060068;
	public static final int dy_cancel_download_dialog_bg = 0x7f060069;
	/**
	 * The dy_ic_action entries come before dy_icon_ad_rating_checked_bg at 0x7f060071 because,
	 * comparing dy_ic_ with dy_ico, the underscore sorts before 'o'.
	 */
	public static final int dy_ic_action_brightness = 0x7f06006a;
	public static final int dy_ic_action_fast_forward = 0x7f06006b;
	public static final int dy_ic_action_fast_rewind = 0x7f06006c;
	public static final int dy_ic_action_pause = 0x7f06006d;
	public static final int dy_ic_action_play_arrow = 0x7f06006e;
	public static final int dy_ic_action_volume_off = 0x7f06006f;
	public static final int dy_ic_action_volume_up = 0x7f060070;
	public static final int dy_icon_ad_rating_checked_bg = 0x7f060071;
	public static final int dy_icon_ad_rating_uncheck_bg = 0x7f060072;
	/**
	 * This entry sits directly before the voice pair because the 'i' of video sorts before the 'o'
	 * of voice. It is a different name from dy_ad_icon_video_close at 0x7f060063.
	 */
	public static final int dy_icon_video_close = 0x7f060073;

	/**
	 * The two voice icons take consecutive ids. Code that steps from _0 to _1 by adding one works
	 * only while they stay adjacent.
	 */
	public static final int dy_icon_voice_normal_0 = 0x7f060074;

	/**
	 * A new name such as dy_icon_voice_normal_00 would sort between _0 and _1, because the shorter
	 * prefix comes first and '0' sorts before '1'. It would push this id to 0x7f060076 and split
	 * the pair.
	 */
	public static final int dy_icon_voice_normal_1 = 0x7f060075;
	public static final int dy_layer_player_progress_bar = 0x7f060076;
	public static final int dy_notification_pbar_bg = 0x7f060077;
	/**
	 * A name that is a prefix of others sorts first, so dy_seekbar_thumb takes 0x78 and its
	 * _normal and _pressed forms take 0x79 and 0x7a.
	 */
	public static final int dy_seekbar_thumb = 0x7f060078;
	public static final int dy_seekbar_thumb_normal = 0x7f060079;
	public static final int dy_seekbar_thumb_pressed = 0x7f06007a;
	public static final int dy_selector_download_notification_start_button = 0x7f06007b;
	public static final int dy_selector_play_button = 0x7f06007c;
	public static final int dy_shape_player_status_view_btn = 0x7f06007d;
	public static final int dy_shape_stardard_controller_bottom_bg = 0x7f06007e;
	public static final int dy_video_count_down_tv_bg = 0x7f06007f;
	public static final int dy_video_tv_left_bg = 0x7f060080;
	public static final int dy_video_tv_right_bg = 0x7f060081;
	/**
	 * After the shared dy_web, '_' sorts before 'v', so this entry precedes
	 * dy_webview_progress_style.
	 */
	public static final int dy_web_activity_back = 0x7f060082;
	public static final int dy_webview_progress_style = 0x7f060083;
	/**
	 * The numbering jumps again, from 0x7f060083 to 0x7f0600f2. The same rule applies: only values
	 * from the resource table belong here.
	 */
	public static final int notification_action_background = 0x7f0600f2;
	/**
	 * The gap before this run spans 0x84 through 0xf1, 110 unused low values (0xf1 - 0x84 + 1 =
	 * 0x6e). From here the third run adds one per entry up to 0x105.
	 */
	public static final int notification_bg = 0x7f0600f3;
	/**
	 * notification_bg_low comes before notification_bg_low_normal because it is that name's
	 * prefix. Both come before notification_bg_normal because 'l' sorts before 'n'.
	 */
	public static final int notification_bg_low = 0x7f0600f4;
	public static final int notification_bg_low_normal = 0x7f0600f5;
	public static final int notification_bg_low_pressed = 0x7f0600f6;
	public static final int notification_bg_normal = 0x7f0600f7;
	public static final int notification_bg_normal_pressed = 0x7f0600f8;
	public static final int notification_icon_background = 0x7f0600f9;
	public static final int notification_template_icon_bg = 0x7f0600fa;
	public static final int notification_template_icon_low_bg = 0x7f0600fb;
	public static final int notification_tile_bg = 0x7f0600fc;
	/**
	 * At the first letter where the two names differ, the 'y' of notify sorts after the 'i' of
	 * notification, so this entry follows every notification_ entry.
	 */
	public static final int notify_panel_notification_icon_bg = 0x7f0600fd;
	public static final int progress_blue = 0x7f0600fe;
	public static final int ry_ad_notifition_shape = 0x7f0600ff;
	/**
	 * Adding one to 0x7f0600ff gives 0x7f060100. The low half goes past 0xff into three hex
	 * digits, and the high half 0x7f06 is unchanged.
	 */
	public static final int ry_close = 0x7f060100;
	public static final int ry_close_selector = 0x7f060101;
	public static final int screenshot_panel = 0x7f060102;
	public static final int shape_rect_white_radius4 = 0x7f060103;
	public static final int tooltip_frame_dark = 0x7f060104;
	/**
	 * This is the last id of the third run, 0x7f060105, which gives that run 20 entries (0x105 -
	 * 0xf2 + 1).
	 */
	public static final int tooltip_frame_light = 0x7f060105;
}
