package app;

import org.jetbrains.annotations.NotNull;

import skeleton.di.HandlerRegistry;
import skeleton.shop.ShopUserAgent;

@HandlerRegistry(ShopUserAgent.class)
public final class AppProvideUserAgentAppIdAppName implements ShopUserAgent.Provider {
  public static final int $stable = 0;

  @Override
  @NotNull
  public final String get() {
    // Semicolon-separated key=value pairs. With this build it yields
    // appName=shopapp;appId=de.shopapp.mobile.
    final String template = "appName=shopapp;appId=%s";
    return String.format(template, BuildConfig.APPLICATION_ID);
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
