package com.ox.oxcamerarecord;

public final class R {
    private R() {}

    public static final class anim {
        public static final int anim_fade_in = 0x7f010000;
        public static final int anim_slide_down = 0x7f010001;
        public static final int anim_slide_up = 0x7f010002;
        public static final int fade_in_center = 0x7f010003;
        public static final int fade_out_center = 0x7f010004;
        public static final int preivew_slide_down = 0x7f010007;
        public static final int preview_slide_up = 0x7f010008;
        public static final int slide_in_bottom = 0x7f010009;
        public static final int slide_out_bottom = 0x7f01000a;

        private anim() {}
    }

    public static final class array {
        public static final int record_speed_texts = 0x7f020000;

        private array() {}
    }

    public static final class attr {
        public static final int backgroundCircleWidth = 0x7f030000;
        public static final int backgroundColor = 0x7f030001;
        public static final int bg_color = 0x7f030004;
        public static final int circleColor = 0x7f030006;
        public static final int circleStrokeWidthMax = 0x7f030007;
        public static final int circleStrokeWidthMin = 0x7f030008;
        public static final int circleWidth = 0x7f030009;
        public static final int civ_border_color = 0x7f03000a;
        public static final int civ_border_overlay = 0x7f03000b;
        public static final int civ_border_width = 0x7f03000c;
        public static final int civ_circle_background_color = 0x7f03000d;
        public static final int color = 0x7f03000e;
        public static final int content_color = 0x7f030012;
        public static final int divider_color = 0x7f030013;
        public static final int divider_width = 0x7f030014;
        public static final int mv_backgroundColor = 0x7f030052;
        public static final int mv_cornerRadius = 0x7f030053;
        public static final int mv_isRadiusHalfHeight = 0x7f030054;
        public static final int mv_isWidthHeightEqual = 0x7f030055;
        public static final int mv_strokeColor = 0x7f030056;
        public static final int mv_strokeWidth = 0x7f030057;
        public static final int progress = 0x7f030058;
        public static final int radius = 0x7f030059;
        public static final int rectCorner = 0x7f03005a;
        public static final int rectWidthMax = 0x7f03005b;
        public static final int rectWidthMin = 0x7f03005c;
        public static final int sampleProgressButtonBackgroundColor = 0x7f03005e;
        public static final int sampleProgressButtonForegroundColor = 0x7f03005f;
        public static final int sampleProgressButtonMax = 0x7f030060;
        public static final int sampleProgressButtonNormalColor = 0x7f030061;
        public static final int sampleProgressButtonProgress = 0x7f030062;
        public static final int sampleProgressButtonText = 0x7f030063;
        public static final int sampleProgressButtonTextSize = 0x7f030064;
        public static final int sampleProgressButtonTextcolor = 0x7f030065;
        public static final int strokeColor = 0x7f030068;
        public static final int textColor = 0x7f030069;
        public static final int textPrefix = 0x7f03006a;
        public static final int textSuffix = 0x7f03006b;

        private attr() {}
    }

    public static final class color {
        public static final int bgColor_actionsheet_cancel_nor = 0x7f040000;
        public static final int bgColor_alert_button_press = 0x7f040001;
        public static final int bgColor_alertview_alert = 0x7f040002;
        public static final int bgColor_alertview_alert_start = 0x7f040003;
        public static final int bgColor_divier = 0x7f040004;
        public static final int bgColor_overlay = 0x7f040005;
        public static final int effect_content_background = 0x7f040007;
        public static final int gray = 0x7f040008;
        public static final int kprogresshud_default_color = 0x7f040009;
        public static final int kprogresshud_grey_color = 0x7f04000a;
        public static final int mediumaquamarine = 0x7f04000b;
        public static final int record_red = 0x7f04001b;
        public static final int record_stroke_red = 0x7f04001c;
        public static final int textColor_actionsheet_msg = 0x7f040022;
        public static final int textColor_actionsheet_title = 0x7f040023;
        public static final int textColor_alert_button_cancel = 0x7f040024;
        public static final int textColor_alert_button_destructive = 0x7f040025;
        public static final int textColor_alert_button_others = 0x7f040026;
        public static final int textColor_alert_msg = 0x7f040027;
        public static final int textColor_alert_title = 0x7f040028;
        public static final int transparent = 0x7f040029;
        public static final int video_window_background = 0x7f04002a;
        public static final int white = 0x7f04002b;

        private color() {}
    }

