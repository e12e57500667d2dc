package com.norvarex.eloon;

/**
 * Class to collect all resources of project.
 */
public final class R {

    public static final class attr {
        /**
         * This definition is to config colour of above wave
         */
        public static final int above_wave_color = 0x7f010000;
        /**
         * This definition is to config colour of blow wave
         */
        public static final int blow_wave_color = 0x7f010001;
        /**
         * This definition is to config progress of wave
         */
        public static final int progress = 0x7f010002;
        /**
         * This definition is to config style of wave
         */
        public static final int waveViewStyle = 0x7f010003;
    }
    public static final class color {
        public static final int backcolor_white = 0x7f050000;
        public static final int banner_white = 0x7f050002;
        public static final int detector_background = 0x7f05000d;
        public static final int diagnose_background = 0x7f05000f;
        public static final int grey = 0x7f050015;
        public static final int guard_background = 0x7f050013;
        public static final int head_line_bg = 0x7f050018;
        public static final int location_background = 0x7f050010;
        public static final int location_float_background = 0x7f050011;
        public static final int magnet_after_market = 0x7f050007;
        public static final int magnet_alerter = 0x7f050004;
        public static final int magnet_controler = 0x7f050006;
        public static final int magnet_diagnose_key = 0x7f050009;
        public static final int magnet_information_center = 0x7f050003;
        public static final int magnet_maintenance = 0x7f050008;
        public static final int magnet_manager = 0x7f050005;
        public static final int market_background = 0x7f050014;
        public static final int message_background = 0x7f050012;
        public static final int optional_function_text = 0x7f05000a;
        public static final int possible_result_points = 0x7f05001b;
        public static final int register_tip = 0x7f050001;
        public static final int remoter_background = 0x7f05000b;
        public static final int remoter_car_background = 0x7f05000c;
        public static final int result_view = 0x7f050019;
        public static final int time_line_bg = 0x7f050017;
        public static final int viewfinder_mask = 0x7f05001a;
        public static final int water_holo_purple = 0x7f05000e;
        public static final int yellow = 0x7f050016;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
    }
    public static final class drawable {
        public static final int about_title = 0x7f020000;
        public static final int air_conditioner_title = 0x7f020001;
        public static final int alert_list_location_button = 0x7f020002;
        public static final int alert_list_location_normal = 0x7f020003;
        public static final int alert_list_location_pressed = 0x7f020004;
        public static final int alert_message_list_fencing = 0x7f020005;
        public static final int alert_message_list_info = 0x7f020006;
        public static final int alert_message_list_move = 0x7f020007;
        public static final int alert_message_list_power = 0x7f020008;
        public static final int alert_message_list_speed = 0x7f020009;
        public static final int alerter_title = 0x7f02000a;
        public static final int alerter_view_today_button = 0x7f02000b;
        public static final int alerter_view_today_normal = 0x7f02000c;
        public static final int alerter_view_today_pressed = 0x7f02000d;
        public static final int alerter_view_yestoday_button = 0x7f02000e;
        public static final int alerter_view_yestoday_normal = 0x7f02000f;
        public static final int alerter_view_yestoday_pressed = 0x7f020010;
        public static final int banner_shadow = 0x7f020011;
        public static final int banner_top_default = 0x7f020012;
        public static final int banner_top_default_0 = 0x7f020013;
        public static final int banner_top_default_1 = 0x7f020014;
        public static final int banner_top_default_2 = 0x7f020015;
        public static final int banner_top_default_3 = 0x7f020016;
        public static final int banner_top_default_4 = 0x7f020017;
        public static final int banner_top_default_x0 = 0x7f020018;
        public static final int banner_top_default_x1 = 0x7f020019;
        public static final int banner_top_default_x2 = 0x7f02001a;
        public static final int banner_top_default_x3 = 0x7f02001b;
        public static final int banner_top_default_x4 = 0x7f02001c;
        public static final int banner_top_default_z0 = 0x7f02001d;
        public static final int banner_top_default_z1 = 0x7f02001e;
        public static final int banner_top_default_z2 = 0x7f02001f;
        public static final int banner_top_default_z3 = 0x7f020020;
        public static final int banner_top_default_z4 = 0x7f020021;
        public static final int barcode_scanner_title_back_alpha = 0x7f020022;
        public static final int barcode_scanner_title_back_button = 0x7f020023;
        public static final int barcode_scanner_title_back_focused = 0x7f020024;
        public static final int barcode_scanner_title_back_normal = 0x7f020025;
        public static final int barcode_scanner_title_back_pressed = 0x7f020026;
        public static final int blue_circle = 0x7f020027;
        public static final int car_guard_off = 0x7f020028;
        public static final int car_guard_on = 0x7f020029;
        public static final int car_lurk_off = 0x7f02002a;
        public static final int car_lurk_on = 0x7f02002b;
        public static final int car_model_dwb_ooo = 0x7f02002c;
        public static final int car_model_dwb_oox = 0x7f02002d;
        public static final int car_model_dwb_oxo = 0x7f02002e;
        public static final int car_model_dwb_oxx = 0x7f02002f;
        public static final int car_model_dwb_xoo = 0x7f020030;
        public static final int car_model_dwb_xox = 0x7f020031;
        public static final int car_model_dwb_xxo = 0x7f020032;
        public static final int car_model_dwb_xxx = 0x7f020033;
        public static final int car_motion_probe_off = 0x7f020034;
        public static final int car_motion_probe_on = 0x7f020035;
        public static final int car_soft_security_off = 0x7f020036;
        public static final int car_soft_security_on = 0x7f020037;
        public static final int car_under_control = 0x7f020038;
        public static final int car_under_control_door = 0x7f020039;
        public static final int car_under_control_light = 0x7f02003a;
        public static final int car_under_control_window = 0x7f02003b;
        public static final int charger_title = 0x7f02003c;
        public static final int checkbox_selected_normal = 0x7f02003d;
        public static final int checkbox_selected_pressed = 0x7f02003e;
        public static final int checkbox_unselect_normal = 0x7f02003f;
        public static final int checkbox_unselect_pressed = 0x7f020040;
        public static final int dot_focused = 0x7f020041;
        public static final int dot_normal = 0x7f020042;
        public static final int edit_panel_background = 0x7f020043;
        public static final int edit_panel_line = 0x7f020044;
        public static final int general_background = 0x7f020045;
        public static final int green_circle = 0x7f020046;
        public static final int group_down = 0x7f020047;
        public static final int group_up = 0x7f020048;
        public static final int home_toolbar_background = 0x7f020049;
        public static final int home_toolbar_center_background = 0x7f02004a;
        public static final int ic_launcher = 0x7f02004b;
        public static final int information_center_car = 0x7f02004c;
        public static final int information_center_maintain = 0x7f02004d;
        public static final int information_center_repair = 0x7f02004e;
        public static final int key_list_battery = 0x7f02004f;
        public static final int key_list_child_logo = 0x7f020050;
        public static final int key_list_control = 0x7f020051;
        public static final int key_list_diagnose = 0x7f020052;
        public static final int key_list_miles = 0x7f020053;
        public static final int key_list_motor = 0x7f020054;
        public static final int key_list_normal = 0x7f020055;
        public static final int key_list_shift = 0x7f020056;
        public static final int key_view_all_button = 0x7f020057;
        public static final int key_view_all_normal = 0x7f020058;
        public static final int key_view_all_pressed = 0x7f020059;
        public static final int key_view_diagnosis_button = 0x7f02005a;
        public static final int key_view_diagnosis_normal = 0x7f02005b;
        public static final int key_view_diagnosis_pressed = 0x7f02005c;
        public static final int key_view_refresh_button = 0x7f02005d;
        public static final int key_view_refresh_normal = 0x7f02005e;
        public static final int key_view_refresh_pressed = 0x7f02005f;
        public static final int key_view_status_button = 0x7f020060;
        public static final int key_view_status_normal = 0x7f020061;
        public static final int key_view_status_pressed = 0x7f020062;
        public static final int location_title = 0x7f020063;
        public static final int login_backgroud = 0x7f020064;
        public static final int login_bottom = 0x7f020065;
        public static final int login_bottom_x = 0x7f020066;
        public static final int login_checkbox = 0x7f020067;
        public static final int login_input = 0x7f020068;
        public static final int login_logo_title = 0x7f020069;
        public static final int login_more = 0x7f02006a;
        public static final int login_more_up = 0x7f02006b;
        public static final int login_moremenu_back = 0x7f02006c;
        public static final int login_regist_button = 0x7f02006d;
        public static final int login_regist_button_normal = 0x7f02006e;
        public static final int login_regist_button_pressed = 0x7f02006f;
        public static final int login_verify_button = 0x7f020070;
        public static final int login_verify_button_normal = 0x7f020071;
        public static final int login_verify_button_pressed = 0x7f020072;
        public static final int magnet_after_market = 0x7f020073;
        public static final int magnet_alerter = 0x7f020074;
        public static final int magnet_anti_theft = 0x7f020075;
        public static final int magnet_controler = 0x7f020076;
        public static final int magnet_diagnose_key = 0x7f020077;
        public static final int magnet_guard_level = 0x7f020078;
        public static final int magnet_guard_range = 0x7f020079;
        public static final int magnet_information_center = 0x7f02007a;
        public static final int magnet_location = 0x7f02007b;
        public static final int magnet_lurk = 0x7f02007c;
        public static final int magnet_maintenance = 0x7f02007d;
        public static final int magnet_manager = 0x7f02007e;
        public static final int map_toolbar_location_button = 0x7f02007f;
        public static final int map_toolbar_location_normal = 0x7f020080;
        public static final int map_toolbar_location_pressed = 0x7f020081;
        public static final int market_title = 0x7f020082;
        public static final int message_history_title = 0x7f020083;
        public static final int message_list_ad = 0x7f020084;
        public static final int message_list_alert = 0x7f020085;
        public static final int message_list_delete_button = 0x7f020086;
        public static final int message_list_delete_normal = 0x7f020087;
        public static final int message_list_delete_pressed = 0x7f020088;
        public static final int message_list_direct = 0x7f020089;
        public static final int message_list_flag_new = 0x7f02008a;
        public static final int message_list_note = 0x7f02008b;
        public static final int message_list_selector_checkbox = 0x7f02008c;
        public static final int message_list_selector_normal = 0x7f02008d;
        public static final int message_list_selector_unselected = 0x7f02008e;
        public static final int message_list_timer = 0x7f02008f;
        public static final int message_list_tip = 0x7f020090;
        public static final int message_view_new_button = 0x7f020091;
        public static final int message_view_new_normal = 0x7f020092;
        public static final int message_view_new_pressed = 0x7f020093;
        public static final int message_view_old_button = 0x7f020094;
        public static final int message_view_old_normal = 0x7f020095;
        public static final int message_view_old_pressed = 0x7f020096;
        public static final int meter_background = 0x7f020097;
        public static final int meter_miles = 0x7f020098;
        public static final int meter_miles_background = 0x7f020099;
        public static final int meter_pointer = 0x7f02009a;
        public static final int meter_va = 0x7f02009b;
        public static final int page_backgroud = 0x7f02009c;
        public static final int path_history_title = 0x7f02009d;
        public static final int pop_ring_menu_air_conditioner = 0x7f02009e;
        public static final int pop_ring_menu_charger = 0x7f02009f;
        public static final int pop_ring_menu_close = 0x7f0200a0;
        public static final int pop_ring_menu_contact = 0x7f0200a1;
        public static final int pop_ring_menu_four_service = 0x7f0200a2;
        public static final int pop_ring_menu_guard = 0x7f0200a3;
        public static final int pop_ring_menu_location = 0x7f0200a4;
        public static final int pop_ring_menu_lurk = 0x7f0200a5;
        public static final int pop_ring_menu_maintain = 0x7f0200a6;
        public static final int pop_ring_menu_motion_probe = 0x7f0200a7;
        public static final int pop_ring_menu_path_history = 0x7f0200a8;
        public static final int pop_ring_menu_remoter = 0x7f0200a9;
        public static final int pop_ring_menu_soft_security = 0x7f0200aa;
        public static final int pop_ring_menu_special_service = 0x7f0200ab;
        public static final int pop_ring_menu_speed_limit = 0x7f0200ac;
        public static final int qr_pank = 0x7f0200ad;
        public static final int red_circle = 0x7f0200ae;
        public static final int register_button = 0x7f0200af;
        public static final int register_button_normal = 0x7f0200b0;
        public static final int register_button_pressed = 0x7f0200b1;
        public static final int remoter_bulb_button = 0x7f0200b2;
        public static final int remoter_bulb_normal = 0x7f0200b3;
        public static final int remoter_bulb_pressed = 0x7f0200b4;
        public static final int remoter_lightlock_button = 0x7f0200b5;
        public static final int remoter_lightlock_normal = 0x7f0200b6;
        public static final int remoter_lightlock_pressed = 0x7f0200b7;
        public static final int remoter_lightunlock_button = 0x7f0200b8;
        public static final int remoter_lightunlock_normal = 0x7f0200b9;
        public static final int remoter_lightunlock_pressed = 0x7f0200ba;
        public static final int remoter_lock_normal = 0x7f0200bb;
        public static final int remoter_lock_pressed = 0x7f0200bc;
        public static final int remoter_lockwindow_normal = 0x7f0200bd;
        public static final int remoter_lockwindow_pressed = 0x7f0200be;
        public static final int remoter_reset_button = 0x7f0200bf;
        public static final int remoter_reset_normal = 0x7f0200c0;
        public static final int remoter_reset_pressed = 0x7f0200c1;
        public static final int remoter_speaker_button = 0x7f0200c2;
        public static final int remoter_speaker_normal = 0x7f0200c3;
        public static final int remoter_speaker_pressed = 0x7f0200c4;
        public static final int remoter_turnoff_light_normal = 0x7f0200c5;
        public static final int remoter_turnoff_light_pressed = 0x7f0200c6;
        public static final int remoter_turnon_light_normal = 0x7f0200c7;
        public static final int remoter_turnon_light_pressed = 0x7f0200c8;
        public static final int remoter_unlock_normal = 0x7f0200c9;
        public static final int remoter_unlock_pressed = 0x7f0200ca;
        public static final int remoter_unlockwindow_normal = 0x7f0200cb;
        public static final int remoter_unlockwindow_pressed = 0x7f0200cc;
        public static final int seekbar_background = 0x7f0200cd;
        public static final int seekbar_level = 0x7f0200ce;
        public static final int seekbar_milestone = 0x7f0200cf;
        public static final int seekbar_style = 0x7f0200d0;
        public static final int seekbar_thumb = 0x7f0200d1;
        public static final int seekbarl_trough = 0x7f0200d2;
        public static final int speed_limit_title = 0x7f0200d3;
        public static final int splash = 0x7f0200d4;
        public static final int tabpage_button_background = 0x7f0200d5;
        public static final int timeline_pointer = 0x7f0200d6;
        public static final int title_bar = 0x7f0200d7;
        public static final int title_bar_return_button = 0x7f0200d8;
        public static final int title_bar_return_normal = 0x7f0200d9;
        public static final int title_bar_return_pressed = 0x7f0200da;
        public static final int title_bar_setting_button = 0x7f0200db;
        public static final int title_bar_setting_normal = 0x7f0200dc;
        public static final int title_bar_setting_pressed = 0x7f0200dd;
        public static final int tool_bar_detector_button = 0x7f0200de;
        public static final int tool_bar_exit_button = 0x7f0200df;
        public static final int tool_bar_home_button = 0x7f0200e0;
        public static final int tool_bar_location_button = 0x7f0200e1;
        public static final int tool_bar_message_button = 0x7f0200e2;
        public static final int tool_bar_remoter_button = 0x7f0200e3;
        public static final int toolbar_detector_normal = 0x7f0200e4;
        public static final int toolbar_detector_selected = 0x7f0200e5;
        public static final int toolbar_exit_normal = 0x7f0200e6;
        public static final int toolbar_exit_selected = 0x7f0200e7;
        public static final int toolbar_home_normal = 0x7f0200e8;
        public static final int toolbar_home_selected = 0x7f0200e9;
        public static final int toolbar_location_normal = 0x7f0200ea;
        public static final int toolbar_location_selected = 0x7f0200eb;
        public static final int toolbar_message_normal = 0x7f0200ec;
        public static final int toolbar_message_selected = 0x7f0200ed;
        public static final int toolbar_remoter_normal = 0x7f0200ee;
        public static final int toolbar_remoter_selected = 0x7f0200ef;
        public static final int turnplate_bg_left = 0x7f0200f0;
        public static final int turnplate_bg_right = 0x7f0200f1;
        public static final int turnplate_center_unlogin = 0x7f0200f2;
        public static final int turnplate_circle_backgournd = 0x7f0200f3;
        public static final int turnplate_inner_icon = 0x7f0200f4;
        public static final int turnplate_mask_unlogin_normal = 0x7f0200f5;
        public static final int whatsnew_a = 0x7f0200f6;
        public static final int whatsnew_b = 0x7f0200f7;
        public static final int whatsnew_c = 0x7f0200f8;
        public static final int whatsnew_focus = 0x7f0200f9;
        public static final int whatsnew_normal = 0x7f0200fa;
        public static final int whatsnew_start_button = 0x7f0200fb;
        public static final int whatsnew_start_button_normal = 0x7f0200fc;
        public static final int whatsnew_start_button_pressed = 0x7f0200fd;
        public static final int whatsnew_x = 0x7f0200fe;
        public static final int yellow_circle = 0x7f0200ff;
    }
    public static final class id {
        public static final int action_settings = 0x7f0700f2;
        public static final int author_layout = 0x7f070026;
        public static final int auto_focus = 0x7f070003;
        public static final int buttonAboutHelp = 0x7f070036;
        public static final int buttonAfterMarket = 0x7f0700a3;
        public static final int buttonAlert = 0x7f070016;
        public static final int buttonAlerter = 0x7f070060;
        public static final int buttonAntiTheft = 0x7f0700a6;
        public static final int buttonChangeDevice = 0x7f0700b7;
        public static final int buttonChangePassword = 0x7f0700b6;
        public static final int buttonControler = 0x7f0700a0;
        public static final int buttonCurrent = 0x7f07007b;
        public static final int buttonDelete = 0x7f0700c4;
        public static final int buttonDetector = 0x7f0700b0;
        public static final int buttonDiagnoseKey = 0x7f0700a9;
        public static final int buttonExit = 0x7f0700b2;
        public static final int buttonGuardLevel = 0x7f07008b;
        public static final int buttonGuardRange = 0x7f07008e;
        public static final int buttonHome = 0x7f0700b4;
        public static final int buttonInformationCenter = 0x7f070099;
        public static final int buttonLocation = 0x7f0700c7;
        public static final int buttonLocationService = 0x7f07009d;
        public static final int buttonMessage = 0x7f0700ac;
        public static final int buttonMiles = 0x7f07007e;
        public static final int buttonMotionProbe = 0x7f0700cc;
        public static final int buttonNote = 0x7f0700c8;
        public static final int buttonPathReset = 0x7f0700d4;
        public static final int buttonRefresh = 0x7f0700c9;
        public static final int buttonRegist = 0x7f070038;
        public static final int buttonRemoter = 0x7f0700ae;
        public static final int buttonRemoterBulb = 0x7f0700da;
        public static final int buttonRemoterLightLock = 0x7f0700dc;
        public static final int buttonRemoterLightunLock = 0x7f0700dd;
        public static final int buttonRemoterReset = 0x7f0700db;
        public static final int buttonRemoterSpeaker = 0x7f0700d9;
        public static final int buttonReturn = 0x7f07001b;
        public static final int buttonRotationalSpeed = 0x7f070073;
        public static final int buttonSetting = 0x7f070023;
        public static final int buttonSoc = 0x7f070079;
        public static final int buttonSoftSecurity = 0x7f0700e0;
        public static final int buttonSpeed = 0x7f07000f;
        public static final int buttonUnRegist = 0x7f0700b8;
        public static final int buttonVerify = 0x7f070034;
        public static final int buttonViewAll = 0x7f070063;
        public static final int buttonViewNew = 0x7f0700ca;
        public static final int buttonViewOld = 0x7f0700cb;
        public static final int buttonViewResfresh = 0x7f070066;
        public static final int buttonViewToday = 0x7f070064;
        public static final int buttonViewYestoday = 0x7f070065;
        public static final int buttonVoltage = 0x7f070076;
        public static final int button_back = 0x7f070021;
        public static final int cameraPreview = 0x7f0700f0;
        public static final int checkArea = 0x7f070035;
        public static final int checkBoxAacceptBoth = 0x7f070041;
        public static final int checkBoxAcceptTroopMessage = 0x7f070042;
        public static final int checkBoxAgreement = 0x7f070044;
        public static final int checkBoxAutoSavePassword = 0x7f070037;
        public static final int checkBoxHide = 0x7f07003f;
        public static final int checkBoxSelecter = 0x7f0700c1;
        public static final int checkBoxSilence = 0x7f070040;
        public static final int child_logo = 0x7f0700b9;
        public static final int child_text = 0x7f0700ba;
        public static final int child_value = 0x7f0700bb;
        public static final int decode = 0x7f070004;
        public static final int decode_failed = 0x7f070005;
        public static final int decode_succeeded = 0x7f070006;
        public static final int dialog = 0x7f070087;
        public static final int dialog_password = 0x7f0700d0;
        public static final int editTextAccounts = 0x7f070032;
        public static final int editTextCarType = 0x7f07004c;
        public static final int editTextChassisNumber = 0x7f070045;
        public static final int editTextDealer = 0x7f07004e;
        public static final int editTextEMail = 0x7f07004f;
        public static final int editTextPassword = 0x7f070033;
        public static final int editTextPassword2 = 0x7f07004b;
        /**
         * Password control in change password dialog
         */
        public static final int editTextPasswordNewFirst = 0x7f0700d2;
        /**
         * Password control in change password dialog
         */
        public static final int editTextPasswordNewSecond = 0x7f0700d3;
        /**
         * Password control in change password dialog
         */
        public static final int editTextPasswordOld = 0x7f0700d1;
        public static final int editTextPhoneNumber = 0x7f070049;
        public static final int editTextProductID = 0x7f070047;
        public static final int editTextPurchaseDate = 0x7f07004d;
        public static final int editTextUserName = 0x7f07004a;
        public static final int encode_failed = 0x7f070007;
        public static final int encode_succeeded = 0x7f070008;
        public static final int flagNew = 0x7f0700c5;
        public static final int groupLineV = 0x7f070067;
        public static final int group_layout = 0x7f0700bc;
        public static final int group_logo = 0x7f0700bd;
        public static final int group_state = 0x7f0700c0;
        public static final int group_text = 0x7f0700bf;
        public static final int group_title = 0x7f0700be;
        public static final int guidePagers = 0x7f070054;
        public static final int id_circle_menu_item_center = 0x7f070002;
        public static final int id_circle_menu_item_image = 0x7f070000;
        public static final int id_circle_menu_item_text = 0x7f070001;
        public static final int id_menulayout = 0x7f0700df;
        public static final int imageViewBottom = 0x7f070039;
        public static final int imageViewDetector = 0x7f0700b1;
        public static final int imageViewExit = 0x7f0700b3;
        public static final int imageViewHome = 0x7f0700b5;
        public static final int imageViewLogo = 0x7f070019;
        public static final int imageViewMessage = 0x7f0700ad;
        public static final int imageViewMileStone = 0x7f0700ee;
        public static final int imageViewMore = 0x7f07003d;
        public static final int imageViewQRChassisNumber = 0x7f070046;
        public static final int imageViewQRProductID = 0x7f070048;
        public static final int imageViewRemoter = 0x7f0700af;
        public static final int imageViewTitle = 0x7f0700c2;
        public static final int include1 = 0x7f070020;
        public static final int info_basic = 0x7f070043;
        public static final int info_more = 0x7f070052;
        public static final int inputArea = 0x7f070031;
        public static final int launch_product_query = 0x7f070009;
        public static final int lineH = 0x7f070094;
        public static final int linearLayooutPage = 0x7f070053;
        public static final int linearLayout = 0x7f070051;
        public static final int linearLayoutPoint = 0x7f070055;
        public static final int listAlertMessage = 0x7f070068;
        public static final int listFDD = 0x7f07008a;
        public static final int listMessage = 0x7f070018;
        public static final int magnetAfterMarket = 0x7f0700a4;
        public static final int magnetAlerter = 0x7f07009b;
        public static final int magnetAntiTheft = 0x7f0700a7;
        public static final int magnetCarUnderControl = 0x7f070091;
        public static final int magnetControler = 0x7f0700a1;
        public static final int magnetDiagnoseKey = 0x7f0700aa;
        public static final int magnetGuardLevel = 0x7f07008c;
        public static final int magnetGuardRange = 0x7f07008f;
        public static final int magnetInformationCenter = 0x7f070010;
        public static final int magnetLocationService = 0x7f07009e;
        public static final int menuArea = 0x7f07003a;
        public static final int meterCurrent = 0x7f07007c;
        public static final int meterMiles = 0x7f07007f;
        public static final int meterRotationalSpeed = 0x7f070074;
        public static final int meterSoc = 0x7f07007a;
        public static final int meterSpeed = 0x7f070071;
        public static final int meterVoltage = 0x7f070077;
        public static final int moreArea = 0x7f07003b;
        public static final int moreMenu = 0x7f07003e;
        public static final int pageLlogin = 0x7f070030;
        public static final int preview_view = 0x7f07001e;
        public static final int quit = 0x7f07000a;
        public static final int radioGroupChargerSpeed = 0x7f07006e;
        public static final int radioGroupMotionProbe = 0x7f0700cd;
        public static final int radioGroupRangeLimit = 0x7f070096;
        public static final int radioGroupSoftSecurity = 0x7f0700e1;
        public static final int radioGroupSpeedAlert = 0x7f0700e9;
        public static final int radioMotionProbeOff = 0x7f0700cf;
        public static final int radioMotionProbeOn = 0x7f0700ce;
        public static final int radioQuick = 0x7f07006f;
        public static final int radioRangeLimitOff = 0x7f070098;
        public static final int radioRangeLimitOn = 0x7f070097;
        public static final int radioSlow = 0x7f070070;
        public static final int radioSoftSecurityOff = 0x7f0700e3;
        public static final int radioSoftSecurityOn = 0x7f0700e2;
        public static final int radioSpeedAlertOff = 0x7f0700eb;
        public static final int radioSpeedAlertOn = 0x7f0700ea;
        public static final int register_btn = 0x7f07005f;
        public static final int restart_preview = 0x7f07000b;
        public static final int return_scan_result = 0x7f07000c;
        public static final int scanText = 0x7f0700f1;
        public static final int search_book_contents_failed = 0x7f07000d;
        public static final int search_book_contents_succeeded = 0x7f07000e;
        public static final int seekBarAirStartTime = 0x7f07005c;
        public static final int seekBarAirTemprature = 0x7f07005e;
        public static final int seekBarAirTimeSpan = 0x7f07005d;
        public static final int seekBarChargerTime = 0x7f07006d;
        public static final int seekBarRangeLimit = 0x7f070092;
        public static final int seekBarSpeedLimit = 0x7f0700e8;
        public static final int start_button = 0x7f070057;
        public static final int tabOptionalFunction = 0x7f07001c;
        public static final int tabToolbar = 0x7f07001d;
        public static final int tabhost_info = 0x7f070050;
        public static final int textAlerter = 0x7f07009c;
        public static final int textGuardRange = 0x7f070090;
        public static final int textViewAddress = 0x7f070013;
        public static final int textViewAfterMarket = 0x7f0700a5;
        public static final int textViewAirStartTime = 0x7f070059;
        public static final int textViewAirStartTimeTip = 0x7f070058;
        public static final int textViewAirTemprature = 0x7f07005b;
        public static final int textViewAirTempratureTip = 0x7f07005a;
        public static final int textViewAntiTheft = 0x7f0700a8;
        public static final int textViewAttention = 0x7f070015;
        public static final int textViewBatteryV = 0x7f070085;
        public static final int textViewCarModelStatus = 0x7f0700de;
        public static final int textViewChargerSpeed = 0x7f07006c;
        public static final int textViewChargerSpeedTip = 0x7f07006b;
        public static final int textViewChargerTime = 0x7f07006a;
        public static final int textViewChargerTimeTip = 0x7f070069;
        public static final int textViewControler = 0x7f0700a2;
        public static final int textViewControllerT = 0x7f070084;
        public static final int textViewCurrent = 0x7f07007d;
        public static final int textViewDetail = 0x7f0700c3;
        public static final int textViewDetector = 0x7f0700ab;
        public static final int textViewEndDate = 0x7f0700d7;
        public static final int textViewEndTime = 0x7f0700d8;
        public static final int textViewGroupTag = 0x7f0700ed;
        public static final int textViewGroupTitle = 0x7f0700ef;
        public static final int textViewGuardLevel = 0x7f07008d;
        public static final int textViewHealthScore = 0x7f070089;
        public static final int textViewHealthTip = 0x7f070088;
        public static final int textViewHelp = 0x7f070014;
        public static final int textViewInformationCenter = 0x7f07009a;
        public static final int textViewLatitude = 0x7f070012;
        public static final int textViewLocationService = 0x7f07009f;
        public static final int textViewLongitude = 0x7f070011;
        public static final int textViewMax = 0x7f070095;
        public static final int textViewMessageInfo = 0x7f070062;
        public static final int textViewMessageTip = 0x7f070061;
        public static final int textViewMiles = 0x7f070080;
        public static final int textViewMin = 0x7f070093;
        public static final int textViewMore = 0x7f07003c;
        public static final int textViewMotorC = 0x7f070086;
        public static final int textViewMotorT = 0x7f070083;
        public static final int textViewRotationalSpeed = 0x7f070075;
        public static final int textViewSoc = 0x7f070082;
        public static final int textViewSocX = 0x7f070081;
        public static final int textViewSpeed = 0x7f070072;
        public static final int textViewSpeedAlert = 0x7f0700e7;
        public static final int textViewSpeedAlertTip = 0x7f0700e6;
        public static final int textViewSpeedLimit = 0x7f0700e5;
        public static final int textViewSpeedLimitTip = 0x7f0700e4;
        public static final int textViewStartDate = 0x7f0700d5;
        public static final int textViewStartTime = 0x7f0700d6;
        public static final int textViewTitle = 0x7f07001a;
        public static final int textViewVoltage = 0x7f070078;
        public static final int textview_title = 0x7f070022;
        public static final int tv_date = 0x7f070025;
        public static final int tv_pre = 0x7f070028;
        public static final int tv_tab = 0x7f0700ec;
        public static final int tv_title = 0x7f070027;
        public static final int tv_topic = 0x7f07002a;
        public static final int tv_topic_from = 0x7f070029;
        public static final int v_dot0 = 0x7f07002b;
        public static final int v_dot1 = 0x7f07002c;
        public static final int v_dot2 = 0x7f07002d;
        public static final int v_dot3 = 0x7f07002e;
        public static final int v_dot4 = 0x7f07002f;
        public static final int viewPoints = 0x7f070056;
        public static final int viewfinder_view = 0x7f07001f;
        public static final int vp = 0x7f070024;
        public static final int webViewAbout = 0x7f070017;
        public static final int webViewMap = 0x7f0700c6;
    }
    public static final class layout {
        public static final int about_optional_function = 0x7f030000;
        public static final int activity_about = 0x7f030001;
        public static final int activity_air_conditioner = 0x7f030002;
        public static final int activity_alerter = 0x7f030003;
        /**
         * layout of activity_barcode_scanner_capture
         */
        public static final int activity_barcode_scanner_capture = 0x7f030004;
        /**
         * layout of activity_barcode_scanner_title
         */
        public static final int activity_barcode_scanner_title = 0x7f030005;
        public static final int activity_charger = 0x7f030006;
        public static final int activity_detector = 0x7f030007;
        public static final int activity_diagnose_key = 0x7f030008;
        public static final int activity_guard = 0x7f030009;
        public static final int activity_home_page = 0x7f03000a;
        public static final int activity_information_center = 0x7f03000b;
        public static final int activity_location = 0x7f03000c;
        public static final int activity_login = 0x7f03000d;
        public static final int activity_lurk = 0x7f03000e;
        public static final int activity_market = 0x7f03000f;
        public static final int activity_message = 0x7f030010;
        public static final int activity_motion_probe = 0x7f030011;
        public static final int activity_path_history = 0x7f030012;
        public static final int activity_register = 0x7f030013;
        public static final int activity_register_basic = 0x7f030014;
        public static final int activity_register_detail = 0x7f030015;
        public static final int activity_register_hoster = 0x7f030016;
        public static final int activity_remoter = 0x7f030017;
        public static final int activity_sale_support = 0x7f030018;
        public static final int activity_soft_security = 0x7f030019;
        public static final int activity_special_service = 0x7f03001a;
        public static final int activity_speed_limit = 0x7f03001b;
        public static final int activity_start_splash = 0x7f03001c;
        public static final int activity_whats_new_a = 0x7f03001d;
        public static final int activity_whats_new_b = 0x7f03001e;
        public static final int activity_whats_new_c = 0x7f03001f;
        public static final int activity_whats_new_pager = 0x7f030020;
        public static final int activity_whats_new_x = 0x7f030021;
        public static final int air_conditionaer_optional_function = 0x7f030022;
        public static final int alerter_optional_function = 0x7f030023;
        public static final int charger_optional_function = 0x7f030024;
        public static final int detector_optional_function = 0x7f030025;
        public static final int detector_optional_function_simple = 0x7f030026;
        public static final int device_number_in = 0x7f030027;
        public static final int diagnose_key_optional_function = 0x7f030028;
        public static final int guard_optional_function = 0x7f030029;
        public static final int home_optional_function = 0x7f03002a;
        public static final int home_toolbar = 0x7f03002b;
        public static final int information_center_optional_function = 0x7f03002c;
        public static final int list_fdd_child = 0x7f03002d;
        public static final int list_fdd_group = 0x7f03002e;
        public static final int list_message_item = 0x7f03002f;
        /**
         * layout of location optional function
         */
        public static final int location_optional_function = 0x7f030030;
        public static final int location_optional_function_notitle = 0x7f030031;
        public static final int lurk_optional_function = 0x7f030032;
        public static final int market_optional_function = 0x7f030033;
        public static final int message_optional_function = 0x7f030034;
        public static final int motion_probe_optional_function = 0x7f030035;
        public static final int password_in = 0x7f030036;
        public static final int path_history_optional_function = 0x7f030037;
        public static final int remoter_optional_function = 0x7f030038;
        public static final int soft_security_optional_function = 0x7f030039;
        public static final int speed_limit_optional_function = 0x7f03003a;
        public static final int tabpage_indicator = 0x7f03003b;
        public static final int timeline_child_item = 0x7f03003c;
        public static final int timeline_group_item = 0x7f03003d;
        public static final int turnpalte_inner_view = 0x7f03003e;
        public static final int zbar_capture = 0x7f03003f;
    }
    public static final class menu {
        public static final int about = 0x7f0a0000;
        public static final int air_conditioner = 0x7f0a0001;
        public static final int alert = 0x7f0a0002;
        public static final int charger = 0x7f0a0003;
        public static final int detector = 0x7f0a0004;
        public static final int diagnose_key = 0x7f0a0005;
        public static final int guard = 0x7f0a0006;
        public static final int home_page = 0x7f0a0007;
        public static final int information_center = 0x7f0a0008;
        public static final int ink_crane = 0x7f0a0009;
        public static final int location = 0x7f0a000a;
        public static final int login = 0x7f0a000b;
        public static final int lurk = 0x7f0a000c;
        public static final int market = 0x7f0a000d;
        public static final int message = 0x7f0a000e;
        public static final int motion_probe = 0x7f0a000f;
        public static final int path_history = 0x7f0a0010;
        public static final int register = 0x7f0a0011;
        public static final int register_more = 0x7f0a0012;
        public static final int remoter = 0x7f0a0013;
        public static final int sale_support = 0x7f0a0014;
        public static final int soft_security = 0x7f0a0015;
        public static final int special = 0x7f0a0016;
        public static final int speed_limit = 0x7f0a0017;
        public static final int whats_new = 0x7f0a0018;
    }
    public static final class raw {
        public static final int beep = 0x7f040000;
        public static final int car_louder_speaker = 0x7f040001;
    }
    public static final class string {
        public static final int action_settings = 0x7f080002;
        public static final int app_name = 0x7f080000;
        public static final int button_cancel = 0x7f08002c;
        public static final int button_ok = 0x7f08002b;
        public static final int hello_world = 0x7f080001;
        public static final int home_optional_alerter = 0x7f080020;
        public static final int home_optional_anfter_market = 0x7f080023;
        public static final int home_optional_anti_theft = 0x7f080025;
        public static final int home_optional_controler = 0x7f080022;
        public static final int home_optional_diagnose_key = 0x7f080026;
        public static final int home_optional_information_center = 0x7f08001f;
        public static final int home_optional_location_service = 0x7f080021;
        public static final int home_optional_maintenance = 0x7f080024;
        public static final int login_account = 0x7f080006;
        public static final int login_auto_save_password = 0x7f080009;
        public static final int login_option_hide = 0x7f08000c;
        public static final int login_option_info_accounts = 0x7f08000e;
        public static final int login_option_info_troopmessage = 0x7f08000f;
        public static final int login_option_silence = 0x7f08000d;
        public static final int login_password = 0x7f080007;
        public static final int login_register_new = 0x7f08000a;
        public static final int login_setting = 0x7f08000b;
        public static final int login_verify = 0x7f080008;
        public static final int operation_cancel = 0x7f08002a;
        public static final int register_agreement = 0x7f08001d;
        /**
         * Password field text of register page
         */
        public static final int register_password = 0x7f080018;
        public static final int register_password_repeat = 0x7f08001a;
        public static final int register_password_repeat_tip = 0x7f08001b;
        public static final int register_password_tip = 0x7f080019;
        public static final int register_phonenumber = 0x7f080014;
        public static final int register_phonenumber_tip = 0x7f080015;
        /**
         * Product ID field text of register page
         */
        public static final int register_product_id = 0x7f080012;
        /**
         * Product ID label text of register page
         */
        public static final int register_product_id_tip = 0x7f080013;
        /**
         * Submit button content
         */
        public static final int register_submit = 0x7f08001c;
        public static final int register_tip = 0x7f080011;
        public static final int register_title = 0x7f080010;
        /**
         * User name field text of register page
         */
        public static final int register_username = 0x7f080016;
        /**
         * User name tip text of register page
         */
        public static final int register_username_tip = 0x7f080017;
        public static final int scan_text = 0x7f080040;
        public static final int title_activity_about = 0x7f08003f;
        public static final int title_activity_air_conditioner = 0x7f08003b;
        public static final int title_activity_alerter = 0x7f080034;
        public static final int title_activity_charger = 0x7f080039;
        public static final int title_activity_detector = 0x7f08002e;
        public static final int title_activity_diagnose_key = 0x7f08002f;
        public static final int title_activity_guard = 0x7f080037;
        public static final int title_activity_home_page = 0x7f08001e;
        public static final int title_activity_information_center = 0x7f080033;
        public static final int title_activity_location = 0x7f080030;
        public static final int title_activity_login = 0x7f080004;
        public static final int title_activity_lurk = 0x7f080038;
        public static final int title_activity_market = 0x7f080036;
        public static final int title_activity_message = 0x7f080032;
        public static final int title_activity_motion_probe = 0x7f08003e;
        public static final int title_activity_path_history = 0x7f080031;
        public static final int title_activity_register = 0x7f080005;
        public static final int title_activity_remoter = 0x7f080027;
        public static final int title_activity_sale_support = 0x7f080035;
        public static final int title_activity_soft_security = 0x7f08003d;
        public static final int title_activity_special_service = 0x7f08003c;
        public static final int title_activity_speed_limit = 0x7f08003a;
        public static final int verify_before_exit_message = 0x7f080029;
        public static final int verify_before_exit_title = 0x7f080028;
        public static final int verify_before_remoter = 0x7f08002d;
        public static final int whatsnew_start_btn = 0x7f080003;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        /**
         * Application theme.
         */
        public static final int AppTheme = 0x7f090001;
        public static final int banner_dot = 0x7f090003;
        public static final int home_optional_function_magnet = 0x7f09000a;
        public static final int home_optional_function_text = 0x7f090008;
        public static final int layout_full = 0x7f090004;
        public static final int layout_horizontal = 0x7f090006;
        public static final int layout_vertical = 0x7f090007;
        public static final int layout_wrap = 0x7f090005;
        public static final int meter_magnet = 0x7f09000b;
        public static final int meter_miles_text = 0x7f09000d;
        public static final int meter_text = 0x7f09000c;
        public static final int meter_text_title = 0x7f09000e;
        public static final int meter_text_value = 0x7f09000f;
        public static final int top_optional_function_text = 0x7f090009;
        public static final int whatsnew_text = 0x7f090002;
    }
    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@link com.norvarex.eloon.R.attr#waveViewStyle}
         * attribute's value can be found in the {@link #Themes} array.
         */
        public static final int Themes_waveViewStyle = 0;
        /**
         * <p>This symbol is the offset where the {@link com.norvarex.eloon.R.attr#above_wave_color}
         * attribute's value can be found in the {@link #WaveView} array.
         */
        public static final int WaveView_above_wave_color = 0;
        /**
         * <p>This symbol is the offset where the {@link com.norvarex.eloon.R.attr#blow_wave_color}
         * attribute's value can be found in the {@link #WaveView} array.
         */
        public static final int WaveView_blow_wave_color = 1;
        /**
         * <p>This symbol is the offset where the {@link com.norvarex.eloon.R.attr#progress}
         * attribute's value can be found in the {@link #WaveView} array.
         */
        public static final int WaveView_progress = 2;
        /**
         * Attributes that can be used with a Themes style.
         * @see #Themes_waveViewStyle
         */
        public static final int[] Themes = {
            0x7f010003
        };
        /**
         * Attributes that can be used with a WaveView.
         * @see #WaveView_above_wave_color
         * @see #WaveView_blow_wave_color
         * @see #WaveView_progress
         */
        public static final int[] WaveView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
    }
}
