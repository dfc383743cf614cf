package renralio.laoyoupuker;

/**
 * Drawable ids are 0x7F020000 (2130837504) plus an entry index. Indexes follow ASCII name order,
 * 343 entries from 0 to 342, so adding or removing one drawable shifts every later value.
 */
public final class R$drawable {
    /**
     * Entry 0. These are compile-time constants, so a class that reads one keeps the number
     * itself. Rebuild it together with this table, or it keeps pointing at the old index.
     */
    public static final int about_tab = 2130837504;
    public static final int about_tab_sel = 2130837505;
    public static final int actionbar_back_indicator = 2130837506;
    public static final int actionbar_background = 2130837507;
    public static final int actionbar_btn = 2130837508;
    public static final int actionbar_btn_normal = 2130837509;
    public static final int actionbar_btn_pressed = 2130837510;
    public static final int actionbar_compat_background = 2130837511;
    public static final int actionbar_compat_button = 2130837512;
    public static final int actionbar_compat_logo = 2130837513;
    public static final int actionbar_compat_separator = 2130837514;
    /**
     * Entry 11 (0x7F02000B). Any new name that sorts before it, such as one beginning with a,
     * moves it to 12.
     */
    public static final int background = 2130837515;
    /**
     * bluetooth_mode and its _button, _dis and _sel variants take entries 12 to 15, in that suffix
     * order. R$id.bluetooth_mode (2131558520) shares the name; both are plain ints, so passing one
     * where the other is expected still compiles.
     */
    public static final int bluetooth_mode = 2130837516;
    public static final int bluetooth_mode_button = 2130837517;
    public static final int bluetooth_mode_dis = 2130837518;
    public static final int bluetooth_mode_sel = 2130837519;
    /**
     * Entry 16. bt_yes_sel (21) still comes before btn_bg_pressed (22), because _ (0x5F) sorts
     * before n (0x6E).
     */
    public static final int bt_no = 2130837520;
    public static final int bt_no_button = 2130837521;
    public static final int bt_no_sel = 2130837522;
    public static final int bt_yes = 2130837523;
    public static final int bt_yes_button = 2130837524;
    public static final int bt_yes_sel = 2130837525;
    public static final int btn_bg_pressed = 2130837526;
    public static final int btn_bg_selected = 2130837527;
    public static final int buyao = 2130837528;
    /**
     * call_0 to call_3 are entries 25 to 28, so call_0 + n gives call_n here. A new name that
     * sorts between them breaks that.
     */
    public static final int call_0 = 2130837529;
    public static final int call_1 = 2130837530;
    public static final int call_2 = 2130837531;
    public static final int call_3 = 2130837532;
    public static final int cb_check_on_off = 2130837533;
    public static final int check = 2130837534;
    public static final int checkbox_checked = 2130837535;
    public static final int checkbox_unchecked = 2130837536;
    public static final int chupai = 2130837537;
    public static final int clocknumber = 2130837538;
    public static final int continue_button = 2130837539;
    /**
     * continueround is entry 36, with _dis at 37 and _sel at 38. continue_button (35) comes first
     * because _ sorts before r.
     */
    public static final int continueround = 2130837540;
    public static final int continueround_dis = 2130837541;
    public static final int continueround_sel = 2130837542;
    public static final int create_server_button = 2130837543;
    public static final int create_user = 2130837544;
    /**
     * Entry 41, which is 0x29, giving 0x7F020029.
     */
    public static final int ddz_back = 2130837545;
    /**
     * delete through delete_down are entries 42 to 45. The bare name sorts first because a prefix
     * sorts before any longer name.
     */
    public static final int delete = 2130837546;
    public static final int delete_button = 2130837547;
    public static final int delete_disable = 2130837548;
    public static final int delete_down = 2130837549;
    public static final int dialog_back = 2130837550;
    public static final int dialog_back_small = 2130837551;
    public static final int dialog_close = 2130837552;
    public static final int dialog_exit = 2130837553;
    public static final int dialog_return = 2130837554;
    public static final int dialog_return_button = 2130837555;
    public static final int dialog_return_sel = 2130837556;
    public static final int discoverable = 2130837557;
    public static final int divide = 2130837558;
    /**
     * Entry 55 (0x37). The doudizhu_ names run from 55 to 65.
     */
    public static final int doudizhu_create = 2130837559;
    public static final int doudizhu_create_sel = 2130837560;
    public static final int doudizhu_menu_alone = 2130837561;
    public static final int doudizhu_menu_network = 2130837562;
    public static final int doudizhu_menu_return = 2130837563;
    public static final int doudizhu_menu_rule = 2130837564;
    public static final int doudizhu_menu_score = 2130837565;
    public static final int doudizhu_out = 2130837566;
    public static final int doudizhu_out_sel = 2130837567;
    public static final int doudizhu_return = 2130837568;
    public static final int doudizhu_return_down = 2130837569;
    /**
     * enter, enter_button and enter_sel are 66 to 68. enter_server and its two variants are 69 to
     * 71.
     */
    public static final int enter = 2130837570;
    public static final int enter_button = 2130837571;
    public static final int enter_sel = 2130837572;
    public static final int enter_server = 2130837573;
    public static final int enter_server_button = 2130837574;
    public static final int enter_server_sel = 2130837575;
    /**
     * Entry 72 (0x48), so the value is 0x7F020048.
     */
    public static final int f_mark = 2130837576;
    /**
     * feedback, find and full each come with _button and _sel variants, at 73 to 75, 76 to 78 and
     * 79 to 81.
     */
    public static final int feedback = 2130837577;
    public static final int feedback_button = 2130837578;
    public static final int feedback_sel = 2130837579;
    public static final int find = 2130837580;
    public static final int find_button = 2130837581;
    public static final int find_sel = 2130837582;
    public static final int full = 2130837583;
    public static final int full_button = 2130837584;
    public static final int full_sel = 2130837585;
    /**
     * Entry 82, with human_disable following at 83.
     */
    public static final int human = 2130837586;
    public static final int human_disable = 2130837587;
    public static final int ic_action_search = 2130837588;
    /**
     * Entry 85 (0x55): 2130837504 + 85 = 2130837589.
     */
    public static final int ic_launcher = 2130837589;
    public static final int icon = 2130837590;
    public static final int landowner = 2130837591;
    public static final int lock = 2130837592;
    public static final int lypk_back = 2130837593;
    public static final int main_menu_about = 2130837594;
    public static final int main_menu_doudizhu = 2130837595;
    public static final int main_menu_exit = 2130837596;
    public static final int main_menu_option = 2130837597;
    public static final int main_menu_ziyoupuke = 2130837598;
    public static final int me_popup_new = 2130837599;
    public static final int music = 2130837600;
    /**
     * mycard_, putcard_ and remaincard_ each hold a bk, fl, num trio on consecutive entries: 97 to
     * 99, 110 to 112 and 119 to 121.
     */
    public static final int mycard_bk = 2130837601;
    public static final int mycard_fl = 2130837602;
    public static final int mycard_num = 2130837603;
    public static final int new_device = 2130837604;
    public static final int next_popup_new = 2130837605;
    public static final int no = 2130837606;
    public static final int out_button = 2130837607;
    public static final int pair = 2130837608;
    public static final int pair_button = 2130837609;
    public static final int pair_sel = 2130837610;
    public static final int pic_back = 2130837611;
    public static final int prev_popup_new = 2130837612;
    public static final int preview = 2130837613;
    public static final int putcard_bk = 2130837614;
    public static final int putcard_fl = 2130837615;
    public static final int putcard_num = 2130837616;
    /**
     * radio_off, radio_on and radio_on_off are 113 to 115. radio_on sorts before radio_on_off
     * because it is a prefix of it.
     */
    public static final int radio_off = 2130837617;
    public static final int radio_on = 2130837618;
    public static final int radio_on_off = 2130837619;
    /**
     * Entry 116. unready sorts under u and is entry 324.
     */
    public static final int ready = 2130837620;
    public static final int reconfig = 2130837621;
    public static final int record_tab = 2130837622;
    public static final int remaincard_bk = 2130837623;
    public static final int remaincard_fl = 2130837624;
    public static final int remaincard_num = 2130837625;
    public static final int return_button = 2130837626;
    public static final int round_f_back = 2130837627;
    public static final int round_s_back = 2130837628;
    public static final int rule_tab = 2130837629;
    public static final int rule_tab_sel = 2130837630;
    public static final int s_mark = 2130837631;
    /**
     * save, save_button, save_disable and save_down fill 128 to 131.
     */
    public static final int save = 2130837632;
    public static final int save_button = 2130837633;
    public static final int save_disable = 2130837634;
    public static final int save_down = 2130837635;
    public static final int score_tab = 2130837636;
    public static final int score_tab_sel = 2130837637;
    public static final int seek = 2130837638;
    public static final int seekbar_bg = 2130837639;
    public static final int seekbar_sel = 2130837640;
    public static final int sel_card = 2130837641;
    public static final int sel_network = 2130837642;
    public static final int sel_network_button = 2130837643;
    public static final int sel_network_sel = 2130837644;
    public static final int sel_user = 2130837645;
    public static final int send = 2130837646;
    public static final int send_button = 2130837647;
    public static final int send_sel = 2130837648;
    /**
     * Entry 145. slidebar follows at 146 because slide is its prefix.
     */
    public static final int slide = 2130837649;
    public static final int slidebar = 2130837650;
    public static final int slogan = 2130837651;
    public static final int sound_no = 2130837652;
    public static final int start = 2130837653;
    public static final int system_tab = 2130837654;
    public static final int system_tab_sel = 2130837655;
    /**
     * t1 to t4 are entries 152 to 155 (0x98 to 0x9B).
     */
    public static final int t1 = 2130837656;
    public static final int t2 = 2130837657;
    public static final int t3 = 2130837658;
    public static final int t4 = 2130837659;
    /**
     * The twelve tab_ names fill 156 to 167, and each plain name sits directly before its _sel
     * name.
     */
    public static final int tab_about = 2130837660;
    public static final int tab_about_sel = 2130837661;
    public static final int tab_record = 2130837662;
    public static final int tab_record_sel = 2130837663;
    public static final int tab_rule = 2130837664;
    public static final int tab_rule_sel = 2130837665;
    public static final int tab_score = 2130837666;
    public static final int tab_score_sel = 2130837667;
    public static final int tab_system = 2130837668;
    public static final int tab_system_sel = 2130837669;
    public static final int tab_user = 2130837670;
    public static final int tab_user_sel = 2130837671;
    /**
     * toolbar is 168, and its seven toolbar_ variants fill 169 to 175.
     */
    public static final int toolbar = 2130837672;
    public static final int toolbar_ai = 2130837673;
    public static final int toolbar_ai_disable = 2130837674;
    public static final int toolbar_exit = 2130837675;
    public static final int toolbar_msg = 2130837676;
    public static final int toolbar_msg_disable = 2130837677;
    public static final int toolbar_sound = 2130837678;
    public static final int toolbar_sound_off = 2130837679;
    /**
     * Entry 176. tuita_logo and tuita_logo_sel follow at 177 and 178.
     */
    public static final int tuita_button = 2130837680;
    public static final int tuita_logo = 2130837681;
    public static final int tuita_logo_sel = 2130837682;
    /**
     * The umeng_ names take entries 179 to 323, 145 in all. This first one is 0x7F0200B3.
     */
    public static final int umeng_analytics = 2130837683;
    public static final int umeng_common_gradient_green = 2130837684;
    public static final int umeng_common_gradient_orange = 2130837685;
    public static final int umeng_common_gradient_red = 2130837686;
    public static final int umeng_example_banner_bg = 2130837687;
    public static final int umeng_example_common_banner_promotion = 2130837688;
    public static final int umeng_example_common_more = 2130837689;
    public static final int umeng_example_handler = 2130837690;
    public static final int umeng_example_two_tab_left = 2130837691;
    public static final int umeng_example_two_tab_right = 2130837692;
    public static final int umeng_example_xp_admanage = 2130837693;
    public static final int umeng_example_xp_banner = 2130837694;
    public static final int umeng_example_xp_logo = 2130837695;
    public static final int umeng_example_xp_new_tip = 2130837696;
    public static final int umeng_example_xp_new_tip_bg = 2130837697;
    public static final int umeng_fb_bar_bg = 2130837698;
    public static final int umeng_fb_blank_selector = 2130837699;
    public static final int umeng_fb_bottom_banner = 2130837700;
    public static final int umeng_fb_dev_bubble = 2130837701;
    public static final int umeng_fb_gradient_green = 2130837702;
    public static final int umeng_fb_gradient_orange = 2130837703;
    public static final int umeng_fb_gray_frame = 2130837704;
    public static final int umeng_fb_list_item = 2130837705;
    public static final int umeng_fb_list_item_pressed = 2130837706;
    public static final int umeng_fb_list_item_selector = 2130837707;
    public static final int umeng_fb_point_new = 2130837708;
    public static final int umeng_fb_point_normal = 2130837709;
    public static final int umeng_fb_see_list_normal = 2130837710;
    public static final int umeng_fb_see_list_pressed = 2130837711;
    public static final int umeng_fb_see_list_selector = 2130837712;
    public static final int umeng_fb_statusbar_icon = 2130837713;
    public static final int umeng_fb_submit_selector = 2130837714;
    public static final int umeng_fb_top_banner = 2130837715;
    public static final int umeng_fb_user_bubble = 2130837716;
    public static final int umeng_fb_write_normal = 2130837717;
    public static final int umeng_fb_write_pressed = 2130837718;
    public static final int umeng_fb_write_selector = 2130837719;
    public static final int umeng_logo_big = 2130837720;
    public static final int umeng_logo_big_subtitle = 2130837721;
    public static final int umeng_shape_frame_grey = 2130837722;
    public static final int umeng_strock_bg_1 = 2130837723;
    public static final int umeng_tools = 2130837724;
    /**
     * Entry 221 (0xDD): 2130837504 + 221 = 2130837725.
     */
    public static final int umeng_xp = 2130837725;
    public static final int umeng_xp_ad_action_bg = 2130837726;
    public static final int umeng_xp_ad_action_bg_clicked = 2130837727;
    public static final int umeng_xp_ad_action_bg_selector = 2130837728;
    public static final int umeng_xp_ad_action_browse = 2130837729;
    public static final int umeng_xp_ad_action_browse_clicked = 2130837730;
    public static final int umeng_xp_ad_action_browse_selector = 2130837731;
    public static final int umeng_xp_ad_action_download = 2130837732;
    public static final int umeng_xp_ad_action_download_clicked = 2130837733;
    public static final int umeng_xp_ad_action_download_selector = 2130837734;
    public static final int umeng_xp_ad_action_open = 2130837735;
    public static final int umeng_xp_ad_action_open_clicked = 2130837736;
    public static final int umeng_xp_ad_action_open_selector = 2130837737;
    public static final int umeng_xp_ad_action_phone = 2130837738;
    public static final int umeng_xp_ad_action_phone_clicked = 2130837739;
    public static final int umeng_xp_ad_action_phone_selector = 2130837740;
    public static final int umeng_xp_back = 2130837741;
    public static final int umeng_xp_back_button = 2130837742;
    public static final int umeng_xp_back_button_normal = 2130837743;
    public static final int umeng_xp_back_button_selected = 2130837744;
    public static final int umeng_xp_back_click = 2130837745;
    public static final int umeng_xp_banner_grey = 2130837746;
    public static final int umeng_xp_btn_gradient_dark_grey = 2130837747;
    public static final int umeng_xp_btn_gradient_grey = 2130837748;
    public static final int umeng_xp_button_cancel = 2130837749;
    public static final int umeng_xp_button_cancel_click = 2130837750;
    public static final int umeng_xp_button_cancel_selector = 2130837751;
    public static final int umeng_xp_button_download = 2130837752;
    public static final int umeng_xp_button_download_click = 2130837753;
    public static final int umeng_xp_button_download_selector = 2130837754;
    public static final int umeng_xp_container_banner_background_selector = 2130837755;
    public static final int umeng_xp_darkbg = 2130837756;
    public static final int umeng_xp_detail = 2130837757;
    /**
     * Entry 254, between umeng_xp_detail (253) and umeng_xp_detail_bg (255), because 3 (0x33)
     * sorts before _ (0x5F).
     */
    public static final int umeng_xp_detail365 = 2130837758;
    public static final int umeng_xp_detail_bg = 2130837759;
    public static final int umeng_xp_download_dialog_bg = 2130837760;
    public static final int umeng_xp_download_dialog_close = 2130837761;
    public static final int umeng_xp_download_dialog_close_clicked = 2130837762;
    public static final int umeng_xp_download_dialog_close_selector = 2130837763;
    public static final int umeng_xp_download_gradient_grey = 2130837764;
    public static final int umeng_xp_gradient_grey = 2130837765;
    public static final int umeng_xp_gradient_grey1 = 2130837766;
    public static final int umeng_xp_gradient_grey2 = 2130837767;
    public static final int umeng_xp_greenbt_selector = 2130837768;
    public static final int umeng_xp_handler_rc = 2130837769;
    public static final int umeng_xp_highlight_banner_background_selector = 2130837770;
    public static final int umeng_xp_highlight_banner_bg = 2130837771;
    public static final int umeng_xp_highlight_footview_dashed_line = 2130837772;
    public static final int umeng_xp_highlight_footview_loading = 2130837773;
    public static final int umeng_xp_highlight_item_bg = 2130837774;
    public static final int umeng_xp_highlight_item_bg_clicked = 2130837775;
    public static final int umeng_xp_highlight_item_bg_selector = 2130837776;
    public static final int umeng_xp_horizontal_divider = 2130837777;
    public static final int umeng_xp_icon_background = 2130837778;
    public static final int umeng_xp_icon_background_clicked = 2130837779;
    public static final int umeng_xp_icon_background_selector = 2130837780;
    public static final int umeng_xp_kaijuan_bg = 2130837781;
    public static final int umeng_xp_large_gallery_failed = 2130837782;
    public static final int umeng_xp_large_gallery_item_bg = 2130837783;
    public static final int umeng_xp_link_radius_shape = 2130837784;
    public static final int umeng_xp_list_item_text_selector = 2130837785;
    public static final int umeng_xp_loading = 2130837786;
    public static final int umeng_xp_loading_seek = 2130837787;
    public static final int umeng_xp_more_bottom = 2130837788;
    public static final int umeng_xp_more_top = 2130837789;
    public static final int umeng_xp_new_tip = 2130837790;
    public static final int umeng_xp_new_tip_bg = 2130837791;
    public static final int umeng_xp_new_tip_button = 2130837792;
    public static final int umeng_xp_normal_banner_background_selector = 2130837793;
    public static final int umeng_xp_point_normal = 2130837794;
    public static final int umeng_xp_point_selected = 2130837795;
    public static final int umeng_xp_progressbar = 2130837796;
    public static final int umeng_xp_radius_shape = 2130837797;
    public static final int umeng_xp_recommend_titile_bg = 2130837798;
    public static final int umeng_xp_recoright = 2130837799;
    public static final int umeng_xp_seek = 2130837800;
    public static final int umeng_xp_seek_bg = 2130837801;
    public static final int umeng_xp_selector_back = 2130837802;
    public static final int umeng_xp_selector_cancel = 2130837803;
    public static final int umeng_xp_selector_download = 2130837804;
    public static final int umeng_xp_shadow_bg = 2130837805;
    public static final int umeng_xp_shape_conner_blackish_green = 2130837806;
    public static final int umeng_xp_shape_conner_green = 2130837807;
    public static final int umeng_xp_shape_gradient_blue = 2130837808;
    public static final int umeng_xp_shape_gradient_blue_container = 2130837809;
    public static final int umeng_xp_shape_gradient_blue_v2 = 2130837810;
    public static final int umeng_xp_shape_gradient_gray_stroke = 2130837811;
    public static final int umeng_xp_shape_gradient_grey_0 = 2130837812;
    public static final int umeng_xp_shape_gradient_grey_1 = 2130837813;
    public static final int umeng_xp_shape_gradient_grey_2 = 2130837814;
    public static final int umeng_xp_shape_gradient_grey_3 = 2130837815;
    public static final int umeng_xp_shape_gradient_grey_4 = 2130837816;
    public static final int umeng_xp_shape_gradient_grey_5 = 2130837817;
    /**
     * Entry 314, directly after umeng_xp_shape_gradient_grey_5 at 313, because indexes count only
     * the names present.
     */
    public static final int umeng_xp_shape_gradient_grey_7 = 2130837818;
    public static final int umeng_xp_shape_gradient_grey_list = 2130837819;
    public static final int umeng_xp_shape_grey = 2130837820;
    public static final int umeng_xp_standalone_bg = 2130837821;
    public static final int umeng_xp_strock_bg_1 = 2130837822;
    public static final int umeng_xp_vertical_divider = 2130837823;
    public static final int umeng_xp_x_button = 2130837824;
    public static final int umeng_xp_x_button_clicked = 2130837825;
    public static final int umeng_xp_x_button_selector = 2130837826;
    /**
     * Entry 323, the last umeng_ name. unready follows at 324.
     */
    public static final int umeng_xp_zhanwei = 2130837827;
    public static final int unready = 2130837828;
    /**
     * user is 325, and user_0 through user_tab fill 326 to 330.
     */
    public static final int user = 2130837829;
    public static final int user_0 = 2130837830;
    public static final int user_1 = 2130837831;
    public static final int user_edit = 2130837832;
    public static final int user_select = 2130837833;
    public static final int user_tab = 2130837834;
    public static final int vs = 2130837835;
    public static final int wait = 2130837836;
    public static final int weibo_button = 2130837837;
    public static final int weibo_logo = 2130837838;
    public static final int weibo_logo_sel = 2130837839;
    /**
     * wifi_mode and its three variants fill 336 to 339, the same layout as the bluetooth_mode
     * group at 12 to 15.
     */
    public static final int wifi_mode = 2130837840;
    public static final int wifi_mode_button = 2130837841;
    public static final int wifi_mode_dis = 2130837842;
    public static final int wifi_mode_sel = 2130837843;
    /**
     * zhidao_big is 340 and zhidao_big_sel is 341. zhidao_button sorts after both because i comes
     * before u.
     */
    public static final int zhidao_big = 2130837844;
    public static final int zhidao_big_sel = 2130837845;
    /**
     * Entry 342 (0x156), the last. A new drawable that sorts after it would get 343, value
     * 2130837847.
     */
    public static final int zhidao_button = 2130837846;
}
