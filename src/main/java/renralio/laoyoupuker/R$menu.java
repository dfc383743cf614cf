package renralio.laoyoupuker;

/**
 * Menu ids use type 0x0C. activity_game_loading is entry 0, 0x7F0C0000.
 */
public final class R$menu {
    public static final int activity_game_loading = 2131492864;
}
