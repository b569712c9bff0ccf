package com.parse;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] FontFamily;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130903226, 2130903234, 2130903235};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }

        static {
            FontFamily = new int[]{2130903228, 2130903229, 2130903230, 2130903231, 2130903232, 2130903233};
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689735;
        public static final int TextAppearance_Compat_Notification_Info = 2131689736;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689738;
        public static final int TextAppearance_Compat_Notification_Time = 2131689741;
        public static final int TextAppearance_Compat_Notification_Title = 2131689743;
        public static final int Widget_Compat_NotificationActionContainer = 2131689865;
        public static final int Widget_Compat_NotificationActionText = 2131689866;

        private style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131624054;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427389;
        public static final int notification_action_tombstone = 2131427390;
        public static final int notification_template_custom_big = 2131427399;
        public static final int notification_template_icon_group = 2131427400;
        public static final int notification_template_part_chronometer = 2131427404;
        public static final int notification_template_part_time = 2131427405;

        private layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361805;

        private integer() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296274;
        public static final int action_text = 2131296283;
        public static final int actions = 2131296284;
        public static final int async = 2131296309;
        public static final int blocking = 2131296316;
        public static final int chronometer = 2131296329;
        public static final int forever = 2131296386;
        public static final int icon = 2131296392;
        public static final int icon_group = 2131296393;
        public static final int info = 2131296397;
        public static final int italic = 2131296399;
        public static final int line1 = 2131296404;
        public static final int line3 = 2131296405;
        public static final int normal = 2131296420;
        public static final int notification_background = 2131296421;
        public static final int notification_main_column = 2131296422;
        public static final int notification_main_column_container = 2131296423;
        public static final int right_icon = 2131296446;
        public static final int right_side = 2131296447;
        public static final int tag_transition_group = 2131296522;
        public static final int text = 2131296525;
        public static final int text2 = 2131296526;
        public static final int time = 2131296534;
        public static final int title = 2131296535;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165344;
        public static final int notification_bg = 2131165345;
        public static final int notification_bg_low = 2131165346;
        public static final int notification_bg_low_normal = 2131165347;
        public static final int notification_bg_low_pressed = 2131165348;
        public static final int notification_bg_normal = 2131165349;
        public static final int notification_bg_normal_pressed = 2131165350;
        public static final int notification_icon_background = 2131165351;
        public static final int notification_template_icon_bg = 2131165352;
        public static final int notification_template_icon_low_bg = 2131165353;
        public static final int notification_tile_bg = 2131165354;
        public static final int notify_panel_notification_icon_bg = 2131165355;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099758;
        public static final int compat_button_inset_vertical_material = 2131099759;
        public static final int compat_button_padding_horizontal_material = 2131099760;
        public static final int compat_button_padding_vertical_material = 2131099761;
        public static final int compat_control_corner_material = 2131099762;
        public static final int notification_action_icon_size = 2131099821;
        public static final int notification_action_text_size = 2131099822;
        public static final int notification_big_circle_margin = 2131099823;
        public static final int notification_content_margin_start = 2131099824;
        public static final int notification_large_icon_height = 2131099825;
        public static final int notification_large_icon_width = 2131099826;
        public static final int notification_main_column_padding_top = 2131099827;
        public static final int notification_media_narrow_margin = 2131099828;
        public static final int notification_right_icon_size = 2131099829;
        public static final int notification_right_side_padding_top = 2131099830;
        public static final int notification_small_icon_background_padding = 2131099831;
        public static final int notification_small_icon_size_as_large = 2131099832;
        public static final int notification_subtext_size = 2131099833;
        public static final int notification_top_pad = 2131099834;
        public static final int notification_top_pad_large_text = 2131099835;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034205;
        public static final int notification_icon_bg_color = 2131034206;
        public static final int ripple_material_light = 2131034224;
        public static final int secondary_text_default_material_light = 2131034226;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 2130903226;
        public static final int fontProviderAuthority = 2130903228;
        public static final int fontProviderCerts = 2130903229;
        public static final int fontProviderFetchStrategy = 2130903230;
        public static final int fontProviderFetchTimeout = 2130903231;
        public static final int fontProviderPackage = 2130903232;
        public static final int fontProviderQuery = 2130903233;
        public static final int fontStyle = 2130903234;
        public static final int fontWeight = 2130903235;

        private attr() {
        }
    }
}
