package com.obnevia.qreader;

public final class R {
  private R() {}

  public static final class attr {
    public static final int antiAlias = 2130903098;

    public static final int autoPlay = 2130903107;

    public static final int clearsAfterDetached = 2130903291;

    public static final int clearsAfterStop = 2130903292;
    public static final int el_duration = 2130903462;
    public static final int el_expanded = 2130903463;
    public static final int el_parallax = 2130903464;
    public static final int item_gap = 2130903659;
    public static final int item_select_img = 2130903660;
    public static final int item_size = 2130903661;
    public static final int item_unselect_img = 2130903662;
    public static final int level = 2130903749;

    public static final int fillMode = 2130903521;

    public static final int loopCount = 2130903776;

    public static final int source = 2130904119;

    public static final int touchable = 2130904349;

    public static final int qrcv_animTime = 2130903974;

    public static final int qrcv_barCodeTipText = 2130903975;

    public static final int qrcv_barcodeRectHeight = 2130903976;

    public static final int qrcv_borderColor = 2130903977;

    public static final int qrcv_borderSize = 2130903978;

    public static final int qrcv_cornerColor = 2130903979;

    public static final int qrcv_cornerDisplayType = 2130903980;

    public static final int qrcv_cornerLength = 2130903981;

    public static final int qrcv_cornerSize = 2130903982;

    public static final int qrcv_customGridScanLineDrawable = 2130903983;

    public static final int qrcv_customScanLineDrawable = 2130903984;

    public static final int qrcv_isAutoZoom = 2130903985;

    public static final int qrcv_isBarcode = 2130903986;

    public static final int qrcv_isCenterVertical = 2130903987;

    public static final int qrcv_isOnlyDecodeScanBoxArea = 2130903988;

    public static final int qrcv_isScanLineReverse = 2130903989;

    public static final int qrcv_isShowDefaultGridScanLineDrawable = 2130903990;

    public static final int qrcv_isShowDefaultScanLineDrawable = 2130903991;

    public static final int qrcv_isShowLocationPoint = 2130903992;

    public static final int qrcv_isShowTipBackground = 2130903993;

    public static final int qrcv_isShowTipTextAsSingleLine = 2130903994;

    public static final int qrcv_isTipTextBelowRect = 2130903995;

    public static final int qrcv_maskColor = 2130903996;

    public static final int qrcv_qrCodeTipText = 2130903997;

    public static final int qrcv_rectWidth = 2130903998;

    public static final int qrcv_scanLineColor = 2130903999;

    public static final int qrcv_scanLineMargin = 2130904000;

    public static final int qrcv_scanLineSize = 2130904001;

    public static final int qrcv_tipBackgroundColor = 2130904002;

    public static final int qrcv_tipTextColor = 2130904003;

    public static final int qrcv_tipTextMargin = 2130904004;

    public static final int qrcv_tipTextSize = 2130904005;

    public static final int qrcv_toolbarHeight = 2130904006;

    public static final int qrcv_topOffset = 2130904007;

    public static final int qrcv_verticalBias = 2130904008;

    public static final int actionSheetBackground=2130903076;
    public static final int actionSheetPadding=2130903077;
    public static final int actionSheetStyle=2130903078;
    public static final int actionSheetTextSize=2130903079;
    public static final int cancelButtonBackground=2130903221;
    public static final int cancelButtonMarginTop=2130903222;
    public static final int cancelButtonTextColor=2130903223;
    public static final int otherButtonBottomBackground=2130903925;
    public static final int otherButtonMiddleBackground=2130903926;
    public static final int otherButtonSingleBackground=2130903927;
    public static final int otherButtonSpacing=2130903928;
    public static final int otherButtonTextColor=2130903929;
    public static final int otherButtonTopBackground=2130903930;
    public static final int topButtonTextColor=2130904344;

    private attr() {}
  }

  public static final class color {
    public static final int COLOR_F5F7F7F7 = 2131034112;

    public static final int black = 2131034146;

    public static final int colorPrimary = 2131034163;

    public static final int colorPrimaryDark = 2131034164;
    public static final int colorPrimaryDarkAlpha60 = 2131034165;

    public static final int colorPurple = 2131034166;

    public static final int colorWhite = 2131034167;

    public static final int color_00000000 = 2131034168;

    public static final int color_FF000000 = 2131034173;

    public static final int color_ff26a45e = 2131034185;

    public static final int color_ff2EC0E9 = 2131034186;

    public static final int color_FF26A45E = 2131034175;

    public static final int color_FF3F3F3F = 2131034177;

    public static final int color_FF8998AA = 2131034181;

    public static final int color_FFC8CED5 = 2131034183;

    public static final int color_FFF6F6F6 = 2131034184;

    public static final int color_757575 = 2131034170;

    public static final int color_8A000000 = 2131034171;

    public static final int color_019AE8 = 2131034169;

    public static final int color_FF202020 = 2131034174;

    public static final int color_FF444444 = 2131034179;

    public static final int color_FF757575 = 2131034180;

    public static final int color_ff313338 = 2131034187;

    public static final int color_99FFFFFF = 2131034172;

    public static final int color_FF393AB4 = 2131034176;

    public static final int color_FF3F3F46 = 2131034178;

    public static final int color_FFC5C5C7 = 2131034182;

    public static final int dialog_bg_color = 2131034237;

    public static final int dialog_choose_icon_color = 2131034238;

    public static final int dialog_choose_text_color = 2131034239;

    public static final int scanner_corner_color = 2131035135;

    public static final int scanner_mask_color = 2131035136;