    public static final class dimen {
        public static final int bottom_gallery_layout_height = 0x7f050000;
        public static final int bottom_layout_margin = 0x7f050001;
        public static final int button_margin_horizontal = 0x7f050002;
        public static final int button_preview_margin = 0x7f050003;
        public static final int button_preview_width_height = 0x7f050004;
        public static final int camera_tab_height = 0x7f050005;
        public static final int compare_margin_bottom = 0x7f050006;
        public static final int compare_margin_end = 0x7f050007;
        public static final int compare_size = 0x7f050008;
        public static final int design_tab_max_width = 0x7f05000e;
        public static final int design_tab_scrollable_min_width = 0x7f05000f;
        public static final int design_tab_text_size = 0x7f050010;
        public static final int design_tab_text_size_2line = 0x7f050011;
        public static final int dp1 = 0x7f050012;
        public static final int dp100 = 0x7f050013;
        public static final int dp16 = 0x7f050014;
        public static final int dp20 = 0x7f050015;
        public static final int dp25 = 0x7f050016;
        public static final int dp30 = 0x7f050017;
        public static final int dp7 = 0x7f050018;
        public static final int dp70 = 0x7f050019;
        public static final int effect_category_height = 0x7f05001a;
        public static final int effect_category_size = 0x7f05001b;
        public static final int effect_item_size = 0x7f05001c;
        public static final int effect_item_text_width = 0x7f05001d;
        public static final int filter_item_size = 0x7f05001e;
        public static final int fps_margin = 0x7f05001f;
        public static final int fps_margin_top = 0x7f050020;
        public static final int height_actionsheet_title = 0x7f050021;
        public static final int height_alert_button = 0x7f050022;
        public static final int height_alert_title = 0x7f050023;
        public static final int layout_edit_bottom_height = 0x7f050024;
        public static final int marginBottom_actionsheet_msg = 0x7f050025;
        public static final int marginBottom_alert_msg = 0x7f050026;
        public static final int margin_actionsheet_left_right = 0x7f050027;
        public static final int margin_alert_left_right = 0x7f050028;
        public static final int preview_album_size = 0x7f050038;
        public static final int preview_effect_reset_margin = 0x7f050039;
        public static final int preview_item_size = 0x7f05003a;
        public static final int preview_music_item_size = 0x7f05003b;
        public static final int preview_sticker_size = 0x7f05003c;
        public static final int radius_alertview = 0x7f05003d;
        public static final int record_width_height_normal = 0x7f05003e;
        public static final int record_width_height_small = 0x7f05003f;
        public static final int selected_indicator_padding = 0x7f050043;
        public static final int selected_indicator_width = 0x7f050044;
        public static final int setting_image_size = 0x7f050045;
        public static final int setting_margin = 0x7f050046;
        public static final int setting_padding = 0x7f050047;
        public static final int setting_page_margin_end = 0x7f050048;
        public static final int setting_page_margin_start = 0x7f050049;
        public static final int setting_page_margin_top = 0x7f05004a;
        public static final int setting_split_height = 0x7f05004b;
        public static final int size_divier = 0x7f05004c;
        public static final int switch_min_width = 0x7f05004d;
        public static final int textSize_actionsheet_msg = 0x7f05004e;
        public static final int textSize_actionsheet_title = 0x7f05004f;
        public static final int textSize_alert_button = 0x7f050050;
        public static final int textSize_alert_msg = 0x7f050051;
        public static final int textSize_alert_title = 0x7f050052;
        public static final int top_button_margin = 0x7f050053;
        public static final int top_button_width_height = 0x7f050054;

        private dimen() {}
    }

