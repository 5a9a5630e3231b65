/*
 * Renders one cell of a lazy app grid as a rounded, translucent tile, with the app's icon loaded
 * through Coil above its name on a single ellipsized line. invoke takes the grid's index and reads
 * the item from items, so the grid's item count has to match this list. Clicking the tile passes
 * that app to onAppSelected. Only the tile at index 0 is bound to the shared focusRequester, so
 * requesting focus from outside lands on the first tile.
 */
package com.ixrebex.onelauncher

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.ixrebex.onelauncher.data.model.AppConfig

class AppSelectorGridItemContent(
    private val items: List<AppConfig>,
    private val focusRequester: FocusRequester,
    private val metrics: DraftMetrics,
    private val onAppSelected: (AppConfig) -> Unit,
    private val context: android.content.Context
) {

    @Composable
    operator fun invoke(
        itemScope: LazyGridItemScope,
        index: Int
    ) {
        // An index outside items throws here instead of rendering an empty cell.
        val app = items[index]

        // The first item receives the initial focus.
        val appModifier = Modifier
            .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
            .focusBorder(metrics, cornerRadius = 18f)
            .clip(RoundedCornerShape(metrics.dp(18f)))

        // Keyed on onAppSelected and app, so the click lambda keeps the same identity across
        // recompositions and is rebuilt only when either one changes.
        val selectAppAction = remember(onAppSelected, app) {
            {
                onAppSelected(app)
            }
        }

        // The clip from appModifier comes before background in the chain, so the translucent fill
        // follows the 18-unit rounded corners. The padding is applied last and insets only the
        // content.
        Column(
            modifier = appModifier
                .clickable(onClick = selectAppAction)
                .background(Color.White.copy(alpha = 0.06f))
                .padding(metrics.dp(14f)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so the text label below is the tile's only readable
            // description.
            AsyncImage(
                model = getInstalledAppIcon(context, app.packageName),
                contentDescription = null,
                modifier = Modifier
                    .size(metrics.dp(65f))
                    .clip(RoundedCornerShape(metrics.dp(14f)))
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = app.name,
                color = Color.White,
                fontSize = metrics.sp(17f),
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