    public static final int transparent = 2131035149;


    public static final int ucrop_color_active_aspect_ratio = 2131035150;
    public static final int ucrop_color_active_controls_color = 2131035151;
    public static final int ucrop_color_inactive_controls_color = 2131035162;
    public static final int ucrop_color_statusbar = 2131035164;
    public static final int ucrop_color_toolbar = 2131035165;
    public static final int ucrop_color_widget_active = 2131035169;
    public static final int ucrop_color_widget_background = 2131035170;
    public static final int ucrop_color_widget_rotate_mid_line = 2131035172;
    public static final int ucrop_color_widget_text = 2131035173;
    public static final int white = 2131035175;

    private color() {}
  }

  public static final class dimen {
    public static final int barcode_show_margin = 2131099730;

    public static final int code_layout_bottom_height = 2131099737;
    public static final int common_toast_yOffset = 2131099738;

    public static final int create_qr_panel_margin = 2131099746;
    public static final int generate_edittext_min_height = 2131099801;
    public static final int grid_view_row_margin = 2131099820;
    public static final int qrcode_show_margin = 2131100304;
    public static final int rating_gap = 2131100305;
    public static final int rating_size = 2131100306;
    public static final int scan_result_frame_margin = 2131100307;

    public static final int top_bar_height = 2131100327;

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_bottom_dialog = 2131165303;
    public static final int bg_edittext = 2131165304;
    public static final int bg_edittext_cursor = 2131165305;

    public static final int bg_edittext_gray = 2131165306;

    public static final int bg_flashlight = 2131165307;

    public static final int bg_loading = 2131165308;

    public static final int bg_oval = 2131165309;

    public static final int bg_rect_white_radius8 = 2131165310;

    public static final int bg_scan_result_content = 2131165311;

    public static final int bg_text_rect_create = 2131165312;

    public static final int bg_url_content = 2131165313;

    public static final int bg_url_content_gray = 2131165314;

    public static final int ic_main_tab_create_selector = 2131165364;
    public static final int ic_main_tab_history_selector = 2131165365;

    public static final int ic_main_tab_scan_selector = 2131165366;

    public static final int ic_main_tab_setting_selector = 2131165367;
    public static final int ic_main_tab_generate_selector = 2131165459;

    public static final int ic_mask = 2131165368;

    public static final int slt_as_ios7_other_bt_bottom = 2131165455;
    public static final int slt_as_ios7_other_bt_middle = 2131165456;
    public static final int slt_as_ios7_other_bt_single = 2131165457;
    public static final int slt_as_ios7_other_bt_top = 2131165458;

    private drawable() {}
  }

  public static final class id {
    static {
      ad_call_to_action = 2131230795;

      ad_media = 2131230797;
    }

    public static final int Backward = 2131230723;

    public static final int Clear = 2131230725;

    public static final int Forward = 2131230727;

    public static final int ad_call_to_action;

    public static final int ad_media;

    public static final int auto_rb = 2131230822;

    public static final int back_view = 2131230824;

    public static final int barcode_iv = 2131230826;

    public static final int barcode_type_layout = 2131230828;

    public static final int barcode_type_tv = 2131230830;

    public static final int bottom_layout = 2131230839;

    public static final int bottom_tab_create = 2131230840;

    public static final int bottom_tab_history = 2131230841;

    public static final int bottom_tab_scan = 2131230842;

    public static final int bottom_tab_setting = 2131230843;

    public static final int call_iv = 2131230860;

    public static final int camera_container = 2131230861;

    public static final int code_iv = 2131230894;

    public static final int contract_iv = 2131230914;

    public static final int copy_iv = 2131230918;

    public static final int ean_13_rb = 2131230966;

    public static final int ean_8_rb = 2131230967;

    public static final int event_from_tv = 2131230984;

    public static final int event_to_tv = 2131230987;

    public static final int fl_container = 2131231006;

    public static final int frame_layout = 2131231015;

    public static final int gallary_iv = 2131231019;

    public static final int generate_viewpager = 2131231020;

    public static final int generate_viewpager_tab = 2131231021;

    public static final int history_recycleview = 2131231040;

    public static final int img_iv = 2131231063;

    public static final int input_et = 2131231069;

    public static final int itf_14_rb = 2131231076;

    public static final int value = 2131231457;
    public static final int key = 2131231080;

    public static final int lighter_iv = 2131231095;

    public static final int lytCameraPick = 2131231106;

    public static final int lytGalleryPick = 2131231107;

    public static final int main_fragment_id = 2131231108;

    public static final int main_tab_view = 2131231109;
    public static final int bottom_tab_generate = 2131231509;
    public static final int tab_generate_img = 2131231510;
    public static final int tab_generate_tv = 2131231511;

    public static final int mock_location_iv = 2131231150;

    public static final int native_ad_view = 2131231184;

    public static final int no_encryption_rb = 2131231199;

    public static final int open_iv = 2131231213;

    public static final int previewView = 2131231263;

    public static final int privacy_terms_layout = 2131231265;

    public static final int qrCodeReaderFragment = 2131231269;

    public static final int qr_format_gridview = 2131231270;

    public static final int qr_style_gridview = 2131231271;

    public static final int qr_style_img = 2131231272;

    public static final int qr_style_name = 2131231273;

    public static final int qrcode_layout = 2131231274;

    public static final int ratingbar_view = 2131231278;

    public static final int sms_iv = 2131231333;

    public static final int tab_create_img = 2131231374;

    public static final int tab_create_tv = 2131231375;

    public static final int tab_history_img = 2131231376;