    public static final class drawable {
        public static final int bg_actionsheet_cancel = 0x7f060007;
        public static final int bg_actionsheet_header = 0x7f060008;
        public static final int bg_adjust_seek_bar = 0x7f060009;
        public static final int bg_alertbutton_bottom = 0x7f06000a;
        public static final int bg_alertbutton_left = 0x7f06000b;
        public static final int bg_alertbutton_none = 0x7f06000c;
        public static final int bg_alertbutton_right = 0x7f06000d;
        public static final int bg_alertview_alert = 0x7f06000e;
        public static final int bg_btn_media = 0x7f06000f;
        public static final int bg_btn_music = 0x7f060010;
        public static final int bg_dialog = 0x7f060011;
        public static final int bg_effect_type = 0x7f060012;
        public static final int bg_record_speed = 0x7f060013;
        public static final int bg_record_speed_select = 0x7f060014;
        public static final int bg_seekbar_thumb_normal = 0x7f060015;
        public static final int bg_tab_indicator = 0x7f060016;
        public static final int ic_camera_beauty_light = 0x7f060023;
        public static final int ic_camera_count_down_light = 0x7f060024;
        public static final int ic_camera_effect_dark = 0x7f060025;
        public static final int ic_camera_effect_light = 0x7f060026;
        public static final int ic_camera_effect_selected = 0x7f060027;
        public static final int ic_camera_flash_off = 0x7f060028;
        public static final int ic_camera_flash_on = 0x7f060029;
        public static final int ic_camera_gallery_foreground_light = 0x7f06002a;
        public static final int ic_camera_gallery_holder_light = 0x7f06002b;
        public static final int ic_camera_gallery_light = 0x7f06002c;
        public static final int ic_camera_music = 0x7f06002d;
        public static final int ic_camera_preview_close = 0x7f06002e;
        public static final int ic_camera_record_delete = 0x7f06002f;
        public static final int ic_camera_record_done = 0x7f060030;
        public static final int ic_camera_speed_off_light = 0x7f060031;
        public static final int ic_camera_speed_on_light = 0x7f060032;
        public static final int ic_camera_sticker_light = 0x7f060033;
        public static final int ic_camera_switch_camera_light = 0x7f060034;
        public static final int ic_camera_thumbnail_placeholder = 0x7f060035;
        public static final int ic_close = 0x7f060036;
        public static final int ic_preview_none = 0x7f060038;
        public static final int icon_video_change_ok = 0x7f060039;
        public static final int icon_video_cut_music_selected = 0x7f06003a;
        public static final int kprogresshud_spinner = 0x7f060042;
        public static final int record_way_selector_txt_color = 0x7f060060;
        public static final int video_focus = 0x7f060068;

        private drawable() {}
    }

    public static final class id {
        public static final int alertButtonListView = 0x7f070007;
        public static final int background = 0x7f070009;
        public static final int btn_close = 0x7f070015;
        public static final int btn_count_down = 0x7f070016;
        public static final int btn_dialog_cancel = 0x7f070017;
        public static final int btn_dialog_ok = 0x7f070018;
        public static final int btn_effect = 0x7f070019;
        public static final int btn_flash = 0x7f07001a;
        public static final int btn_goto_edit = 0x7f07001b;
        public static final int btn_music = 0x7f07001c;
        public static final int btn_record = 0x7f07001d;
        public static final int btn_record_delete = 0x7f07001e;
        public static final int btn_speed = 0x7f07001f;
        public static final int btn_sticker = 0x7f070020;
        public static final int btn_switch = 0x7f070021;
        public static final int btn_upload = 0x7f070022;
        public static final int camera_preview_topbar = 0x7f070023;
        public static final int container = 0x7f070027;
        public static final int content_container = 0x7f070028;
        public static final int count_down_view = 0x7f070029;
        public static final int details_label = 0x7f07002a;
        public static final int fragment_bottom_container = 0x7f070032;
        public static final int fragment_container = 0x7f070033;
        public static final int item_filter_image = 0x7f070040;
        public static final int item_filter_name = 0x7f070041;
        public static final int item_filter_panel = 0x7f070042;
        public static final int item_filter_root = 0x7f070043;
        public static final int item_sticker_image = 0x7f070045;
        public static final int item_sticker_name = 0x7f070046;
        public static final int item_sticker_panel = 0x7f070047;
        public static final int item_sticker_root = 0x7f070048;
        public static final int iv_count_down = 0x7f07004b;
        public static final int iv_dialog_close = 0x7f07004c;
        public static final int iv_effect = 0x7f07004d;
        public static final int iv_flash = 0x7f07004e;
        public static final int iv_music = 0x7f07004f;
        public static final int iv_music_delete = 0x7f070050;
        public static final int iv_speed = 0x7f070051;
        public static final int iv_sticker = 0x7f070052;
        public static final int iv_switch = 0x7f070053;
        public static final int iv_upload = 0x7f070054;
        public static final int label = 0x7f070055;
        public static final int layout_camera_preview = 0x7f070056;
        public static final int layout_preview_topbar = 0x7f070057;
        public static final int left_icon = 0x7f07005c;
        public static final int loAlertButtons = 0x7f070060;
        public static final int loAlertHeader = 0x7f070061;
        public static final int max_time = 0x7f070063;
        public static final int my_video = 0x7f070067;
        public static final int outmost_container = 0x7f07006d;
        public static final int preview_filter_list = 0x7f070073;
        public static final int preview_gallery_foreground = 0x7f070074;
        public static final int preview_gallery_holder = 0x7f070075;
        public static final int preview_sticker_list = 0x7f070076;
        public static final int record_progress = 0x7f070098;
        public static final int record_speed_bar = 0x7f070099;
        public static final int record_time = 0x7f07009a;
        public static final int sb_mp_background = 0x7f0700a4;
        public static final int sb_sd_background = 0x7f0700a5;
        public static final int sb_tl_background = 0x7f0700a6;
        public static final int tl_effect_type = 0x7f0700b1;
        public static final int tvAlert = 0x7f0700b3;
        public static final int tvAlertCancel = 0x7f0700b4;
        public static final int tvAlertMsg = 0x7f0700b5;
        public static final int tvAlertTitle = 0x7f0700b6;
        public static final int tv_count_down = 0x7f0700b8;
        public static final int tv_dialog_message = 0x7f0700b9;
        public static final int tv_dialog_title = 0x7f0700ba;
        public static final int tv_effect = 0x7f0700bb;
        public static final int tv_flash = 0x7f0700bc;
        public static final int tv_music = 0x7f0700be;
        public static final int tv_speed = 0x7f0700c6;
        public static final int tv_sticker = 0x7f0700c7;
        public static final int tv_switch = 0x7f0700c8;
        public static final int tv_tab_title = 0x7f0700c9;
        public static final int tv_upload = 0x7f0700ca;
        public static final int viewStubHorizontal = 0x7f0700cd;
        public static final int viewStubVertical = 0x7f0700ce;
        public static final int vp_effect = 0x7f0700cf;
        public static final int vp_line = 0x7f0700d0;
        public static final int vp_sticker = 0x7f0700d1;

