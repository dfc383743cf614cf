package renralio.laoyoupuker;

/**
 * Color ids use type 0x07, base 2131165184 (0x7F070000). The 19 entries fill 0 to 18, but not in
 * name order.
 */
public final class R$color {
    /**
     * Entry 5, while body_text_1 further down is entry 0.
     */
    public static final int accent_1 = 2131165189;
    public static final int actionbar_background_end = 2131165199;
    public static final int actionbar_background_item_pressed_end = 2131165202;
    public static final int actionbar_background_item_pressed_start = 2131165201;
    public static final int actionbar_background_start = 2131165198;
    public static final int actionbar_separator = 2131165197;
    public static final int actionbar_title = 2131165200;
    public static final int all_track_color = 2131165193;
    public static final int background_1 = 2131165191;
    public static final int block_column_1 = 2131165194;
    public static final int block_column_2 = 2131165195;
    public static final int block_column_3 = 2131165196;
    public static final int body_text_1 = 2131165184;
    public static final int body_text_1_inverse = 2131165187;
    public static final int body_text_2 = 2131165185;
    public static final int body_text_2_inverse = 2131165188;
    public static final int body_text_disabled = 2131165186;
    public static final int hyperlink = 2131165190;
    public static final int whats_on_separator = 2131165192;
}