    public static final int tab_history_tv = 2131231377;

    public static final int tab_scan_img = 2131231378;

    public static final int tab_scan_tv = 2131231379;

    public static final int tab_setting_img = 2131231380;

    public static final int tab_setting_tv = 2131231381;

    public static final int time_tv = 2131231420;

    public static final int toolbar = 2131231427;

    public static final int type_iv = 2131231444;

    public static final int type_tv = 2131231445;

    public static final int upc_a_rb = 2131231453;

    public static final int upc_e_rb = 2131231454;

    public static final int version_layout = 2131231472;

    public static final int version_tv = 2131231473;

    public static final int viewpager = 2131231483;

    public static final int viewpager_tab = 2131231484;

    public static final int web_view = 2131231487;

    public static final int anim_layout=2131230808;
    public static final int anim_view=2131230809;
    public static final int ad_layout=2131230796;
    public static final int action_layout=2131230786;
    public static final int barcode_layout=2131230827;
    public static final int center=2131230868;
    public static final int code_layout=2131230895;
    public static final int content_layout=2131230909;
    public static final int desc_view=2131230938;
    public static final int generated_desc_layout=2131231022;
    public static final int line_view=2131231098;
    public static final int logo_layout=2131231104;
    public static final int title_view=2131231425;
    public static final int rate_layout=2131231276;
    public static final int empty_layout=2131230975;
    public static final int cancel_layout=2131230864;
    public static final int confirm_view=2131230903;
    public static final int ok_layout=2131231207;
    public static final int wep_rb=2131231489;
    public static final int wpa_wpa2_rb=2131231499;
    public static final int oval_img=2131231221;
    public static final int barcode_type_rg=2131230829;
    public static final int name_tv=2131231183;
    public static final int status_tv=2131231364;
    public static final int top_bar=2131231431;
    public static final int wifi_name_et=2131231492;
    public static final int encryption_layout=2131230976;
    public static final int wifi_pwd_desc_tv=2131231493;
    public static final int wifi_pwd_et=2131231494;
    public static final int event_location_et=2131230985;
    public static final int event_subject_et=2131230986;
    public static final int close_view=2131230887;
    public static final int content_lv=2131230910;
    public static final int choose_style_layout=2131230879;
    public static final int com_layout=2131230897;
    public static final int com_tv=2131230898;
    public static final int http_layout=2131231046;
    public static final int http_tv=2131231047;
    public static final int https_layout=2131231048;
    public static final int https_tv=2131231049;
    public static final int www_layout=2131231507;
    public static final int www_tv=2131231508;
    public static final int url_layout=2131231455;
    public static final int btn_ok=2131230856;
    public static final int btn_cancel=2131230855;
    public static final int message_tv=2131231144;
    public static final int sms_phone_number_et=2131231335;
    public static final int sms_message_et=2131231334;

    public static final int cancel_view=2131230865;
    public static final int message_view=2131231145;
    public static final int ok_view=2131231208;
    public static final int root_layout=2131231287;
    public static final int content=2131230906;
    public static final int download_tv=2131230953;
    public static final int loading_text_view=2131231103;
    public static final int loading_image_view=2131231102;
    public static final int check_update_layout=2131230876;
    public static final int codabar_rb=2131230890;
    public static final int code_128_rb=2131230891;
    public static final int code_39_rb=2131230892;
    public static final int code_93_rb=2131230893;
    public static final int common_action_layout=2131230899;
    public static final int content_tv=2131230911;
    public static final int encryption_rg=2131230977;
    public static final int encryption_tv=2131230978;
    public static final int inside=2131231070;
    public static final int layout_base_root=2131231085;
    public static final int prompt_tv=2131231268;
    public static final int style_root_layout=2131231367;
    public static final int template_layout=2131231395;
    public static final int template_view=2131231396;
    public static final int vcard_action_layout=2131231458;
    public static final int vcard_address_et=2131231459;
    public static final int vcard_call_iv=2131231460;
    public static final int vcard_company_et=2131231461;
    public static final int vcard_contract_iv=2131231462;
    public static final int vcard_copy_iv=2131231463;
    public static final int vcard_email_et=2131231464;
    public static final int vcard_email_iv=2131231465;
    public static final int vcard_first_name_et=2131231466;
    public static final int vcard_last_name_et=2131231467;
    public static final int vcard_note_et=2131231468;
    public static final int vcard_phone_number_et=2131231469;
    public static final int vcard_sms_iv=2131231470;
    public static final int vcard_title_et=2131231471;

    public static final int root_lv = 2131231288;

    public static final int root_view = 2131231289;

    private id() {}
  }

  public static final class layout {
    public static final int activity_base = 2131427356;

    public static final int activity_create_barcode = 2131427357;

    public static final int activity_create_qrcode = 2131427358;

    public static final int activity_main = 2131427359;

    public static final int activity_qrcode_detail = 2131427360;

    public static final int activity_result = 2131427361;

    public static final int activity_scanner = 2131427362;

    public static final int activity_show_barcode = 2131427363;

    public static final int activity_show_qrcode = 2131427364;

    public static final int activity_splash = 2131427365;

    public static final int activity_web = 2131427366;

    public static final int dialog_choose_app = 2131427392;

    public static final int dialog_common = 2131427393;

    public static final int dialog_confirm_rate_us = 2131427394;

    public static final int dialog_loading = 2131427395;

    public static final int dialog_select_barcode_type = 2131427396;

    public static final int dialog_select_wifi_encryption_type = 2131427397;

    public static final int dialog_upgrade = 2131427398;