        private id() {}
    }

    public static final class integer {
        public static final int animation_default_duration = 0x7f080000;

        private integer() {}
    }

    public static final class layout {
        public static final int activity_video_play = 0x7f090000;
        public static final int dialog_two_button = 0x7f090003;
        public static final int fragment_preview_filter = 0x7f090004;
        public static final int fragment_preview_sticker = 0x7f090005;
        public static final int fragment_video_player = 0x7f090006;
        public static final int include_alertheader = 0x7f090007;
        public static final int item_alertbutton = 0x7f090008;
        public static final int item_preview_filter_view = 0x7f09000a;
        public static final int item_preview_sticker_view = 0x7f09000b;
        public static final int kprogresshud_hud = 0x7f09000f;
        public static final int layout_alertview = 0x7f090010;
        public static final int layout_alertview_actionsheet = 0x7f090011;
        public static final int layout_alertview_alert = 0x7f090012;
        public static final int layout_alertview_alert_horizontal = 0x7f090013;
        public static final int layout_alertview_alert_vertical = 0x7f090014;
        public static final int layout_tab = 0x7f090015;
        public static final int ox_camera_preview = 0x7f090030;
        public static final int view_beauty_change = 0x7f090037;
        public static final int view_preview_filter = 0x7f090038;
        public static final int view_preview_sticker = 0x7f090039;
        public static final int view_preview_topbar = 0x7f09003a;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0b0000;
        public static final int beauty_seek_mp = 0x7f0b0002;
        public static final int beauty_seek_sd = 0x7f0b0003;
        public static final int beauty_seek_tl = 0x7f0b0004;
        public static final int btn_dialog_cancel = 0x7f0b0005;
        public static final int btn_dialog_ok = 0x7f0b0006;
        public static final int btn_media = 0x7f0b0007;
        public static final int btn_stickers = 0x7f0b0008;
        public static final int delete_last_video_tips = 0x7f0b000b;
        public static final int no_enough_storage_space = 0x7f0b0010;
        public static final int request_camera_permission = 0x7f0b0014;
        public static final int request_sound_permission = 0x7f0b0015;
        public static final int request_storage_permission = 0x7f0b0016;
        public static final int tab_preview_beauty = 0x7f0b0018;
        public static final int tab_preview_filter = 0x7f0b0019;
        public static final int tab_preview_makeup = 0x7f0b001a;
        public static final int tab_preview_sticker = 0x7f0b001b;
        public static final int tab_video_15s = 0x7f0b001c;
        public static final int tab_video_30s = 0x7f0b001d;
        public static final int tab_video_60s = 0x7f0b001e;
        public static final int tab_video_picture = 0x7f0b001f;
        public static final int tv_camera_setting = 0x7f0b0020;
        public static final int tv_edge_blur = 0x7f0b0021;
        public static final int tv_filter_hint = 0x7f0b0022;
        public static final int tv_flash = 0x7f0b0023;
        public static final int tv_flash_front = 0x7f0b0024;
        public static final int tv_luminous_compensation = 0x7f0b0025;
        public static final int tv_music_recommend = 0x7f0b0026;
        public static final int tv_record_time = 0x7f0b0027;
        public static final int tv_select_music = 0x7f0b0028;
        public static final int tv_time_lapse = 0x7f0b0029;
        public static final int tv_touch_take = 0x7f0b002a;
        public static final int video_cut_music_title = 0x7f0b002b;
        public static final int video_voice_background = 0x7f0b002c;
        public static final int video_voice_source = 0x7f0b002d;

