/*
 * Declares named int constants, one per id, with no behaviour. Each is a compile-time constant, so
 * code that uses a name has the number copied in when it is compiled and must be recompiled after
 * a value here changes. In the list below the names run in ASCII order, capitals first, and the
 * values rise strictly with them, so no two names share a value.
 */
package app.sdk;

public final class ViewIds {

	/**
	 * The four all-capital names come first because upper-case letters sort before lower-case ones
	 * in ASCII; their values 0x7f070004 to 0x7f070008 skip 0x7f070005.
	 */
	public static final int NO_DEBUG = 0x7f070004;
	public static final int SHOW_ALL = 0x7f070006;
	public static final int SHOW_PATH = 0x7f070007;
	public static final int SHOW_PROGRESS = 0x7f070008;
	/**
	 * The lower-case names start here, and the value order continues from 0x7f070008 with
	 * 0x7f070009 left unused.
	 */
	public static final int accelerate = 0x7f07000a;
	public static final int action_bar = 0x7f07000c;
	public static final int action_bar_activity_content = 0x7f07000d;
	public static final int action_bar_container = 0x7f07000e;
	public static final int action_bar_root = 0x7f07000f;
	public static final int action_bar_spinner = 0x7f070010;
	public static final int action_bar_subtitle = 0x7f070011;
	public static final int action_bar_title = 0x7f070012;
	public static final int action_container = 0x7f070013;
	public static final int action_context_bar = 0x7f070014;
	public static final int action_divider = 0x7f070015;
	public static final int action_image = 0x7f070016;
	public static final int action_menu_divider = 0x7f070017;
	public static final int action_menu_presenter = 0x7f070018;
	public static final int action_mode_bar = 0x7f070019;
	public static final int action_mode_bar_stub = 0x7f07001a;
	public static final int action_mode_close_button = 0x7f07001b;
	public static final int action_text = 0x7f07001c;
	/**
	 * actions follows every action_ name because '_' sorts before 's', and its value 0x7f07001d is
	 * one above action_text.
	 */
	public static final int actions = 0x7f07001d;
	public static final int activity_chooser_view_content = 0x7f07001e;
	/**
	 * The fourteen ad_ names take the consecutive values 0x7f07001f to 0x7f07002c with no holes.
	 */
	public static final int ad_detail_bt = 0x7f07001f;
	public static final int ad_end_details_bt = 0x7f070020;
	public static final int ad_end_icon_iv = 0x7f070021;
	public static final int ad_end_info_tv = 0x7f070022;
	public static final int ad_end_name_tv = 0x7f070023;
	public static final int ad_icon_iv = 0x7f070024;
	public static final int ad_info_tv = 0x7f070025;
	public static final int ad_logo = 0x7f070026;
	public static final int ad_logo_iv = 0x7f070027;
	public static final int ad_name_tv = 0x7f070028;
	public static final int ad_show_bar_rl = 0x7f070029;
	public static final int ad_text = 0x7f07002a;
	public static final int ad_video = 0x7f07002b;
	public static final int ad_video_close_iv = 0x7f07002c;
	/**
	 * add sorts after all ad_ names because '_' (95) is before 'd' (100), which is why its value
	 * 0x7f07002d comes right after ad_video_close_iv.
	 */
	public static final int add = 0x7f07002d;
	public static final int alertTitle = 0x7f07002e;
	public static final int aligned = 0x7f07002f;
	public static final int animateToEnd = 0x7f070032;
	public static final int animateToStart = 0x7f070033;
	/**
	 * Between animateToStart at 0x7f070033 and this value 0x7f070043 the difference is 16, so
	 * fifteen values in between are not named here.
	 */
	public static final int asConfigured = 0x7f070043;
	public static final int async = 0x7f070044;
	public static final int autoComplete = 0x7f070045;
	public static final int autoCompleteToEnd = 0x7f070046;
	public static final int autoCompleteToStart = 0x7f070047;
	public static final int banner_content = 0x7f070048;
	public static final int banner_image = 0x7f070049;
	public static final int banner_title = 0x7f07004a;
	public static final int baseline = 0x7f07004c;
	public static final int blocking = 0x7f07004f;
	public static final int bottom = 0x7f070050;
	public static final int bottom_container = 0x7f070051;
	public static final int bottom_progress = 0x7f070052;
	public static final int bounce = 0x7f070053;
	public static final int btn_delete_cancel = 0x7f070054;
	public static final int btn_delete_confirm = 0x7f070055;
	public static final int btn_download = 0x7f070056;
	public static final int btn_download_layout = 0x7f070057;
	public static final int buttonPanel = 0x7f070058;
	public static final int center = 0x7f07005c;
	public static final int chain = 0x7f07005f;
	public static final int checkbox = 0x7f070061;
	public static final int chronometer = 0x7f070062;
	public static final int content = 0x7f070067;
	public static final int contentPanel = 0x7f070068;
	public static final int contentRl = 0x7f070069;
	public static final int cos = 0x7f07006b;
	public static final int custom = 0x7f07006c;
	public static final int customPanel = 0x7f07006d;
	public static final int decelerate = 0x7f07006e;
	public static final int decelerateAndComplete = 0x7f07006f;
	public static final int decor_content_parent = 0x7f070070;
	public static final int default_activity_button = 0x7f070071;
	public static final int deltaRelative = 0x7f070072;
	public static final int details_bt = 0x7f070074;
	/**
	 * The six drag names take 0x7f07007a to 0x7f07007f in a row, ordered Down, End, Left, Right,
	 * Start, Up by their first differing letter.
	 */
	public static final int dragDown = 0x7f07007a;
	public static final int dragEnd = 0x7f07007b;
	public static final int dragLeft = 0x7f07007c;
	public static final int dragRight = 0x7f07007d;
	public static final int dragStart = 0x7f07007e;
	public static final int dragUp = 0x7f07007f;
	public static final int easeIn = 0x7f070080;
	public static final int easeInOut = 0x7f070081;
	public static final int easeOut = 0x7f070082;
	public static final int edit_query = 0x7f070083;
	public static final int end = 0x7f070084;
	public static final int end_page_rl = 0x7f070086;
	public static final int expand_activities_button = 0x7f070087;
	public static final int expanded_menu = 0x7f070088;
	/**
	 * The four find_book_detail_ names occupy 0x7f07008c to 0x7f07008f consecutively.
	 */
	public static final int find_book_detail_back = 0x7f07008c;
	public static final int find_book_detail_head = 0x7f07008d;
	public static final int find_book_detail_main = 0x7f07008e;
	public static final int find_book_detail_title = 0x7f07008f;
	public static final int flip = 0x7f070090;
	public static final int forever = 0x7f070091;
	public static final int gif_splash = 0x7f070092;
	public static final int gone = 0x7f070093;
	public static final int group_divider = 0x7f070096;
	public static final int home = 0x7f070099;
	public static final int honorRequest = 0x7f07009b;
	public static final int icon = 0x7f07009c;
	public static final int icon_group = 0x7f07009d;
	public static final int ignore = 0x7f07009f;
	public static final int ignoreRequest = 0x7f0700a0;
	public static final int image = 0x7f0700a1;
	public static final int info = 0x7f0700a2;
	public static final int interstitial_content = 0x7f0700aa;
	public static final int interstitial_image = 0x7f0700ab;
	public static final int interstitial_title = 0x7f0700ac;
	public static final int invisible = 0x7f0700ad;
	public static final int italic = 0x7f0700ae;
	/**
	 * The six iv_ names run from 0x7f0700af to 0x7f0700b4 without gaps.
	 */
	public static final int iv_close = 0x7f0700af;
	public static final int iv_icon = 0x7f0700b0;
	public static final int iv_play = 0x7f0700b1;
	public static final int iv_splash = 0x7f0700b2;
	public static final int iv_thumb = 0x7f0700b3;
	public static final int iv_voice = 0x7f0700b4;
	public static final int jumpToEnd = 0x7f0700b5;
	public static final int jumpToStart = 0x7f0700b6;
	/**
	 * The values jump from 0x7f0700b6 to 0x7f070178, a difference of 194, so 193 values between
	 * jumpToStart and layout are unused in this class.
	 */
	public static final int layout = 0x7f070178;
	public static final int left = 0x7f070179;
	public static final int line1 = 0x7f07017a;
	public static final int line3 = 0x7f07017b;
	public static final int linear = 0x7f07017c;
	/**
	 * listMode comes before list_item because 'M' (77) sorts before '_' (95), matching 0x7f07017d
	 * before 0x7f07017e.
	 */
	public static final int listMode = 0x7f07017d;
	public static final int list_item = 0x7f07017e;
	public static final int ll_delete_option = 0x7f07017f;
	public static final int message = 0x7f070182;
	public static final int middle = 0x7f070183;
	public static final int motion_base = 0x7f070184;
	public static final int multiply = 0x7f070185;
	public static final int none = 0x7f070187;
	public static final int normal = 0x7f070188;
	public static final int notification_background = 0x7f070189;
	public static final int notification_main_column = 0x7f07018a;
	public static final int notification_main_column_container = 0x7f07018b;
	public static final int observeView = 0x7f07018c;
	public static final int option_ll = 0x7f07018d;
	/**
	 * pBar precedes packed since 'B' sorts before 'a', giving 0x7f07018e and then 0x7f07018f.
	 */
	public static final int pBar = 0x7f07018e;
	public static final int packed = 0x7f07018f;
	public static final int parent = 0x7f070190;
	public static final int parentPanel = 0x7f070191;
	public static final int parentRelative = 0x7f070192;
	public static final int path = 0x7f070193;
	public static final int pathRelative = 0x7f070194;
	public static final int percent = 0x7f070195;
	public static final int position = 0x7f070196;
	public static final int postLayout = 0x7f070197;
	/**
	 * proNum, pro_percent and then progress_circular keep ASCII order ('N' before '_' before 'g'),
	 * with values 0x7f070198, 0x7f070199 and 0x7f07019a.
	 */
	public static final int proNum = 0x7f070198;
	public static final int pro_percent = 0x7f070199;
	public static final int progress_circular = 0x7f07019a;
	public static final int progress_horizontal = 0x7f07019b;
	public static final int radio = 0x7f07019c;
	public static final int rank_content = 0x7f07019d;
	public static final int ratingBar = 0x7f07019e;
	public static final int rectangles = 0x7f0701a0;
	public static final int reverseSawtooth = 0x7f0701a1;
	public static final int right = 0x7f0701a2;
	public static final int right_icon = 0x7f0701a3;
	public static final int right_side = 0x7f0701a4;
	public static final int rl_container = 0x7f0701a5;
	public static final int rl_delete_content = 0x7f0701a6;
	/**
	 * The seven ry_ names span 0x7f0701a8 to 0x7f0701ae; ry_laod_icon sorts before ry_load_action
	 * because 'a' precedes 'o'.
	 */
	public static final int ry_close = 0x7f0701a8;
	public static final int ry_laod_icon = 0x7f0701a9;
	public static final int ry_load_action = 0x7f0701aa;
	public static final int ry_load_progress = 0x7f0701ab;
	public static final int ry_load_progress_body = 0x7f0701ac;
	public static final int ry_load_progress_size = 0x7f0701ad;
	public static final int ry_splash_logo = 0x7f0701ae;
	public static final int sawtooth = 0x7f0701af;
	public static final int screen = 0x7f0701b0;
	public static final int scrollIndicatorDown = 0x7f0701b1;
	public static final int scrollIndicatorUp = 0x7f0701b2;
	public static final int scrollView = 0x7f0701b3;
	/**
	 * The ten search_ names fill 0x7f0701b4 to 0x7f0701bd consecutively.
	 */
	public static final int search_badge = 0x7f0701b4;
	public static final int search_bar = 0x7f0701b5;
	public static final int search_button = 0x7f0701b6;
	public static final int search_close_btn = 0x7f0701b7;
	public static final int search_edit_frame = 0x7f0701b8;
	public static final int search_go_btn = 0x7f0701b9;
	public static final int search_mag_icon = 0x7f0701ba;
	public static final int search_plate = 0x7f0701bb;
	public static final int search_src_text = 0x7f0701bc;
	public static final int search_voice_btn = 0x7f0701bd;
	public static final int seekBar = 0x7f0701be;
	public static final int select_dialog_listview = 0x7f0701bf;
	public static final int shadow = 0x7f0701c0;
	public static final int shortcut = 0x7f0701c1;
	/**
	 * From shortcut at 0x7f0701c1 to sin at 0x7f0701c5 the values skip three.
	 */
	public static final int sin = 0x7f0701c5;
	public static final int spacer = 0x7f0701c6;
	public static final int spline = 0x7f0701c9;
	public static final int split_action_bar = 0x7f0701ca;
	public static final int spread = 0x7f0701cb;
	public static final int spread_inside = 0x7f0701cc;
	public static final int square = 0x7f0701cd;
	public static final int src_atop = 0x7f0701ce;
	public static final int src_in = 0x7f0701cf;
	public static final int src_over = 0x7f0701d0;
	public static final int ssp_progress_bar = 0x7f0701d1;
	public static final int standard = 0x7f0701d3;
	/**
	 * start, startHorizontal, startVertical and start_bt run from 0x7f0701d4 to 0x7f0701d7,
	 * ordered by 'H' before 'V' before '_'.
	 */
	public static final int start = 0x7f0701d4;
	public static final int startHorizontal = 0x7f0701d5;
	public static final int startVertical = 0x7f0701d6;
	public static final int start_bt = 0x7f0701d7;
	public static final int staticLayout = 0x7f0701d8;
	public static final int staticPostLayout = 0x7f0701d9;
	public static final int status_btn = 0x7f0701db;
	public static final int stop = 0x7f0701dc;
	public static final int submenuarrow = 0x7f0701dd;
	public static final int submit_area = 0x7f0701de;
	public static final int tabMode = 0x7f0701df;
	/**
	 * The three tag_ names use 0x7f0701e1 to 0x7f0701e3, one step apart.
	 */
	public static final int tag_transition_group = 0x7f0701e1;
	public static final int tag_unhandled_key_event_manager = 0x7f0701e2;
	public static final int tag_unhandled_key_listeners = 0x7f0701e3;
	public static final int text = 0x7f0701e5;
	public static final int text2 = 0x7f0701e6;
	public static final int textSpacerNoButtons = 0x7f0701e7;
	public static final int textSpacerNoTitle = 0x7f0701e8;
	public static final int time = 0x7f0701e9;
	public static final int title = 0x7f0701ea;
	public static final int titleDividerNoCustom = 0x7f0701eb;
	public static final int title_template = 0x7f0701ec;
	public static final int top = 0x7f0701ee;
	public static final int topPanel = 0x7f0701ef;
	public static final int triangle = 0x7f0701f2;
	/**
	 * The values jump from 0x7f0701f2 to 0x7f0702aa, a difference of 184, so 183 values between
	 * triangle and tv_currTime are unnamed here.
	 */
	public static final int tv_currTime = 0x7f0702aa;
	public static final int tv_message = 0x7f0702ab;
	public static final int tv_name = 0x7f0702ac;
	public static final int tv_percent = 0x7f0702ad;
	public static final int txt_delete_prompt = 0x7f0702ae;
	public static final int txt_delete_title = 0x7f0702af;
	public static final int uniform = 0x7f0702b0;
	public static final int up = 0x7f0702b2;
	public static final int video_play_iv = 0x7f0702b4;
	public static final int video_view = 0x7f0702b5;
	public static final int view_countdown = 0x7f0702b6;
	public static final int view_divider = 0x7f0702b7;
	public static final int visible = 0x7f0702b8;
	public static final int wrap = 0x7f0702ba;
	/**
	 * wrap_content carries the highest value, 0x7f0702bb, and ends the ascending run of 243
	 * constants; a new name placed after it in sort order needs a larger value to keep that order.
	 */
	public static final int wrap_content = 0x7f0702bb;
}