    public static final int fragment_base = 2131427399;

    public static final int fragment_create = 2131427400;

    public static final int fragment_generate = 2131427401;

    public static final int fragment_generate_base = 2131427402;

    public static final int fragment_history = 2131427403;

    public static final int fragment_history_list = 2131427404;

    public static final int fragment_main_frame = 2131427405;

    public static final int fragment_qrreader = 2131427406;

    public static final int fragment_scan = 2131427407;

    public static final int fragment_setting = 2131427408;
    public static final int item_history_view = 2131427412;
    public static final int item_qr_format = 2131427413;
    public static final int item_qr_style = 2131427414;
    public static final int layout_choose_qrcode_style = 2131427416;
    public static final int layout_create_qr_event = 2131427417;
    public static final int layout_create_qr_event_for_generate = 2131427418;
    public static final int layout_create_qr_input = 2131427419;
    public static final int layout_create_qr_sms = 2131427420;
    public static final int layout_create_qr_sms_for_generate = 2131427421;
    public static final int layout_create_qr_vcard = 2131427422;
    public static final int layout_create_qr_vcard_for_generate = 2131427423;
    public static final int layout_create_qr_wifi = 2131427424;
    public static final int layout_create_qr_wifi_for_generate = 2131427425;
    public static final int layout_empty = 2131427426;
    public static final int layout_main_content = 2131427428;
    public static final int layout_main_tab = 2131427429;

    public static final int layout_toast_info = 2131427432;
    public static final int template_button = 2131427513;
    public static final int template_row = 2131427514;
    public static final int template_title = 2131427515;
    public static final int template_value = 2131427516;

    public static final int template_value_monospace = 2131427517;

    private layout() {}
  }

  public static final class mipmap {
    public static final int actionsheet_bottom_normal=2131623936;
    public static final int actionsheet_bottom_pressed=2131623937;
    public static final int actionsheet_middle_normal=2131623938;
    public static final int actionsheet_middle_pressed=2131623939;
    public static final int actionsheet_single_normal=2131623940;
    public static final int actionsheet_single_pressed=2131623941;
    public static final int actionsheet_top_normal=2131623942;
    public static final int actionsheet_top_pressed=2131623943;
    public static final int ic_arrow_down = 2131623944;

    public static final int ic_arrow_right = 2131623945;

    public static final int ic_back_white = 2131623946;

    public static final int ic_button_back_white = 2131623947;

    public static final int ic_close_dark_bg = 2131623948;

    public static final int ic_close_white = 2131623949;

    public static final int ic_confirm = 2131623950;

    public static final int ic_creat_navi_normal = 2131623951;

    public static final int ic_creat_navi_press = 2131623952;

    public static final int ic_create_barcode = 2131623953;

    public static final int ic_create_qr_format_email_checked = 2131623954;

    public static final int ic_create_qr_format_email_unchecked = 2131623955;

    public static final int ic_create_qr_format_event_checked = 2131623956;

    public static final int ic_create_qr_format_event_unchecked = 2131623957;

    public static final int ic_create_qr_format_phone_checked = 2131623958;

    public static final int ic_create_qr_format_phone_unchecked = 2131623959;

    public static final int ic_create_qr_format_sms_checked = 2131623960;

    public static final int ic_create_qr_format_sms_unchecked = 2131623961;

    public static final int ic_create_qr_format_text_checked = 2131623962;

    public static final int ic_create_qr_format_text_unchecked = 2131623963;

    public static final int ic_create_qr_format_url_checked = 2131623964;

    public static final int ic_create_qr_format_url_unchecked = 2131623965;

    public static final int ic_create_qr_format_vcard_checked = 2131623966;

    public static final int ic_create_qr_format_vcard_unchecked = 2131623967;

    public static final int ic_create_qr_format_wifi_checked = 2131623968;

    public static final int ic_create_qr_format_wifi_unchecked = 2131623969;

    public static final int ic_create_qrcode = 2131623970;

    public static final int ic_download_code_to_photos = 2131623971;

    public static final int ic_empty = 2131623972;

    public static final int ic_flashlight_off = 2131623973;

    public static final int ic_flashlight_on = 2131623974;

    public static final int ic_generate_coming_soon = 2131623975;

    public static final int ic_generate_navi_normal = 2131623976;

    public static final int ic_generate_navi_press = 2131623977;

    public static final int ic_history_navi_normal = 2131623978;

    public static final int ic_history_navi_press = 2131623979;

    public static final int ic_launcher = 2131623980;

    public static final int ic_launcher_round = 2131623981;

    public static final int ic_main_tab_scan = 2131623982;

    public static final int ic_must_fill_flag = 2131623983;

    public static final int ic_photo_album = 2131623984;

    public static final int ic_photo_black_48dp = 2131623985;

    public static final int ic_photo_camera_black_48dp = 2131623986;

    public static final int ic_rating_select = 2131623987;

    public static final int ic_rating_top_bg = 2131623988;

    public static final int ic_rating_unselect = 2131623989;

    public static final int ic_scan_result_copy = 2131623990;

    public static final int ic_scan_result_open = 2131623991;

    public static final int ic_scan_result_open_event = 2131623992;

    public static final int ic_scan_result_open_wifi = 2131623993;

    public static final int ic_scan_result_type_barcode_text = 2131623994;

    public static final int ic_scan_result_type_email = 2131623995;

    public static final int ic_scan_result_type_event = 2131623996;

    public static final int ic_scan_result_type_link = 2131623997;

    public static final int ic_scan_result_type_sms = 2131623998;

    public static final int ic_scan_result_type_tel = 2131623999;

