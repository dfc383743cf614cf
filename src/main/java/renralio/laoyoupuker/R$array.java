package renralio.laoyoupuker;

/**
 * Type 0x0B: UMageList is 0x7F0B0000, entry 0, and UMgenderList is entry 1.
 */
public final class R$array {
    public static final int UMageList = 2131427328;
    public static final int UMgenderList = 2131427329;
}
