package app;

import com.ralnenix.blossom.base.network.BlossomUserAgentProvider;

import org.jetbrains.annotations.NotNull;

public final class AppProvideUserAgentAppIdAppName implements BlossomUserAgentProvider.Contributor {
  public static final int $stable = 0;

  @Override
  @NotNull
  public final String get() {
    // Semicolon-separated key=value pairs. With this build it yields
    // appName=shopapp;appId=de.shopapp.mobile.
    final String template = "appName=shopapp;appId=%s";
    return String.format(template, BuildConfig.APPLICATION_ID);
  }
}
