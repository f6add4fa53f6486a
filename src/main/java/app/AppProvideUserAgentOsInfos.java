package app;

import android.os.Build;

import com.ralnenix.blossom.base.network.BlossomUserAgentProvider;

import org.jetbrains.annotations.NotNull;

public final class AppProvideUserAgentOsInfos implements BlossomUserAgentProvider.Contributor {
  public static final int $stable = 0;

  @Override
  @NotNull
  public final String get() {
    // Yields for example osVersion=14. RELEASE is a free-form version string, so callers must not
    // parse it as a number.
    return String.format("osVersion=%s", Build.VERSION.RELEASE);
  }
}
