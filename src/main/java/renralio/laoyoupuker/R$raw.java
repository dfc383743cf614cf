package renralio.laoyoupuker;

/**
 * Raw ids use type 0x06, base 2131099648 (0x7F060000). The 118 entries fill 0 to 117 in ASCII name
 * order.
 */
public final class R$raw {
    /**
     * aaa_0 is 0 and aaa_1 is 1. Across this table each _1 id is its _0 id plus one, but only
     * while no other name sorts between the two.
     */
    public static final int aaa_0 = 2131099648;
    public static final int aaa_1 = 2131099649;
    public static final int aaaa_0 = 2131099650;
    public static final int aaaa_1 = 2131099651;
    public static final int aaaabbcc_0 = 2131099652;
    public static final int aaaabbcc_1 = 2131099653;
    public static final int aaaabc_0 = 2131099654;
    public static final int aaaabc_1 = 2131099655;
    public static final int aaab_0 = 2131099656;
    public static final int aaab_1 = 2131099657;
    public static final int aaabb_0 = 2131099658;
    public static final int aaabb_1 = 2131099659;
    public static final int aaabbb_0 = 2131099660;
    public static final int aaabbb_1 = 2131099661;
    public static final int aabbcc_0 = 2131099662;
    public static final int aabbcc_1 = 2131099663;
    public static final int abcde_0 = 2131099664;
    public static final int abcde_1 = 2131099665;
    /**
     * alarm, back, bomb and button take 18 to 21.
     */
    public static final int alarm = 2131099666;
    public static final int back = 2131099667;
    public static final int bomb = 2131099668;
    public static final int button = 2131099669;
    /**
     * Entry 22. Sorting is by character, not by number, so dan_10_ (22, 23) comes before dan_2_
     * (24, 25).
     */
    public static final int dan_10_0 = 2131099670;
    public static final int dan_10_1 = 2131099671;
    public static final int dan_2_0 = 2131099672;
    public static final int dan_2_1 = 2131099673;
    public static final int dan_3_0 = 2131099674;
    public static final int dan_3_1 = 2131099675;
    public static final int dan_4_0 = 2131099676;
    public static final int dan_4_1 = 2131099677;
    public static final int dan_5_0 = 2131099678;
    public static final int dan_5_1 = 2131099679;
    public static final int dan_6_0 = 2131099680;
    public static final int dan_6_1 = 2131099681;
    public static final int dan_7_0 = 2131099682;
    public static final int dan_7_1 = 2131099683;
    public static final int dan_8_0 = 2131099684;
    public static final int dan_8_1 = 2131099685;
    public static final int dan_9_0 = 2131099686;
    public static final int dan_9_1 = 2131099687;
    public static final int dan_a_0 = 2131099688;
    public static final int dan_a_1 = 2131099689;
    public static final int dan_j_0 = 2131099690;
    public static final int dan_j_1 = 2131099691;
    public static final int dan_k_0 = 2131099692;
    public static final int dan_k_1 = 2131099693;
    /**
     * Entry 46. The dan_p1_ and dan_p2_ names sort after dan_k_ and before dan_q_, since p lies
     * between k and q.
     */
    public static final int dan_p1_0 = 2131099694;
    public static final int dan_p1_1 = 2131099695;
    public static final int dan_p2_0 = 2131099696;
    public static final int dan_p2_1 = 2131099697;
    public static final int dan_q_0 = 2131099698;
    public static final int dan_q_1 = 2131099699;
    /**
     * Entry 52. dan_q_1 (51) comes first because _ (0x5F) sorts before i (0x69).
     */
    public static final int dani_0 = 2131099700;
    public static final int dani_1 = 2131099701;
    /**
     * Entry 54. The dui_ pairs run from here to dui_qq_1 at 79.
     */
    public static final int dui_00_0 = 2131099702;
    public static final int dui_00_1 = 2131099703;
    public static final int dui_22_0 = 2131099704;
    public static final int dui_22_1 = 2131099705;
    public static final int dui_33_0 = 2131099706;
    public static final int dui_33_1 = 2131099707;
    public static final int dui_44_0 = 2131099708;
    public static final int dui_44_1 = 2131099709;
    public static final int dui_55_0 = 2131099710;
    public static final int dui_55_1 = 2131099711;
    public static final int dui_66_0 = 2131099712;
    public static final int dui_66_1 = 2131099713;
    public static final int dui_77_0 = 2131099714;
    public static final int dui_77_1 = 2131099715;
    public static final int dui_88_0 = 2131099716;
    public static final int dui_88_1 = 2131099717;
    public static final int dui_99_0 = 2131099718;
    public static final int dui_99_1 = 2131099719;
    public static final int dui_aa_0 = 2131099720;
    public static final int dui_aa_1 = 2131099721;
    public static final int dui_jj_0 = 2131099722;
    public static final int dui_jj_1 = 2131099723;
    public static final int dui_kk_0 = 2131099724;
    public static final int dui_kk_1 = 2131099725;
    public static final int dui_qq_0 = 2131099726;
    public static final int dui_qq_1 = 2131099727;
    public static final int exitplayer = 2131099728;
    public static final int fail = 2131099729;
    public static final int fg_start = 2131099730;
    public static final int genshang_0 = 2131099731;
    public static final int genshang_1 = 2131099732;
    public static final int init_call_0 = 2131099733;
    public static final int init_call_1 = 2131099734;
    public static final int no_call_0 = 2131099735;
    public static final int no_call_1 = 2131099736;
    public static final int outputcards = 2131099737;
    public static final int p1p2_0 = 2131099738;
    public static final int p1p2_1 = 2131099739;
    /**
     * pass_0_0 to pass_3_1 fill 92 to 99, so pass_n_m is 92 + 2n + m here. For example, pass_2_1
     * is 97.
     */
    public static final int pass_0_0 = 2131099740;
    public static final int pass_0_1 = 2131099741;
    public static final int pass_1_0 = 2131099742;
    public static final int pass_1_1 = 2131099743;
    public static final int pass_2_0 = 2131099744;
    public static final int pass_2_1 = 2131099745;
    public static final int pass_3_0 = 2131099746;
    public static final int pass_3_1 = 2131099747;
    public static final int plane = 2131099748;
    public static final int remain_1_0 = 2131099749;
    public static final int remain_1_1 = 2131099750;
    public static final int remain_2_0 = 2131099751;
    public static final int remain_2_1 = 2131099752;
    public static final int second_call_0_0 = 2131099753;
    public static final int second_call_0_1 = 2131099754;
    public static final int second_call_1_0 = 2131099755;
    public static final int second_call_1_1 = 2131099756;
    /**
     * sencond_call_ sorts after second_call_ (105 to 108) because c (0x63) comes before n (0x6E).
     * Only _0_0, _0_1 and _1_1 exist, at 109 to 111, so the 2n + m step does not hold for them.
     */
    public static final int sencond_call_0_0 = 2131099757;
    public static final int sencond_call_0_1 = 2131099758;
    public static final int sencond_call_1_1 = 2131099759;
    public static final int start = 2131099760;
    public static final int third_call_0 = 2131099761;
    public static final int third_call_1 = 2131099762;
    public static final int win = 2131099763;
    public static final int yasi_0 = 2131099764;
    /**
     * Entry 117 (0x75), the last: 2131099648 + 117 = 2131099765.
     */
    public static final int yasi_1 = 2131099765;
}
