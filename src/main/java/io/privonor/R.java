package io.privonor;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static int gray_500 = 0x7f0600b5;
        public static int gray_900 = 0x7f0600b6;
        public static int logs_level_critical = 0x7f0600ca;
        public static int logs_level_debug = 0x7f0600cb;
        public static int logs_level_error = 0x7f0600cc;
        public static int logs_level_info = 0x7f0600cd;
        public static int logs_level_trace = 0x7f0600ce;
        public static int logs_level_warn = 0x7f0600cf;
        public static int logs_primary = 0x7f0600d0;
        public static int logs_search_bg = 0x7f0600d1;
        public static int logs_tag_bg = 0x7f0600d2;
        public static int logs_tag_selected_bg = 0x7f0600d3;
        public static int white = 0x7f06043c;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int notification_close_icon = 0x7f08041e;
        public static int notification_coin_icon = 0x7f08041f;
        public static int rc_small = 0x7f080429;
        public static int shape_button_background = 0x7f08042f;
        public static int shape_notification_border = 0x7f080430;
        public static int shape_notification_shadow = 0x7f080431;
    }

    public static final class font {

        private font() {
        }

        public static int bold = 0x7f090000;
        public static int regular = 0x7f090001;
        public static int semibold = 0x7f090003;
    }

    public static final class id {

        private id() {
        }

        public static int privonorNotificationCard = 0x7f0a007c;
        public static int bottom_sheet_container = 0x7f0a00f6;
        public static int description_textview = 0x7f0a021c;
        public static int header_image = 0x7f0a0382;
        public static int login_card_view = 0x7f0a0488;
        public static int logs_bottom_sheet_container = 0x7f0a048e;
        public static int logs_card_view = 0x7f0a048f;
        public static int logs_date_clear = 0x7f0a0490;
        public static int logs_date_from = 0x7f0a0491;
        public static int logs_date_to = 0x7f0a0492;
        public static int logs_empty_state = 0x7f0a0493;
        public static int logs_export_button = 0x7f0a0494;
        public static int logs_filter_tags_container = 0x7f0a0495;
        public static int logs_presentation_mode_button = 0x7f0a0496;
        public static int logs_recycler_view = 0x7f0a0497;
        public static int logs_reload_button = 0x7f0a0498;
        public static int logs_root_container = 0x7f0a0499;
        public static int logs_search_button = 0x7f0a049a;
        public static int logs_search_container = 0x7f0a049b;
        public static int logs_search_input = 0x7f0a049c;
        public static int logs_title = 0x7f0a049d;
        public static int notification_close = 0x7f0a0567;
        public static int notification_close_container = 0x7f0a0568;
        public static int notification_close_progress = 0x7f0a0569;
        public static int notification_image = 0x7f0a056a;
        public static int notification_message = 0x7f0a056d;
        public static int notification_title = 0x7f0a0571;
        public static int primary_action = 0x7f0a0618;
        public static int roo_container = 0x7f0a06af;
        public static int secondary_action = 0x7f0a06e2;
        public static int title_textview = 0x7f0a0862;
    }

    public static final class layout {

        private layout() {
        }

        public static int privonor_notification_layout = 0x7f0d0033;
        public static int foundation_privonor_bottom_sheet_layout = 0x7f0d007a;
        public static int foundation_logs_bottom_sheet_layout = 0x7f0d007b;
    }
}
