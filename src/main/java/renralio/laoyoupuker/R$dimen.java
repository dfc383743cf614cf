package renralio.laoyoupuker;

/**
 * Dimension ids use type 0x08. body_padding_medium at 2131230720 (0x7F080000) is entry 0, and the
 * twelve entries fill 0 to 11.
 */
public final class R$dimen {
    public static final int actionbar_height = 2131230729;
    public static final int actionbar_item_height = 2131230730;
    public static final int actionbar_item_width = 2131230731;
    public static final int body_padding_large = 2131230721;
    public static final int body_padding_medium = 2131230720;
    public static final int speaker_image_padding = 2131230727;
    public static final int speaker_image_size = 2131230726;
    public static final int text_size_large = 2131230724;
    public static final int text_size_medium = 2131230723;
    public static final int text_size_small = 2131230722;
    public static final int text_size_xlarge = 2131230725;
    public static final int vendor_image_size = 2131230728;
}
