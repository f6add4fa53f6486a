/*
 * Builds the single SunshineColors palette used by the app theme, made from nested accent,
 * background, navigation bar, overlay, primary, secondary, text and top app bar groups. The
 * palette is created once when the class is initialised, and the static getter returns that same
 * instance on every call. Every group takes its colors as positional constructor arguments, so the
 * order of the arguments decides which role each color fills.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

import com.ralnenix.blossom.ui.theme.SunshineColors;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class ColorsKt {
  /**
   * In these Kotlin default-argument constructor calls, the int before the trailing
   * DefaultConstructorMarker is a bit mask of parameters left at their defaults, and 0L fills
   * those slots. For Accent, 38 = 2+4+32 sets bits 1, 2 and 5, which match its second, third and
   * sixth arguments. Background's 1024 marks its eleventh argument, and Text's 8 marks its fourth.
   * The first Primary value is repeated in Button, NavigationBarElement, TopAppBarElement,
   * Background and Text, so changing that color means editing every one of these places.
   */
  @NotNull
  private static final SunshineColors appColors = new SunshineColors(new SunshineColors.Accent(ColorKt.Color(4291959081L), 0L, 0L, ColorKt.Color(4291759680L), ColorKt.Color(4281435655L), 0L, ColorKt.Color(4293355017L), 38, (DefaultConstructorMarker)null), new SunshineColors.Background(ColorKt.Color(4294967295L), ColorKt.Color(872415231), ColorKt.Color(4294309365L), ColorKt.Color(4278190080L), ColorKt.Color(1291845632), ColorKt.Color(4293322470L), ColorKt.Color(4287598479L), ColorKt.Color(4284900966L), ColorKt.Color(4281545523L), ColorKt.Color(4287269514L), 0L, ColorKt.Color(4284809272L), new SunshineColors.Background.Bar(ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), (DefaultConstructorMarker)null), new SunshineColors.Background.Button(ColorKt.Color(4284809272L), ColorKt.Color(4292593361L), ColorKt.Color(4282187810L), ColorKt.Color(4294967295L), ColorKt.Color(4294967295L), ColorKt.Color(4293322470L), (DefaultConstructorMarker)null), new SunshineColors.Background.Placeholder(ColorKt.Color(4290248628L), ColorKt.Color(4294966454L), ColorKt.Color(2577203455L), (DefaultConstructorMarker)null), 1024, (DefaultConstructorMarker)null), new SunshineColors.NavigationBarElement(ColorKt.Color(4284809272L), ColorKt.Color(4294309365L), ColorKt.Color(4278190080L), (DefaultConstructorMarker)null), new SunshineColors.Overlay(ColorKt.Color(436207616), ColorKt.Color(1291845632), ColorKt.Color(2566914048L), (DefaultConstructorMarker)null), new SunshineColors.Primary(ColorKt.Color(4284809272L), ColorKt.Color(4282187810L), ColorKt.Color(4292593361L), (DefaultConstructorMarker)null), new SunshineColors.Secondary(ColorKt.Color(4287269514L), ColorKt.Color(4281545523L), ColorKt.Color(4292072403L), (DefaultConstructorMarker)null), new SunshineColors.Text(ColorKt.Color(4294967295L), ColorKt.Color(4278190080L), ColorKt.Color(4284900966L), 0L, ColorKt.Color(4292593361L), ColorKt.Color(4294967295L), ColorKt.Color(4278190080L), ColorKt.Color(4294967295L), ColorKt.Color(4284809272L), ColorKt.Color(4291759680L), 8, (DefaultConstructorMarker)null), new SunshineColors.TopAppBarElement(ColorKt.Color(4284809272L), ColorKt.Color(4278190080L), new SunshineColors.TopAppBarElement.Search(ColorKt.Color(4284900966L), ColorKt.Color(4278190080L), (DefaultConstructorMarker)null), (DefaultConstructorMarker)null));

  /**
   * This getter never rebuilds the palette; every caller shares the one object created when the
   * class is initialised.
   */
  @NotNull
  public static final SunshineColors getAppColors() {
    return appColors;
  }
}