    public static final int ic_scan_result_type_text = 2131624000;

    public static final int ic_scan_result_type_vcard = 2131624001;

    public static final int ic_scan_result_type_vcard_call = 2131624002;

    public static final int ic_scan_result_type_vcard_contract = 2131624003;

    public static final int ic_scan_result_type_vcard_email = 2131624004;

    public static final int ic_scan_result_type_vcard_short_msg = 2131624005;

    public static final int ic_scan_result_type_wifi = 2131624006;

    public static final int ic_select_flag = 2131624007;

    public static final int ic_setting_navi_normal = 2131624008;

    public static final int ic_setting_navi_press = 2131624009;

    public static final int qrcode_default_grid_scan_line = 2131624010;

    public static final int qrcode_default_scan_line = 2131624011;

    private mipmap() {}
  }

  public static final class string {
    public static final int action_cancel = 2131820571;

    public static final int add_contrace = 2131820572;

    public static final int app_name = 2131820574;

    public static final int art_qrcode_created_done_notification_body = 2131820576;

    public static final int art_qrcode_done_desc = 2131820577;

    public static final int art_qrcode_wait_desc = 2131820578;

    public static final int barcode_saved_text = 2131820579;

    public static final int barcode_text = 2131820580;

    public static final int birthday_date_format = 2131820581;

    public static final int call_to = 2131820588;

    public static final int choose_art_style = 2131820592;

    public static final int choose_email_client = 2131820593;
    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820595;
    public static final int coming_soon = 2131820596;

    public static final int common_cancel = 2131820597;
    public static final int common_ok = 2131820613;
    public static final int copied_text = 2131820617;
    public static final int create_barcode_select_type_hit = 2131820619;
    public static final int create_barcode_text = 2131820620;
    public static final int create_barcode_type_auto = 2131820621;
    public static final int create_barcode_type_codabar = 2131820622;
    public static final int create_barcode_type_code_128 = 2131820623;
    public static final int create_barcode_type_code_39 = 2131820624;
    public static final int create_barcode_type_code_93 = 2131820625;
    public static final int create_barcode_type_ean_13 = 2131820626;
    public static final int create_barcode_type_ean_8 = 2131820627;
    public static final int create_barcode_type_input_error_format = 2131820628;
    public static final int create_barcode_type_itf_14 = 2131820629;
    public static final int create_barcode_type_text = 2131820630;
    public static final int create_barcode_type_upc_a = 2131820631;
    public static final int create_barcode_type_upc_e = 2131820632;

    public static final int create_code = 2131820633;
    public static final int create_qr_code_text = 2131820634;
    public static final int create_qr_format_email_hit = 2131820635;
    public static final int create_qr_format_event_from = 2131820636;
    public static final int create_qr_format_event_location = 2131820637;

    public static final int create_qr_format_event_subject = 2131820638;
    public static final int create_qr_format_event_to = 2131820639;
    public static final int create_qr_format_name_email = 2131820640;
    public static final int create_qr_format_name_event = 2131820641;
    public static final int create_qr_format_name_phone = 2131820642;

    public static final int create_qr_format_name_sms = 2131820643;
    public static final int create_qr_format_name_text = 2131820644;
    public static final int create_qr_format_name_url = 2131820645;
    public static final int create_qr_format_name_vcard = 2131820646;
    public static final int create_qr_format_name_wifi = 2131820647;

    public static final int create_qr_format_phone_hit = 2131820648;

    public static final int create_qr_format_sms_message = 2131820649;
    public static final int create_qr_format_sms_phone_number = 2131820650;

    public static final int create_qr_format_text_hit = 2131820651;

    public static final int create_qr_format_url_hit = 2131820652;

    public static final int create_qr_format_vcard_address = 2131820653;
    public static final int create_qr_format_vcard_company = 2131820654;
    public static final int create_qr_format_vcard_email = 2131820655;

    public static final int create_qr_format_vcard_first_name = 2131820656;
    public static final int create_qr_format_vcard_last_name = 2131820657;

    public static final int create_qr_format_vcard_note = 2131820658;
    public static final int create_qr_format_vcard_phone_number = 2131820659;

    public static final int create_qr_format_vcard_title = 2131820660;

    public static final int create_qr_format_wifi_encryption = 2131820661;

    public static final int create_qr_format_wifi_network_name = 2131820662;
    public static final int create_qr_format_wifi_network_no_encryption = 2131820663;

    public static final int create_qr_format_wifi_network_pwd = 2131820664;

    public static final int create_qr_format_wifi_network_wep = 2131820665;
    public static final int create_qr_format_wifi_network_wpa_wpa2 = 2131820666;

    public static final int create_qrcode_data_too_big = 2131820667;
    public static final int create_qrcode_failed = 2131820668;

    public static final int create_style_qrcode_error = 2131820669;

    public static final int date_format = 2131820670;

    public static final int default_web_client_id = 2131820672;
    public static final int dialog_guide_to_rate_us_text = 2131820674;
    public static final int dialog_location_content = 2131820675;
    public static final int dialog_location_goto = 2131820676;

    public static final int dialog_location_title = 2131820677;

