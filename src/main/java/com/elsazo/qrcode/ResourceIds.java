/*
 * Holds view-id constants, listed by name, that code in this module passes to findViewById;
 * QrcodeScanActivity looks up page_back and ivChooseImage here.
 */
package com.elsazo.qrcode;

/**
 * Resource ids.
 */
public final class ResourceIds {

    /**
     * These static final ints are set from literals, so they are compile-time constants that Java
     * copies into each class that reads them; a changed value takes effect there only after those
     * classes are recompiled.
     */
    public static final int accessibility_action_clickable_span = 0x7f070011;
    public static final int accessibility_custom_action_0 = 0x7f070012;
    public static final int accessibility_custom_action_1 = 0x7f070013;
    public static final int accessibility_custom_action_10 = 0x7f070014;
    public static final int accessibility_custom_action_11 = 0x7f070015;
    public static final int accessibility_custom_action_12 = 0x7f070016;
    public static final int accessibility_custom_action_13 = 0x7f070017;
    public static final int accessibility_custom_action_14 = 0x7f070018;
    public static final int accessibility_custom_action_15 = 0x7f070019;
    public static final int accessibility_custom_action_16 = 0x7f07001a;
    public static final int accessibility_custom_action_17 = 0x7f07001b;
    public static final int accessibility_custom_action_18 = 0x7f07001c;
    public static final int accessibility_custom_action_19 = 0x7f07001d;
    public static final int accessibility_custom_action_2 = 0x7f07001e;
    public static final int accessibility_custom_action_20 = 0x7f07001f;
    public static final int accessibility_custom_action_21 = 0x7f070020;
    public static final int accessibility_custom_action_22 = 0x7f070021;
    public static final int accessibility_custom_action_23 = 0x7f070022;
    public static final int accessibility_custom_action_24 = 0x7f070023;
    public static final int accessibility_custom_action_25 = 0x7f070024;
    public static final int accessibility_custom_action_26 = 0x7f070025;
    public static final int accessibility_custom_action_27 = 0x7f070026;
    public static final int accessibility_custom_action_28 = 0x7f070027;
    public static final int accessibility_custom_action_29 = 0x7f070028;
    public static final int accessibility_custom_action_3 = 0x7f070029;
    public static final int accessibility_custom_action_30 = 0x7f07002a;
    public static final int accessibility_custom_action_31 = 0x7f07002b;
    public static final int accessibility_custom_action_4 = 0x7f07002c;
    public static final int accessibility_custom_action_5 = 0x7f07002d;
    public static final int accessibility_custom_action_6 = 0x7f07002e;
    public static final int accessibility_custom_action_7 = 0x7f07002f;
    public static final int accessibility_custom_action_8 = 0x7f070030;
    public static final int accessibility_custom_action_9 = 0x7f070031;
    public static final int action_bar = 0x7f070035;
    public static final int action_bar_activity_content = 0x7f070036;
    public static final int action_bar_container = 0x7f070037;
    public static final int action_bar_root = 0x7f070038;
    public static final int action_bar_spinner = 0x7f070039;
    public static final int action_bar_subtitle = 0x7f07003a;
    public static final int action_bar_title = 0x7f07003b;
    public static final int action_container = 0x7f07003c;
    public static final int action_context_bar = 0x7f07003d;
    public static final int action_divider = 0x7f07003e;
    public static final int action_image = 0x7f07003f;
    public static final int action_menu_divider = 0x7f070040;
    public static final int action_menu_presenter = 0x7f070041;
    public static final int action_mode_bar = 0x7f070042;
    public static final int action_mode_bar_stub = 0x7f070043;
    public static final int action_mode_close_button = 0x7f070044;
    public static final int action_text = 0x7f070045;
    public static final int actions = 0x7f070046;
    public static final int activity_chooser_view_content = 0x7f070047;
    public static final int add = 0x7f070048;
    public static final int albumIv = 0x7f07004a;
    public static final int albumLayout = 0x7f07004b;
    public static final int alertTitle = 0x7f07004c;
    public static final int async = 0x7f070056;
    public static final int backIv = 0x7f07005b;
    public static final int blocking = 0x7f070063;
    public static final int bottom = 0x7f070064;
    public static final int bottomLayout = 0x7f070066;
    public static final int buttonPanel = 0x7f07006c;
    public static final int center = 0x7f070080;
    public static final int checkbox = 0x7f070088;
    public static final int checked = 0x7f070089;
    public static final int chronometer = 0x7f07008b;
    public static final int compatible = 0x7f070096;
    public static final int content = 0x7f0700a5;
    public static final int contentPanel = 0x7f0700a6;
    public static final int custom = 0x7f0700b0;
    public static final int customPanel = 0x7f0700b1;
    public static final int decor_content_parent = 0x7f0700be;
    public static final int default_activity_button = 0x7f0700bf;
    public static final int dialog_button = 0x7f0700c3;
    public static final int edit_query = 0x7f0700d3;
    public static final int end = 0x7f0700d7;
    public static final int expand_activities_button = 0x7f0700e6;
    public static final int expanded_menu = 0x7f0700e7;
    public static final int fillCenter = 0x7f0700e9;
    public static final int fillEnd = 0x7f0700ea;
    public static final int fillStart = 0x7f0700eb;
    public static final int fitCenter = 0x7f0700f0;
    public static final int fitEnd = 0x7f0700f1;
    public static final int fitStart = 0x7f0700f2;
    public static final int flashLightIv = 0x7f0700f3;
    public static final int flashLightLayout = 0x7f0700f4;
    public static final int flashLightTv = 0x7f0700f5;
    public static final int forever = 0x7f0700f7;
    public static final int glide_custom_view_target_tag = 0x7f0700fa;
    public static final int grid = 0x7f070101;
    public static final int group_divider = 0x7f070103;
    public static final int headerLayout = 0x7f070109;
    public static final int home = 0x7f07010a;
    public static final int icon = 0x7f070111;
    public static final int icon_group = 0x7f070112;
    public static final int image = 0x7f070117;
    public static final int info = 0x7f07011a;
    public static final int italic = 0x7f07011f;
    public static final int item_touch_helper_previous_elevation = 0x7f070121;
    /**
     * Read by QrcodeScanActivity.initUI to wire the gallery picker. If no view with this id exists
     * in the scan layout, findViewById returns null and setting the listener throws.
     */
    public static final int ivChooseImage = 0x7f070122;
    public static final int ivFlashlight = 0x7f070123;
    public static final int left = 0x7f070129;
    public static final int line = 0x7f07012b;
    public static final int line1 = 0x7f07012c;
    public static final int line3 = 0x7f07012d;
    public static final int listMode = 0x7f070132;
    public static final int list_item = 0x7f070133;
    public static final int message = 0x7f070145;
    public static final int multiply = 0x7f07016b;
    public static final int none = 0x7f070172;
    public static final int normal = 0x7f070173;
    public static final int notification_background = 0x7f070175;
    public static final int notification_main_column = 0x7f070176;
    public static final int notification_main_column_container = 0x7f070177;
    public static final int off = 0x7f070179;
    public static final int on = 0x7f07017a;
    public static final int page_action = 0x7f070186;
    /**
     * Read by QrcodeScanActivity.onCreate for the back control, which calls onBackPressed. The
     * same null rule applies if the layout lacks this id.
     */
    public static final int page_back = 0x7f070187;
    public static final int page_img_action = 0x7f070188;
    public static final int page_title = 0x7f070189;
    public static final int page_title_divider = 0x7f07018a;
    public static final int page_title_layout = 0x7f07018b;
    public static final int parentPanel = 0x7f07018e;
    public static final int performance = 0x7f070194;
    public static final int previewView = 0x7f07019a;
    public static final int preview_view = 0x7f07019b;
    public static final int progress_circular = 0x7f07019e;
    public static final int progress_horizontal = 0x7f07019f;
    public static final int radio = 0x7f0701a0;
    public static final int right = 0x7f0701b2;
    public static final int right_icon = 0x7f0701b4;
    public static final int right_side = 0x7f0701b5;
    public static final int screen = 0x7f0701bb;
    public static final int scrollIndicatorDown = 0x7f0701bc;
    public static final int scrollIndicatorUp = 0x7f0701bd;
    public static final int scrollView = 0x7f0701be;
    public static final int search_badge = 0x7f0701c2;
    public static final int search_bar = 0x7f0701c3;
    public static final int search_button = 0x7f0701c4;
    public static final int search_close_btn = 0x7f0701c5;
    public static final int search_edit_frame = 0x7f0701c6;
    public static final int search_go_btn = 0x7f0701c7;
    public static final int search_mag_icon = 0x7f0701c8;
    public static final int search_plate = 0x7f0701c9;
    public static final int search_src_text = 0x7f0701ca;
    public static final int search_voice_btn = 0x7f0701cb;
    public static final int select_dialog_listview = 0x7f0701ce;
    public static final int shortcut = 0x7f0701d8;
    public static final int spacer = 0x7f0701dd;
    public static final int split_action_bar = 0x7f0701df;
    public static final int src_atop = 0x7f0701e3;
    public static final int src_in = 0x7f0701e4;
    public static final int src_over = 0x7f0701e5;
    public static final int start = 0x7f0701ec;
    public static final int statusbarutil_fake_status_bar_view = 0x7f0701fa;
    public static final int statusbarutil_translucent_view = 0x7f0701fb;
    public static final int submenuarrow = 0x7f0701fd;
    public static final int submit_area = 0x7f0701ff;
    public static final int tabMode = 0x7f070203;
    public static final int tag_accessibility_actions = 0x7f070207;
    public static final int tag_accessibility_clickable_spans = 0x7f070208;
    public static final int tag_accessibility_heading = 0x7f070209;
    public static final int tag_accessibility_pane_title = 0x7f07020a;
    public static final int tag_screen_reader_focusable = 0x7f07020b;
    public static final int tag_transition_group = 0x7f07020c;
    public static final int tag_unhandled_key_event_manager = 0x7f07020d;
    public static final int tag_unhandled_key_listeners = 0x7f07020e;
    public static final int text = 0x7f070213;
    public static final int text2 = 0x7f070214;
    public static final int textSpacerNoButtons = 0x7f070215;
    public static final int textSpacerNoTitle = 0x7f070216;
    public static final int time = 0x7f070219;
    public static final int title = 0x7f07021e;
    public static final int titleDividerNoCustom = 0x7f07021f;
    public static final int title_template = 0x7f070224;
    public static final int toast = 0x7f070225;
    public static final int top = 0x7f070227;
    public static final int topPanel = 0x7f07022a;
    public static final int unchecked = 0x7f070233;
    public static final int uniform = 0x7f070234;
    public static final int up = 0x7f070236;
    public static final int viewfinderView = 0x7f07023b;
    public static final int viewfinder_view = 0x7f07023c;
    public static final int wrap_content = 0x7f07024b;
}
