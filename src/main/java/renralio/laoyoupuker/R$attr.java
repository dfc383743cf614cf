package renralio.laoyoupuker;

public final class R$attr {
    /**
     * Entry 0 of type 0x01. R$styleable.ActionBar holds this same value.
     */
    public static final int title = 2130771968;
}