    public static final int dialog_progress_createing = 2131820678;
    public static final int dialog_progress_loading = 2131820679;
    public static final int dialog_progress_uploading = 2131820680;
    public static final int dialog_upgrade = 2131820681;
    public static final int dialog_upgrade_failed = 2131820682;
    public static final int dialog_upgrade_latest = 2131820683;
    public static final int dialog_upgrade_new_version = 2131820684;
    public static final int dialog_wifi_connect_content = 2131820685;
    public static final int dialog_wifi_connect_join = 2131820686;
    public static final int download_code_picture_to_photos = 2131820687;
    public static final int email_title = 2131820688;
    public static final int email_to = 2131820689;
    public static final int error_camera_app_not_found = 2131820691;
    public static final int error_failed_pick_gallery_image = 2131820692;
    public static final int error_failed_to_compress_image = 2131820693;
    public static final int error_failed_to_create_camera_image_file = 2131820694;
    public static final int error_failed_to_crop_image = 2131820695;

    public static final int error_task_cancelled = 2131820697;

    public static final int gcm_defaultSenderId = 2131820707;

    public static final int generate_art_may_be_scan_failed_prompt = 2131820709;

    public static final int generate_title = 2131820710;
    public static final int get_data_error = 2131820711;
    public static final int google_api_key = 2131820712;
    public static final int google_app_id = 2131820713;
    public static final int google_crash_reporting_api_key = 2131820714;

    public static final int google_storage_bucket = 2131820715;

    public static final int history_title_created = 2131820717;
    public static final int history_title_generated = 2131820718;
    public static final int history_title_scanned = 2131820719;

    public static final int image_picker_provider_authority_suffix = 2131820721;

    public static final int main_tab_create_text = 2131820743;
    public static final int main_tab_generate_text = 2131820744;
    public static final int main_tab_history_text = 2131820745;

    public static final int main_tab_scan_text = 2131820746;
    public static final int main_tab_setting_text = 2131820747;


    public static final int network_error = 2131820827;
    public static final int network_unavailable = 2131820828;
    public static final int no_data_text = 2131820829;
    public static final int notice_text = 2131820830;



    public static final int open_contact = 2131820841;



    public static final int open_crypto = 2131820842;
    public static final int open_otp = 2131820843;



    public static final int open_payment = 2131820844;
    public static final int open_sip = 2131820845;
    public static final int open_store = 2131820846;
    public static final int parse_failed = 2131820847;
    public static final int parse_qrcode_error_from_gallary = 2131820848;


    public static final int permission_camera_denied = 2131820854;

    public static final int permission_forbidden = 2131820855;


    public static final int preview_geo = 2131820879;
    public static final int privacy_terms_title = 2131820880;
    public static final int project_id = 2131820881;

    public static final int qr_code_content = 2131820882;


    public static final int qrcode_detail_title_created_code = 2131820883;
    public static final int qrcode_detail_title_generated_code = 2131820884;
    public static final int qrcode_detail_title_scanned_code = 2131820885;

    public static final int qrcode_text = 2131820886;


    public static final int rate_and_feedback_text = 2131820887;


    public static final int save_to_pictures_failed = 2131820895;



    public static final int save_to_pictures_success = 2131820896;
    public static final int scan_failed = 2131820897;
    public static final int scan_result_text = 2131820898;
    public static final int scan_title = 2131820899;
    public static final int setting_check_update = 2131820901;
    public static final int setting_current_version = 2131820902;


    public static final int setting_privacy_terms = 2131820903;

    public static final int setting_rate = 2131820904;

    public static final int settings_title = 2131820905;

    public static final int sms_to = 2131820906;
    public static final int title_camera = 2131820908;

    public static final int title_choose_image_provider = 2131820909;
    public static final int title_contact_addresses = 2131820910;
    public static final int title_contact_birthday = 2131820911;
    public static final int title_contact_biz_title = 2131820912;
    public static final int title_contact_company = 2131820913;

    public static final int title_contact_emails = 2131820914;
    public static final int title_contact_name = 2131820915;

    public static final int title_contact_notes = 2131820916;
    public static final int title_contact_organization = 2131820917;

    public static final int title_contact_telephone_numbers = 2131820918;

    public static final int title_contact_urls = 2131820919;
    public static final int title_crypto_address = 2131820920;


    public static final int title_crypto_amount = 2131820921;
    public static final int title_crypto_currency = 2131820922;


    public static final int title_crypto_label = 2131820923;
    public static final int title_crypto_message = 2131820924;

    public static final int title_email_bcc = 2131820925;

    public static final int title_email_body = 2131820926;
    public static final int title_email_cc = 2131820927;


    public static final int title_email_recipients = 2131820928;
    public static final int title_email_subject = 2131820929;

    public static final int title_event_from = 2131820930;
    public static final int title_event_location = 2131820931;

    public static final int title_event_summary = 2131820932;

    public static final int title_event_to = 2131820933;
    public static final int title_gallery = 2131820934;
    public static final int title_geo_altitude = 2131820935;
    public static final int title_geo_description = 2131820936;

    public static final int title_geo_lat = 2131820937;

    public static final int title_geo_lng = 2131820938;
    public static final int title_geo_zoom = 2131820939;
    public static final int title_numbers = 2131820940;
    public static final int title_otp_algorithm = 2131820941;
    public static final int title_otp_digits = 2131820942;
    public static final int title_otp_initial_counter = 2131820943;

    public static final int title_otp_issuer = 2131820944;
    public static final int title_otp_label = 2131820945;
    public static final int title_otp_period = 2131820946;
    public static final int title_otp_secret = 2131820947;

    public static final int title_otp_type = 2131820948;
    public static final int title_payment_account = 2131820949;

    public static final int title_payment_alternative_accounts = 2131820950;

    public static final int title_payment_amount = 2131820951;

    public static final int title_payment_bic = 2131820952;

    public static final int title_payment_checksum = 2131820953;