        private string() {}
    }

    public static final class style {
        public static final int AlertActivity_AlertStyle = 0x7f0c0000;
        public static final int AppBaseTheme = 0x7f0c0001;
        public static final int AppTheme = 0x7f0c0002;
        public static final int CameraTabTextStyle = 0x7f0c0003;
        public static final int CommonDialogStyle = 0x7f0c0004;
        public static final int ConfirmDialogStyle = 0x7f0c0005;
        public static final int LibraryTextAppearanceTab = 0x7f0c0006;
        public static final int MusicDialogAnimation = 0x7f0c0007;
        public static final int MusicDialogStyle = 0x7f0c0008;
        public static final int NormalDialog = 0x7f0c000a;

        private style() {}
    }

    public static final class styleable {
        public static final int[] CircleImageView = { 0x7f03000a,
                0x7f03000b,
                0x7f03000c,
                0x7f03000d };
        public static final int CircleImageView_civ_border_color = 0;
        public static final int CircleImageView_civ_border_overlay = 1;
        public static final int CircleImageView_civ_border_width = 2;
        public static final int CircleImageView_civ_circle_background_color = 3;
        public static final int[] CircleProgressView = { 0x7f030000,
                0x7f030001,
                0x7f030009,
                0x7f03000e,
                0x7f030058,
                0x7f030069,
                0x7f03006a,
                0x7f03006b };
        public static final int CircleProgressView_backgroundCircleWidth = 0;
        public static final int CircleProgressView_backgroundColor = 1;
        public static final int CircleProgressView_circleWidth = 2;
        public static final int CircleProgressView_color = 3;
        public static final int CircleProgressView_progress = 4;
        public static final int CircleProgressView_textColor = 5;
        public static final int CircleProgressView_textPrefix = 6;
        public static final int CircleProgressView_textSuffix = 7;
        public static final int[] MsgView = { 0x7f030052,
                0x7f030053,
                0x7f030054,
                0x7f030055,
                0x7f030056,
                0x7f030057 };
        public static final int MsgView_mv_backgroundColor = 0;
        public static final int MsgView_mv_cornerRadius = 1;
        public static final int MsgView_mv_isRadiusHalfHeight = 2;
        public static final int MsgView_mv_isWidthHeightEqual = 3;
        public static final int MsgView_mv_strokeColor = 4;
        public static final int MsgView_mv_strokeWidth = 5;
        public static final int[] RecordButton = { 0x7f030006,
                0x7f030007,
                0x7f030008,
                0x7f03005a,
                0x7f03005b,
                0x7f03005c,
                0x7f030068 };
        public static final int RecordButton_circleColor = 0;
        public static final int RecordButton_circleStrokeWidthMax = 1;
        public static final int RecordButton_circleStrokeWidthMin = 2;
        public static final int RecordButton_rectCorner = 3;
        public static final int RecordButton_rectWidthMax = 4;
        public static final int RecordButton_rectWidthMin = 5;
        public static final int RecordButton_strokeColor = 6;
        public static final int[] RecordProgressView = { 0x7f030004,
                0x7f030012,
                0x7f030013,
                0x7f030014,
                0x7f030059 };
        public static final int RecordProgressView_bg_color = 0;
        public static final int RecordProgressView_content_color = 1;
        public static final int RecordProgressView_divider_color = 2;
        public static final int RecordProgressView_divider_width = 3;
        public static final int RecordProgressView_radius = 4;
        public static final int[] SampleProgressButton = { 0x7f03005e,
                0x7f03005f,
                0x7f030060,
                0x7f030061,
                0x7f030062,
                0x7f030063,
                0x7f030064,
                0x7f030065 };
        public static final int SampleProgressButton_sampleProgressButtonBackgroundColor = 0;
        public static final int SampleProgressButton_sampleProgressButtonForegroundColor = 1;
        public static final int SampleProgressButton_sampleProgressButtonMax = 2;
        public static final int SampleProgressButton_sampleProgressButtonNormalColor = 3;
        public static final int SampleProgressButton_sampleProgressButtonProgress = 4;
        public static final int SampleProgressButton_sampleProgressButtonText = 5;
        public static final int SampleProgressButton_sampleProgressButtonTextSize = 6;
        public static final int SampleProgressButton_sampleProgressButtonTextcolor = 7;

        private styleable() {}
    }
}
