package renralio.laoyoupuker;

public final class R$styleable {
    public static final int[] ActionBar = { 2130771968 };
    /**
     * This is an index into ActionBar, not an id: ActionBar[0] is R$attr.title, 2130771968.
     */
    public static final int ActionBar_title = 0;
}
