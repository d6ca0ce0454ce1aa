package com.drametro.browser;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
        
        public static int browserTheme = 0x7f03008a;
    }

    public static final class drawable {
        private drawable() {}

        public static int card_bg = 0x7f070081;
        public static int ic_about = 0x7f070087;
        public static int ic_add = 0x7f070088;
        public static int ic_arrow_back = 0x7f070089;
        public static int ic_arrow_forward = 0x7f07008b;
        public static int ic_bookmark = 0x7f07008c;
        public static int ic_browser = 0x7f07008d;
        public static int ic_close = 0x7f070096;
        public static int ic_delete = 0x7f070097;
        public static int ic_download = 0x7f070098;
        public static int ic_history = 0x7f070099;
        public static int ic_incognito = 0x7f07009a;
        public static int ic_more_vert = 0x7f07009f;
        public static int ic_news = 0x7f0700a4;
        public static int ic_player = 0x7f0700a5;
        public static int ic_refresh = 0x7f0700a6;
        public static int ic_repeat = 0x7f0700a7;
        public static int ic_settings = 0x7f0700a9;
        public static int ic_share = 0x7f0700aa;
        public static int ic_shuffle = 0x7f0700ab;
        public static int ic_skip_next = 0x7f0700ac;
        public static int ic_skip_prev = 0x7f0700ad;
        public static int ic_speed_dial = 0x7f0700ae;
        public static int ic_volume = 0x7f0700af;
        public static int ic_workspace = 0x7f0700b0;
        public static int incognito_dot = 0x7f0700b1;
        public static int speed_dial_add_bg = 0x7f0700fa;
        public static int speed_dial_icon_bg = 0x7f0700fb;
        public static int speed_dial_icon_bg_small = 0x7f0700fc;
        public static int spinner_bg = 0x7f0700fd;
        public static int url_bar_bg = 0x7f070101;
    }

    public static final class mipmap {
        private mipmap() {}
        
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
    }

    public static final class color {
        private color() {}

        public static int nav_icon_color = 0x7f0502f0;
        public static int nav_icon_inactive = 0x7f0502f1;
        public static int nav_icon_active = 0x7f0502ef;
        
        public static int bg_primary = 0x7f050022;
        public static int bg_secondary = 0x7f050023;
        public static int bg_tertiary = 0x7f050024;
        public static int text_primary = 0x7f050309;
        public static int text_secondary = 0x7f05030a;
        public static int accent = 0x7f050019;
        public static int border = 0x7f050025;
    }

    public static final class id {
        private id() {}

        // Toolbar / URL bar
        public static int btn_menu = 0x7f08007e;
        public static int url_bar = 0x7f080271;
        public static int btn_new_tab = 0x7f08007f;
        public static int btn_back = 0x7f08007c;
        public static int btn_forward = 0x7f08007d;
        public static int btn_refresh = 0x7f080084;
        public static int security_icon = 0x7f0801f8;
        public static int progress_bar = 0x7f0801d2;

        // Drawer / panels
        public static int sidebar_speed_dial = 0x7f080212;
        public static int tabs_recycler = 0x7f08023d;
        public static int workspace_list = 0x7f080284;
        public static int content_panel = 0x7f0800a6;

        public static int home_news_recycler = 0x7f080112;
        public static int home_search = 0x7f080115;
        public static int history_recycler = 0x7f08010b;
        public static int history_empty = 0x7f08010a;
        public static int bm_icon = 0x7f08006f;
        public static int bm_title = 0x7f080070;
        public static int bm_url = 0x7f080071;
        public static int settings_search_engine = 0x7f080205;
        public static int settings_homepage = 0x7f080201;
        public static int settings_history = 0x7f080200;
        public static int settings_save = 0x7f080204;
        public static int settings_cookies = 0x7f0801fe;
        public static int settings_javascript = 0x7f080202;
        public static int settings_user_agent = 0x7f08020b;
        public static int settings_dnt = 0x7f0801ff;
        public static int settings_adblock = 0x7f0801fd;
        public static int settings_theme = 0x7f08020a;
        public static int settings_text_size = 0x7f080208;
        public static int settings_text_size_label = 0x7f080209;
        public static int settings_tab_position = 0x7f080207;
        public static int settings_news_refresh = 0x7f080203;
        public static int about_version = 0x7f080010;
        public static int about_website = 0x7f080011;
        public static int toolbar = 0x7f080261;

        public static int history_search = 0x7f08010c;
        public static int bookmarks_empty = 0x7f080072;
        public static int settings_security_indicator = 0x7f080206;
        public static int tab_title = 0x7f08023c;
        public static int tab_close = 0x7f08023a;
        public static int tab_incognito_dot = 0x7f08023b;
        public static int incognito_indicator = 0x7f080121;
        public static int home_scroll = 0x7f080114;
        public static int home_speed_dial_recycler = 0x7f080116;
        public static int speed_dial_search = 0x7f080222;
        public static int speed_dial_recycler = 0x7f080221;
        public static int news_category_bar = 0x7f080197;
        public static int nav_browser = 0x7f080188;
        public static int nav_news = 0x7f080189;
        public static int nav_player = 0x7f08018a;
        public static int nav_about = 0x7f080187;
        public static int player_root = 0x7f0801c8;
        public static int player_container = 0x7f0801c7;
        public static int now_playing_title = 0x7f0801a5;
        public static int now_playing_source = 0x7f0801a4;
        public static int audio_visualizer = 0x7f080064;
        public static int seek_bar = 0x7f0801f9;
        public static int time_label = 0x7f08025c;
        public static int btn_shuffle = 0x7f080086;
        public static int btn_prev = 0x7f080083;
        public static int btn_play_pause = 0x7f080082;
        public static int btn_next = 0x7f080080;
        public static int btn_repeat = 0x7f080085;
        public static int btn_open_file = 0x7f080081;
        public static int playlist_recycler = 0x7f0801cb;
        public static int playlist_active_indicator = 0x7f0801ca;
        public static int playlist_title = 0x7f0801cc;
        public static int playlist_type = 0x7f0801cd;
        public static int video_view = 0x7f080274;
        public static int volume_seek = 0x7f08027d;
        public static int workspace_emoji = 0x7f080283;
        public static int workspace_name = 0x7f080285;
        public static int btn_add_url = 0x7f08007b;
        public static int find_input = 0x7f0800eb;
        public static int drawer_layout = 0x7f0800d3;

        public static int bookmarks_search = 0x7f080074;
        public static int dl_filename = 0x7f0800c5;
        public static int dl_progress = 0x7f0800c6;
        public static int dl_size = 0x7f0800c7;
        public static int dl_status = 0x7f0800c8;
        public static int downloads_recycler = 0x7f0800ca;
        public static int downloads_empty = 0x7f0800c9;
        public static int article_title = 0x7f080061;
        public static int article_desc = 0x7f08005d;
        public static int article_source = 0x7f08005f;
        public static int article_time = 0x7f080060;
        public static int hist_title = 0x7f080107;
        public static int hist_url = 0x7f080108;
        public static int hist_time = 0x7f080106;
        public static int hist_icon = 0x7f080105;
        public static int hist_delete = 0x7f080104;
        public static int history_clear_btn = 0x7f080109;

        public static int news_refresh = 0x7f08019b;
        public static int news_categories = 0x7f080196;

        public static int about_dentist = 0x7f08000f;
        public static int analytics_today = 0x7f080055;
        public static int analytics_total = 0x7f080057;
        public static int about_credits = 0x7f08000e;
        public static int analytics_clear_btn = 0x7f080054;
        public static int sd_icon = 0x7f0801eb;
        public static int sd_title = 0x7f0801ec;
        public static int sd_url = 0x7f0801ed;
        public static int lion_dark = 0x7f080133;
        public static int lion_light = 0x7f080134;
        public static int gold = 0x7f0800fa;

        // Menu items
        public static int menu_new_tab = 0x7f08015d;
        public static int menu_new_incognito = 0x7f08015c;
        public static int webview_container = 0x7f08027e;
        public static int menu_bookmarks = 0x7f080156;
        public static int menu_history = 0x7f08015b;
        public static int menu_workspaces = 0x7f080162;
        public static int menu_downloads = 0x7f080159;
        public static int menu_analytics = 0x7f080154;
        public static int menu_news = 0x7f08015e;
        public static int menu_player = 0x7f08015f;
        public static int menu_settings = 0x7f080160;
        public static int menu_about = 0x7f080153;
        public static int menu_clear_data = 0x7f080157;
        public static int ad_body = 0x7f08004b;
        public static int ad_label = 0x7f08004d;
        public static int ad_header = 0x7f08004c;

        // Misc
        public static int ws_name = 0x7f08028a;
        public static int ws_tab_count = 0x7f08028b;
        public static int news_empty = 0x7f080198;
        public static int news_loading = 0x7f080199;
        public static int news_recycler = 0x7f08019a;
        public static int menu_share = 0x7f080161;
        public static int menu_desktop_site = 0x7f080158;
        public static int menu_find = 0x7f08015a;
        public static int menu_bookmark = 0x7f080155;
        public static int analytics_top_sites = 0x7f080056;
        public static int article_image_placeholder = 0x7f08005e;
        public static int bookmarks_recycler = 0x7f080073;
        public static int bottom_nav = 0x7f080076;
        public static int btn_youtube_bg = 0x7f080087;
        public static int home_news_categories = 0x7f08010f;
        public static int home_news_empty = 0x7f080110;
        public static int home_news_loading = 0x7f080111;
        public static int home_news_refresh = 0x7f080113;
        public static int menu_youtube_bg = 0x7f080163;
        public static int midnight = 0x7f080166;
        public static int nav_settings = 0x7f08018b;
        public static int ocean = 0x7f0801a6;
        public static int player_title = 0x7f0801c9;
        public static int sd_favicon = 0x7f0801ea;
        public static int site_count = 0x7f080214;
        public static int site_domain = 0x7f080215;
        public static int site_rank = 0x7f080216;
        public static int ws_emoji = 0x7f080289;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 0x7f0b001c;
        public static int activity_media_player = 0x7f0b001d;
        public static int activity_settings = 0x7f0b001e;
        public static int item_workspace = 0x7f0b0040;
        public static int item_tab = 0x7f0b003e;
        public static int item_add_workspace = 0x7f0b0034;
        public static int item_speed_dial = 0x7f0b003b;
        public static int item_speed_dial_small = 0x7f0b003d;
        public static int item_speed_dial_add = 0x7f0b003c;
        public static int item_news_article = 0x7f0b0039;
        public static int item_news_ad = 0x7f0b0038;
        public static int item_history = 0x7f0b0037;
        public static int item_playlist = 0x7f0b003a;
        public static int item_bookmark = 0x7f0b0035;
        public static int item_download = 0x7f0b0036;
        public static int item_top_site = 0x7f0b003f;
        public static int dialog_add_workspace = 0x7f0b0030;
        public static int dialog_add_speed_dial = 0x7f0b002f;
        public static int dialog_find_in_page = 0x7f0b0031;
        public static int panel_news = 0x7f0b0088;
        public static int panel_downloads = 0x7f0b0086;
        public static int panel_history = 0x7f0b0087;
        public static int panel_bookmarks = 0x7f0b0085;
        public static int panel_analytics = 0x7f0b0084;
        public static int panel_about = 0x7f0b0083;
        public static int view_home = 0x7f0b008d;
        public static int view_speed_dial = 0x7f0b008e;
    }

    public static final class xml {
        private xml() {}
        
        public static int file_paths = 0x7f130000;
        public static int network_security_config = 0x7f130001;
    }

    public static final class style {
        private style() {}
        
        public static int Theme_DrametroBrowser = 0x7f110277;
        public static int Theme_DrametroBrowser_Settings = 0x7f110278;
        public static int PopupMenuStyle = 0x7f110144;
    }

    public static final class menu {
        private menu() {}
        
        public static int bottom_nav_menu = 0x7f0d0000;
        public static int browser_menu = 0x7f0d0001;
    }

    public static final class string {
        private string() {}
        
        public static int app_name = 0x7f10001c;
    }

    public static final class styleable {
        private styleable() {}
        
        public static int[] DrametroBrowser = { 0x7f03008a };
        public static int DrametroBrowser_browserTheme = 0;
    }
}
