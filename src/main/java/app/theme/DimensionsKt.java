/*
 * Defines the app's single SunshineDimensions, built from positional shape and spacing float
 * values; it is created once when the class is initialised and returned unchanged by the getter.
 */
package app.theme;

import com.ralnenix.blossom.ui.theme.SunshineDimensions;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class DimensionsKt {
  /**
   * In Shape, mask 32 leaves its sixth argument, which is passed as null, at its default.
   */
  @NotNull
  private static final SunshineDimensions appDimensions = new SunshineDimensions(new SunshineDimensions.Shape(0.0F, 8.0F, 8.0F, 0.0F, 2.0F, (DefaultConstructorMarker)null, 32, (DefaultConstructorMarker)null), new SunshineDimensions.Spacing(12.0F, 16.0F, 2.0F, 20.0F, 24.0F, 32.0F, 4.0F, 40.0F, 48.0F, 64.0F, 8.0F, 0.0F, (DefaultConstructorMarker)null));

  @NotNull
  public static final SunshineDimensions getAppDimensions() {
    return appDimensions;
  }
}
