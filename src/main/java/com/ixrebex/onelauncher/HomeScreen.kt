package com.ixrebex.onelauncher

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import com.ixrebex.onelauncher.data.model.AppConfig
import com.ixrebex.onelauncher.data.model.LauncherResponse
import com.ixrebex.onelauncher.ui.viewmodel.LauncherViewModel

private val PANEL = Color(0xFF1E1E1E)
private val MOVING = Color(0xFF1E88E5)

/** The installed apps that the launcher can start, as AppConfig with their label and package. */
internal fun installedApps(context: Context): List<AppConfig> {
    val pm = context.packageManager
    return listOf(Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER)
        .flatMap { pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(it), 0) }
        .distinctBy { it.activityInfo.packageName }
        .map { AppConfig(it.loadLabel(pm).toString(), it.activityInfo.packageName, "") }
}

/**
 * The home screen, shown once the device is active: the clock, an "Apps" button for all installed
 * apps and the row of the config's apps, which the user can reorder and add to.
 */
@Composable
internal fun HomeScreen(viewModel: LauncherViewModel, launcherData: LauncherResponse?, metrics: DraftMetrics) {
    val context = LocalContext.current
    val time by viewModel.currentTime.collectAsState()
    val dayOfWeek by viewModel.currentDayOfWeek.collectAsState()
    val date by viewModel.currentDate.collectAsState()
    val apps = remember(launcherData) { mutableStateListOf<AppConfig>().apply { addAll(launcherData?.appGrid.orEmpty()) } }
    var showAllApps by remember { mutableStateOf(false) }
    var showSelector by remember { mutableStateOf(false) }
    var menuApp by remember { mutableStateOf<AppConfig?>(null) }
    var movingApp by remember { mutableStateOf<AppConfig?>(null) }
    val launchApp: (AppConfig) -> Unit = { app ->
        context.packageManager.getLaunchIntentForPackage(app.packageName)?.let { context.startActivity(it) }
    }

    if (showAllApps) {
        InstalledAppsGrid(remember { installedApps(context) }, metrics, launchApp) { showAllApps = false }
        return
    }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.align(Alignment.TopEnd).padding(metrics.dp(60f)), horizontalAlignment = Alignment.End) {
            Text(time, fontSize = metrics.sp(96f))
            Text("$dayOfWeek, $date", fontSize = metrics.sp(36f))
        }
        Button(onClick = { showAllApps = true }, Modifier.align(Alignment.TopStart).padding(metrics.dp(60f))) { Text("Apps") }
        BottomAppsArea(
            apps, movingApp, metrics, Modifier.align(Alignment.BottomStart),
            onClick = { app -> if (app == movingApp) movingApp = null else launchApp(app) },
            onLongClick = { menuApp = it },
            onMoveApp = { app, toRight ->
                val from = apps.indexOf(app)
                val to = if (toRight) from + 1 else from - 1
                if (to in apps.indices) apps.add(to, apps.removeAt(from))
            },
            onAdd = { showSelector = true }
        )
        menuApp?.let { app -> AppActionMenu(app, metrics, onMove = { movingApp = app; menuApp = null }) { menuApp = null } }
    }
    if (showSelector) {
        // The row keys its tiles by package, so an app already in it is not added twice.
        AppSelectorDialog(remember { installedApps(context) }, metrics, { app ->
            if (apps.none { it.packageName == app.packageName }) apps.add(app)
            showSelector = false
        }) { showSelector = false }
    }
}

