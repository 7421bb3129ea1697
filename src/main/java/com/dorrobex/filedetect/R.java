package com.dorrobex.filedetect;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130903062;
        public static final int fontProviderAuthority = 2130903063;
        public static final int fontProviderCerts = 2130903064;
        public static final int fontProviderFetchStrategy = 2130903065;
        public static final int fontProviderFetchTimeout = 2130903066;
        public static final int fontProviderPackage = 2130903067;
        public static final int fontProviderQuery = 2130903068;
        public static final int fontStyle = 2130903069;
        public static final int fontWeight = 2130903070;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034124;
        public static final int notification_icon_bg_color = 2131034125;
        public static final int notification_material_background_media_default_color = 2131034126;
        public static final int primary_text_default_material_dark = 2131034135;
        public static final int ripple_material_light = 2131034141;
        public static final int secondary_text_default_material_dark = 2131034142;
        public static final int secondary_text_default_material_light = 2131034143;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099657;
        public static final int compat_button_inset_vertical_material = 2131099658;
        public static final int compat_button_padding_horizontal_material = 2131099659;
        public static final int compat_button_padding_vertical_material = 2131099660;
        public static final int compat_control_corner_material = 2131099661;
        public static final int notification_action_icon_size = 2131099689;
        public static final int notification_action_text_size = 2131099690;
        public static final int notification_big_circle_margin = 2131099691;
        public static final int notification_content_margin_start = 2131099692;
        public static final int notification_large_icon_height = 2131099693;
        public static final int notification_large_icon_width = 2131099694;
        public static final int notification_main_column_padding_top = 2131099695;
        public static final int notification_media_narrow_margin = 2131099696;
        public static final int notification_right_icon_size = 2131099697;
        public static final int notification_right_side_padding_top = 2131099698;
        public static final int notification_small_icon_background_padding = 2131099699;
        public static final int notification_small_icon_size_as_large = 2131099700;
        public static final int notification_subtext_size = 2131099701;
        public static final int notification_top_pad = 2131099702;
        public static final int notification_top_pad_large_text = 2131099703;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165265;
        public static final int notification_bg = 2131165266;
        public static final int notification_bg_low = 2131165267;
        public static final int notification_bg_low_normal = 2131165268;
        public static final int notification_bg_low_pressed = 2131165269;
        public static final int notification_bg_normal = 2131165270;
        public static final int notification_bg_normal_pressed = 2131165271;
        public static final int notification_icon_background = 2131165272;
        public static final int notification_template_icon_bg = 2131165273;
        public static final int notification_template_icon_low_bg = 2131165274;
        public static final int notification_tile_bg = 2131165275;
        public static final int notify_panel_notification_icon_bg = 2131165276;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131230720;
        public static final int action_container = 2131230721;
        public static final int action_divider = 2131230722;
        public static final int action_image = 2131230723;
        public static final int action_text = 2131230724;
        public static final int actions = 2131230726;
        public static final int async = 2131230728;
        public static final int blocking = 2131230738;
        public static final int cancel_action = 2131230756;
        public static final int chronometer = 2131230758;
        public static final int end_padder = 2131230767;
        public static final int forever = 2131230769;
        public static final int icon = 2131230776;
        public static final int icon_group = 2131230777;
        public static final int info = 2131230780;
        public static final int italic = 2131230782;
        public static final int line1 = 2131230813;
        public static final int line3 = 2131230814;
        public static final int media_actions = 2131230820;
        public static final int normal = 2131230825;
        public static final int notification_background = 2131230826;
        public static final int notification_main_column = 2131230827;
        public static final int notification_main_column_container = 2131230828;
        public static final int right_icon = 2131230878;
        public static final int right_side = 2131230879;
        public static final int status_bar_latest_event_content = 2131230891;
        public static final int text = 2131230893;
        public static final int text2 = 2131230894;
        public static final int time = 2131230895;
        public static final int title = 2131230896;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296257;
        public static final int status_bar_notification_info_maxnum = 2131296258;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131361825;
        public static final int notification_action_tombstone = 2131361826;
        public static final int notification_media_action = 2131361827;
        public static final int notification_media_cancel_action = 2131361828;
        public static final int notification_template_big_media = 2131361829;
        public static final int notification_template_big_media_custom = 2131361830;
        public static final int notification_template_big_media_narrow = 2131361831;
        public static final int notification_template_big_media_narrow_custom = 2131361832;
        public static final int notification_template_custom_big = 2131361833;
        public static final int notification_template_icon_group = 2131361834;
        public static final int notification_template_lines_media = 2131361835;
        public static final int notification_template_media = 2131361836;
        public static final int notification_template_media_custom = 2131361837;
        public static final int notification_template_part_chronometer = 2131361838;
        public static final int notification_template_part_time = 2131361839;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131492864;
        public static final int status_bar_notification_info_overflow = 2131492887;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131558411;
        public static final int TextAppearance_Compat_Notification_Info = 2131558412;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558413;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558414;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558415;
        public static final int TextAppearance_Compat_Notification_Media = 2131558416;
        public static final int TextAppearance_Compat_Notification_Time = 2131558417;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558418;
        public static final int TextAppearance_Compat_Notification_Title = 2131558419;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558420;
        public static final int Widget_Compat_NotificationActionContainer = 2131558421;
        public static final int Widget_Compat_NotificationActionText = 2131558422;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = new int[]{R.attr.font, R.attr.fontStyle, R.attr.fontWeight};

        private styleable() {
        }
    }
}
