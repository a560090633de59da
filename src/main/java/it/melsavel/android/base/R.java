package it.melsavel.android.base;

public final class R {
    public static final class color {
        public static final int base_accent = 2131099655;
        public static final int base_background = 2131099658;
        public static final int base_borders_primary = 2131099649;
        public static final int base_borders_secondary = 2131099650;
        public static final int base_disabled_primary = 2131099651;
        public static final int base_disabled_secondary = 2131099652;
        public static final int base_drop_shadow = 2131099648;
        public static final int base_primary = 2131099653;
        public static final int base_primary_darker = 2131099654;
        public static final int base_secondary = 2131099656;
        public static final int base_text_primary = 2131099657;
    }

    public static final class dimen {
        public static final int button_padding_horizontal = 2131165185;
        public static final int button_padding_vertical = 2131165184;
        public static final int padding_bottom = 2131165186;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837538;
        public static final int img_btn_primary = 2130837560;
        public static final int img_btn_secondary = 2130837561;
        public static final int img_button_primary_disabled = 2130837562;
        public static final int img_button_primary_normal = 2130837563;
        public static final int img_button_primary_pressed = 2130837564;
        public static final int img_button_secondary_disabled = 2130837565;
        public static final int img_button_secondary_normal = 2130837566;
        public static final int img_button_secondary_pressed = 2130837567;
    }

    public static final class integer {
        public static final int photo_animation_double_full_duration = 2131230721;
        public static final int photo_animation_duration = 2131230722;
        public static final int photo_animation_full_duration = 2131230720;
    }

    public static final class layout {
        public static final int blank_layout = 2130903042;
    }

    public static final class string {
        public static final int app_name = 2131296256;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int Button = 2131361794;
        public static final int ButtonSecondary = 2131361795;
    }
}
