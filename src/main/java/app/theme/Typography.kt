/*
 * Defines the app's text styles as one SunshineTypography value, built from a single Assistant
 * font family. Three private values are shared by every TextStyle in it: the font family, a
 * default platform text style and a centered line-height style, so editing one of them changes all
 * entries at once. Entries differ only in weight (W400 or W700), font size and line height, all
 * given in sp so they scale with the user's font-size setting. Top-level properties in a Kotlin
 * file are initialized in declaration order, so the private values are set before appTypography is
 * built.
 */
package app.theme

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontWeight.Companion.W400
import androidx.compose.ui.text.font.FontWeight.Companion.W700
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import app.R
import com.ralnenix.blossom.ui.theme.SunshineTypography

/**
 * Created with its default arguments and passed to every style, so any platform-specific text
 * setting, such as font padding on Android, is the same across the whole typography.
 */
private val platformStyle: PlatformTextStyle = androidx.compose.ui.text.PlatformTextStyle()

/**
 * Center alignment splits the extra space of a line between its top and bottom instead of putting
 * it all on one side. For example, the Overline style has 11sp text on a 16sp line, and the
 * leftover room is shared above and below the glyphs.
 */
private val lineHeightStyle: LineHeightStyle =
    androidx.compose.ui.text.style.LineHeightStyle(androidx.compose.ui.text.style.LineHeightStyle.Alignment.Center)

/**
 * Maps weight 400 to the regular file and 700 to the bold file. Every style asks for W400 or W700,
 * which are the same weights as FontWeight.Normal and FontWeight.Bold, so each style resolves
 * exactly to one of these two files. A style asking for another weight, such as W500, would be
 * matched to one of them by Compose's font matching.
 */
private val assistant = FontFamily(
    Font(R.font.assistant_regular, FontWeight.Normal),
    Font(R.font.assistant_bold, FontWeight.Bold),
)

/**
 * Each TextStyle repeats the same family, FontStyle.Normal, platformStyle and lineHeightStyle, so
 * only fontWeight, fontSize and lineHeight carry information. TextUnit(n, TextUnitType.Sp) is the
 * same value as n.sp. Nested groups are built through SunshineTypography's own nested
 * constructors. Headline.L gets its two styles by position, a bold 18sp style first and a regular
 * 18sp style second, so their roles come from that constructor's parameter order. Every lineHeight
 * here is larger than its fontSize. For example, Footnote is 12sp text on a 22sp line, so the
 * centered style leaves roughly 10sp to split above and below.
 */
