package com.garvidex.matrackgpspro;

public final class R {

    public static final class array {
        public static final int datapoints = 2130903040;
        public static final int datapoints_esp = 2130903041;
        public static final int drivers = 2130903042;
        public static final int drivers_esp = 2130903043;
        public static final int nav_item_activity_titles = 2130903044;
        public static final int nav_item_activity_titles_esp = 2130903045;
        public static final int url = 2130903046;
        public static final int url_esp = 2130903047;

        private array() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099694;
        public static final int colorBlack = 2131099695;
        public static final int colorBlue = 2131099696;
        public static final int colorDarkGray = 2131099697;
        public static final int colorDarkGreen = 2131099698;
        public static final int colorGray = 2131099699;
        public static final int colorGreen = 2131099700;
        public static final int colorGrey = 2131099701;
        public static final int colorMatrack = 2131099702;
        public static final int colorNotification = 2131099703;
        public static final int colorOrange = 2131099704;
        public static final int colorPrimary = 2131099705;
        public static final int colorPrimaryDark = 2131099706;
        public static final int colorRed = 2131099707;
        public static final int colorRoyalBlue = 2131099708;
        public static final int colorWhite = 2131099709;
        public static final int colorYellow = 2131099710;
        public static final int menu_focused = 2131100192;
        public static final int menu_normal = 2131100193;
        public static final int menu_pressed = 2131100194;
        public static final int text_color = 2131100272;
        public static final int transparent = 2131100275;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        public static final int custom_profile_image = 2131165280;
        public static final int custom_profile_padding = 2131165281;
        public static final int fab_margin = 2131165334;
        public static final int nav_header_height = 2131165741;
        public static final int nav_header_vertical_spacing = 2131165742;
        public static final int profile_height = 2131165758;
        public static final int profile_width = 2131165759;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int banner2 = 2131230808;
        public static final int bigsto = 2131230809;
        public static final int button_layout = 2131230818;
        public static final int circle_bg = 2131230819;
        public static final int ic_launcher_background = 2131230848;
        public static final int ic_launcher_foreground = 2131230849;
        public static final int ic_logout = 2131230850;
        public static final int ic_menu_camera = 2131230854;
        public static final int ic_menu_gallery = 2131230855;
        public static final int ic_menu_manage = 2131230856;
        public static final int ic_menu_send = 2131230857;
        public static final int ic_menu_share = 2131230858;
        public static final int ic_menu_slideshow = 2131230859;
        public static final int matrackgps = 2131230882;
        public static final int matracklogo = 2131230883;
        public static final int password = 2131230907;
        public static final int transparent = 2131230912;
        public static final int underline = 2131230913;
        public static final int username = 2131230914;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_logout = 2131296318;
        public static final int button = 2131296357;
        public static final int email_address = 2131296441;
        public static final int forgot_password = 2131296463;
        public static final int imageView = 2131296489;
        public static final int logout = 2131296510;
        public static final int logout_container = 2131296511;
        public static final int passcode = 2131296599;
        public static final int please_wait = 2131296606;
        public static final int relative = 2131296614;
        public static final int webView = 2131296747;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131492892;
        public static final int activity_splash = 2131492893;
        public static final int activity_web_view = 2131492894;

        private layout() {
        }
    }

    public static final class menu {
        public static final int main = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int matrackgps = 2131623936;
        public static final int matracklogo = 2131623937;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int report1 = 2131755009;
        public static final int report2 = 2131755010;
        public static final int report3 = 2131755011;
        public static final int report4 = 2131755012;

        private raw() {
        }
    }

