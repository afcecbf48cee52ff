package com.maning.librarycrashmonitor;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int crash_background_color = 2131034183;
        public static final int crash_black_text_color_01 = 2131034184;
        public static final int crash_black_text_color_02 = 2131034185;
        public static final int crash_line_color = 2131034186;
        public static final int crash_tool_bar_color = 2131034187;
        public static final int crash_white = 2131034188;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099730;
        public static final int activity_vertical_margin = 2131099731;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int crash_btn = 2131165368;
        public static final int crash_card_bg = 2131165369;
        public static final int crash_ic_android_24dp = 2131165370;
        public static final int crash_ic_back_arrow_white_24dp = 2131165371;
        public static final int crash_ic_notify = 2131165372;
        public static final int crash_ic_show_error = 2131165373;

        private drawable() {
        }
    }

    public static final class id {
        public static final int activity_crash_list = 2131230819;
        public static final int btn_back = 2131230864;
        public static final int btn_copy = 2131230867;
        public static final int btn_crash_list = 2131230868;
        public static final int btn_delete = 2131230870;
        public static final int btn_restart_app = 2131230876;
        public static final int btn_screenshot = 2131230878;
        public static final int btn_share = 2131230879;
        public static final int iv_screen_shot = 2131231118;
        public static final int progress_view = 2131231315;
        public static final int recycleView = 2131231328;
        public static final int scrollViewCrashDetails = 2131231372;
        public static final int swipeRefreshLayout = 2131231427;
        public static final int textView = 2131231456;
        public static final int tv_path = 2131231605;
        public static final int tv_progressbar_msg = 2131231620;
        public static final int tv_title = 2131231655;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_mncrash_details = 2131427396;
        public static final int activity_mncrash_list = 2131427397;
        public static final int activity_mncrash_show = 2131427398;
        public static final int item_mncrash = 2131427507;
        public static final int layout_mnprogress_loading = 2131427526;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689499;

        private string() {
        }
    }

    public static final class style {
        public static final int MCrashAppTheme = 2131755250;

        private style() {
        }
    }

    public static final class xml {
        public static final int m_crash_file_provider = 2131886080;

        private xml() {
        }
    }
}
