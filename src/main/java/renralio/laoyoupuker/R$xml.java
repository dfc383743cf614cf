package renralio.laoyoupuker;

/**
 * Type 0x05: volume_progress_effect is entry 0, 0x7F050000 (2131034112).
 */
public final class R$xml {
    public static final int volume_progress_effect = 2131034112;
}
