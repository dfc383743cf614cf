package renralio.laoyoupuker;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
