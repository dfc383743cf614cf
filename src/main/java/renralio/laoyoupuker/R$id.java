package renralio.laoyoupuker;

/**
 * View ids use type 0x0D, base 2131558400 (0x7F0D0000). The 331 entries run from 0 to 330, but not
 * in name order: ai_name is entry 0, while HorizontalScrollView01, listed first, is entry 324.
 */
public final class R$id {
    /**
     * Entry 324. A 0x7F high byte keeps every id positive and nonzero, so 0 never equals one of
     * these values.
     */
    public static final int HorizontalScrollView01 = 2131558724;
    /**
     * TextView01 is 55 and TextView02 is 57. The suffix digits do not give the order, since
     * TextView04 (81) comes before TextView03 (83).
     */
    public static final int TextView01 = 2131558455;
    public static final int TextView02 = 2131558457;
    public static final int TextView03 = 2131558483;
    public static final int TextView04 = 2131558481;
    public static final int TextView1 = 2131558471;
    public static final int ad = 2131558585;
    public static final int adViewLayout = 2131558505;
    public static final int adccc = 2131558587;
    public static final int adsMogoView = 2131558506;
    public static final int adword = 2131558592;
    /**
     * ai_i_n and ai_t_n do not step with n. The entries run ai_i_0 (109), ai_t_0, ai_i_2, ai_t_2,
     * ai_i_1, ai_t_1, ai_i_3, ai_t_3 (116), so computing one id from another by n picks the wrong
     * view.
     */
    public static final int ai_i_0 = 2131558509;
    public static final int ai_i_1 = 2131558513;
    public static final int ai_i_2 = 2131558511;
    public static final int ai_i_3 = 2131558515;
    /**
     * Entry 0: 2131558400 is exactly the type base 0x7F0D0000.
     */
    public static final int ai_name = 2131558400;
    public static final int ai_t_0 = 2131558510;
    public static final int ai_t_1 = 2131558514;
    public static final int ai_t_2 = 2131558512;
    public static final int ai_t_3 = 2131558516;
    public static final int ai_view = 2131558401;
    public static final int back_seekbar = 2131558538;
    public static final int banner = 2131558564;
    /**
     * R$drawable.bluetooth_mode (2130837516) shares this name but has a different type byte. Both
     * are int, so mixing them up still compiles.
     */
    public static final int bluetooth_mode = 2131558520;
    /**
     * bt (8), bt_view (9), bt_no (10) and bt_yes (11) run together. R$drawable.bt_no and
     * R$drawable.bt_yes are other numbers.
     */
    public static final int bt = 2131558408;
    public static final int bt_no = 2131558410;
    public static final int bt_view = 2131558409;
    public static final int bt_yes = 2131558411;
    public static final int btn_about_return = 2131558461;
    public static final int btn_ai_out = 2131558402;
    public static final int btn_ai_return = 2131558403;
    public static final int btn_alert_yes = 2131558407;
    public static final int btn_continue = 2131558480;
    public static final int btn_create_server = 2131558534;
    public static final int btn_delete = 2131558447;
    public static final int btn_find = 2131558533;
    public static final int btn_find_return = 2131558450;
    public static final int btn_mode_return = 2131558478;
    public static final int btn_msg_return = 2131558525;
    public static final int btn_record_return = 2131558417;
    public static final int btn_return = 2131558445;
    public static final int btn_rule_return = 2131558425;
    public static final int btn_save = 2131558446;
    public static final int btn_score_return = 2131558431;
    public static final int btn_selectai_return = 2131558517;
    public static final int btn_send = 2131558523;
    public static final int btn_serlist_return = 2131558532;
    public static final int btn_sound_return = 2131558539;
    public static final int btn_system_return = 2131558470;
    public static final int btn_update_yes = 2131558729;
    public static final int button1 = 2131558610;
    /**
     * ck_fore is 135, fore_seekbar 136, ck_back 137, back_seekbar 138 and btn_sound_return 139.
     * The back pair follows the fore pair, which is not name order.
     */
    public static final int ck_back = 2131558537;
    public static final int ck_fore = 2131558535;
    public static final int ck_show = 2131558476;
    public static final int comment = 2131558504;
    public static final int content = 2131558563;
    public static final int divider = 2131558672;
    public static final int dlCon = 2131558684;
    /**
     * Entry 40, directly after username (38) and user_pic (39).
     */
    public static final int edit_username = 2131558440;
    public static final int father1 = 2131558621;
    public static final int father2 = 2131558623;
    /**
     * R$drawable.feedback (2130837577) is a different resource with the same name.
     */
    public static final int feedback = 2131558460;
    public static final int feedback_txt = 2131558459;
    public static final int footer = 2131558586;
    public static final int fore_seekbar = 2131558536;
    public static final int header = 2131558584;
    public static final int history_view = 2131558449;
    /**
     * Entry 325, next to HorizontalScrollView01 at 324.
     */
    public static final int horizontalScrolView_list_id = 2131558725;
    public static final int imagev = 2131558591;
    public static final int imageview = 2131558577;
    public static final int imageview2 = 2131558583;
    public static final int l_about = 2131558451;
    public static final int l_record = 2131558412;
    public static final int l_rule = 2131558420;
    public static final int l_score = 2131558426;
    public static final int l_serverlist = 2131558530;
    public static final int l_setting = 2131558462;
    public static final int l_user = 2131558436;
    public static final int link_root = 2131558609;
    public static final int list = 2131558588;
    /**
     * list1, list2 and list3 are 216, 218 and 220, interleaved with tab1 to tab3 at 215, 217 and
     * 219. father1, list_1, father2 and list_2 then fill 221 to 224.
     */
    public static final int list1 = 2131558616;
    public static final int list2 = 2131558618;
    public static final int list3 = 2131558620;
    public static final int list_1 = 2131558622;
    public static final int list_2 = 2131558624;
    public static final int logo_tuita = 2131558458;
    public static final int logo_weibo = 2131558456;
    /**
     * Entry 330, the highest. R$string.menu_settings (2131296257) shares the name.
     */
    public static final int menu_settings = 2131558730;
    public static final int mode_title = 2131558474;
    public static final int mode_view = 2131558475;
    public static final int msg_data = 2131558522;
    public static final int msg_list = 2131558524;
    public static final int myname = 2131558494;
    public static final int myscore = 2131558495;
    /**
     * Entry 118. R$layout.network_mode (2130903055) has the same name under another type.
     */
    public static final int network_mode = 2131558518;
    public static final int newtip = 2131558582;
    public static final int newtip_area = 2131558578;
    public static final int newtip_iv = 2131558579;
    public static final int newtip_tv = 2131558580;
    public static final int next_mark = 2131558497;
    public static final int nextname = 2131558487;
    public static final int nextscore = 2131558498;
    public static final int parent = 2131558574;
    public static final int playcount = 2131558493;
    public static final int playcountStr = 2131558492;
    public static final int player_count = 2131558482;
    public static final int player_f_w = 2131558488;
    public static final int player_l_w = 2131558486;
    public static final int player_v = 2131558484;
    public static final int prev_mark = 2131558502;
    public static final int prevname = 2131558501;
    public static final int prevscore = 2131558503;
    public static final int progressbar = 2131558589;
    public static final int promoter_left = 2131558593;
    public static final int promoter_main = 2131558590;
    public static final int promoter_right = 2131558594;
    /**
     * radioGroup1 is 42, and radio0 and radio1 follow at 43 and 44.
     */
    public static final int radio0 = 2131558443;
    public static final int radio1 = 2131558444;
    public static final int radioGroup1 = 2131558442;
    public static final int record_image = 2131558418;
    public static final int record_text = 2131558419;
    public static final int record_view = 2131558416;
    public static final int rlayout1 = 2131558576;
    public static final int rlayout2 = 2131558581;
    /**
     * rootId is 160, umeng_fb_rootId is 244 and umeng_xp_rootId is 308: three distinct ids.
     */
    public static final int rootId = 2131558560;
    public static final int roundCount = 2131558491;
    public static final int roundCountStr = 2131558490;
    public static final int roundEnd = 2131558489;
    public static final int rule_view = 2131558424;
    public static final int score = 2131558500;
    public static final int scoreStr = 2131558499;
    public static final int score_image = 2131558432;
    public static final int score_line = 2131558434;
    public static final int score_name = 2131558433;
    public static final int score_text = 2131558435;
    public static final int score_view = 2131558430;
    public static final int sel_network = 2131558477;
    public static final int selectai_title = 2131558508;
    public static final int selectnetwork_title = 2131558519;
    /**
     * Entry 131. R$layout.serverlist (2130903064) shares the name.
     */
    public static final int serverlist = 2131558531;
    public static final int servername = 2131558526;
    /**
     * specify_handler_grey is 211, followed by blue, brown and default at 212 to 214.
     */
    public static final int specify_handler_blue = 2131558612;
    public static final int specify_handler_brown = 2131558613;
    public static final int specify_handler_default = 2131558614;
    public static final int specify_handler_grey = 2131558611;
    public static final int state_btn = 2131558528;
    /**
     * system_ck_fore (66), system_fore_seekbar (67), system_ck_back (68) and system_back_seekbar
     * (69) follow the same fore-then-back layout as ck_fore at 135 to 138.
     */
    public static final int system_back_seekbar = 2131558469;
    public static final int system_bright_sk = 2131558472;
    public static final int system_ck_back = 2131558468;
    public static final int system_ck_fore = 2131558466;
    public static final int system_fore_seekbar = 2131558467;
    public static final int tab1 = 2131558615;
    public static final int tab2 = 2131558617;
    public static final int tab3 = 2131558619;
    public static final int tab_about_about = 2131558454;
    /**
     * Within each tab_ group the order is not by name. tab_about_system is 52, tab_about_user 53
     * and tab_about_about 54; tab_system_system, tab_system_user and tab_system_about are 63 to
     * 65.
     */
    public static final int tab_about_system = 2131558452;
    public static final int tab_about_user = 2131558453;
    /**
     * tab_record_rule is 13, tab_record_score 14 and tab_record_record 15. The rule, score, record
     * order repeats for tab_rule_ (21 to 23) and tab_score_ (27 to 29).
     */
    public static final int tab_record_record = 2131558415;
    public static final int tab_record_rule = 2131558413;
    public static final int tab_record_score = 2131558414;
    public static final int tab_rule_record = 2131558423;
    public static final int tab_rule_rule = 2131558421;
    public static final int tab_rule_score = 2131558422;
    public static final int tab_score_record = 2131558429;
    public static final int tab_score_rule = 2131558427;
    public static final int tab_score_score = 2131558428;
    public static final int tab_system_about = 2131558465;
    public static final int tab_system_system = 2131558463;
    public static final int tab_system_user = 2131558464;
    public static final int textAIData = 2131558404;
    public static final int textMsgData = 2131558473;
    public static final int textRule = 2131558507;
    /**
     * Entry 175. It is separate from textView1 (37), textView2 (41) and TextView01.
     */
    public static final int textView = 2131558575;
    public static final int textView1 = 2131558437;
    public static final int textView2 = 2131558441;
    public static final int time = 2131558527;
    /**
     * R$attr.title (2130771968) is an attribute, not a view id, despite the same name.
     */
    public static final int title = 2131558561;
    public static final int txtMembers = 2131558529;
    public static final int txt_alert = 2131558406;
    public static final int txt_findserver = 2131558448;
    public static final int txt_pause = 2131558479;
    public static final int txt_title = 2131558405;
    /**
     * The umeng_ ids start at 140 (umeng_common_app) and end at 326. Others such as webview (159)
     * and banner (164) are interleaved, so no range test can pick them out.
     */
    public static final int umeng_banner_promotion = 2131558562;
    public static final int umeng_common_app = 2131558540;
    public static final int umeng_common_appIcon = 2131558541;
    public static final int umeng_common_description = 2131558548;
    public static final int umeng_common_notification = 2131558546;
    public static final int umeng_common_notification_controller = 2131558543;
    public static final int umeng_common_progress_bar = 2131558549;
    public static final int umeng_common_progress_text = 2131558542;
    public static final int umeng_common_rich_notification_cancel = 2131558545;
    public static final int umeng_common_rich_notification_continue = 2131558544;
    public static final int umeng_common_title = 2131558547;
    public static final int umeng_example_analytics_duration = 2131558553;
    public static final int umeng_example_analytics_ekv = 2131558552;
    public static final int umeng_example_analytics_event = 2131558551;
    public static final int umeng_example_analytics_event_begin = 2131558554;
    public static final int umeng_example_analytics_event_end = 2131558555;
    public static final int umeng_example_analytics_flush = 2131558557;
    public static final int umeng_example_analytics_js_analytic = 2131558558;
    public static final int umeng_example_analytics_make_crash = 2131558556;
    public static final int umeng_example_analytics_online_config = 2131558550;
    public static final int umeng_example_fb_home_btn_simple = 2131558565;
    public static final int umeng_example_home_btn_analytics = 2131558567;
    public static final int umeng_example_home_btn_fb = 2131558570;
    public static final int umeng_example_home_btn_plus = 2131558571;
    public static final int umeng_example_home_btn_update = 2131558569;
    public static final int umeng_example_home_btn_xp = 2131558568;
    public static final int umeng_example_tab_text = 2131558572;
    public static final int umeng_example_update_btn_check_update = 2131558573;
    public static final int umeng_example_xp_container_tips = 2131558605;
    public static final int umeng_example_xp_home_btn_banner = 2131558595;
    public static final int umeng_example_xp_home_btn_banner_ufp = 2131558598;
    public static final int umeng_example_xp_home_btn_container = 2131558604;
    public static final int umeng_example_xp_home_btn_container_with_header = 2131558606;
    public static final int umeng_example_xp_home_btn_custom = 2131558608;
    public static final int umeng_example_xp_home_btn_handler = 2131558596;
    public static final int umeng_example_xp_home_btn_handler_icons = 2131558600;
    public static final int umeng_example_xp_home_btn_handler_ufp = 2131558599;
    public static final int umeng_example_xp_home_btn_push_ad = 2131558607;
    public static final int umeng_example_xp_home_btn_tab = 2131558603;
    public static final int umeng_example_xp_home_btn_textlink = 2131558602;
    public static final int umeng_example_xp_home_btn_wap = 2131558597;
    public static final int umeng_example_xp_home_btn_wap_ufp = 2131558601;
    public static final int umeng_fb_age_spinner = 2131558648;
    public static final int umeng_fb_atomLinearLayout = 2131558625;
    public static final int umeng_fb_atom_left_margin = 2131558626;
    public static final int umeng_fb_atom_right_margin = 2131558630;
    public static final int umeng_fb_atomtxt = 2131558628;
    public static final int umeng_fb_bottom_sub = 2131558632;
    public static final int umeng_fb_btnSendFb = 2131558634;
    public static final int umeng_fb_bubble = 2131558627;
    public static final int umeng_fb_content = 2131558647;
    public static final int umeng_fb_conversation_title = 2131558631;
    public static final int umeng_fb_dev_reply = 2131558638;
    public static final int umeng_fb_editTxtFb = 2131558633;
    public static final int umeng_fb_exitBtn = 2131558642;
    public static final int umeng_fb_feedbackpreview = 2131558637;
    public static final int umeng_fb_gender_spinner = 2131558649;
    public static final int umeng_fb_goback_btn = 2131558645;
    public static final int umeng_fb_golist = 2131558566;
    public static final int umeng_fb_imgBtn_submitFb = 2131558635;
    public static final int umeng_fb_new_dev_reply_box = 2131558641;
    public static final int umeng_fb_new_reply_alert_title = 2131558640;
    public static final int umeng_fb_new_reply_notifier = 2131558636;
    public static final int umeng_fb_rootId = 2131558644;
    public static final int umeng_fb_see_detail_btn = 2131558643;
    public static final int umeng_fb_see_list_btn = 2131558646;
    public static final int umeng_fb_stateOrTime = 2131558629;
    public static final int umeng_fb_state_or_date = 2131558639;
    public static final int umeng_fb_submit = 2131558650;
    public static final int umeng_xp_ScrollView = 2131558682;
    public static final int umeng_xp_actionBar = 2131558663;
    public static final int umeng_xp_ad_action_btn = 2131558691;
    public static final int umeng_xp_appIcon0 = 2131558659;
    public static final int umeng_xp_appname = 2131558680;
    public static final int umeng_xp_back = 2131558670;
    /**
     * R$layout.umeng_xp_banner (2130903096) is a layout with this same name.
     */
    public static final int umeng_xp_banner = 2131558677;
    public static final int umeng_xp_banner_bg = 2131558658;
    public static final int umeng_xp_banner_more_txt = 2131558693;
    public static final int umeng_xp_bottom = 2131558669;
    public static final int umeng_xp_button = 2131558701;
    public static final int umeng_xp_cancel = 2131558664;
    public static final int umeng_xp_content = 2131558692;
    public static final int umeng_xp_content0 = 2131558676;
    public static final int umeng_xp_des = 2131558690;
    public static final int umeng_xp_des0 = 2131558683;
    public static final int umeng_xp_descript = 2131558703;
    public static final int umeng_xp_detail0 = 2131558678;
    public static final int umeng_xp_dev = 2131558681;
    public static final int umeng_xp_display_first = 2131558657;
    public static final int umeng_xp_display_second = 2131558661;
    public static final int umeng_xp_display_switch = 2131558656;
    public static final int umeng_xp_dlCon = 2131558696;
    public static final int umeng_xp_download = 2131558679;
    public static final int umeng_xp_download_popup_title = 2131558700;
    public static final int umeng_xp_flipper = 2131558660;
    public static final int umeng_xp_float_dialog_close = 2131558707;
    public static final int umeng_xp_float_dialog_content = 2131558706;
    public static final int umeng_xp_float_dialog_root = 2131558705;
    public static final int umeng_xp_gallery = 2131558711;
    public static final int umeng_xp_gallery_entity = 2131558716;
    public static final int umeng_xp_gallery_errorpage = 2131558719;
    public static final int umeng_xp_gallery_page_pointer = 2131558712;
    public static final int umeng_xp_gallery_pointer = 2131558717;
    public static final int umeng_xp_gallery_progress = 2131558718;
    public static final int umeng_xp_handler_grid_item_icon = 2131558713;
    public static final int umeng_xp_handler_grid_item_tv = 2131558714;
    public static final int umeng_xp_icon = 2131558687;
    public static final int umeng_xp_icon_area = 2131558686;
    public static final int umeng_xp_imagev = 2131558704;
    public static final int umeng_xp_large_gallery_item_imv = 2131558720;
    public static final int umeng_xp_large_gallery_item_progressbar = 2131558721;
    public static final int umeng_xp_list = 2131558709;
    public static final int umeng_xp_loading = 2131558667;
    public static final int umeng_xp_loading_progress = 2131558668;
    public static final int umeng_xp_loading_view = 2131558666;
    public static final int umeng_xp_message = 2131558695;
    public static final int umeng_xp_more = 2131558671;
    public static final int umeng_xp_name = 2131558689;
    public static final int umeng_xp_name0 = 2131558674;
    public static final int umeng_xp_new_tip = 2131558688;
    public static final int umeng_xp_ok = 2131558699;
    public static final int umeng_xp_open_type = 2131558715;
    public static final int umeng_xp_panelHeight = 2131558694;
    public static final int umeng_xp_pb = 2131558685;
    public static final int umeng_xp_photo = 2131558697;
    public static final int umeng_xp_recom = 2131558723;
    public static final int umeng_xp_rootId = 2131558708;
    public static final int umeng_xp_scroll_view_item_id = 2131558722;
    public static final int umeng_xp_size = 2131558698;
    public static final int umeng_xp_size0 = 2131558675;
    public static final int umeng_xp_template_content = 2131558710;
    public static final int umeng_xp_title = 2131558702;
    public static final int umeng_xp_titleContainer = 2131558673;
    public static final int umeng_xp_web_main = 2131558662;
    public static final int umeng_xp_webview = 2131558726;
    /**
     * update_title is 327, updateinfo 328 and btn_update_yes 329. R$layout.updateinfo (2130903126)
     * shares a name with the second, with type byte 0x03 instead of 0x0D.
     */
    public static final int update_title = 2131558727;
    public static final int updateinfo = 2131558728;
    public static final int user_pic = 2131558439;
    public static final int username = 2131558438;
    public static final int ut_gridView = 2131558655;
    public static final int ut_image1 = 2131558652;
    public static final int ut_image2 = 2131558653;
    public static final int ut_image3 = 2131558654;
    public static final int ut_loadpic = 2131558651;
    /**
     * Entry 265. Names are case-sensitive, so webview below is a different id, entry 159.
     */
    public static final int webView = 2131558665;
    public static final int webview = 2131558559;
    public static final int wifi_mode = 2131558521;
    /**
     * Entry 96, eleven after winCountStr (85). roundCountStr and roundCount, by contrast, are
     * adjacent at 90 and 91.
     */
    public static final int winCount = 2131558496;
    public static final int winCountStr = 2131558485;
}