    public static final int title_payment_creditor_name = 2131820954;
    public static final int title_payment_currency = 2131820955;
    public static final int title_payment_debitor_name = 2131820956;
    public static final int title_payment_due_date = 2131820957;

    public static final int title_payment_iban = 2131820958;

    public static final int title_payment_identification = 2131820959;

    public static final int title_payment_information = 2131820960;
    public static final int title_payment_instruction = 2131820961;


    public static final int title_payment_message = 2131820962;
    public static final int title_payment_recipient_name = 2131820963;
    public static final int title_payment_reference = 2131820964;
    public static final int title_payment_target = 2131820965;


    public static final int title_payment_type = 2131820966;
    public static final int title_playstore_package = 2131820967;
    public static final int title_sms_text = 2131820968;
    public static final int title_wifi_anonymous_identity = 2131820969;
    public static final int title_wifi_auth_type = 2131820970;
    public static final int title_wifi_eap_method = 2131820971;
    public static final int title_wifi_hidden = 2131820972;
    public static final int title_wifi_identity = 2131820973;
    public static final int title_wifi_password = 2131820974;

    public static final int title_wifi_phase_2_method = 2131820975;
    public static final int title_wifi_ssid = 2131820976;

    public static final int toast_generate_art_qrcode_error = 2131820977;
    public static final int toast_no_activity_found = 2131820978;
    public static final int toast_open_uri_error = 2131820979;
    public static final int toast_wifi_config_failed = 2131820980;
    public static final int toast_wifi_config_success = 2131820981;
    public static final int type_bizcard = 2131820982;
    public static final int type_contact = 2131820983;
    public static final int type_crypto_currency = 2131820984;
    public static final int type_email = 2131820985;
    public static final int type_event = 2131820986;
    public static final int type_geo = 2131820987;
    public static final int type_otp = 2131820988;
    public static final int type_payment = 2131820989;
    public static final int type_sip = 2131820990;
    public static final int type_sms = 2131820991;
    public static final int type_store = 2131820992;
    public static final int type_tel = 2131820993;
    public static final int type_text = 2131820994;
    public static final int type_uri = 2131820995;
    public static final int type_url = 2131820996;
    public static final int type_wifi = 2131820997;
    public static final int ucrop_crop = 2131820998;

    public static final int ucrop_label_edit_photo = 2131821000;
    public static final int ucrop_label_original = 2131821001;
    public static final int ucrop_menu_crop = 2131821002;
    public static final int ucrop_rotate = 2131821004;
    public static final int ucrop_scale = 2131821005;
    public static final int url_com = 2131821006;
    public static final int url_http = 2131821007;
    public static final int url_https = 2131821008;
    public static final int url_www = 2131821009;


    public static final int watch_ad_btn = 2131821010;
    public static final int watch_ad_content = 2131821011;

    public static final int wifi_connected_failed = 2131821013;
    public static final int wifi_connected_success = 2131821014;

    private string() {}
  }

  public static final class style {
    public static final int ActionSheetStyleiOS7 = 2131886080;

    public static final int CommonDialogStyle = 2131886354;
    public static final int LoadingDialogStyle = 2131886355;
    public static final int MainDialogStyle = 2131886356;

    public static final int SplashTheme = 2131886458;

    public static final int Theme_AppCompat_Translucent = 2131886603;

    public static final int Theme_AppTheme = 2131886604;

    public static final int Theme_Transparent_ImagePicker = 2131886687;

    public static final int bottom_tab_img_style = 2131887157;

    public static final int bottom_tab_item_child_style = 2131887158;

    public static final int bottom_tab_item_style = 2131887159;

    public static final int bottom_tab_text_style = 2131887160;

    private style() {}
  }

  public static final class styleable {
    public static final int ExpandableLayout_android_orientation = 0;

    public static final int ExpandableLayout_el_duration = 1;

    public static final int ExpandableLayout_el_expanded = 2;

    public static final int ExpandableLayout_el_parallax = 3;

    public static final int MyRatingBar_item_gap = 0;

    public static final int MyRatingBar_item_select_img = 1;

    public static final int MyRatingBar_item_size = 2;

    public static final int MyRatingBar_item_unselect_img = 3;

    public static final int MyRatingBar_level = 4;

    public static final int MyRatingBar_touchable = 5;

    public static final int SVGAImageView_antiAlias = 0;

    public static final int SVGAImageView_autoPlay = 1;

    public static final int SVGAImageView_clearsAfterDetached = 2;

    public static final int SVGAImageView_clearsAfterStop = 3;

    public static final int SVGAImageView_fillMode = 4;

    public static final int SVGAImageView_loopCount = 5;

    public static final int SVGAImageView_source = 6;

    public static final int[] ExpandableLayout = new int[] {16842948, R.attr.el_duration, R.attr.el_expanded, R.attr.el_parallax};
    public static final int[] MyRatingBar = new int[] {R.attr.item_gap, R.attr.item_select_img, R.attr.item_size, R.attr.item_unselect_img, R.attr.level, R.attr.touchable};
    public static final int[] SVGAImageView = new int[] {R.attr.antiAlias, R.attr.autoPlay, R.attr.clearsAfterDetached, R.attr.clearsAfterStop, R.attr.fillMode, R.attr.loopCount, R.attr.source};

