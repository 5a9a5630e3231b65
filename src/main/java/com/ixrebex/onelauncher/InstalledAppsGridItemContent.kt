/*
 * Renders one cell of the installed-apps lazy grid: the app at the given index, shown as its icon
 * above a one-line name, and launches that app when clicked. The class holds the app list, scaling
 * metrics, launch callback and Context, and the grid calls invoke once per cell with its index.
 * Most sizes go through metrics.dp and metrics.sp, but the icon corner radius and the spacer
 * height are fixed dp values.
 */
package com.ixrebex.onelauncher

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.ixrebex.onelauncher.data.model.AppConfig

internal class InstalledAppsGridItemContent(
    private val items: List<AppConfig>,
    private val metrics: DraftMetrics,
    private val onLaunchApp: (AppConfig) -> Unit,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must fall within items; an out-of-range index throws
        // IndexOutOfBoundsException.
        val app = items[index]
        // The lambda is remembered with onLaunchApp and app as keys, so onClick stays the same
        // instance across recompositions until one of them changes.
        val onClick = remember(onLaunchApp, app) { { onLaunchApp(app) } }

        // focusBorder is applied before clip and clickable, and padding comes last, so the click
        // area also covers the scaled 15-unit padding.
        Column(
            modifier =
                Modifier
                    .focusBorder(metrics, 24f)
                    .clip(RoundedCornerShape(metrics.dp(24f)))
                    .clickable(onClick = onClick)
                    .padding(metrics.dp(15f)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is looked up by package name through getInstalledAppIcon and has no content
            // description.
            AsyncImage(
                model = getInstalledAppIcon(context, app.packageName),
                contentDescription = null,
                modifier = Modifier.size(metrics.dp(110f)).clip(RoundedCornerShape(22.dp))
            )
            Spacer(Modifier.height(10.dp))
            // Long names are cut to a single line and end with an ellipsis.
            Text(
                app.name,
                color = Color.White,
                fontSize = metrics.sp(20f),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
