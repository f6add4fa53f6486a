/*
 * Registered under ShopUserAgent, this provider adds an appName/appId user-agent fragment built
 * from BuildConfig.APPLICATION_ID, and it is always enabled.
 */
package app;

import org.jetbrains.annotations.NotNull;

import skeleton.di.HandlerRegistry;
import skeleton.shop.ShopUserAgent;

@HandlerRegistry(ShopUserAgent.class)
public final class AppProvideUserAgentAppIdAppName implements ShopUserAgent.Provider {
  @Override
  @NotNull
  public final String get() {
    return String.format("appName=shopapp;appId=%s", BuildConfig.APPLICATION_ID);
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