val appTypography = SunshineTypography(
    Overline = TextStyle(
        fontFamily = assistant,
        fontWeight = W400,
        fontStyle = FontStyle.Normal,
        fontSize = TextUnit(11F, TextUnitType.Sp),
        lineHeight = TextUnit(16F, TextUnitType.Sp),
        platformStyle = platformStyle,
        lineHeightStyle = lineHeightStyle,
    ),
    Caption = TextStyle(
        fontFamily = assistant,
        fontWeight = W400,
        fontStyle = FontStyle.Normal,
        fontSize = TextUnit(13F, TextUnitType.Sp),
        lineHeight = TextUnit(16F, TextUnitType.Sp),
        platformStyle = platformStyle,
        lineHeightStyle = lineHeightStyle,
    ),
    Footnote = TextStyle(
        fontFamily = assistant,
        fontWeight = W700,
        fontStyle = FontStyle.Normal,
        fontSize = TextUnit(12F, TextUnitType.Sp),
        lineHeight = TextUnit(22F, TextUnitType.Sp),
        platformStyle = platformStyle,
        lineHeightStyle = lineHeightStyle,
    ),
    ExtraSmall = TextStyle(
        fontFamily = assistant,
        fontWeight = W700,
        fontStyle = FontStyle.Normal,
        fontSize = TextUnit(13F, TextUnitType.Sp),
        lineHeight = TextUnit(18F, TextUnitType.Sp),
        platformStyle = platformStyle,
        lineHeightStyle = lineHeightStyle,
    ),
    Small = TextStyle(
        fontFamily = assistant,
        fontWeight = W700,
        fontStyle = FontStyle.Normal,
        fontSize = TextUnit(10F, TextUnitType.Sp),
        lineHeight = TextUnit(16F, TextUnitType.Sp),
        platformStyle = platformStyle,
        lineHeightStyle = lineHeightStyle,
    ),
    Button = SunshineTypography.Button(
        Label = SunshineTypography.Button.Label(
            L = TextStyle(
                fontFamily = assistant,
                fontWeight = W700,
                fontStyle = FontStyle.Normal,
                fontSize = TextUnit(14F, TextUnitType.Sp),
                lineHeight = TextUnit(24F, TextUnitType.Sp),
                platformStyle = platformStyle,
                lineHeightStyle = lineHeightStyle,
            ),
            S = TextStyle(
                fontFamily = assistant,
                fontWeight = W700,
                fontStyle = FontStyle.Normal,
                fontSize = TextUnit(12F, TextUnitType.Sp),
                lineHeight = TextUnit(20F, TextUnitType.Sp),
                platformStyle = platformStyle,
                lineHeightStyle = lineHeightStyle,
            ),
        ),
    ),
    Copy = SunshineTypography.Copy(
        L = TextStyle(
            fontFamily = assistant,
            fontWeight = W400,
            fontStyle = FontStyle.Normal,
            fontSize = TextUnit(16F, TextUnitType.Sp),
            lineHeight = TextUnit(20F, TextUnitType.Sp),
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle,
        ),
        M = TextStyle(
            fontFamily = assistant,
            fontWeight = W400,
            fontStyle = FontStyle.Normal,
            fontSize = TextUnit(12F, TextUnitType.Sp),
            lineHeight = TextUnit(20F, TextUnitType.Sp),
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle,
        ),
        S = TextStyle(
            fontFamily = assistant,
            fontWeight = W400,
            fontStyle = FontStyle.Normal,
            fontSize = TextUnit(24F, TextUnitType.Sp),
            lineHeight = TextUnit(26F, TextUnitType.Sp),
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle,
        ),
        XS = SunshineTypography.Copy.M(
            Regular = TextStyle(
                fontFamily = assistant,
                fontWeight = W400,
                fontStyle = FontStyle.Normal,
                fontSize = TextUnit(14F, TextUnitType.Sp),
                lineHeight = TextUnit(22F, TextUnitType.Sp),
                platformStyle = platformStyle,
                lineHeightStyle = lineHeightStyle,
            ),
        ),
    ),

    Headline = SunshineTypography.Headline(
        Heading = TextStyle(
            fontFamily = assistant,
            fontWeight = W700,
            fontStyle = FontStyle.Normal,
            fontSize = TextUnit(24F, TextUnitType.Sp),
            lineHeight = TextUnit(26F, TextUnitType.Sp),
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle,
        ),
        Hero = TextStyle(
            fontFamily = assistant,
            fontWeight = W700,
            fontStyle = FontStyle.Normal,
            fontSize = TextUnit(32F, TextUnitType.Sp),
            lineHeight = TextUnit(40F, TextUnitType.Sp),
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle,
        ),
        Jumbo = TextStyle(
            fontFamily = assistant,
            fontWeight = W700,
            fontStyle = FontStyle.Normal,
            fontSize = TextUnit(36F, TextUnitType.Sp),
            lineHeight = TextUnit(40F, TextUnitType.Sp),
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle,
        ),
        L = SunshineTypography.Headline.L(
            TextStyle(
                fontFamily = assistant,
                fontWeight = W700,
                fontStyle = FontStyle.Normal,
                fontSize = TextUnit(18F, TextUnitType.Sp),
                lineHeight = TextUnit(26F, TextUnitType.Sp),
                platformStyle = platformStyle,
                lineHeightStyle = lineHeightStyle,
            ),
            TextStyle(
                fontFamily = assistant,
                fontWeight = W400,
                fontStyle = FontStyle.Normal,
                fontSize = TextUnit(18F, TextUnitType.Sp),
                lineHeight = TextUnit(26F, TextUnitType.Sp),
                platformStyle = platformStyle,
                lineHeightStyle = lineHeightStyle,
            ),
        ),
    ),
    Title = SunshineTypography.Title(
        L = TextStyle(
            fontFamily = assistant,
            fontWeight = W700,
            fontStyle = FontStyle.Normal,
            fontSize = TextUnit(16F, TextUnitType.Sp),
            lineHeight = TextUnit(20F, TextUnitType.Sp),
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle,
        ),
        S = TextStyle(
            fontFamily = assistant,
            fontWeight = W700,
            fontStyle = FontStyle.Normal,
            fontSize = TextUnit(14F, TextUnitType.Sp),
            lineHeight = TextUnit(24F, TextUnitType.Sp),
            platformStyle = platformStyle,
            lineHeightStyle = lineHeightStyle,
        ),
    ),
)
