package renralio.laoyoupuker;

/**
 * Style ids use type 0x0A, base 2131361792 (0x7F0A0000). AppTheme is 0, Dialog 1 and
 * DashboardButton 2, and the 16 entries end at 15.
 */
public final class R$style {
    /**
     * Entry 3. R$styleable.ActionBar, an int array, is a different thing with the same name.
     */
    public static final int ActionBar = 2131361795;
    public static final int ActionBarHomeItem = 2131361797;
    public static final int ActionBarHomeLogo = 2131361798;
    public static final int ActionBarItem = 2131361796;
    public static final int ActionBarProgressBar = 2131361799;
    public static final int AppTheme = 2131361792;
    public static final int Dialog = 2131361793;
    public static final int DashboardButton = 2131361794;
    public static final int umeng_xp_dialog_animations = 2131361807;
    public static final int umeng_xp_dialog_but = 2131361803;
    public static final int umeng_xp_dialog_cancel = 2131361805;
    public static final int umeng_xp_dialog_download = 2131361804;
    public static final int umeng_xp_dialog_download_window = 2131361806;
    public static final int umeng_xp_download_but = 2131361801;
    public static final int umeng_xp_grad_but = 2131361800;
    public static final int umeng_xp_more_but = 2131361802;
}
