/*
 * Draws the reviews header row, with an optional chip for the chosen star filter on the left and
 * the current sort option on the right. A weighted spacer sits between them, so the sort control
 * stays at the end even when there is no chip. The composables hold no state. Each one only
 * reports taps through the lambdas passed in. The caller owns the selected sorting and filter and
 * must supply new values for the row to change.
 */
package com.ralnenix.blossom.productdetail.productreviewspage.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralnenix.appkit.nativeui.model.ui.ReviewsSortingOptions.SortingOption
import com.ralnenix.blossom.productdetail.R
import com.ralnenix.blossom.productdetail.ui.format
import com.ralnenix.blossom.ui.theme.Theme

/**
 * The filter chip is drawn only when selectedFilterStars is non-null, so with null the row shows
 * sorting alone and onFilterClick cannot be triggered from here.
 */
@Composable
fun FilterAndSortingRow(
    selectedSorting: SortingOption,
    selectedFilterStars: Int?,
    onFilterClick: () -> Unit,
    onSortClick: () -> Unit
) {
    // heightIn keeps the row at least spacing._24 tall, so its height does not depend on whether
    // the chip is present.
    Row(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(bottom = Theme.dimensions.spacing._8)
            .heightIn(min = Theme.dimensions.spacing._24),
        verticalAlignment = Alignment.Companion.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        if (selectedFilterStars != null) {
            FilterChip(selectedFilterStars = selectedFilterStars, onClick = onFilterClick)
        }

        // The weight(1f) spacer takes all leftover width. Without the chip, the spacer comes first
        // and pushes SortingRow to the right edge.
        Spacer(modifier = Modifier.Companion.weight(1f))

        SortingRow(
            selectedSorting = selectedSorting,
            onClickSort = onSortClick
        )
    }
}

/**
 * The same star count is used both to pick the plural form and as the format argument. For
 * example, 1 and 4 can give different wordings, each with its number inserted.
 */
@Composable
fun FilterChip(
    selectedFilterStars: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The order of the modifiers matters. Clipping comes before background, so the fill follows
    // the rounded shape. Clickable comes before padding, so the tap area includes the padding. The
    // "filterChip" tag lets UI tests find the chip.
    Box(
        modifier = modifier
            .border(BorderStroke(1.dp, Theme.colors.background.background100), RoundedCornerShape(size = Theme.dimensions.shape.full))
            .clip(
                shape = RoundedCornerShape(
                    size = Theme.dimensions.shape.full
                )
            )
            .background(color = Theme.colors.background.background0)
            .clickable(onClick = onClick)
            .padding(
                horizontal = Theme.dimensions.spacing._12,
                vertical = Theme.dimensions.spacing._2
            )
            .testTag("filterChip"),
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = pluralStringResource(
                    R.plurals.productDetail_reviews_stars,
                    count = selectedFilterStars,
                    selectedFilterStars
                ),
                modifier = Modifier.Companion.padding(end = Theme.dimensions.spacing._4),
                style = Theme.typography.button.label.s,
                color = Theme.colors.text.`100`
            )

            // The close icon has no click handler of its own. Tapping it triggers the chip's
            // onClick like any other part of the chip.
            Icon(
                painter = Theme.assets.__16x16.closer.primary.painter,
                contentDescription = stringResource(R.string.productDetail_contentDescription_close),
                tint = Theme.colors.background.background80
            )
        }
    }
}

@Composable
fun SortingRow(
    selectedSorting: SortingOption,
    onClickSort: () -> Unit
) {
    // The whole row is clickable, so the label, the value and the chevron all call onClickSort.
    Row(
        modifier = Modifier.Companion.clickable { onClickSort() },
        verticalAlignment = Alignment.Companion.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(R.string.productDetail_reviews_sortBy),
            modifier = Modifier.Companion.padding(end = Theme.dimensions.spacing._4),
            style = Theme.typography.copy.s,
            color = Theme.colors.text.`80`
        )

        // The displayed name of the sort option comes from the format extension on SortingOption.
        Text(
            text = selectedSorting.format(),
            modifier = Modifier.Companion.padding(end = Theme.dimensions.spacing._4),
            style = Theme.typography.copy.s.bold,
            color = Theme.colors.text.`100`
        )

        // The chevron has a null content description, so accessibility services announce only the
        // two texts.
        Icon(
            painter = Theme.assets.__16x16.chevronDown.primary.painter,
            contentDescription = null
        )
    }
}
