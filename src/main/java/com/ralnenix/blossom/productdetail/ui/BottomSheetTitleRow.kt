/*
 * Draws a bottom sheet's header: an optional leading icon and a title centered across the padded
 * width, with a close button pinned to the end that calls onDismiss. The content color is provided
 * once through LocalContentColor so the icon and title inherit it. The close button also gets that
 * color explicitly in its colors.
 */
package com.ralnenix.blossom.productdetail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import com.ralnenix.blossom.ui.theme.Theme

/**
 * An empty title is not drawn, so passing "" with a startIcon shows only the icon. The close
 * button is shown in every case.
 */
@Composable
internal fun BottomSheetTitleRow(
    title: String,
    contentColor: Color = Theme.colors.text.onLight,
    onDismiss: () -> Unit,
    startIcon: Painter? = null,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth comes before padding, so the insets are taken from inside the full width rather
    // than widening the row.
    val paddedModifier = modifier
        .fillMaxWidth()
        .padding(
            start = horizontalScreenPadding,
            end = horizontalScreenPadding,
            bottom = Theme.dimensions.spacing._8,
        )

    // Icon and Text here set no color of their own, so they take contentColor from this provider
    // instead of the surrounding theme.
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        Box(
            modifier = paddedModifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Box layers its children, so this row is centered over the full inner width, not over
            // the space left of the close button.
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(Theme.dimensions.spacing._8),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative, with a null contentDescription.
                startIcon?.let {
                    Icon(
                        painter = startIcon,
                        contentDescription = null,
                        modifier = Modifier,
                    )
                }
                if (title.isNotEmpty()) {
                    Text(
                        text = title,
                        style = Theme.typography.title.s,
                        modifier = Modifier.testTag("sheetTitle"),
                    )
                }
            }
            // The disabled entries repeat the enabled colors, so a disabled state would look the
            // same.
            IconButton(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .testTag("sheetCloseButton"),
                colors = IconButtonColors(
                    containerColor = Theme.colors.background.background100_15,
                    contentColor = contentColor,
                    disabledContainerColor = Theme.colors.background.background100_15,
                    disabledContentColor = contentColor,
                ),
                onClick = onDismiss,
                content = { Icon(Icons.Default.Close, contentDescription = "") },
            )
        }
    }
}
