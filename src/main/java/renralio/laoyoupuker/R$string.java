package renralio.laoyoupuker;

/**
 * String ids use type 0x09, base 2131296256 (0x7F090000). The 99 entries run from 0 to 98 but do
 * not follow name order; app_name is entry 0.
 */
public final class R$string {
    /**
     * The UM names hold the contiguous block 44 to 81, and this one is 78.
     */
    public static final int UMAppUpdate = 2131296334;
    public static final int UMBreak_Network = 2131296329;
    public static final int UMContentTooLong = 2131296301;
    public static final int UMDeleteFeedback = 2131296322;
    public static final int UMDeleteMsg = 2131296324;
    public static final int UMDeleteThread = 2131296320;
    /**
     * Entry 81, the highest in the UM block.
     */
    public static final int UMDialog_InstallAPK = 2131296337;
    /**
     * Entry 44, the lowest in the UM block.
     */
    public static final int UMEmptyFbNotAllowed = 2131296300;
    public static final int UMFbList_ListItem_State_Fail = 2131296305;
    public static final int UMFbList_ListItem_State_ReSend = 2131296302;
    public static final int UMFbList_ListItem_State_Resending = 2131296304;
    public static final int UMFbList_ListItem_State_Sending = 2131296303;
    /**
     * UMFb_Atom_State_Fail (50), _Sending (51) and _Resend (52) are adjacent, but _Resending is
     * 72.
     */
    public static final int UMFb_Atom_State_Fail = 2131296306;
    public static final int UMFb_Atom_State_Resend = 2131296308;
    public static final int UMFb_Atom_State_Resending = 2131296328;
    public static final int UMFb_Atom_State_Sending = 2131296307;
    public static final int UMFeedbackContent = 2131296313;
    public static final int UMFeedbackConversationTitle = 2131296311;
    public static final int UMFeedbackGoBack = 2131296315;
    public static final int UMFeedbackGotIt = 2131296316;
    public static final int UMFeedbackListTitle = 2131296310;
    public static final int UMFeedbackSeeDetail = 2131296317;
    public static final int UMFeedbackSummit = 2131296314;
    public static final int UMFeedbackTitle = 2131296312;
    public static final int UMFeedbackUmengTitle = 2131296309;
    public static final int UMGprsCondition = 2131296332;
    public static final int UMNewReplyAlertTitle = 2131296319;
    public static final int UMNewReplyFlick = 2131296325;
    public static final int UMNewReplyHint = 2131296327;
    public static final int UMNewReplyTitle = 2131296326;
    public static final int UMNewVersion = 2131296331;
    public static final int UMNotNow = 2131296335;
    public static final int UMResendFeedback = 2131296323;
    public static final int UMToast_IsUpdating = 2131296336;
    public static final int UMUpdateNow = 2131296333;
    public static final int UMUpdateTitle = 2131296330;
    public static final int UMViewFeedback = 2131296321;
    public static final int UMViewThread = 2131296318;
    public static final int about = 2131296264;
    public static final int about_us = 2131296265;
    public static final int actionbar_activity_not_found = 2131296288;
    /**
     * ai_1 to ai_4 run backwards: ai_1 is entry 7 and ai_4 is entry 4, so ai_n is 8 - n. ai_1 + 1
     * lands on about (8), not ai_2.
     */
    public static final int ai_1 = 2131296263;
    public static final int ai_2 = 2131296262;
    public static final int ai_3 = 2131296261;
    public static final int ai_4 = 2131296260;
    /**
     * Entry 0: 2131296256 is exactly the type base.
     */
    public static final int app_name = 2131296256;
    /**
     * Entry 3. R$layout.doudizhu_rule (2130903046) is a layout with the same name.
     */
    public static final int doudizhu_rule = 2131296259;
    public static final int intro = 2131296290;
    /**
     * Entry 1. R$id.menu_settings (2131558730) shares the name but not the value.
     */
    public static final int menu_settings = 2131296257;
    public static final int title_activity_game_loading = 2131296258;
    /**
     * The umeng_common_ strings fill 36 to 43, not in name order: action_cancel is 40 and
     * action_continue is 39.
     */
    public static final int umeng_common_action_cancel = 2131296296;
    public static final int umeng_common_action_continue = 2131296295;
    public static final int umeng_common_action_info_exist = 2131296292;
    public static final int umeng_common_action_pause = 2131296294;
    public static final int umeng_common_download_failed = 2131296299;
    public static final int umeng_common_download_notification_prefix = 2131296297;
    public static final int umeng_common_info_interrupt = 2131296293;
    public static final int umeng_common_network_break_alert = 2131296298;
    public static final int umeng_example_fb_home_btn_simple = 2131296287;
    public static final int umeng_example_home_btn_ad = 2131296269;
    public static final int umeng_example_home_btn_analytics = 2131296267;
    public static final int umeng_example_home_btn_fb = 2131296271;
    public static final int umeng_example_home_btn_plus = 2131296273;
    public static final int umeng_example_home_btn_tools = 2131296270;
    public static final int umeng_example_home_btn_update = 2131296272;
    public static final int umeng_example_home_btn_xp = 2131296268;
    public static final int umeng_example_home_btn_xp_ufp = 2131296274;
    public static final int umeng_example_home_hint_wait = 2131296289;
    public static final int umeng_example_xp_home_btn_banner = 2131296276;
    public static final int umeng_example_xp_home_btn_banner_ufp = 2131296277;
    public static final int umeng_example_xp_home_btn_container = 2131296275;
    public static final int umeng_example_xp_home_btn_container_header = 2131296285;
    public static final int umeng_example_xp_home_btn_custom = 2131296291;
    public static final int umeng_example_xp_home_btn_handler = 2131296278;
    public static final int umeng_example_xp_home_btn_handler_ufp = 2131296279;
    public static final int umeng_example_xp_home_btn_push_header = 2131296283;
    public static final int umeng_example_xp_home_btn_tab = 2131296280;
    public static final int umeng_example_xp_home_btn_textlink = 2131296284;
    public static final int umeng_example_xp_home_btn_wap = 2131296281;
    public static final int umeng_example_xp_home_btn_wap_ufp = 2131296282;
    public static final int umeng_example_xp_home_handler_icons = 2131296286;
    /**
     * The umeng_xp_ strings fill 82 to 98. umeng_xp_action_callphone (97) sits apart from the
     * other action names at 83 to 85.
     */
    public static final int umeng_xp_action_browse = 2131296340;
    public static final int umeng_xp_action_callphone = 2131296353;
    public static final int umeng_xp_action_download = 2131296341;
    public static final int umeng_xp_action_open = 2131296339;
    /**
     * Entry 89. R$drawable.umeng_xp_back and R$id.umeng_xp_back are other ids with this name.
     */
    public static final int umeng_xp_back = 2131296345;
    public static final int umeng_xp_back_to_top = 2131296343;
    public static final int umeng_xp_dowloadOrNot = 2131296349;
    public static final int umeng_xp_dowload_dialog_cinfo = 2131296348;
    public static final int umeng_xp_dowload_dialog_dinfo = 2131296347;
    public static final int umeng_xp_failed_loading = 2131296350;
    public static final int umeng_xp_info_banner_deprecated = 2131296352;
    public static final int umeng_xp_more = 2131296344;
    public static final int umeng_xp_network_break_alert = 2131296342;
    public static final int umeng_xp_no_browser_tips = 2131296354;
    public static final int umeng_xp_size = 2131296338;
    public static final int umeng_xp_tip_download_pre = 2131296351;
    public static final int umeng_xp_title_info = 2131296346;
    public static final int update_info = 2131296266;
}
