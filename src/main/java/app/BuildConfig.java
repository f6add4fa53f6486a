package app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PROJECT_NAME = "SHE";
  public static final String APPLICATION_ID = "de.shopapp.mobile";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "6.2.2";
  public static final int VERSION_CODE = 10839;
  public static final String GIT_VERSION = "6.2.2-10839-477b182f8";
  public static final String GIT_SHA = "477b182f8";
  public static final String BUILD_TIME = "2025-09-18 09:34Z";
  public static final String BUILD_NUMBER = "10839";
  public static final boolean IS_RELEASE_VERSION = true;
  public static final boolean IS_BETA_VERSION = false;
  public static final boolean IS_LOGCAT_ENABLED = false;
  public static final boolean IS_CRASHLYTICS_ENABLED = true;
}
