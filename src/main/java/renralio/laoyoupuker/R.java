package renralio.laoyoupuker;

public final class R {}