    public static final int[] MaskView={R.attr.qrcv_animTime,R.attr.qrcv_barCodeTipText,R.attr.qrcv_barcodeRectHeight,R.attr.qrcv_borderColor,R.attr.qrcv_borderSize,R.attr.qrcv_cornerColor,R.attr.qrcv_cornerDisplayType,R.attr.qrcv_cornerLength,R.attr.qrcv_cornerSize,R.attr.qrcv_customGridScanLineDrawable,R.attr.qrcv_customScanLineDrawable,R.attr.qrcv_isAutoZoom,R.attr.qrcv_isBarcode,R.attr.qrcv_isCenterVertical,R.attr.qrcv_isOnlyDecodeScanBoxArea,R.attr.qrcv_isScanLineReverse,R.attr.qrcv_isShowDefaultGridScanLineDrawable,R.attr.qrcv_isShowDefaultScanLineDrawable,R.attr.qrcv_isShowLocationPoint,R.attr.qrcv_isShowTipBackground,R.attr.qrcv_isShowTipTextAsSingleLine,R.attr.qrcv_isTipTextBelowRect,R.attr.qrcv_maskColor,R.attr.qrcv_qrCodeTipText,R.attr.qrcv_rectWidth,R.attr.qrcv_scanLineColor,R.attr.qrcv_scanLineMargin,R.attr.qrcv_scanLineSize,R.attr.qrcv_tipBackgroundColor,R.attr.qrcv_tipTextColor,R.attr.qrcv_tipTextMargin,R.attr.qrcv_tipTextSize,R.attr.qrcv_toolbarHeight,R.attr.qrcv_topOffset,R.attr.qrcv_verticalBias};

    public static final int MaskView_qrcv_animTime = 0;
    public static final int MaskView_qrcv_barCodeTipText = 1;
    public static final int MaskView_qrcv_barcodeRectHeight = 2;
    public static final int MaskView_qrcv_borderColor = 3;
    public static final int MaskView_qrcv_borderSize = 4;
    public static final int MaskView_qrcv_cornerColor = 5;
    public static final int MaskView_qrcv_cornerDisplayType = 6;
    public static final int MaskView_qrcv_cornerLength = 7;
    public static final int MaskView_qrcv_cornerSize = 8;
    public static final int MaskView_qrcv_customGridScanLineDrawable = 9;
    public static final int MaskView_qrcv_customScanLineDrawable = 10;
    public static final int MaskView_qrcv_isAutoZoom = 11;
    public static final int MaskView_qrcv_isBarcode = 12;
    public static final int MaskView_qrcv_isCenterVertical = 13;
    public static final int MaskView_qrcv_isOnlyDecodeScanBoxArea = 14;
    public static final int MaskView_qrcv_isScanLineReverse = 15;
    public static final int MaskView_qrcv_isShowDefaultGridScanLineDrawable = 16;
    public static final int MaskView_qrcv_isShowDefaultScanLineDrawable = 17;
    public static final int MaskView_qrcv_isShowLocationPoint = 18;
    public static final int MaskView_qrcv_isShowTipBackground = 19;
    public static final int MaskView_qrcv_isShowTipTextAsSingleLine = 20;
    public static final int MaskView_qrcv_isTipTextBelowRect = 21;
    public static final int MaskView_qrcv_maskColor = 22;
    public static final int MaskView_qrcv_qrCodeTipText = 23;
    public static final int MaskView_qrcv_rectWidth = 24;
    public static final int MaskView_qrcv_scanLineColor = 25;
    public static final int MaskView_qrcv_scanLineMargin = 26;
    public static final int MaskView_qrcv_scanLineSize = 27;
    public static final int MaskView_qrcv_tipBackgroundColor = 28;
    public static final int MaskView_qrcv_tipTextColor = 29;
    public static final int MaskView_qrcv_tipTextMargin = 30;
    public static final int MaskView_qrcv_tipTextSize = 31;
    public static final int MaskView_qrcv_toolbarHeight = 32;
    public static final int MaskView_qrcv_topOffset = 33;
    public static final int MaskView_qrcv_verticalBias = 34;

    public static final int[] ActionSheets={R.attr.actionSheetStyle};
    public static final int ActionSheets_actionSheetStyle=0;
    public static final int[] ActionSheet={R.attr.actionSheetBackground,R.attr.actionSheetPadding,R.attr.actionSheetTextSize ,R.attr.cancelButtonBackground,R.attr.cancelButtonMarginTop,R.attr.cancelButtonTextColor,R.attr.otherButtonBottomBackground,R.attr.otherButtonMiddleBackground,R.attr.otherButtonSingleBackground,R.attr.otherButtonSpacing,R.attr.otherButtonTextColor,R.attr.otherButtonTopBackground,R.attr.topButtonTextColor};
    public static final int ActionSheet_actionSheetBackground=0;
    public static final int ActionSheet_actionSheetPadding=1;
    public static final int ActionSheet_actionSheetTextSize=2;
    public static final int ActionSheet_cancelButtonBackground=3;
    public static final int ActionSheet_cancelButtonMarginTop=4;
    public static final int ActionSheet_cancelButtonTextColor=5;
    public static final int ActionSheet_otherButtonBottomBackground=6;
    public static final int ActionSheet_otherButtonMiddleBackground=7;
    public static final int ActionSheet_otherButtonSingleBackground=8;
    public static final int ActionSheet_otherButtonSpacing=9;
    public static final int ActionSheet_otherButtonTextColor=10;
    public static final int ActionSheet_otherButtonTopBackground=11;
    public static final int ActionSheet_topButtonTextColor=12;

    private styleable() {}
  }
  public static final class xml{

    public static final int provider_paths=2132017156;
    public static final int backup_rules=2132017152;
    public static final int data_extraction_rules=2132017153;
    public static final int image_picker_provider_paths=2132017154;

    private xml() {}
  }
}