@Composable
private fun BottomAppsArea(
    apps: List<AppConfig>,
    movingApp: AppConfig?,
    metrics: DraftMetrics,
    modifier: Modifier,
    onClick: (AppConfig) -> Unit,
    onLongClick: (AppConfig) -> Unit,
    onMoveApp: (AppConfig, Boolean) -> Unit,
    onAdd: () -> Unit
) {
    val context = LocalContext.current
    val tile = Modifier.focusBorder(metrics, 24f).clip(RoundedCornerShape(metrics.dp(24f)))
    LazyRow(
        modifier,
        contentPadding = PaddingValues(metrics.dp(60f)),
        horizontalArrangement = Arrangement.spacedBy(metrics.dp(30f)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items(apps, key = { it.packageName }) { app ->
            val isBeingMoved = app == movingApp
            val focus = remember { FocusRequester() }
            // The app being moved keeps the focus, so the arrows reach its key handler.
            LaunchedEffect(isBeingMoved) { if (isBeingMoved) focus.requestFocus() }
            Column(
                Modifier
                    .onKeyEvent(BottomAppsAreaMoveKeyHandler(isBeingMoved, onMoveApp, app))
                    .focusRequester(focus)
                    .then(tile)
                    .background(if (isBeingMoved) MOVING else PANEL)
                    .combinedClickable(
                        onLongClick = BottomAppsAreaLongClick(movingApp != null, onLongClick, app),
                        onClick = { onClick(app) }
                    )
                    .padding(metrics.dp(15f)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AsyncImage(getInstalledAppIcon(context, app.packageName), null, Modifier.size(metrics.dp(110f)))
                Text(app.name, fontSize = metrics.sp(20f), maxLines = 1)
            }
        }
        item {
            Box(tile.background(PANEL).combinedClickable(onClick = onAdd).size(metrics.dp(140f)), Alignment.Center) {
                Text("+", fontSize = metrics.sp(60f))
            }
        }
    }
}

@Composable
private fun AppActionMenu(app: AppConfig, metrics: DraftMetrics, onMove: () -> Unit, onDismiss: () -> Unit) {
    val firstButtonFocus = remember { FocusRequester() }
    LaunchedEffect(app) { DelayedFocusRequest(firstButtonFocus)(this) }
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.7f))
            .pointerInput(app, AppActionMenuDismissOnTap(onDismiss)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier.background(PANEL, RoundedCornerShape(metrics.dp(24f))).padding(metrics.dp(40f)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(app.name, fontSize = metrics.sp(36f))
            Button(onClick = onMove, Modifier.focusRequester(firstButtonFocus)) { Text("Mover") }
        }
    }
}

@Composable
private fun AppSelectorDialog(apps: List<AppConfig>, metrics: DraftMetrics, onAppSelected: (AppConfig) -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    Dialog(onDismissRequest = onDismiss) {
        Column(Modifier.background(PANEL, RoundedCornerShape(metrics.dp(24f))).padding(metrics.dp(30f))) {
            Text("Adicionar app", fontSize = metrics.sp(32f))
            val key = AppSelectorGridItemKey({ _, app -> app.packageName }, apps)
            val span = AppSelectorGridItemSpan({ _, _ -> GridItemSpan(1) }, apps)
            val contentType = AppSelectorGridItemType(apps)
            val tile = AppSelectorGridItemContent(apps, focusRequester, metrics, onAppSelected, context)
            LazyVerticalGrid(GridCells.Fixed(5)) {
                items(apps.size, key, span, contentType) { index -> tile(this, index) }
            }
        }
        LaunchedEffect(Unit) { DelayedFocusRequest(focusRequester)(this) }
    }
}

@Composable
private fun InstalledAppsGrid(apps: List<AppConfig>, metrics: DraftMetrics, onLaunchApp: (AppConfig) -> Unit, onClose: () -> Unit) {
    val context = LocalContext.current
    BackHandler(onBack = onClose)
    val itemType = InstalledAppsGridItemType({ "app" }, apps)
    val itemContent = InstalledAppsGridItemContent(apps, metrics, onLaunchApp, context)
    LazyVerticalGrid(GridCells.Fixed(6), Modifier.fillMaxSize(), contentPadding = PaddingValues(metrics.dp(60f))) {
        items(apps.size, contentType = itemType) { index -> itemContent(this, index) }
    }
}