    public static final class string {
        public static final int action_logout = 2131820571;
        public static final int action_logout_esp = 2131820572;
        public static final int action_settings = 2131820573;
        public static final int action_settings_esp = 2131820574;
        public static final int app_name = 2131820576;
        public static final int app_name_esp = 2131820577;
        public static final int authentication_error = 2131820579;
        public static final int authentication_error_esp = 2131820580;
        public static final int back = 2131820581;
        public static final int back_esp = 2131820582;
        public static final int change_language = 2131820585;
        public static final int change_language_esp = 2131820586;
        public static final int change_password = 2131820587;
        public static final int change_password_esp = 2131820588;
        public static final int change_password_url_esp = 2131820589;
        public static final int closeDrawer = 2131820595;
        public static final int closeDrawer_esp = 2131820596;
        public static final int close_infowindow_before_navigating = 2131820597;
        public static final int close_infowindow_before_navigating_esp = 2131820598;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820599;
        public static final int confirm_password_correctly = 2131820618;
        public static final int confirm_password_correctly_esp = 2131820619;
        public static final int contact_us = 2131820620;
        public static final int contact_us_esp = 2131820621;
        public static final int currentlocation_url_esp = 2131820622;
        public static final int data_sync_issue = 2131820623;
        public static final int data_sync_issue_esp = 2131820624;
        public static final int datapoint = 2131820625;
        public static final int datapoint_esp = 2131820626;
        public static final int date_format = 2131820627;
        public static final int date_format_esp = 2131820628;
        public static final int daterange = 2131820629;
        public static final int daterange_esp = 2131820630;
        public static final int default_web_client_id = 2131820631;
        public static final int driver = 2131820632;
        public static final int driver_esp = 2131820633;
        public static final int driver_icon = 2131820634;
        public static final int driversafety = 2131820635;
        public static final int driversafety_esp = 2131820636;
        public static final int dtc = 2131820637;
        public static final int dtc_esp = 2131820638;
        public static final int dtc_url_esp = 2131820639;
        public static final int email = 2131820640;
        public static final int email_esp = 2131820641;
        public static final int email_hint = 2131820642;
        public static final int email_hint_esp = 2131820643;
        public static final int empty_credentials = 2131820644;
        public static final int empty_credentials_esp = 2131820645;
        public static final int end_date = 2131820646;
        public static final int end_date_esp = 2131820647;
        public static final int end_date_greater_than_start_date = 2131820648;
        public static final int end_date_greater_than_start_date_esp = 2131820649;
        public static final int enter_credentials_to_login = 2131820650;
        public static final int enter_credentials_to_login_esp = 2131820651;
        public static final int enter_email = 2131820652;
        public static final int enter_email_esp = 2131820653;
        public static final int enter_username = 2131820654;
        public static final int enter_username_esp = 2131820655;
        public static final int enter_valid_data_for_fields = 2131820656;
        public static final int enter_valid_data_for_fields_esp = 2131820657;
        public static final int forgot_password = 2131820663;
        public static final int forgot_password_esp = 2131820664;
        public static final int forgot_password_url_esp = 2131820665;
        public static final int fuel = 2131820666;
        public static final int fuel_esp = 2131820667;
        public static final int fuelreport_url_esp = 2131820668;
        public static final int gcm_defaultSenderId = 2131820669;
        public static final int given_email_invalid = 2131820670;
        public static final int given_email_invalid_esp = 2131820671;
        public static final int google_api_key = 2131820672;
        public static final int google_app_id = 2131820673;
        public static final int google_crash_reporting_api_key = 2131820674;
        public static final int google_map_reload = 2131820675;
        public static final int google_map_reload_esp = 2131820676;
        public static final int google_storage_bucket = 2131820677;
        public static final int googlemaps_api_key = 2131820678;
        public static final int hello_blank_fragment = 2131820679;
        public static final int help = 2131820680;
        public static final int help_esp = 2131820681;
        public static final int hybrid_view = 2131820683;
        public static final int hybrid_view_esp = 2131820684;
        public static final int input_correct_credentials = 2131820686;
        public static final int input_correct_credentials_esp = 2131820687;
        public static final int instafence = 2131820688;
        public static final int instafence_string = 2131820689;
        public static final int instafence_successfully = 2131820690;
        public static final int instafence_successfully_esp = 2131820691;
        public static final int instafence_url_esp = 2131820692;
        public static final int internet_connectivity_check = 2131820693;
        public static final int internet_connectivity_check_esp = 2131820694;
        public static final int invalid_email = 2131820695;
        public static final int invalid_email_esp = 2131820696;
        public static final int invalid_username = 2131820697;
        public static final int invalid_username_esp = 2131820698;
        public static final int keep_me_signed_in = 2131820700;
        public static final int keep_session = 2131820701;
        public static final int language_code_eng = 2131820703;
        public static final int language_code_esp = 2131820704;
        public static final int login = 2131820705;
        public static final int login_esp = 2131820706;
        public static final int login_failed = 2131820707;
        public static final int login_failed_esp = 2131820708;
        public static final int login_url = 2131820709;
        public static final int login_url1 = 2131820710;
        public static final int login_url_esp = 2131820711;
        public static final int logout = 2131820712;
        public static final int logout_alert = 2131820713;
        public static final int logout_alert_esp = 2131820714;
        public static final int logout_esp = 2131820715;
        public static final int map_it = 2131820731;
        public static final int map_it_esp = 2131820732;
        public static final int menu_button = 2131820753;
        public static final int menu_button_esp = 2131820754;
        public static final int mileage = 2131820755;
        public static final int mileage_esp = 2131820756;
        public static final int mileage_url_esp = 2131820757;
        public static final int mylocation_btn = 2131820794;
        public static final int mylocation_btn_esp = 2131820795;
        public static final int nav_help = 2131820796;
        public static final int nav_home = 2131820797;
        public static final int nav_home_esp = 2131820798;
        public static final int nav_instafence = 2131820799;
        public static final int nav_instafence_esp = 2131820800;
        public static final int nav_location_esp = 2131820801;
        public static final int nav_logout = 2131820802;
        public static final int nav_logout_esp = 2131820803;
        public static final int nav_navigation = 2131820804;
        public static final int nav_reports = 2131820805;
        public static final int nav_reports_esp = 2131820806;
        public static final int nav_trackhistory = 2131820807;
        public static final int nav_trackhistory_esp = 2131820808;
        public static final int navigation_drawer_close = 2131820809;
        public static final int navigation_drawer_close_esp = 2131820810;
        public static final int navigation_drawer_open = 2131820811;
        public static final int navigation_drawer_open_esp = 2131820812;
        public static final int new_password = 2131820813;
        public static final int new_password_esp = 2131820814;
        public static final int new_password_generated = 2131820815;
        public static final int new_password_generated_esp = 2131820816;
        public static final int new_password_mailed = 2131820817;
        public static final int new_password_mailed_esp = 2131820818;
        public static final int next = 2131820819;
        public static final int no = 2131820820;
        public static final int no_data_available = 2131820821;
        public static final int no_data_available_esp = 2131820822;
        public static final int no_esp = 2131820823;
        public static final int ok = 2131820824;
        public static final int ok_esp = 2131820825;
        public static final int old_password = 2131820826;
        public static final int old_password_esp = 2131820827;
        public static final int openDrawer = 2131820828;
        public static final int openDrawer_esp = 2131820829;
        public static final int passcode = 2131820830;
        public static final int passcode_esp = 2131820831;
        public static final int password_changed_successfully = 2131820832;
        public static final int password_changed_successfully_esp = 2131820833;
        public static final int password_esp = 2131820834;
        public static final int please_fill_values = 2131820840;
        public static final int please_fill_values_esp = 2131820841;
        public static final int please_wait = 2131820842;
        public static final int please_wait_esp = 2131820843;
        public static final int project_id = 2131820844;
        public static final int rate_us = 2131820845;
        public static final int rate_us_esp = 2131820846;
        public static final int rating_text = 2131820847;
        public static final int rating_text_esp = 2131820848;
        public static final int re_enter_password = 2131820849;
        public static final int re_enter_password_esp = 2131820850;
        public static final int re_login = 2131820851;
        public static final int re_login_and_try_again = 2131820852;
        public static final int re_login_and_try_again_esp = 2131820853;
        public static final int re_login_esp = 2131820854;
        public static final int report_btn = 2131820855;
        public static final int report_btn_esp = 2131820856;
        public static final int reports = 2131820857;
        public static final int reports_esp = 2131820858;
        public static final int reports_permission_restricted = 2131820859;
        public static final int reports_permission_restricted_esp = 2131820860;
        public static final int reset_password_failed = 2131820861;
        public static final int reset_password_failed_esp = 2131820862;
        public static final int review_hint = 2131820863;
        public static final int review_hint_esp = 2131820864;
        public static final int same_password = 2131820865;
        public static final int same_password_esp = 2131820866;
        public static final int satellite_view = 2131820867;
        public static final int satellite_view_esp = 2131820868;
        public static final int save = 2131820869;
        public static final int save_esp = 2131820870;
        public static final int security_certificate_message = 2131820872;
        public static final int security_certificate_message_esp = 2131820873;
        public static final int security_certificate_title = 2131820874;
        public static final int security_certificate_title_esp = 2131820875;
        public static final int select_date_range = 2131820876;
        public static final int send_feedback = 2131820877;
        public static final int send_feedback_esp = 2131820878;
        public static final int send_mail = 2131820879;
        public static final int send_mail_esp = 2131820880;
        public static final int server_connection_issue = 2131820881;
        public static final int server_connection_issue_esp = 2131820882;
        public static final int sign_in = 2131820883;
        public static final int sign_in_esp = 2131820884;
        public static final int signout_button = 2131820885;
        public static final int signout_button_esp = 2131820886;
        public static final int standard_view = 2131820887;
        public static final int standard_view_esp = 2131820888;
        public static final int star_rating_url_esp = 2131820889;
        public static final int start_date = 2131820890;
        public static final int start_date_esp = 2131820891;
        public static final int str_password_min = 2131820893;
        public static final int str_password_min_esp = 2131820894;
        public static final int str_rb_hybrid = 2131820895;
        public static final int str_rb_hybrid_esp = 2131820896;
        public static final int str_rb_normal = 2131820897;
        public static final int str_rb_normal_esp = 2131820898;
        public static final int str_rb_satellite = 2131820899;
        public static final int str_rb_satellite_esp = 2131820900;
        public static final int str_rb_terrain = 2131820901;
        public static final int str_rb_terrain_esp = 2131820902;
        public static final int submit = 2131820903;
        public static final int submit_esp = 2131820904;
        public static final int submit_insta = 2131820905;
        public static final int submit_insta_esp = 2131820906;
        public static final int support_mail = 2131820907;
        public static final int support_mail_esp = 2131820908;
        public static final int thank_you_text = 2131820909;
        public static final int thank_you_text_esp = 2131820910;
        public static final int title_activity_maps = 2131820911;
        public static final int title_activity_maps_esp = 2131820912;
        public static final int title_datapoint = 2131820913;
        public static final int title_datapoint_esp = 2131820914;
        public static final int title_daterange = 2131820915;
        public static final int title_daterange_esp = 2131820916;
        public static final int title_driver = 2131820917;
        public static final int title_driver_esp = 2131820918;
        public static final int title_submit = 2131820919;
        public static final int title_submit_esp = 2131820920;
        public static final int trackhistory = 2131820921;
        public static final int trackhistory_btn = 2131820922;
        public static final int trackhistory_btn_esp = 2131820923;
        public static final int trackhistory_esp = 2131820924;
        public static final int trackhistory_permission_restricted = 2131820925;
        public static final int trackhistory_permission_restricted_esp = 2131820926;
        public static final int trackhistory_url_esp = 2131820927;
        public static final int travellog = 2131820928;
        public static final int travellog_esp = 2131820929;
        public static final int travellog_url_esp = 2131820930;
        public static final int username_esp = 2131820931;
        public static final int validating = 2131820932;
        public static final int validating_email = 2131820933;
        public static final int validating_email_esp = 2131820934;
        public static final int validating_esp = 2131820935;
        public static final int yes = 2131820936;
        public static final int yes_esp = 2131820937;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886088;
        public static final int AppTheme_AppBarOverlay = 2131886089;
        public static final int AppTheme_NoActionBar = 2131886090;
        public static final int AppTheme_PopupOverlay = 2131886091;
        public static final int MyAlertDialogStyle = 2131886376;
        public static final int RatingBar = 2131886391;
        public static final int datepicker = 2131887139;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;

        private xml() {
        }
    }

    private R() {
    }
}
