/*
 * Registered under ShopUserAgent, this provider adds an osVersion user-agent fragment taken from
 * Build.VERSION.RELEASE, and it is always enabled.
 */
package app;

import android.os.Build;

import org.jetbrains.annotations.NotNull;

import skeleton.di.HandlerRegistry;
import skeleton.shop.ShopUserAgent;

@HandlerRegistry(ShopUserAgent.class)
public final class AppProvideUserAgentOsInfos implements ShopUserAgent.Provider {
  @Override
  @NotNull
  public final String get() {
    return String.format("osVersion=%s", Build.VERSION.RELEASE);
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
