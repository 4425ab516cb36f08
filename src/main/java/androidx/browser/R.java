package androidx.browser;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int browser_actions_bg_grey = 0x7f050027;
        public static final int browser_actions_divider_color = 0x7f050028;
        public static final int browser_actions_text_color = 0x7f050029;
        public static final int browser_actions_title_color = 0x7f05002a;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int browser_actions_context_menu_max_width = 0x7f060053;
        public static final int browser_actions_context_menu_min_padding = 0x7f060054;
    }

    public static final class id {
        private id() {
        }

        public static final int browser_actions_header_text = 0x7f090072;
        public static final int browser_actions_menu_item_icon = 0x7f090073;
        public static final int browser_actions_menu_item_text = 0x7f090074;
        public static final int browser_actions_menu_items = 0x7f090075;
        public static final int browser_actions_menu_view = 0x7f090076;
    }

    public static final class layout {
        private layout() {
        }

        public static final int browser_actions_context_menu_page = 0x7f0c001e;
        public static final int browser_actions_context_menu_row = 0x7f0c001f;
    }

    public static final class string {
        private string() {
        }

        public static final int copy_toast_msg = 0x7f10003b;
        public static final int fallback_menu_item_copy_link = 0x7f100041;
        public static final int fallback_menu_item_open_in_browser = 0x7f100042;
        public static final int fallback_menu_item_share_link = 0x7f100043;
    }

    public static final class xml {
        private xml() {
        }

        public static final int image_share_filepaths = 0x7f130002;
    }
}
