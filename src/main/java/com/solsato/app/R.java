package com.solsato.app;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}
        public static int dot_blink_1 = 2130771996;
        public static int dot_blink_2 = 2130771997;
        public static int dot_blink_3 = 2130771998;
    }

    public static final class color {
        private color() {}
        public static int ColorBlack = 2131034112;
        public static int ColorBlue = 2131034113;
        public static int ColorGreen = 2131034114;
        public static int ColorGrey = 2131034115;
        public static int ColorHint = 2131034116;
        public static int ColorRed = 2131034117;
        public static int ColorWhite = 2131034118;
        public static int ColorYellow = 2131034119;
        public static int NavigationBarColor = 2131034120;
        public static int PrimaryColorRed = 2131034121;
        public static int StatusBarColor = 2131034122;
        public static int black = 2131034156;
        public static int colorEven = 2131034171;
        public static int colorOdd = 2131034172;
        public static int color_blue_light = 2131034173;
        public static int color_green_light = 2131034174;
        public static int color_grey_light = 2131034175;
        public static int color_orange_light = 2131034176;
        public static int color_pink_light = 2131034177;
        public static int defaultTextColor = 2131034189;
        public static int green = 2131034236;
        public static int ic_launcher_background = 2131034239;
        public static int red = 2131034904;
        public static int white = 2131034919;
    }

    public static final class drawable {
        private drawable() {}
        public static int about_set_icon = 2131165304;
        public static int add_report = 2131165305;
        public static int add_report_image = 2131165306;
        public static int add_report_selected = 2131165307;
        public static int app_logo = 2131165308;
        public static int back_icon = 2131165311;
        public static int black_box = 2131165312;
        public static int camera_placeholder_image = 2131165321;
        public static int close_eye_icon = 2131165322;
        public static int contact_set_icon = 2131165342;
        public static int edit_set_icon = 2131165348;
        public static int eye_icon = 2131165349;
        public static int gallery_placeholder_image = 2131165350;
        public static int grey_box = 2131165353;
        public static int help_set_icon = 2131165354;
        public static int ic_launcher_background = 2131165365;
        public static int ic_launcher_foreground = 2131165366;
        public static int img_profile = 2131165375;
        public static int light_blue_box = 2131165377;
        public static int logout_set_icon = 2131165378;
        public static int nav_home = 2131165437;
        public static int nav_home_selected = 2131165438;
        public static int nav_profile = 2131165439;
        public static int nav_profile_selected = 2131165440;
        public static int nav_report = 2131165441;
        public static int nav_report_selected = 2131165442;
        public static int nav_setting = 2131165443;
        public static int nav_setting_selected = 2131165444;
        public static int notification_icon = 2131165453;
        public static int notification_set_icon = 2131165456;
        public static int open_eye_icon = 2131165461;
        public static int outline_grey_box = 2131165462;
        public static int outline_grey_input = 2131165463;
        public static int outline_red_box = 2131165464;
        public static int pdf = 2131165465;
        public static int pdf_icon = 2131165466;
        public static int primary_red_button = 2131165467;
        public static int privacy_policy_set_icon = 2131165468;
        public static int profile_set_icon = 2131165469;
        public static int recharge_set_icon = 2131165470;
        public static int red_box = 2131165471;
        public static int share_set_icon = 2131165472;
        public static int terms_set_icon = 2131165473;
    }

    public static final class id {
        private id() {}
        public static int add_report_btn = 2131230792;
        public static int appLogo = 2131230804;
        public static int back_image = 2131230813;
        public static int created_date = 2131230861;
        public static int dash_nav_home = 2131230867;
        public static int dash_nav_profile = 2131230868;
        public static int dash_nav_report = 2131230869;
        public static int dash_nav_report_form = 2131230870;
        public static int dash_nav_settings = 2131230871;
        public static int day_01 = 2131230873;
        public static int day_02 = 2131230874;
        public static int day_03 = 2131230875;
        public static int day_04 = 2131230876;
        public static int day_05 = 2131230877;
        public static int day_06 = 2131230878;
        public static int day_07 = 2131230879;
        public static int dot1 = 2131230899;
        public static int dot2 = 2131230900;
        public static int dot3 = 2131230901;
        public static int driver_image = 2131230910;
        public static int driver_name = 2131230911;
        public static int eye_icon = 2131230930;
        public static int imageView = 2131230975;
        public static int location = 2131230997;
        public static int loginCard = 2131230998;
        public static int loginHeading = 2131230999;
        public static int login_button = 2131231000;
        public static int login_id_input = 2131231001;
        public static int login_password_input = 2131231002;
        public static int logout_btn = 2131231003;
        public static int main = 2131231005;
        public static int main_screen_layout = 2131231006;
        public static int notification_img = 2131231082;
        public static int owner_name = 2131231105;
        public static int pdf_image = 2131231115;
        public static int phone_number = 2131231118;
        public static int reports_container = 2131231129;
        public static int reset_password_nav_text = 2131231130;
        public static int set_about = 2131231161;
        public static int set_contact = 2131231162;
        public static int set_privacy_policy = 2131231163;
        public static int set_profile = 2131231164;
        public static int set_terms = 2131231165;
        public static int textView = 2131231225;
        public static int textView1 = 2131231226;
        public static int today_date = 2131231240;
        public static int vehicle_number = 2131231261;
        public static int view_all = 2131231264;
        public static int week_01 = 2131231273;
        public static int week_02 = 2131231274;
        public static int week_03 = 2131231275;
        public static int week_04 = 2131231276;
        public static int week_05 = 2131231277;
        public static int week_06 = 2131231278;
        public static int week_07 = 2131231279;
    }

    public static final class layout {
        private layout() {}
        public static int about = 2131427356;
        public static int activity_main = 2131427357;
        public static int contact_us = 2131427358;
        public static int login = 2131427378;
        public static int notification = 2131427430;
        public static int privacy_policy = 2131427437;
        public static int profile = 2131427438;
        public static int report_form = 2131427439;
        public static int report_history = 2131427440;
        public static int report_item = 2131427441;
        public static int settings = 2131427446;
        public static int splash = 2131427447;
        public static int terms_and_conditions = 2131427449;
        public static int test = 2131427450;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;
    }

    public static final class raw {
        private raw() {}
        public static int login_sound_english = 2131689474;
        public static int login_sound_hindi = 2131689475;
        public static int passowrd_sound_hindi = 2131689476;
        public static int password_reset_sound_hindi = 2131689477;
        public static int vehicle_number_sound_hindi = 2131689478;
    }

    public static final class string {
        private string() {}
        public static int about_us = 2131755035;
        public static int app_logo = 2131755037;
        public static int app_name = 2131755038;
        public static int back_icon = 2131755040;
        public static int capture_driven_km_image = 2131755054;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131755059;
        public static int company_client_name = 2131755078;
        public static int contact_us = 2131755079;
        public static int current_km = 2131755080;
        public static int current_location = 2131755081;
        public static int date_time = 2131755082;
        public static int driven_km = 2131755083;
        public static int driven_km_image = 2131755084;
        public static int driver_name = 2131755085;
        public static int enter_password = 2131755086;
        public static int enter_vehicle_number = 2131755087;
        public static int forgot_password = 2131755093;
        public static int gcm_defaultSenderId = 2131755094;
        public static int google_api_key = 2131755095;
        public static int google_app_id = 2131755096;
        public static int google_crash_reporting_api_key = 2131755097;
        public static int google_storage_bucket = 2131755098;
        public static int home = 2131755100;
        public static int loading = 2131755103;
        public static int login_button_text = 2131755104;
        public static int login_text = 2131755105;
        public static int logout = 2131755106;
        public static int my_report = 2131755207;
        public static int notification = 2131755208;
        public static int odo_meter_image = 2131755209;
        public static int password = 2131755210;
        public static int phone_number = 2131755216;
        public static int privacy_policy = 2131755217;
        public static int profile = 2131755218;
        public static int project_id = 2131755219;
        public static int report_history = 2131755220;
        public static int reports = 2131755221;
        public static int settings = 2131755226;
        public static int submit_report = 2131755230;
        public static int terms_and_condition = 2131755231;
        public static int today = 2131755232;
        public static int toggle_password_visibility = 2131755233;
        public static int vehicle_back_image = 2131755234;
        public static int vehicle_front_image = 2131755235;
        public static int vehicle_number = 2131755236;
        public static int vehicle_side_iamge = 2131755237;
        public static int vehicle_side_image = 2131755238;
        public static int version = 2131755239;
        public static int view_all = 2131755240;
    }

    public static final class style {
        private style() {}
        public static int Base_Theme_SOLSATO = 2131820664;
        public static int Theme_SOLSATO = 2131821173;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
    }
}
