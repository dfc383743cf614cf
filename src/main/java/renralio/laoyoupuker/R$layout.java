package renralio.laoyoupuker;

/**
 * Layout ids use type 0x03, base 2130903040 (0x7F030000). The 87 entries fill 0 to 86 in ASCII
 * name order, so a new layout shifts every later value.
 */
public final class R$layout {
    public static final int ai_detail = 2130903040;
    public static final int aidata = 2130903041;
    public static final int alertmsg = 2130903042;
    public static final int bluetooth_discoverable = 2130903043;
    public static final int doudizhu_record = 2130903044;
    public static final int doudizhu_record_item = 2130903045;
    /**
     * Entry 6. R$string.doudizhu_rule (2131296259) is a different resource with the same name.
     */
    public static final int doudizhu_rule = 2130903046;
    public static final int doudizhu_score = 2130903047;
    public static final int doudizhu_score_item = 2130903048;
    public static final int edituser = 2130903049;
    public static final int find_server = 2130903050;
    public static final int lypk_about = 2130903051;
    /**
     * lypk_setting (12) sorts before lypk_setting1 (13) because it is a prefix of it. lypk_about
     * is 11.
     */
    public static final int lypk_setting = 2130903052;
    public static final int lypk_setting1 = 2130903053;
    public static final int msgdata = 2130903054;
    /**
     * Entry 15. R$id.network_mode (2131558518) shares the name under type 0x0D.
     */
    public static final int network_mode = 2130903055;
    public static final int pause = 2130903056;
    public static final int playerdata = 2130903057;
    public static final int round_end = 2130903058;
    public static final int rule = 2130903059;
    public static final int select_ai = 2130903060;
    public static final int select_network_mode = 2130903061;
    public static final int send_msg = 2130903062;
    public static final int serverinfo = 2130903063;
    /**
     * Entry 24. R$id.serverlist (2131558531) is a view id with the same name.
     */
    public static final int serverlist = 2130903064;
    public static final int sound_setting = 2130903065;
    /**
     * The umeng_ layouts fill 26 to 85, sixty entries. This first one is 0x7F03001A.
     */
    public static final int umeng_common_download_notification = 2130903066;
    public static final int umeng_example_analytics = 2130903067;
    public static final int umeng_example_analytics_webview = 2130903068;
    public static final int umeng_example_common_splash_activity = 2130903069;
    public static final int umeng_example_fb_home = 2130903070;
    public static final int umeng_example_fb_main = 2130903071;
    public static final int umeng_example_home_dashboard_fragment = 2130903072;
    public static final int umeng_example_tab_indicator = 2130903073;
    public static final int umeng_example_update_main = 2130903074;
    public static final int umeng_example_xp_banner_activity = 2130903075;
    public static final int umeng_example_xp_container_activity = 2130903076;
    public static final int umeng_example_xp_container_and_icon = 2130903077;
    public static final int umeng_example_xp_container_full = 2130903078;
    public static final int umeng_example_xp_custom_promoter_wall = 2130903079;
    public static final int umeng_example_xp_home = 2130903080;
    public static final int umeng_example_xp_hyperlinktext_activity = 2130903081;
    public static final int umeng_example_xp_scroll_view_activity = 2130903082;
    public static final int umeng_example_xp_small_handler_activity = 2130903083;
    public static final int umeng_example_xp_small_handler_list_activity = 2130903084;
    public static final int umeng_example_xp_tab_activity = 2130903085;
    public static final int umeng_example_xp_tabfragment = 2130903086;
    public static final int umeng_fb_atom = 2130903087;
    public static final int umeng_fb_conversation = 2130903088;
    public static final int umeng_fb_conversation_item = 2130903089;
    public static final int umeng_fb_conversations = 2130903090;
    public static final int umeng_fb_conversations_item = 2130903091;
    public static final int umeng_fb_list_item = 2130903092;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903093;
    public static final int umeng_fb_send_feedback = 2130903094;
    public static final int umeng_ut_loadpic = 2130903095;
    /**
     * Entry 56. R$id.umeng_xp_banner (2131558677) shares the name.
     */
    public static final int umeng_xp_banner = 2130903096;
    public static final int umeng_xp_clould_dialog = 2130903097;
    public static final int umeng_xp_component_back_bottom = 2130903098;
    public static final int umeng_xp_component_back_top = 2130903099;
    public static final int umeng_xp_component_flipper_content = 2130903100;
    public static final int umeng_xp_component_focus_banner = 2130903101;
    public static final int umeng_xp_component_foucused_app = 2130903102;
    public static final int umeng_xp_container_banner = 2130903103;
    public static final int umeng_xp_container_banner_more = 2130903104;
    /**
     * umeng_xp_download_dialog (65) and umeng_xp_download_dialog_landscape (66) are adjacent
     * because one name is a prefix of the other.
     */
    public static final int umeng_xp_download_dialog = 2130903105;
    public static final int umeng_xp_download_dialog_landscape = 2130903106;
    public static final int umeng_xp_fimageview_landspace = 2130903107;
    public static final int umeng_xp_fimageview_portrait = 2130903108;
    public static final int umeng_xp_floatdialog_content = 2130903109;
    public static final int umeng_xp_full_screen_focus = 2130903110;
    public static final int umeng_xp_full_screen_list = 2130903111;
    public static final int umeng_xp_full_screen_list_layout = 2130903112;
    public static final int umeng_xp_handler_gallery = 2130903113;
    public static final int umeng_xp_handler_grid_item = 2130903114;
    public static final int umeng_xp_handler_template = 2130903115;
    public static final int umeng_xp_highlight_banner = 2130903116;
    public static final int umeng_xp_highlight_banner_more = 2130903117;
    public static final int umeng_xp_large_gallery = 2130903118;
    public static final int umeng_xp_large_gallery_item = 2130903119;
    public static final int umeng_xp_normal_banner = 2130903120;
    public static final int umeng_xp_partners_banner = 2130903121;
    public static final int umeng_xp_partners_banner_grid_item = 2130903122;
    public static final int umeng_xp_recom_header = 2130903123;
    public static final int umeng_xp_scroll_view_list = 2130903124;
    public static final int umeng_xp_webview_landing_page = 2130903125;
    /**
     * Entry 86 (0x56), the last: 2130903040 + 86 = 2130903126. R$id.updateinfo is 2131558728, a
     * different id.
     */
    public static final int updateinfo = 2130903126;
}
